/*
 * Holds an immutable pair of RTC source settings: a primary source and a backup source. The
 * no-argument constructor sets both to NONE, and the other constructor rejects null, so neither
 * field can be null. That lets equals and hashCode call methods on both fields without null
 * checks. Equality and hash both depend on exactly these two fields.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;

/**
 * The Settings for one RTC Source
 * 
 */
public final class RTCSettings implements Cloneable
{
    /**
     * The source
     */
    private final RTCSourceType mSource;
    
    /**
     * The backup source
     */
    private final RTCBackupSourceType mBackupSource;
    
    /**
     * Creates RTCSettings.
     */
    public RTCSettings()
    {
        mSource = RTCSourceType.NONE;
        mBackupSource = RTCBackupSourceType.NONE;
    }

    /**
     * Creates RTCSettings. 
     * 
     * @param source The Source
     * @param backupSource The backup source 
     */
    public RTCSettings(final RTCSourceType source, final RTCBackupSourceType backupSource)
    {
        // Rejecting null here is what keeps equals and hashCode from throwing a
        // NullPointerException later.
        if (source == null)
        {
            throw new IllegalArgumentException("Primary source type cannot be null");
        }
        
        if (backupSource == null)
        {
            throw new IllegalArgumentException("Secondary source type cannot be null");
        }
        
        this.mSource = source;
        this.mBackupSource = backupSource;
    }

    /**
     * The source. 
     * 
     * @return The source. 
     */
    public RTCSourceType source()
    {
        return mSource;
    }

    /**
     * The backup source. 
     * 
     * @return The backup source. 
     */
    public RTCBackupSourceType backupSource()
    {
        return mBackupSource;
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
    	// Builds a new instance through the checked constructor instead of calling super.clone,
    	// and shares the same two field references.
    	return new RTCSettings(mSource, mBackupSource);
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        
        if (obj == null)
        {
            return false;
        }
        
        if (!this.getClass().equals(obj.getClass()))
        {
            return false;
        }
        
        final RTCSettings other = (RTCSettings)obj;
        
        // The null and class checks above guarantee the cast succeeds and that other has non-null
        // fields.
        return this.source().equals(other.source()) && this.backupSource().equals(other.backupSource());
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        
        int result = 17;
        
        // The result is (31 * 17 + source hash) * 31 + backup hash, so the order of the two fields
        // affects the value.
        result = prime * result + this.source().hashCode();
        result = prime * result + this.backupSource().hashCode();
        
        return result;
    }
}
