package com.welvavex.mcs.gnssdirect.internal;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;

/**
 * A request to connect to the receiver, with the application's authorization.
 */
public class ConnectRequest {
    private final AuthorizationInfo mAuthorizationInfo;

    public ConnectRequest(AuthorizationInfo authorizationInfo) {
        mAuthorizationInfo = authorizationInfo;
    }

    public AuthorizationInfo authorizationInfo() {
        return mAuthorizationInfo;
    }
}
