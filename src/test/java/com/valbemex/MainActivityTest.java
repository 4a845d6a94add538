/*
 * Launches MainActivity under Robolectric and checks what startup, incoming files and resume do.
 * Startup covers crash reporting with the stored user name, the bond-state receiver, the copy of
 * the app database, the sync account with its periodic sync, the React context with its modules,
 * and the launch properties. Files opened through VIEW intents are copied into the external cache
 * and held in the static MainActivity.importedFilePath until EdgeReactModule.jsLoaded() is called,
 * then sent to JS as OpenInLicense events. setUp clears the static AndroidUtils account and
 * launch() clears importedFilePath, so tests do not see each other's state.
 */
package com.valbemex;

import static com.valbemex.AppTestSupport.events;
import static com.valbemex.AppTestSupport.launch;
import static com.valbemex.AppTestSupport.reactContext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.crashlytics.android.Crashlytics;
import com.valbemex.MBTilesSupport.TGMapMBTileManager;
import com.valbemex.broadcastreceiver.BluetoothBroadcastListener;
import com.valbemex.redux.EdgeReactModule;
import com.valbemex.redux.EdgeSyncUpload;
import com.valbemex.utils.AndroidUtils;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sync authority that the account, syncable flag and periodic sync are checked against;
     * SyncTest uses the same value.
     */
    private static final String AUTHORITY = "com.valbemex.server";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static account is cleared so that no account from an earlier test carries into this
        // launch.
        AndroidUtils.m_Account = null;
    }

    @Test
    public void startBuildsTheKitRegistersTheReceiverCopiesTheDatabaseToItsOwnFolderAndTurnsOnSync() throws Exception {
        // The stored user name is expected to become the crash-reporting user identifier.
        app.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, 0).edit().putString("userName", "surveyor").commit();
        // A three-byte database is placed at the app's database path so its copy can be compared
        // byte for byte.
        File database = new File(Environment.getDataDirectory(), "data/com.valbemex/databases/EdgeDatabase.db");
        database.getParentFile().mkdirs();
        Files.write(database.toPath(), new byte[]{1, 2, 3});
        // The public Downloads folder is created so the test can check that the copy did not go
        // there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();

        MainActivity activity = launch().get();

        assertFalse(Crashlytics.getInstance().core.disabled);
        assertEquals("surveyor", Crashlytics.getUserIdentifier());
        boolean bondReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // |= keeps the flag true once any registered receiver is a BluetoothBroadcastListener
            // whose filter has the bond-state action.
            bondReceiver |= wrapper.broadcastReceiver instanceof BluetoothBroadcastListener
                    && wrapper.intentFilter.hasAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        }
        assertTrue(bondReceiver);
        // The copy is expected in the app's own external Downloads folder.
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EdgeDatabase.db");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertFalse(new File(downloads, "EdgeDatabase.db").exists());

        // Account equality compares name and type, so the registered account must be named
        // ValbeMex with the sync authority as its type.
        Account account = new Account("ValbeMex", AUTHORITY);
        assertTrue(Arrays.asList(AccountManager.get(app).getAccounts()).contains(account));
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        // Android gives periodic sync periods in seconds, so this is a sync every 60 seconds.
        assertEquals(60, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);

        ReactApplicationContext reactContext = reactContext();
        // The static React context on EdgeReactModule must be the same instance the React host
        // reports.
        assertSame(reactContext, EdgeReactModule.reactApplicationContext);
        assertNotNull(reactContext.getNativeModule(EdgeSyncUpload.class));
        assertTrue(((MainApplication) app).getReactNativeHost().getReactInstanceManager().getViewManagers()
                .get(0) instanceof TGMapMBTileManager);
        // versionName is among the launch properties passed to JS.
        assertEquals("4.6.32", activity.getReactActivityDelegate().getAppProperties().getString("versionName"));
    }

    @Test
    public void fileOpenedAtLaunchIsKeptUntilJsHasLoaded() throws Exception {
        // A temp file with the .edge extension stands for a file shared into the app.
        File shared = File.createTempFile("plot", ".edge");
        Files.write(shared.toPath(), "notes".getBytes(StandardCharsets.UTF_8));

        // A file URI at launch is copied into the external cache under the file's own name.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared))).get();
        File copy = new File(activity.getExternalCacheDir(), shared.getName());
        assertEquals(copy.getAbsolutePath(), MainActivity.importedFilePath);
        // Before jsLoaded() nothing is emitted; the path waits in importedFilePath.
        assertTrue(events("OpenInLicense").isEmpty());

        reactContext().getNativeModule(EdgeReactModule.class).jsLoaded();

        // jsLoaded() sends the held path once and clears the field, and the copy keeps the
        // original contents.
        assertEquals(Collections.singletonList(copy.getAbsolutePath()), events("OpenInLicense"));
        assertNull(MainActivity.importedFilePath);
        assertEquals("notes", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fileOpenedWhileRunningWaitsForJsThenGoesAtOnceAndOtherExtensionsAreIgnored() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // A content URI carries no file name, so the name comes from the DISPLAY_NAME column of
        // the shadow resolver's cursor and the bytes from the registered stream.
        Uri uri = Uri.parse("content://com.example.files/document/42");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"Farm map.gpkg"}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{7}));

        // newIntent hands the file to the running activity, and it still waits for jsLoaded().
        controller.newIntent(new Intent(Intent.ACTION_VIEW, uri));
        assertTrue(events("OpenInLicense").isEmpty());
        reactContext().getNativeModule(EdgeReactModule.class).jsLoaded();

        // The copy takes the display name, space included.
        File copy = new File(app.getExternalCacheDir(), "Farm map.gpkg");
        assertEquals(Collections.singletonList(copy.getAbsolutePath()), events("OpenInLicense"));
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(copy.toPath()));

        // After JS has loaded, the .txt file is neither copied nor sent, while the .lic file goes
        // to JS at once without another jsLoaded() call.
        File text = File.createTempFile("readme", ".txt");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(text)));
        File licence = File.createTempFile("seat", ".lic");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(licence)));

        // Events stay in order: the .gpkg copy from before, then the .lic copy, and nothing for
        // the .txt.
        assertEquals(Arrays.asList(copy.getAbsolutePath(), new File(app.getExternalCacheDir(), licence.getName()).getAbsolutePath()),
                events("OpenInLicense"));
        // Once JS has loaded, nothing is held in importedFilePath.
        assertNull(MainActivity.importedFilePath);
        assertFalse(new File(app.getExternalCacheDir(), text.getName()).exists());
    }

    @Test
    public void bundledRastersAreCopiedOnResumeLeavingFilesAlreadyThere() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // The bundled rasters asset is expected at Documents/rasters/assets in the app's external
        // files.
        File raster = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "rasters/assets/placeholder.tif");
        byte[] asset = app.getAssets().open("rasters/placeholder.tif").readAllBytes();
        // The first launch has already copied the asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(raster.toPath()));

        // The copy is overwritten before the pause and resume, so the final check shows that a
        // file already present is not replaced.
        Files.write(raster.toPath(), new byte[]{9});
        controller.pause().resume();

        assertArrayEquals(new byte[]{9}, Files.readAllBytes(raster.toPath()));
    }
}
