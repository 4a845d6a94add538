package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a GPS week time.
 */
public final class WeekTime
{
    /* The GPS week number */
    private final int mWeek;

    /* The milliseconds into the week */
    private final long mTimeOfWeek;

    /**
     * Create a new instance of WeekTime.
     *
     * @param week The GPS week number.
     * @param timeOfWeek The milliseconds into the week.
     */
    public WeekTime(final int week, final long timeOfWeek)
    {
        mWeek = week;
        mTimeOfWeek = timeOfWeek;
    }

    /**
     * @return The GPS week number.
     */
    public int week()
    {
        return mWeek;
    }

    /**
     * @return The milliseconds into the week.
     */
    public long timeOfWeek()
    {
        return mTimeOfWeek;
    }
}
