package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for RTC Status
 * 
 */
public final class RTCStatus
{
    /* The age of the RTCM data */
    private int mRTCAge;
    
    /**
     * Create a new instance of RTCStatus. 
     * 
     * @param rtcAge The rtc age.
     */
    public RTCStatus(int rtcAge)
    {
        // No range check; the age is stored and returned as given.
        mRTCAge = rtcAge;
    }
    
    /**
     * The RTC Age.
     * @return The Age
     */
    public int rtcAge()
    {
        return mRTCAge;
    }
    
}
