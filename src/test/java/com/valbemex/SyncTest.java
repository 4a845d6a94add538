/*
 * Tests note upload and sync. EdgeSyncUpload stores credentials and the device token and requests
 * syncs, and runSync runs a sync the way the framework does, through the binder of
 * SyncAdapterService. Uploads go to an UploadServer that accepts user ana with password s3cret and
 * writes what it receives into a temp folder; results reach JS as UploadSync, syncNotebooks and
 * notesSync events. setUp launches the app and calls jsLoaded() first, and tearDown stops the
 * server. Events may come after runSync returns, so tests wait with awaitEvents, which polls up to
 * 200 times at 50 ms, about 10 seconds.
 */
package com.valbemex;

import static com.valbemex.AppTestSupport.awaitEvents;
import static com.valbemex.AppTestSupport.events;
import static com.valbemex.AppTestSupport.launch;
import static com.valbemex.AppTestSupport.reactContext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Process;

import com.crashlytics.android.Crashlytics;
import com.valbemex.redux.EdgeReactModule;
import com.valbemex.redux.EdgeSyncUpload;
import com.valbemex.server.EdgeSSLTrust;
import com.valbemex.server.SyncAdapterService;
import com.valbemex.service.SyncService;
import com.valbemex.standin.UploadServer;
import com.valbemex.utils.AESHelper;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final String AUTHORITY = "com.valbemex.server";
    private Application app;
    private EdgeSyncUpload syncUpload;
    private SharedPreferences prefs;
    private File received;
    private UploadServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before launch, so the AndroidUtils.m_Account read later in a test is the one
        // from this launch.
        AndroidUtils.m_Account = null;
        app = RuntimeEnvironment.getApplication();
        launch();
        reactContext().getNativeModule(EdgeReactModule.class).jsLoaded();
        syncUpload = reactContext().getNativeModule(EdgeSyncUpload.class);
        // Credentials, auth code and device token are read back from this preferences file.
        prefs = app.getSharedPreferences("edgePref", 0);
        received = Files.createTempDirectory("received").toFile();
        // The server accepts only this user and password and writes each upload into received.
        server = new UploadServer("ana", "s3cret", received);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void credentialsAndDeviceTokenAreStoredAndDropTheCachedApi() throws Exception {
        // A cached API is put in place so the test can see storeUserCredential set it to null.
        SyncService.edgeServiceAPI = file -> "success";
        syncUpload.storeUserCredential("ana", "s3cret", "http://sync.example/", "CODE1");

        assertNull(SyncService.edgeServiceAPI);
        assertEquals("ana", prefs.getString("userName", null));
        // The password is stored encrypted; decrypting it with Constants.getAesKey() gives back
        // s3cret.
        assertNotEquals("s3cret", prefs.getString("password", null));
        assertEquals("s3cret", AESHelper.decrypt(Constants.getAesKey(), prefs.getString("password", null)));
        assertEquals("http://sync.example/", prefs.getString("serverUrl", null));
        assertEquals("ana", Crashlytics.getUserIdentifier());

        // An empty auth code leaves the stored CODE1 in place.
        syncUpload.storeUserCredential("ana", "s3cret", "http://sync.example/", "");
        assertEquals("CODE1", prefs.getString("authCode", null));

        // The cached API is set again to check that storing a device token also sets it to null.
        SyncService.edgeServiceAPI = file -> "success";
        syncUpload.storeDeviceToken("token-7");
        assertEquals("token-7", prefs.getString("deviceToken", null));
        assertNull(SyncService.edgeServiceAPI);
    }

    @Test
    public void requestedSyncUploadsNoteFilesAndReportsEachToJs() throws Exception {
        // Credentials point at the running server's URL.
        syncUpload.storeUserCredential("ana", "s3cret", server.url(), "");
        File upload = new File(app.getExternalFilesDir(null), "edgedata/upload");
        upload.mkdirs();
        // Three files end in .edge or .export and one in .txt; the received folder must end up
        // with exactly the first three.
        for (String name : new String[]{"north.edge", "south.edge", "field.export", "readme.txt"}) {
            Files.write(new File(upload, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }

        syncUpload.requestSync();
        // requestSync must ask once for a manual, expedited sync on the cached account and this
        // authority; those extras are then passed to runSync.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(AndroidUtils.m_Account, AUTHORITY);
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED));
        runSync(status.syncExtras);

        // Each upload reports Status true and a NoteGuid that is the file name without its
        // extension: north.edge gives north, field.export gives field.
        List<Object> results = awaitEvents("UploadSync", 3);
        Set<Object> notes = new HashSet<>();
        for (Object result : results) {
            assertEquals(true, ((Map<?, ?>) result).get("Status"));
            notes.add(((Map<?, ?>) result).get("NoteGuid"));
        }
        assertEquals(Set.of("north", "south", "field"), notes);
        assertEquals(Set.of("north.edge", "south.edge", "field.export"), Set.of(received.list()));
        // Files arrive under their own names with their contents unchanged.
        assertArrayEquals("field.export".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(received, "field.export").toPath()));
        // For three uploads, syncNotebooks and notesSync are each emitted only once.
        assertEquals(1, events("syncNotebooks").size());
        assertEquals(1, events("notesSync").size());
    }

    @Test
    public void failedUploadsReportUserDeniedOrTheErrorMessage() throws Exception {
        File upload = new File(app.getExternalFilesDir(null), "edgedata/upload");
        upload.mkdirs();
        Files.write(new File(upload, "north.edge").toPath(), new byte[]{1});

        // A wrong password makes the upload report Status false with the description User denied.
        syncUpload.storeUserCredential("ana", "wrong", server.url(), "");
        runSync(new android.os.Bundle());
        Map<?, ?> denied = (Map<?, ?>) awaitEvents("UploadSync", 1).get(0);
        assertEquals(false, denied.get("Status"));
        assertEquals("User denied", denied.get("ErrorDescription"));

        server.stop();
        syncUpload.storeUserCredential("ana", "s3cret", server.url(), "");
        runSync(new android.os.Bundle());
        Map<?, ?> failed = (Map<?, ?>) awaitEvents("UploadSync", 2).get(1);
        assertEquals(false, failed.get("Status"));
        assertTrue(((String) failed.get("ErrorDescription")).contains("127.0.0.1"));
        // Neither failed attempt leaves a file on the server.
        assertEquals(0, received.list().length);
    }

    @Test
    public void noServerUrlOrTrialUploadsNothing() throws Exception {
        File upload = new File(app.getExternalFilesDir(null), "edgedata/upload");
        upload.mkdirs();
        Files.write(new File(upload, "north.edge").toPath(), new byte[]{1});

        // No server URL has been stored yet, so this run emits no syncNotebooks.
        runSync(new android.os.Bundle());
        assertTrue(events("syncNotebooks").isEmpty());
        // With TRIAL as the server URL, the run emits syncNotebooks but uploads nothing.
        syncUpload.storeUserCredential("ana", "s3cret", "TRIAL", "");
        runSync(new android.os.Bundle());

        // A run that uploads nothing emits no UploadSync to wait for, so the test waits a fixed
        // half second before checking.
        Thread.sleep(500);
        assertEquals(1, events("syncNotebooks").size());
        assertTrue(events("UploadSync").isEmpty());
        assertEquals(0, received.list().length);
    }

    @Test
    public void httpsClientAcceptsOnlyTheStoredServersHost() {
        prefs.edit().putString("serverUrl", "https://notes.example.org/").commit();
        // The verifier refuses a host other than the one in serverUrl, and with serverUrl empty it
        // refuses that host too.
        assertFalse(EdgeSSLTrust.configureClient(app).getHostnameVerifier().verify("other.example.org", null));
        prefs.edit().putString("serverUrl", "").commit();
        assertFalse(EdgeSSLTrust.configureClient(app).getHostnameVerifier().verify("notes.example.org", null));
    }

    /** Runs the sync as the sync framework does: through the binder of the app's sync service. */
    private void runSync(android.os.Bundle extras) throws Exception {
        // setupService creates the service and runs onCreate before onBind is called.
        SyncAdapterService service = Robolectric.setupService(SyncAdapterService.class);
        // The binder returned for the sync adapter action is wrapped as an ISyncAdapter, so
        // startSync goes through the AIDL stub.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        // The sync framework calls in as the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // startSync can return before the sync ends; onFinished releases this latch and stores the
        // result in a one-element array that the anonymous class can assign.
        CountDownLatch finished = new CountDownLatch(1);
        SyncResult[] outcome = new SyncResult[1];
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                outcome[0] = result;
                finished.countDown();
            }
        }, AUTHORITY, new Account("ValbeMex", AUTHORITY), extras);
        // Waits at most 10 seconds for onFinished, then fails if the result reports a database
        // error, with the result as the message.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertFalse(outcome[0].toString(), outcome[0].databaseError);
    }
}
