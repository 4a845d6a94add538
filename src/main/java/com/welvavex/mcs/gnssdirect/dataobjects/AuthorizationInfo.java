package com.welvavex.mcs.gnssdirect.dataobjects;

import android.os.ParcelUuid;

/**
 * Authorization information. 
 */
public final class AuthorizationInfo 
{
	/**
	 * Application ID. 
	 */
	private final ParcelUuid mAppId;
	
	/**
	 * application name. 
	 */
	private final String mAppName;
	
	/**
	 * application key. 
	 */
	private final String mAppKey;
	
	
	
	/**
	 * @return The application ID. 
	 */
	public ParcelUuid appId()
	{
		return mAppId; 
	}
	
	/**
	 * @return The application name. 
	 */
	public String appName()
	{
		return mAppName; 
	}
	
	/**
	 * @return The authorization key. 
	 */
	public String authorizationKey()
	{
		return mAppKey;
	}
	
    /**
     * Create a new instance of AuthorizationInfo.
     * 
     * @param appId The application ID.
     * @param appName The application name.
     * @param authorizationKey The authorization key. 
     */
    public AuthorizationInfo(final ParcelUuid appId, final String appName, final String authorizationKey)
    {
        // Check the parameters
    	if (appId == null || appId.getUuid() == null || appName == null || authorizationKey == null)
    	{
    		throw new IllegalArgumentException("All parameters are required");
    	}
    	
        // A ParcelUuid wrapping no UUID is rejected along with null arguments. Empty name and key
        // strings pass the check.
        mAppId = appId;
        mAppName = appName;
        mAppKey = authorizationKey;
    }
}
