package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.EnumSet;

/**
 * The type of augmentation corrections applied. 
 */
public final class Augmentation
{
    /**
     * The solution type. 
     */
    private final SolutionType mSolutionType;
    
    /**
     * The engine type. 
     */
    private final EngineType mEngineType;

    /**
     * The source type. 
     */
    private final SourceType mSourceType;

    /**
     * The occupation type. 
     */
    private final OccupationType mOccupationType;

    /**
     * The frequency type. 
     */
    private final EnumSet<FrequencyType> mFrequencyTypes;

    /**
     * The rtx type. 
     */
    private final RTXType mRTXType;

    /**
     * Create a new instance of Augmentation. 
     * 
     * @param solutionType The solution type.
     * @param engineType The engine type. 
     * @param sourceType The source type. 
     * @param occupationType The occupation type. 
     * @param frequencyTypes The frequency types. 
     * @param rtxType The RTX type. 
     */
    public Augmentation(final SolutionType solutionType, final EngineType engineType, final SourceType sourceType, final OccupationType occupationType,
            final EnumSet<FrequencyType> frequencyTypes, final RTXType rtxType)
    {
        // All six parts are required. The fromXTypeId lookups return null for an unmatched id, so
        // passing their result straight in fails here instead of later in a getter.
        if (solutionType == null)
        {
            throw new IllegalArgumentException("solutionType must not be null");
        }

        if (engineType == null)
        {
            throw new IllegalArgumentException("engineType must not be null");
        }

        if (sourceType == null)
        {
            throw new IllegalArgumentException("sourceType must not be null");
        }

        if (occupationType == null)
        {
            throw new IllegalArgumentException("occupationType must not be null");
        }

        if (frequencyTypes == null)
        {
            throw new IllegalArgumentException("frequencyTypes must not be null");
        }

        if (rtxType == null)
        {
            throw new IllegalArgumentException("rtxType must not be null");
        }

        mSolutionType = solutionType;
        mEngineType = engineType;
        mSourceType = sourceType;
        mOccupationType = occupationType;
        // The set is stored as given, not copied, so later changes the caller makes to it show
        // through frequencyTypes(). An empty set is accepted.
        mFrequencyTypes = frequencyTypes;
        mRTXType = rtxType;
    }

    /**
     * The solution type. 
     * 
     * @return The solution type. 
     */
    public SolutionType solutionType()
    {
        return mSolutionType;
    }

    /**
     * The engine type. 
     * 
     * @return The engine type. 
     */
    public EngineType engineType()
    {
        return mEngineType;
    }

    /**
     * The source type. 
     * 
     * @return The source type. 
     */
    public SourceType sourceType()
    {
        return mSourceType;
    }

    /**
     * The occupation type. 
     * 
     * @return The occupation type. 
     */
    public OccupationType occupationType()
    {
        return mOccupationType;
    }

    /**
     * The supported frequency types. 
     * 
     * @return The supported frequency types. 
     */
    public EnumSet<FrequencyType> frequencyTypes()
    {
        // Returns the stored set itself, so changes made to it alter this instance.
        return mFrequencyTypes;
    }

    /**
     * The rtx type. 
     * 
     * @return The rtx type. 
     */
    public RTXType rtxType()
    {
        return mRTXType;
    }
    
    
    /**
     * The solutions types. 
     */
    public enum SolutionType
    {
        /**
         * No corrections applied. 
         */
        UNCORRECTED(0),

        /**
         * Unknown correction. 
         */
        UNKNOWN(1),

        /**
         * Code corrected. 
         */
        CODE_CORRECTED(2),

        /**
         * carrier float.
         */
        CARRIER_FLOAT(3),

