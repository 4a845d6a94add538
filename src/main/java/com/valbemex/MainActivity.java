/*
 * Hosts the React Native app and delivers files opened from other apps to its JavaScript side. Any
 * data URI in the launch or a later intent is copied into the external cache when its extension is
 * supported. The copied path is either sent right away as an event or left in the static
 * importedFilePath for later pickup. On creation the activity also registers a Bluetooth
 * bond-state receiver, backs up the app database to its external Downloads folder and turns on
 * periodic account sync. Each resume copies bundled raster assets to external storage.
 */
package com.valbemex;

import android.Manifest;
import android.accounts.Account;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.valbemex.broadcastreceiver.BluetoothBroadcastListener;
import com.valbemex.redux.EdgeReactModule;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;
import com.valbemex.utils.FileUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class MainActivity extends ReactActivity {
    //Path of an imported file that could not be delivered yet because no react context was available or JS had not loaded
    public static String importedFilePath;
    /**
     * This class only resets it to false; a file is sent as an event right away only while it is
     * true.
     */
    public static boolean isJsloaded;
    private BluetoothBroadcastListener bluetoothBroadcastListener = null;
    private ReactContext reactContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the launch intent is parsed, so a file opened at launch is kept in
        // importedFilePath and not sent to a JavaScript side that is not ready.
        isJsloaded = false;

//      Build the Crashlytics kit
        new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build();

        AndroidUtils.setFabricUserIdentifier(this);

        //For getting file links from file manager,email,popups etc.
        Intent intent = getIntent();
        parseIntent(intent);

        //For monitoring bluetooth device connections
        startBluetoothBroadcast();

        //get the app's own external Downloads directory, not the shared one; null when storage is unavailable
        File externalDownloadsDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // database backup is skipped.
        if (null != externalDownloadsDirectory) {
            copyDatabase(externalDownloadsDirectory.getAbsolutePath());
        }

        //sync adapter for syncing user data
        Account account = AndroidUtils.createSyncAdapterAccount(this);
        //Set the syncable flag of the Account to 1, turning on sync for the Account
        ContentResolver.setIsSyncable(account, AndroidUtils.AUTHORITY, 1);
        // Let the system sync the content provider/account automatically
        ContentResolver.setSyncAutomatically(account, AndroidUtils.AUTHORITY, true);
        // In seconds, as addPeriodicSync expects.
        long syncIntervalSeconds = 60;
        // Set periodic sync interval
        ContentResolver.addPeriodicSync(account, AndroidUtils.AUTHORITY, Bundle.EMPTY, syncIntervalSeconds);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        // Exceptions from the superclass resume are caught and printed so that the raster copy
        // below still runs.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Copy raster supported files from assets raster folder to general application external storage
        addRasterSupportedFiles();
    }

    // Download data from shared link
    private void downloadData(Uri parsedUri) {

        String scheme = parsedUri.getScheme();
        String path = parsedUri.getPath();

        // URIs with any other scheme, such as http, are ignored.
        if ("content".equals(scheme) || "file".equals(scheme)) {
            InputStream inputStream = null;
            try {
                ContentResolver contentResolver = getContentResolver();
                // The MIME type is only a fallback name: content URIs replace it with their
                // display name when one exists, and file URIs use the last path segment.
                String fileName = contentResolver.getType(parsedUri);
                inputStream = contentResolver.openInputStream(parsedUri);

                if ("content".equals(scheme)) {
                    String displayName = AndroidUtils.getFileName(contentResolver, parsedUri);
                    // getName drops any directory part, so a display name "a/b/map.gpkg" becomes
                    // "map.gpkg".
                    fileName = (null != displayName) ? FilenameUtils.getName(displayName) : fileName;
                } else {
                    //Just in-case retrieving name from FilenameUtils
                    fileName = FilenameUtils.getName(path);
                }

                reactContext = EdgeReactModule.reactApplicationContext;

                // If no name could be found the extension is null and the switch throws; the catch
                // below prints it. Files with unlisted extensions are not copied.
                switch (FilenameUtils.getExtension(fileName)) {
                    case FileUtils.ZIP_EXTENSION:
                    case FileUtils.GPKG_EXTENSION:
                    case FileUtils.TIF_EXTENSION:
                    case FileUtils.TIFF_EXTENSION:
                    case FileUtils.EXPORT_EXTENSION:
                    case FileUtils.PDF_EXTENSION:
                    case FileUtils.EDGE_FILE_EXTENSION:
                    case FileUtils.LICENSE_EXTENSION:
                        importedFilePath = FileUtils.writeFileInputStream(inputStream,getExternalCacheDir() +File.separator+ fileName).getAbsolutePath();
                        // Without a react context or a loaded JavaScript side the path stays set.
                        // Clearing it after sending marks the file as delivered.
                        if (null != reactContext && isJsloaded) {
                            FileUtils.sendEvent(reactContext, Constants.OPEN_IN_EVENT_LISTENER, importedFilePath);
                            importedFilePath = null;
                        }
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including unsupported extensions and failed copies.
                IOUtils.closeQuietly(inputStream);
            }
        }

    }

    //Parse intent for extract shared file URI
    private void parseIntent(Intent intent) {
        if (intent != null) {
            Uri parsedUri = intent.getData();
            if (parsedUri != null) {
                downloadData(parsedUri);
            }
        }
    }

    //Start bluetooth receiver broadcast
    private void startBluetoothBroadcast() {
        bluetoothBroadcastListener = new BluetoothBroadcastListener();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Only broadcasts from senders holding the BLUETOOTH permission reach the listener.
        registerReceiver(bluetoothBroadcastListener, intentFilter, Manifest.permission.BLUETOOTH, null);
    }

    //Stop bluetooth receiver broadcast
    private void stopBluetoothBroadcast() {
        // unregisterReceiver throws when the receiver was never registered; that is caught here so
        // onDestroy can finish.
        try {
            if (null != bluetoothBroadcastListener) {
                unregisterReceiver(bluetoothBroadcastListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBluetoothBroadcast();
    }


    /**
     * Copies raster supported files from assets raster folder to general application external storage
     */
    private void addRasterSupportedFiles() {
        try {
            String[] list = getAssets().list(Constants.ASSETS_RASTER_PATH);
            if (null != list) {
                for (String filename : list) {
                    InputStream is = getAssets().open(Constants.ASSETS_RASTER_PATH + File.separator + filename);

                    // Depending on the SDK version, external storage location varies.
                    String availableDirectory;
                    // SDK 19 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // This gives <external files>/Documents/rasters/assets/; the directory is
                        // created below if missing.
                        availableDirectory = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "rasters/assets/";
                    } else {
                        // Below SDK 19
                        availableDirectory = getExternalFilesDir(Environment.getExternalStorageDirectory() + "/Documents") + File.separator + "rasters/assets/";
                    }
                    File rasterDirectory = new File(availableDirectory);
                    rasterDirectory.mkdirs();
                    File outFile = new File(availableDirectory + File.separator + filename);
                    // Files that already exist are never overwritten, so a changed asset with the
                    // same name keeps its old copy; the unused stream is closed instead.
                    if (!outFile.exists()) {
                        FileUtils.writeFileInputStream(is, outFile.getPath());
                    } else {
                        is.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target backup file even when nothing was copied; onCreate ignores the result.
     */
    private File copyDatabase(String exportDirectoryPath) {
        File exportDirectory = new File(exportDirectoryPath);
        File backupDBFile = new File(exportDirectory, "EdgeDatabase.db");
        FileChannel source = null;
        FileChannel destination = null;

        try {
            File internalStorage = Environment.getDataDirectory();
            // canWrite is false when the directory does not exist, and then no copy is made.
            if (!exportDirectory.canWrite())//if external storage not available
                return backupDBFile;

            // File collapses the doubled separators, so this resolves to
            // /data/data/com.valbemex/databases/EdgeDatabase.db under the data directory.
            String currentDBPath = "//data//com.valbemex" +
                    "//databases//" + "EdgeDatabase.db";
            File currentDB = new File(internalStorage, currentDBPath);

            if (currentDB.exists()) {
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDBFile).getChannel();
                // Copies the whole source from position 0; FileOutputStream has already truncated
                // any earlier backup.
                destination.transferFrom(source, 0, source.size());

                source.close();
                destination.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These also close the channels when an exception skipped the explicit close calls
            // above.
            IOUtils.closeQuietly(source);
            IOUtils.closeQuietly(destination);
        }
        return backupDBFile;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate's only change is the launch options it passes to JavaScript.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();
                // Fallback sent when the package info lookup fails.
                String versionName = "0.0";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reaches the root JavaScript component as its initial "versionName" property.
                bundle.putString("versionName", versionName);
                return bundle;
            }
        };
    }
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "ValbeMex";
    }
}
