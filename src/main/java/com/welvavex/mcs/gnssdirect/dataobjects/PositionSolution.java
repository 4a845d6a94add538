package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.Collections;
import java.util.List;

/**
 * Value type for position solutions. 
 */
public final class PositionSolution
{
    /**
     * The week time. 
     */
    private final WeekTime mWeekTime;
    
    /**
     * The position mode. 
     */
    private final ModeType mModeType;

    /**
     * The position. 
     */
    private final Position3D mPosition;

    /**
     * The 2D velocity. 
     */
    private final Axis2D mVelocity2D;

    /**
     * The 3D velocity. 
     */
    private final Axis3D mVelocity3D;

    /**
     * The heading. 
     */
    private final Heading mHeading;

    /**
     * The CEA. 
     */
    private final Axis2D mCEA;

    /**
     * The DOP information. 
     */
    private final DOPInfo mDOPInfo;

    /**
     * The augmentation. 
     */
    private final Augmentation mAugmentation;

    /**
     * The satellites. 
     */
    private final List<SVID> mSatellites;

    /**
     * Create a new instance of PositionSolution. 
     * 
     * @param weekTime The week time.
     * @param modeType The position type. 
     * @param position The position. 
     * @param velocity2D The 2D velocity. 
     * @param velocity3D The 3D velocity. 
     * @param heading The heading. 
     * @param CEA The CEA. 
     * @param dopInfo The DOP info. 
     * @param augmentation The augmentation. 
     * @param satellites The satellites. 
     */
    public PositionSolution(final WeekTime weekTime, final ModeType modeType, final Position3D position, final Axis2D velocity2D, final Axis3D velocity3D, 
            final Heading heading, final Axis2D CEA, final DOPInfo dopInfo, final Augmentation augmentation, final List<SVID> satellites)
    {
        // No argument is checked, so any getter here may return null and callers must test each
        // part before use.
        mWeekTime = weekTime;
        mModeType = modeType;
        mPosition = position;
        mVelocity2D = velocity2D;
        mVelocity3D = velocity3D;
        mHeading = heading;
        mCEA = CEA;
        mDOPInfo = dopInfo;
        mAugmentation = augmentation;
        mSatellites = satellites == null ? null : Collections.unmodifiableList(satellites);
    }

    /**
     * The week time. 
     * 
     * @return The week time. 
     */
    public WeekTime weekTime()
    {
        return mWeekTime;
    }
    
    /**
     * The position mode. 
     * 
     * @return The position mode. 
     */
    public ModeType modeType()
    {
        return mModeType;
    }

    /**
     * The position. 
     * 
     * @return The position. 
     */
    public Position3D position()
    {
        return mPosition;
    }

    /**
     * The 2D velocity. 
     * 
     * @return The 2D velocity. 
     */
    public Axis2D velocity2D()
    {
        return mVelocity2D;
    }

    /**
     * The 3D velocity. 
     * 
     * @return The 3D velocity. 
     */
    public Axis3D velocity3D()
    {
        return mVelocity3D;
    }

    /**
     * The heading. 
     * 
     * @return The heading. 
     */
    public Heading heading()
    {
        return mHeading;
    }

    /**
     * The CEA. 
     * 
     * @return The CEA. 
     */
    public Axis2D cea()
    {
        return mCEA;
    }

    /**
     * The DOP info. 
     * 
     * @return The DOP info. 
     */
    public DOPInfo dopInfo()
    {
        return mDOPInfo;
    }

    /**
     * The augmentation. 
     * 
     * @return The augmentation. 
     */
    public Augmentation augmentation()
    {
        return mAugmentation;
    }

    /**
     * The satellites. 
     * 
     * @return The satellites. 
     */
    public List<SVID> satellites()
    {
        // Null when no satellite list was passed to the constructor.
        return mSatellites;
    }
    
    /**
     * The position modes. 
     */
    public enum ModeType
    {
        /**
         * No mode. 
         */
        NONE(0),
        
        /**
         * Old solution. 
         */
        OLD(1),
        
        /**
         * Clock only.
         */
        CLOCK_ONLY(2), 
        
        /**
         * latitude and longitude. 
         */
        LAT_LON(3),
        
        /**
         * latitude, longitude and altitude.
         */
        LAT_LON_ALT(4);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create position type. 
         * 
         * @param typeId The type id. 
         */
        private ModeType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find position type. 
         * 
         * @param typeId The int representing position type. 
         * 
         * @return Position type. 
         */
        public static ModeType fromModeTypeId(final int typeId)
        {
            // Lookup goes by the explicit id, not the ordinal, and returns null for ids outside
            // 0..4. Callers must check the result.
            for (ModeType type : ModeType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            return null;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            // Every declared constant has a case. A constant added without one makes toString
            // throw through the default branch.
            switch (this)
            {
            case NONE:
                return "none";
            case OLD:
                return "old";
            case CLOCK_ONLY:
                return "clock only";
            case LAT_LON:
                return "latitude and longitude";
            case LAT_LON_ALT:
                return "latitude, longitude and altitude";
            default:
                throw new IllegalArgumentException();
            }
        }
        
        /**
         * The internal type id. 
         * 
         * @return internal type id. 
         */
        public int typeId()
        {
            return mTypeId;
        }
    }
}
