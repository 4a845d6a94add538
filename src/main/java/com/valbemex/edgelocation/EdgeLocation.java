/*
 * Extends Android's Location, so it can go anywhere a Location is accepted. It adds GNSS details
 * that a provider fills in through setters after it builds the object. The class does no checks
 * and no conversions.
 */
package com.valbemex.edgelocation;

import android.location.Location;

import com.valbemex.enums.GPSLockType;

/**
 * A location with what the app's providers know beyond Android's: which provider gave it, the
 * kind of fix, the dilutions of precision and the satellites used.
 */
public class EdgeLocation extends Location {
    /**
     * Kept apart from the provider string passed to the constructor, which Location returns from
     * getProvider().
     */
    private String locationProvider;
    /**
     * Stays NO_FIX until a provider sets it, so a location without fix data reads as no fix.
     */
    private GPSLockType gpsLockType = GPSLockType.NO_FIX;
    /**
     * Like the other numeric fields below, this is 0 until set, so an unset value cannot be told
     * apart from a real zero.
     */
    private double hdop;
    private double vdop;
    private double pdop;
    private int satelliteCount;
    private float verticalAccuracy;
    private double heading;

    public EdgeLocation(String provider) {
        // The name given here becomes Location's own provider name.
        super(provider);
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public GPSLockType getGpsLockType() {
        return gpsLockType;
    }

    public void setGpsLockType(GPSLockType gpsLockType) {
        this.gpsLockType = gpsLockType;
    }

    public double getHdop() {
        return hdop;
    }

    public void setHdop(double hdop) {
        this.hdop = hdop;
    }

    public double getVdop() {
        return vdop;
    }

    public void setVdop(double vdop) {
        this.vdop = vdop;
    }

    public double getPdop() {
        return pdop;
    }

    public void setPdop(double pdop) {
        this.pdop = pdop;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public double getHeading() {
        return heading;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }
}
