package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;

/**
 * RTC Settings type for OmniSTAR. 
 */
public final class RTCSettingsOmniSTAR implements Cloneable
{
	/**
	 * The OmniSTAR service type.
	 */
    private final OmniSTARServiceType mServiceType;
    
	/**
	 * The OmniSTAR satellite type.
	 */
    private final OmniSTARSatelliteType mSatelliteType;

	/**
	 * The frequency in Hertz.
	 */
    private final long mFrequencyHz;

	/**
	 * The data rate.
	 */
    private final int mDataRate;

    /**
     * Creates RTCSettingsOmniSTAR.
     * 
     * @param serviceType The service type. 
     * @param satelliteType The satellite type. 
     * @param frequencyHz The Frequency in Hz. 
     * @param dataRate The data rate. 
     */
    public RTCSettingsOmniSTAR(final OmniSTARServiceType serviceType, final OmniSTARSatelliteType satelliteType, final long frequencyHz, final int dataRate)
    {
        if (serviceType == null)
        {
            throw new IllegalArgumentException("ServiceType cannot be null");
        }
        
        if (satelliteType == null)
        {
            throw new IllegalArgumentException("SatelliteType cannot be null");
        }
        
        // Zero is accepted; only a negative frequency or data rate is rejected.
        if (frequencyHz < 0)
        {
            throw new IllegalArgumentException("Frequency must be a positive number");
        }

        if (dataRate < 0)
        {
        	throw new IllegalArgumentException("DataRate must be a positive number");
        }
        
        this.mServiceType = serviceType;
        this.mSatelliteType = satelliteType;
        this.mFrequencyHz = frequencyHz;
        this.mDataRate = dataRate;
    }

    /**
     * Get the service type. 
     * @return The service type. 
     */
    public final OmniSTARServiceType serviceType()
    {
        return mServiceType;
    }

    /**
     * Get the satellite type. 
     * @return The satellite type. 
     */
    public final OmniSTARSatelliteType satelliteType()
    {
        return mSatelliteType;
    }

    /**
     * Get the frequency. 
     * @return The frequency in Hz. 
     */
    public final long frequencyHz()
    {
        return mFrequencyHz;
    }

    /**
     * Get the data rate. 
     * @return The data rate. 
     */
    public final int dataRate()
    {
        return mDataRate;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException 
    {
    	// Builds a new instance through the checking constructor. All four fields are immutable
    	// values, so the copy equals the original.
    	return new RTCSettingsOmniSTAR(mServiceType, mSatelliteType, mFrequencyHz, mDataRate);
    }

    @Override
    public boolean equals(final Object otherObject)
    {
        if (otherObject == null)
        {
            return false;
        }
        
        // Exact class comparison. Because the class is final, this behaves like an instanceof
        // test.
        if (!this.getClass().equals(otherObject.getClass()))
        {
            return false;
        }
        
        if (this == otherObject)
        {
            return true;
        }  
        
        final RTCSettingsOmniSTAR other = (RTCSettingsOmniSTAR) otherObject;
        
        return this.serviceType().equals(other.serviceType()) && this.satelliteType().equals(other.satelliteType()) 
                && this.frequencyHz() == other.mFrequencyHz && this.dataRate() == other.dataRate();
    }

    @Override
    public int hashCode()
    {
    	final int prime = 31;
    	int result = 17;
        // Ordinals follow declaration order, so these hash values change if enum constants are
        // reordered.
        result = prime * result + mServiceType.ordinal();
        result = prime * result + mSatelliteType.ordinal();
        // Folds the 64-bit frequency into 32 bits by XOR-ing its high and low halves. For
        // 1,545,000,000 Hz the high half is 0, so the value is unchanged.
        result = prime * result + (int) (mFrequencyHz ^ (mFrequencyHz >>> 32));
        result = prime * result + mDataRate;
        return result;
    }
}
