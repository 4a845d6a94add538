/*
 * Collects device helpers for the React Native side: permission and GPS-state checks, storage
 * sizes, content display names, EXIF metadata read into WritableMaps, a cached sync account, and
 * location updates pushed to JavaScript. Location fixes go from sendLocationToJs through
 * FileUtils.sendEvent under Constants.LOCATION_UPDATE_EVENT, but only once EdgeReactModule's
 * static React context has been set. getGpsdata turns EXIF rational strings into plain values with
 * convertToDegree and convertAltitude, then uses Utilities.avoidNull so a missing tag becomes an
 * empty string. The methods that use try/catch log the exception and return a default instead of
 * throwing.
 */
package com.valbemex.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.valbemex.R;
import com.valbemex.edgelocation.EdgeLocation;
import com.valbemex.redux.EdgeReactModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AndroidUtils {

    /**
     * The account type used for the sync adapter account
     */
    public static final String AUTHORITY = "com.valbemex.server";
    public static final String UPLOAD_ZIP_PATH = "/edgedata/upload/";
    public static final String EDGE_PREFERENCE = "edgePref";

    /**
     * Starts null and is filled on the first createSyncAdapterAccount call; later calls reuse it,
     * so it is shared state for the whole process.
     */
    public static Account m_Account;
    private static final String TAG = "GCM";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True from API 23, where location permissions are granted at runtime; isLocationEnabled only
     * checks permissions when this is true.
     */
    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Both permissions must be granted; holding only coarse or only fine location returns false.
     */
    public static boolean checkLocationPermission(Context context) {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns two entries: the byte count as a decimal string, then the same size formatted for
     * display. It measures only the installed package file at sourceDir, not data or cache. If the
     * lookup throws, the result is ["0", "0 MB"].
     */
    public static List<String> getAppUsageSpace(Context context) {

        List<String> appUsageSpace = new ArrayList<String>(2);
        String ansAppUsageSpace = "0 MB";
        long ansAppUsageSpaceLng = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

            File dir = new File(appInfo.sourceDir);

            ansAppUsageSpaceLng = dir.length();
            ansAppUsageSpace = Formatter.formatFileSize(context, ansAppUsageSpaceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appUsageSpace.add(String.valueOf(ansAppUsageSpaceLng));
        appUsageSpace.add(ansAppUsageSpace);
        return appUsageSpace;
    }

    /**
     * Reports free space on primary external storage in the same two-entry form as
     * getAppUsageSpace, falling back to ["0", "0 MB"] if an exception is thrown.
     */
    public static List<String> getDeviceAvailableSpace(Context context) {

        List<String> appAvailableSpaceInfo = new ArrayList<String>(2);
        String ansAppAvailableSpace = "0 MB";
        long ansAppAvailableSpaceLng = 0;

        try {

            File sdcard = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdcard.getPath());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                ansAppAvailableSpaceLng = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            } else {
                // The older getters return int, so both are cast before multiplying: 4096-byte
                // blocks times 1,000,000 free blocks is 4,096,000,000, which exceeds the int
                // range.
                ansAppAvailableSpaceLng = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            }
            ansAppAvailableSpace = Formatter.formatFileSize(context, ansAppAvailableSpaceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appAvailableSpaceInfo.add(String.valueOf(ansAppAvailableSpaceLng));
        appAvailableSpaceInfo.add(ansAppAvailableSpace);
        return appAvailableSpaceInfo;
    }

    /**
     * Get file name.
     *
     * @param contentResolver the content resolver
     * @param uri             the uri
     * @return the file name
     */
    public static String getFileName(ContentResolver contentResolver, Uri uri) {
        String result = null;

        try {

            // Only the display-name column is requested, so it sits at index 0; the result stays
            // null when the query returns no row or throws.
            String[] projection = {OpenableColumns.DISPLAY_NAME};
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Does nothing until the React context exists and a location is given. Numeric fields are sent
     * as strings, and the Glonass, Galileo and Beidou flags are fixed values whatever the location
     * holds.
     */
    public static void sendLocationToJs(EdgeLocation location) {

        ReactApplicationContext reactContext = EdgeReactModule.reactApplicationContext;

        if (reactContext != null && location != null) {
            System.out.println(location.getLocationProvider());
            WritableMap rootMap = Arguments.createMap();
            rootMap.putString("GPS", location.getLocationProvider());
            WritableMap locationMap = Arguments.createMap();
            locationMap.putDouble("latitude", location.getLatitude());
            locationMap.putDouble("longitude", location.getLongitude());
            locationMap.putString("GPSLockType", location.getGpsLockType().name());
            locationMap.putString("hdop", String.valueOf(location.getHdop()));
            locationMap.putString("vdop", String.valueOf(location.getVdop()));
            locationMap.putString("pdop", String.valueOf(location.getPdop()));
            locationMap.putString("Glonass", "true");
            locationMap.putString("Galileo", "false");
            locationMap.putString("Beidou", "false");
            locationMap.putString("satelliteCount", String.valueOf(location.getSatelliteCount()));
            locationMap.putString("accessoryName", location.getProvider());
            locationMap.putString("edgelocationsource", location.getLocationProvider());
            locationMap.putString("horizontalaccuracy", String.valueOf(location.getAccuracy()));
            locationMap.putString("verticalaccuracy", String.valueOf(location.getVerticalAccuracy()));
            locationMap.putString("speed", String.valueOf(location.getSpeed()));
            locationMap.putString("magneticheading", String.valueOf(location.getHeading()));
            locationMap.putString("altitudevalue", String.valueOf(location.getAltitude()));

            // The timestamp is the time the event is sent, not the time of the fix, on a 12-hour
            // clock with an AM/PM marker in the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy|hh:mm:ss a");
            Date currentTimeStamp = new Date();
            String dateString = formatter.format(currentTimeStamp.getTime());
            locationMap.putString("timestamp", dateString);

            rootMap.putMap("Location", locationMap);
            FileUtils.sendEvent(reactContext, Constants.LOCATION_UPDATE_EVENT, rootMap);
        }
    }

    /**
     * The account is created only once per process; later calls return the cached object without
     * touching AccountManager. The result of addAccountExplicitly is not checked, so the Account
     * is returned even if the system did not add it.
     */
    public static Account createSyncAdapterAccount(Context context) {

        // Create the account type and default account
        if (m_Account == null) {
            m_Account = new Account(
                    context.getString(R.string.app_name), AUTHORITY);
            // Get an instance of the Android account manager
            AccountManager accountManager = AccountManager.get(context);
            /*
             * Add the account with the sync password and no user data;
             * the result is ignored.
             */
            accountManager.addAccountExplicitly(m_Account, context.getString(R.string.edge_sync_password), null);
        }
        return m_Account;
    }

    /**
     * If ExifInterface cannot open the path, the map comes back empty; otherwise each of the seven
     * keys is present, and a missing tag is stored as a null value.
     */
    public static WritableMap getGeneralmetadata(String currentFolderPath) {
        WritableMap generalFileInfoMap = Arguments.createMap();
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(currentFolderPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exif != null) {

            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            String make = exif.getAttribute(ExifInterface.TAG_MAKE);
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            String imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String aperture = exif.getAttribute(ExifInterface.TAG_APERTURE);
            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            generalFileInfoMap.putString("DateTime", dateTime);
            generalFileInfoMap.putString("Make", make);
            generalFileInfoMap.putString("Model", model);
            generalFileInfoMap.putString("ImageLength", imageLength);
            generalFileInfoMap.putString("ImageWidth", imageWidth);
            generalFileInfoMap.putString("Aperture", aperture);
            generalFileInfoMap.putString("Orientation", orientation);

        }
        return generalFileInfoMap;
    }
    public static WritableMap getGpsdata(String currentFolderPath) {
        WritableMap gpsFileInfoMap = Arguments.createMap();
        ExifInterface exif = null;

        try{
            exif = new ExifInterface(currentFolderPath);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception here, including one thrown while reading or converting a value, is logged,
        // and the map is returned holding only the keys added before the failure.
        try {

            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String altitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            String gpsDate = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
            // A missing altitude defaults to "0.0", which convertAltitude passes through unchanged
            // because it has no slash.
            String altitudeValue = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) == null ? "0.0" : exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
            String gpsTimestamp = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

            Float lat = null;
            Float lon = null;
            if ((latitude != null)
                    && (latitudeRef != null)
                    && (longitude != null)
                    && (longitudeRef != null)) {
                // Any reference other than "N" (for example "S") makes the latitude negative;
                // longitude is handled the same way with "E".
                if (latitudeRef.equals("N")) {
                    lat = convertToDegree(latitude);
                } else {
                    lat = 0 - convertToDegree(latitude);
                }
                if (longitudeRef.equals("E")) {
                    lon = convertToDegree(longitude);
                } else {
                    lon = 0 - convertToDegree(longitude);
                }
            }

            String newAltitudeValue = AndroidUtils.convertAltitude(altitudeValue);

            // avoidNull turns a missing latitude or longitude into "", so each key is still
            // written when the four coordinate tags are incomplete.
            gpsFileInfoMap.putString("Latitude", String.valueOf(Utilities.avoidNull(lat)));
            gpsFileInfoMap.putString("Longitude", String.valueOf(Utilities.avoidNull(lon)));
            gpsFileInfoMap.putString("LatitudeRef", String.valueOf(Utilities.avoidNull(latitudeRef)));
            gpsFileInfoMap.putString("LongitudeRef", String.valueOf(Utilities.avoidNull(longitudeRef)));
            gpsFileInfoMap.putString("AltitudeRef", String.valueOf(Utilities.avoidNull(altitudeRef)));
            gpsFileInfoMap.putString("Altitude", String.valueOf(Utilities.avoidNull(newAltitudeValue)));
            gpsFileInfoMap.putString("Orientation", String.valueOf(Utilities.avoidNull(orientation)));
            gpsFileInfoMap.putString("Date", String.valueOf(Utilities.avoidNull(gpsDate)));
            gpsFileInfoMap.putString("Time", String.valueOf(Utilities.avoidNull(gpsTimestamp)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return gpsFileInfoMap;

    }

    /**
     * Parses EXIF degrees/minutes/seconds rationals into decimal degrees. For example,
     * "40/1,26/1,46000/1000" gives 40 + 26/60 + 46/3600 ≈ 40.44611. The input must have three
     * comma-separated parts, each a numerator and denominator; anything else throws, and
     * getGpsdata's catch handles it.
     */
    private static Float convertToDegree(String stringDMS) {
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double d0 = new Double(stringD[0]);
        Double d1 = new Double(stringD[1]);
        Double d = d0 / d1;

        String[] stringM = DMS[1].split("/", 2);
        Double m0 = new Double(stringM[0]);
        Double m1 = new Double(stringM[1]);
        Double m = m0 / m1;

        String[] stringS = DMS[2].split("/", 2);
        Double s0 = new Double(stringS[0]);
        Double s1 = new Double(stringS[1]);
        Double s = s0 / s1;

        return new Float(d + (m / 60) + (s / 3600));

    }


    /**
     * Uses integer division on the first two slash-separated parts, so "1234/10" becomes "123" and
     * the fraction is dropped. A value with no slash is returned as is, and non-integer parts make
     * Integer.valueOf throw.
     */
    private static String convertAltitude(String altitude) {
        String altitudevalue = altitude;
        if (altitude != null && !altitude.isEmpty()) {
            String[] stringA = altitude.split("/");
            if (stringA.length >= 2) {
                altitudevalue = String.valueOf(Integer.valueOf(stringA[0]) / Integer.valueOf(stringA[1]));
            } else {
                altitudevalue = altitude;
            }

        }
        return altitudevalue;
    }


    public static void setFabricUserIdentifier(Context context){
        try {

            SharedPreferences pref = context.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
            // An empty default means no user name has been saved, and in that case Crashlytics is
            // left without an identifier.
            String userName = pref.getString("userName", "");

            if(!userName.equals("")){
                Crashlytics.setUserIdentifier(userName);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the manager is null. Only the GPS provider is checked, not network
     * location, and from API 23 the result is also false unless both location permissions are
     * granted.
     */
    public static boolean isLocationEnabled(Context context, LocationManager locationManager) {
        boolean isGPSEnabled = false;
            if(locationManager != null)
            {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if(AndroidUtils.isAndroid6()) {
                    boolean isLocationPermission = checkLocationPermission(context);
                    if (!isLocationPermission) {
                        isGPSEnabled = false;
                    }
                }
            }
        return isGPSEnabled;
    }

    public static boolean bluetoothHasPermission(Context context) {
        // Below API 31 this is always true, because the BLUETOOTH_CONNECT permission only exists
        // from that level; from API 31 it is true unless the permission is denied.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_DENIED || Build.VERSION.SDK_INT < Build.VERSION_CODES.S);
    }
}
