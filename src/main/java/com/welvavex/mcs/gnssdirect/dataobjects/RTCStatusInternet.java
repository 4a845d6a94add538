package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;

/**
 * The Status for the Internet Source
 * 
 */
public final class RTCStatusInternet
{
    /* Internet server type */
    private InternetServerType mServerType = InternetServerType.NONE;
    
    /* Is Connected */
    private boolean mIsConnected = false;
    
    /* Status of the Connection */
    private InternetConnectionError mConnectionError = InternetConnectionError.NONE;
    
    /* Bytes Received */
    private long mBytesReceived;
    
    /* Time Connected */
    private long mTimeConnected;

    /**
     * Create a new instance of RTCStatusInternet. 
     * 
     * @param serverType The server type. 
     * @param isConnected The isConnected flag. 
     * @param connectionError The connection error. 
     * @param bytesReceived The amount of bytes received. 
     * @param timeConnected The time connected. 
     */
    public RTCStatusInternet(final InternetServerType serverType, final boolean isConnected, final InternetConnectionError connectionError, long bytesReceived,
            long timeConnected)
    {
        // The field initializers are always overwritten here, so the NONE defaults never survive.
        // A null server type or connection error passed in is stored and returned as null. Byte
        // count and time are not range checked.
        mServerType = serverType;
        mIsConnected = isConnected;
        mConnectionError = connectionError;
        mBytesReceived = bytesReceived;
        mTimeConnected = timeConnected;
    }
    
    /**
     * The Internet Server Type
     * @return The Type 
     */
    public InternetServerType serverType()
    {
        return mServerType;
    }
    
    /**
     * Whether or not we are currently connected to the server
     * @return True if Connected, otherwise False
     */
    public boolean isConnected()
    {
        return mIsConnected;
    }
    
    /**
     * The last/current connection error
     * @return The error
     */
    public InternetConnectionError connectionError()
    {
        return mConnectionError;
    }
    
    /**
     * The amount of bytes received
     * @return Number of Bytes
     */
    public long bytesReceived()
    {
        return mBytesReceived;
    }
    
    /**
     * The time connected for
     * @return Time Connected
     */
    public long timeConnected()
    {
        return mTimeConnected;
    }
}
