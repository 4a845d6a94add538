/*
 * Holds shared constants: receiver device-name lists grouped by family, event names that native
 * code emits to JavaScript listeners, location-service labels, and asset and folder paths. Native
 * code and the JavaScript side must use the same event strings, since a renamed event is no longer
 * delivered to its listeners.
 */
package com.valbemex.utils;

public class Constants {

    private static final String AES_KEY = "AES_KEY_16_CHARS";

    public static String getAesKey() {
        return AES_KEY;
    }

    public static final String[] BAD_ELF_DEVICE_NAMES = {"Bad Elf"};
    public static final String[] SXBLUE_DEVICE_NAMES = {"SxBlue"};
    public static final String[] EOS_DEVICE_NAMES = {"Arrow Lite", "Arrow 100 GNSS", "Arrow 200 GNSS"};
    public static final String[] CHC_DEVICE_NAMES = {"CHC"};
    public static final String[] WELVAVEX_DEVICE_NAMES = {"welvavex", "gnss"};

    /**
     * Not final, so it can be reassigned at runtime; AndroidUtils.sendLocationToJs emits under
     * this name, and JavaScript subscribes to the same value.
     */
    public static String LOCATION_UPDATE_EVENT = "LocationUpdate";
    public static String GPKG_IMPORT_EVENT_LISTENER = "GeopackageImport";
    public static String DEVICE_CONNECTED_EVENT = "DeviceConnected";
    public static String DEVICE_DISCONNECTED_EVENT = "DeviceDisconnected";
    public static String OPEN_IN_EVENT_LISTENER = "OpenInLicense";
    public static String ASSETS_RASTER_PATH = "rasters";
    public static final String VERSION_NAME_EVENT_LISTENER = "getVersionName";
    public static final String CLOUD_URL = "http://freeapp.mapservice.example:8080/edgemapservice/";
    public static final String GOOGLE_LOCATION_SERVICE = "Google location Services";
    public static final String ANDROID_LOCATION_SERVICE = "Android location - GPS Only";
    public static final String ANDROID_LOCATION_PROVIDER = "AndroidFusedLocation";
    public static final String RASTER_SUPPORTED_FILE_PATH = "rasters/assets/";
    public static final String UNASSIGNED_FOLDER = "unAssigned";
    public static final String ZIP_UPLOAD_EVENT = "UploadSync";
    public static final String NOTES_SYNC_EVENT = "notesSync";
    public static final String SYNC_NOTEBOOKS_EVENT = "syncNotebooks";
}
