package com.welvavex.mcs.gnssdirect.dataobjects;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;

import java.util.Locale;

/**
 * RTC Settings type for internet. 
 */
public final class RTCSettingsInternet implements Cloneable
{
	/**
	 * The server type.
	 */
    private final InternetServerType mServerType;
    
    /** The base type. AUTO is DEFAULT */
	private final SourceBaseType mSourceBaseType;

	/** The source URI. */
	private final Uri mUri;

	/** NTRIP Settings */
	private final SettingsNTRIP mNTRIPSettings;
    
    /**
     * Create settings for an NTRIP server
     * @param baseType Type of Base
     * @param uri The Mountpoint to be used
     * @param ntripSettings SettingsNTRIP to be used
     */
    public RTCSettingsInternet(final SourceBaseType baseType, final Uri uri, final SettingsNTRIP ntripSettings)
    {
        if (baseType == null)
        {
            throw new IllegalArgumentException("SourceBaseType cannot be null");
        }
        
        if (uri == null)
        {
        	throw new IllegalArgumentException("SourceUri cannot be null");
        }
        
        if (ntripSettings == null)
        {
        	throw new IllegalArgumentException("NTRIP Settings object cannot be null");
        }
        
    	// This is the only constructor that stores non-null NTRIP settings. It always sets the
    	// NTRIP server type and requires a URI.
    	mServerType = InternetServerType.NTRIP;
    	mSourceBaseType = baseType;
    	mUri = uri;
    	mNTRIPSettings = ntripSettings;
    }

    /**
    * Create generic Internet Settings
    * @param serverType Server Type
    * @param baseType Type of Base
    * @param sourceUri URI of the Server
	*/
	public RTCSettingsInternet(final InternetServerType serverType, final SourceBaseType baseType, final Uri sourceUri)
	{
		if (serverType == null)
		{
			throw new IllegalArgumentException("ServerType cannot be null");
		}

		if (baseType == null) 
		{
			throw new IllegalArgumentException("SourceBaseType cannot be null");
		}

		mServerType = serverType;
		mSourceBaseType = baseType;
		// Unlike the NTRIP constructor, this one accepts a null URI.
		mUri = sourceUri;
		mNTRIPSettings = null;
	}
	
	/**
	 * Create generic Internet Settings, this gives option to the user to specify internet type. 
	 * 
	 * @param serverType Server Type
	 */
	public RTCSettingsInternet(final InternetServerType serverType)
	{
		if (serverType == null)
		{
			throw new IllegalArgumentException("ServerType cannot be null");
		}

		mServerType = serverType;
		mUri = null;
		mNTRIPSettings = null;
		// The base type defaults to AUTO, and the URI and NTRIP settings stay null.
		mSourceBaseType = SourceBaseType.AUTO;
	}

    /**
     * Get the server type. 
     * 
     * @return The server type. 
     */
    public InternetServerType serverType()
    {
        return mServerType;
    }

    /**
     * Get Base Station Type
     * @return Base type
     */
    public final SourceBaseType sourceBaseType()
    {
        return mSourceBaseType;
    }

    /**
     * Get the source uri. 
     * 
     * @return The source URI. 
     */
    public final Uri uri()
    {
        return mUri;
    }

    /**
     * Get the NTRIP Settings
     * @return NTRIP Settings Object
     */
    public final SettingsNTRIP ntripSettings()
    {
        return mNTRIPSettings;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException 
    {
        // Null NTRIP settings mean a generic constructor built this instance. The three-argument
        // one reproduces it, including the AUTO/null state of the one-argument form. Otherwise the
        // NTRIP constructor restores the NTRIP server type.
        if (mNTRIPSettings == null)
        {
            return new RTCSettingsInternet(mServerType, mSourceBaseType, mUri);
        }
        else
        {
            return new RTCSettingsInternet(mSourceBaseType, mUri, (SettingsNTRIP) mNTRIPSettings.clone());
        }
    }

    @Override
    public boolean equals(final Object otherObject)
    {
        if (otherObject == null)
        {
            return false;
        }

        if (this == otherObject)
        {
            return true;
        }

        if (!this.getClass().equals(otherObject.getClass()))
        {
            return false;
        }

        final
        RTCSettingsInternet other = (RTCSettingsInternet) otherObject;
        
        // The URI and NTRIP settings may be null, so both are compared null-safely. Server type
        // and base type are never null.
        final boolean uriEqual = this.uri() == null ? other.uri() == null : this.uri().equals(other.uri());
        final boolean ntripEqual = this.ntripSettings() == null ? other.ntripSettings() == null : this.ntripSettings().equals(other.ntripSettings());
        
        return this.serverType().equals(other.serverType()) && this.sourceBaseType().equals(other.sourceBaseType()) && uriEqual && ntripEqual;
    }

    @Override
    public int hashCode()
    {
    	final int prime = 31;
    	
        int result = 17;
        
        // Ordinals follow declaration order, so these hash values change if enum constants are
        // reordered and should not be persisted.
        result = prime * result + mServerType.ordinal();
        
        if (mSourceBaseType != null)
        {
            result = prime * result + mSourceBaseType.ordinal();   
        }
        
        if (mNTRIPSettings != null)
        {
            result = prime * result + mNTRIPSettings.hashCode();   
        }
        
        if (mUri != null)
        {
            result = prime * result + mUri.hashCode();   
        }

        return result;
    }
    
    @Override
    public String toString()
    {
    	// Locale.US keeps the output independent of the device locale. Null parts print as "null".
    	return String.format(Locale.US, "serverType: %s, baseType: %s, uri: %s, ntrip: %s", mServerType, mSourceBaseType, mUri, mNTRIPSettings);
    }
}
