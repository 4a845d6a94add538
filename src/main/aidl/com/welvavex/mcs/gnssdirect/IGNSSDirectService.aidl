package com.welvavex.mcs.gnssdirect;

/**
 * The GNSS Direct service: tells a bound client where its packet server listens.
 */
interface IGNSSDirectService {
    String getServerUri();
}