        /**
         * Carrier fixed.
         */
        CARRIER_FIXED(4);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create solution type. 
         * 
         * @param typeId The type id. 
         */
        private SolutionType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find solution type
         * 
         * @param typeId The int representing solution type. 
         * 
         * @return Solution type. 
         */
        public static SolutionType fromSolutionTypeId(final int typeId)
        {
            // Lookup goes by the explicit id, not the ordinal. Constants can be reordered safely
            // as long as the ids stay unique.
            for (SolutionType type : SolutionType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            // Null for any id no constant carries, for example 5 or -1. Callers must check before
            // use.
            return null;
        }

        /**
         * @return String representation of enum
         */
        public String toString()
        {
            // Every declared constant has a case. A constant added without one makes toString
            // throw through the default branch, which breaks string formatting and logging of that
            // value.
            switch (this)
            {
                case UNCORRECTED:
                    return "uncorrected";
                case UNKNOWN:
                    return "unknown";
                case CODE_CORRECTED:
                    return "code corrected";
                case CARRIER_FLOAT:
                    return "carrier float";
                case CARRIER_FIXED:
                    return "carrier fixed";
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

    /**
     * The engine types. 
     */
    public enum EngineType
    {
        /**
         * No engine. 
         */
        NONE(0),

        /**
         * Unknown engine type. 
         */
        UNKNOWN(1),

        /**
         * RTX.
         */
        RTX(2),

        /**
         * SBAS.
         */
        SBAS(3),

        /**
         * RTK.
         */
        RTK(4);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create engine type. 
         * 
         * @param typeId The type id. 
         */
        private EngineType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find engine type
         * 
         * @param typeId The int representing engine type. 
         * 
         * @return Engine type. 
         */
        public static EngineType fromEngineTypeId(final int typeId)
        {
            // Matches on the explicit id, not the ordinal.
            for (EngineType type : EngineType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            // Null for ids outside 0..4.
            return null;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            switch (this)
            {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case RTX:
                    return "RTX";
                case SBAS:
                    return "SBAS";
                case RTK:
                    return "RTK";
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

    /**
     * The source types. 
     */
    public enum SourceType
    {
        /**
         * No Source type. 
         */
        NONE(0),

        /**
         * Unknown source type. 
         */
        UNKNOWN(1),

        /**
         * SBAS. 
         */
        SBAS(2),

        /**
         * Internet source. 
         */
        INTERNET(3);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create source type. 
         * 
         * @param typeId The type id. 
         */
        private SourceType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find source type
         * 
         * @param typeId The int representing source type. 
         * 
         * @return Source type. 
         */
        public static SourceType fromSourceTypeId(final int typeId)
        {
            for (SourceType type : SourceType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            // Null for ids outside 0..3.
            return null;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            switch (this)
            {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case SBAS:
                    return "SBAS";
                case INTERNET:
                    return "internet";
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

    /**
     * The occupation types. 
     */
    public enum OccupationType
    {
        /**
         * No occupation type. 
         */
        NONE(0),

        /**
         * Unknown occupation type. 
         */
        UNKNOWN(1),

        /**
         * static
         */
        STATIC(2),

        /**
         * kinematic
         */
        KINEMATIC(3);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create occupation type. 
         * 
         * @param typeId The type id. 
         */
        private OccupationType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find occupation type
         * 
         * @param typeId The int representing occupation type. 
         * 
         * @return Occupation type. 
         */
        public static OccupationType fromOccupationTypeId(final int typeId)
        {
            for (OccupationType type : OccupationType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            // Null for ids outside 0..3.
            return null;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            switch (this)
            {
                case NONE:
                    return "none";
                case UNKNOWN:
                    return "unknown";
                case STATIC:
                    return "static";
                case KINEMATIC:
                    return "kinematic";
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

    /**
     * The frequency types. 
     */
    public enum FrequencyType
    {
        /**
         * No frequency type. 
         */
        NONE(0),

        /**
         * L1.
         */
        L1(1),

        /**
         * L2.
         */
        L2(2),

        /**
         * Unknown frequencies. 
         */
        UNKNOWN(128);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create frequency type. 
         * 
         * @param typeId The type id. 
         */
        private FrequencyType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find frequency type. 
         * Because there can be more than one frequency
         * active, there is a bit mask involved. 
         * 
         * The typeId must find all frequencies that have been set to true. 
         * 
         * @param typeId The type id. 
         * 
         * @return EnumSet of frequency types that matched the id. 
         */
        public static EnumSet<FrequencyType> fromFrequencyTypeId(final int typeId)
        {
            // The id is a bit mask, and each set bit that matches a constant adds that constant.
            // For example, 3 gives {L1, L2}, 129 gives {L1, UNKNOWN} and 4 gives an empty set.
            // NONE has id 0, so it is never added, and an id of 0 gives an empty set rather than
            // {NONE}.
            final EnumSet<FrequencyType> frequencyTypes = EnumSet.noneOf(FrequencyType.class);
            
            for (FrequencyType type : FrequencyType.values())
            {
                // A new constant needs an id with a bit of its own. One sharing bits with existing
                // ids would be added whenever those bits are set.
                if ((type.typeId() & typeId) > 0)
                {
                    frequencyTypes.add(type);
                }
            }
            
            // Never returns null, unlike the other lookups. Bits no constant carries are ignored.
            return frequencyTypes;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            switch (this)
            {
                case NONE:
                    return "none";
                case L1:
                    return "L1";
                case L2:
                    return "L2";
                case UNKNOWN:
                    return "unknown";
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

    /**
     * The rtx types. 
     */
    public enum RTXType
    {
        /**
         * No rtx type. 
         */
        NONE(0),

        /**
         * Center point fast initialization.  
         */
        CENTERPOINT_FAST_INIT(1),

        /**
         * Center point.
         */
        CENTERPOINT(2),

        /**
         * xFill.
         */
        XFILL(3),

        /**
         * Range point.
         */
        RANGEPOINT(4),

        /**
         * Field point. 
         */
        FIELDPOINT(5),

        /**
         * View point. 
         */
        VIEWPOINT(6),

        /**
         * GVBS.
         */
        GVBS(7);

        /**
         * Internal type id
         */
        private final int mTypeId;
        
        /**
         * Create rtx type. 
         * 
         * @param typeId The type id. 
         */
        private RTXType(final int typeId)
        {
            mTypeId = typeId;
        }
        
        /**
         * Uses type id to find rtx type. 
         * 
         * @param typeId The int representing rtx type. 
         * 
         * @return RTXType code. 
         */
        public static RTXType fromRTXTypeId(final int typeId)
        {
            for (RTXType type : RTXType.values())
            {
                if (type.typeId() == typeId)
                {
                    return type;
                }
            }
            
            // Null for ids outside 0..7.
            return null;
        }
        
        /**
         * @return String representation of enum
         */
        public String toString()
        {
            // The case order differs from declaration order; only the mapping to strings matters.
            switch (this)
            {
                case NONE:
                    return "none";
                case GVBS:
                    return "GVBS";
                case XFILL:
                    return "xFill";
                case CENTERPOINT:
                    return "CenterPoint";
                case RANGEPOINT:
                    return "RangePoint";
                case VIEWPOINT:
                    return "ViewPoint";
                case FIELDPOINT:
                    return "FieldPoint";
                case CENTERPOINT_FAST_INIT:
                    return "CenterPoint Fast Initialization";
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
