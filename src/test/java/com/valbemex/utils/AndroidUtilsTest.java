/*
 * Exercises AndroidUtils helpers under Robolectric against the test Application. It covers sending
 * a location to the JavaScript side as a LocationUpdate event, reading and writing EXIF GPS data
 * in a real JPEG, and the EXIF coordinate text produced by GPS. It also covers storage sizes
 * returned as byte count then display text, the permission and provider checks, and display-name
 * lookup through a shadowed content resolver. The location test relies on AppTestSupport's launch
 * and events helpers to start the app and collect the emitted events.
 */
package com.valbemex.utils;

import static com.valbemex.AppTestSupport.events;
import static com.valbemex.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

import com.valbemex.edgelocation.EdgeLocation;
import com.valbemex.enums.GPSLockType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void locationGoesToJsWithItsExtraValuesAsText() {
        // This call comes before launch and the null call below comes after it, yet only one
        // LocationUpdate is expected. So the test requires that neither of them produces an event.
        AndroidUtils.sendLocationToJs(new EdgeLocation("none"));
        launch();
        EdgeLocation location = new EdgeLocation("Arrow 100 GNSS");
        location.setLatitude(45.5);
        location.setLongitude(-73.25);
        location.setLocationProvider("bluetooth");
        location.setGpsLockType(GPSLockType.RTK_FIXED);
        location.setHdop(0.8);
        location.setSatelliteCount(14);
        location.setHeading(271.5);

        AndroidUtils.sendLocationToJs(null);
        AndroidUtils.sendLocationToJs(location);

        assertEquals(1, events("LocationUpdate").size());
        Map<?, ?> root = (Map<?, ?>) events("LocationUpdate").get(0);
        assertEquals("bluetooth", root.get("GPS"));
        Map<?, ?> fix = (Map<?, ?>) root.get("Location");
        // Longitude stays a number, while hdop, satellite count and heading arrive as text and the
        // lock type as its enum name.
        assertEquals(-73.25, fix.get("longitude"));
        assertEquals("RTK_FIXED", fix.get("GPSLockType"));
        assertEquals("0.8", fix.get("hdop"));
        assertEquals("14", fix.get("satelliteCount"));
        assertEquals("Arrow 100 GNSS", fix.get("accessoryName"));
        // The heading set with setHeading is read back under the key magneticheading.
        assertEquals("271.5", fix.get("magneticheading"));
    }

    @Test
    public void coordinatesWrittenInExifFormAreReadBackWithTheirSigns() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // A real 8 by 8 JPEG is written first so that ExifInterface has an image file it can
        // rewrite with saveAttributes.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(-33.8568));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(-33.8568));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(151.2153));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(151.2153));
        // The rational 1234/10 is 123.4 metres, and getGpsdata is expected to report it as the
        // whole-number text "123".
        exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, "1234/10");
        exif.setAttribute(ExifInterface.TAG_MAKE, "Valbemex");
        exif.saveAttributes();

        Map<?, ?> gps = (Map<?, ?>) AndroidUtils.getGpsdata(photo.getPath());
        assertEquals(-33.8568, Double.parseDouble((String) gps.get("Latitude")), 1e-4);
        assertEquals(151.2153, Double.parseDouble((String) gps.get("Longitude")), 1e-4);
        assertEquals("S", gps.get("LatitudeRef"));
        assertEquals("123", gps.get("Altitude"));
        // No date tag is written, so the Date entry must be an empty string rather than missing.
        assertEquals("", gps.get("Date"));
        assertEquals("Valbemex", ((Map<?, ?>) AndroidUtils.getGeneralmetadata(photo.getPath())).get("Make"));
        // A path with no file must give an empty map, not an exception.
        assertTrue(((Map<?, ?>) AndroidUtils.getGeneralmetadata(photo.getPath() + ".missing")).isEmpty());
    }

    @Test
    public void exifCoordinateTextKeepsThousandthsOfSecondsAndIgnoresTheSign() {
        // For -12.5 the sign is dropped and the result is 12 degrees, 30 minutes and 0/1000
        // seconds. For 40.446195 the fraction gives 0.446195 × 60 = 26.7717, so 26 minutes, then
        // 0.7717 × 60 = 46.302 seconds, written as 46302/1000. Each part ends with a comma.
        assertEquals("12/1,30/1,0/1000,", GPS.convert(-12.5));
        assertEquals("40/1,26/1,46302/1000,", GPS.convert(40.446195));
        // Zero counts as north and east, while any negative value gives south or west.
        assertEquals(Arrays.asList("N", "E", "S", "W"), Arrays.asList(GPS.latitudeRef(0), GPS.longitudeRef(0),
                GPS.latitudeRef(-0.1), GPS.longitudeRef(-0.1)));
    }

    @Test
    public void storageSizesComeAsBytesThenDisplayText() throws Exception {
        long apk = new File(app.getApplicationInfo().sourceDir).length();
        assertTrue(apk > 0);
        // The result is a two-element list: the byte count as decimal text, then the same count
        // formatted for display.
        assertEquals(Arrays.asList(String.valueOf(apk), Formatter.formatFileSize(app, apk)), AndroidUtils.getAppUsageSpace(app));

        // The last count registered, 800000 available blocks, is the one expected, not the 900000
        // free blocks. So the method uses available blocks times the block size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 800_000);
        long free = 800_000L * ShadowStatFs.BLOCK_SIZE;
        assertEquals(Arrays.asList(String.valueOf(free), Formatter.formatFileSize(app, free)),
                AndroidUtils.getDeviceAvailableSpace(app));
    }

    @Test
    public void locationAndBluetoothChecksNeedTheirPermissions() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is enabled and fine location is granted, yet the answer is false. It turns true only
        // once coarse location is also granted, so both permissions are required.
        assertFalse(AndroidUtils.isLocationEnabled(app, locationManager));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(AndroidUtils.isLocationEnabled(app, locationManager));
        // A null LocationManager gives false instead of throwing.
        assertFalse(AndroidUtils.isLocationEnabled(app, null));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(AndroidUtils.isLocationEnabled(app, locationManager));

        // Without BLUETOOTH_CONNECT granted the check is false.
        assertFalse(AndroidUtils.bluetoothHasPermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertTrue(AndroidUtils.bluetoothHasPermission(app));
    }

    @Test
    public void fileNameIsTheDisplayNameOrNull() {
        Uri named = Uri.parse("content://com.example.files/document/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"survey.zip"}});
        // Only this URI gets a cursor, one row with just the DISPLAY_NAME column. The second URI
        // below has none, which must produce null.
        shadowOf(app.getContentResolver()).setCursor(named, cursor);

        assertEquals("survey.zip", AndroidUtils.getFileName(app.getContentResolver(), named));
        assertNull(AndroidUtils.getFileName(app.getContentResolver(), Uri.parse("content://com.example.files/document/2")));
    }
}
