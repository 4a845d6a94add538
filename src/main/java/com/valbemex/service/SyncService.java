/*
 * Uploads note export files from a folder to the edge server through a Retrofit client built from
 * the saved URL, user name and encrypted password. The client is cached in a static field shared
 * by all instances and is rebuilt only after some caller nulls it. Matching files are uploaded on
 * a five-thread pool, and each outcome is sent to React as a ZIP upload event keyed by the file
 * name without its extension.
 */
package com.valbemex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valbemex.redux.EdgeReactModule;
import com.valbemex.server.EdgeRetrofitInterceptor;
import com.valbemex.server.EdgeSSLTrust;
import com.valbemex.server.EdgeServerAPI;
import com.valbemex.utils.AESHelper;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;
import com.valbemex.utils.FileUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FilenameUtils;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SyncService {

  /**
   * Static so that every SyncService instance shares one client; setting it to null is how other
   * classes force a rebuild from current preferences.
   */
  public static EdgeServerAPI edgeServiceAPI = null;
  private Context context = null;
  private SharedPreferences sharedPreferences = null;
  private SharedPreferences.Editor editor = null;

  /**
   * Created per instance, so each SyncService runs at most five uploads at once on its own
   * threads.
   */
  private ExecutorService uploadThreads = Executors.newFixedThreadPool(5);

  public SyncService(Context context) {
    this.context = context;
    sharedPreferences = context.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();
  }

  public void uploadZip(String filePath) {

    // Builds the client before queuing uploads so the workers read an initialised field. If no
    // usable URL is saved, it stays null and every upload is skipped without any event.
    getEdgeServiceAPI();
    File noteDirPath = new File(filePath);
    Log.v("edgesyncpath", noteDirPath.toString());
    // listFiles returns null when the path is not a readable directory, and then nothing is
    // queued.
    File allNoteZips[] = getNoteZips(noteDirPath);
    if (allNoteZips != null) {
      for (final File noteZip : allNoteZips) {
        uploadThreads.execute(new Runnable() {
          @Override
          public void run() {
            uploadNoteZip(noteZip);
          }
        });
      }
    }
  }

  private File[] getNotebookFolders(File file) {
    File[] noteFiles = file.listFiles(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
      }
    });

    return noteFiles;
  }

  private File[] getNoteZips(File file) {
    File[] noteFiles = file.listFiles(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        // Matches names ending in .edge or in export, in any case; the second test has no dot, so
        // both notes.export and myexport pass.
        return (
            (name.toLowerCase(Locale.ENGLISH)
                .endsWith(".edge") || name.toLowerCase(Locale.ENGLISH)
                .endsWith("export"))
        );
      }
    });
    return noteFiles;
  }

  public void uploadNoteZip(File zipFile) {
    Log.v("zipFile", zipFile.toString());
    String noteId = FilenameUtils.removeExtension(zipFile.getName());
    if (zipFile != null) {
      TypedFile typedFile = FileUtils.getTypedFile(zipFile);
      if (typedFile != null) {
        String status = null;
        try {
          // Reads the static field once, so a concurrent reset to null cannot land between the
          // null check and the call.
          EdgeServerAPI serviceAPI = edgeServiceAPI;
          if (serviceAPI != null) {
            status = serviceAPI.uploadUnAssignNotes(typedFile);
            Log.v("edgesyncresponse", status + "");
          }
        } catch (RetrofitError e) {
          e.printStackTrace();
          Log.v("edgesync Error", e.toString());
          Response r = e.getResponse();
          // An HTTP 403 is reported as User denied; any other Retrofit failure, including network
          // errors with no response, reports the exception message.
          if (r != null && r.getStatus() == 403) {
            if (zipFile != null && noteId != null) {
              sendServerResponse(noteId, false, "User denied");
            }
          } else {
            sendServerResponse(noteId, false, e.getMessage());
          }

        }
        // Only the exact string success counts; any other returned status produces no event.
        if (status != null && status.equals("success")) {
          try {
            sendServerResponse(noteId, true, "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public EdgeServerAPI getEdgeServiceAPI() {
    String serverUrl = sharedPreferences.getString("serverUrl", "");
    String userName = sharedPreferences.getString("userName", "");
    String password = "";
    try {
      // The password is decrypted on every call, even when the cached client is returned; a failed
      // decrypt leaves it empty.
      password = AESHelper.decrypt(Constants.getAesKey(), sharedPreferences.getString("password", ""));
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (edgeServiceAPI == null) {

      // An empty URL or the value TRIAL means no server, so null is returned until a real URL is
      // saved.
      if ((!serverUrl.equals("") && !serverUrl.equals("TRIAL"))) {
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(serverUrl)
            .setRequestInterceptor(new EdgeRetrofitInterceptor(userName, password))
            .setLogLevel(RestAdapter.LogLevel.NONE);

        // Only https URLs get the custom OkHttp client, with 30-minute timeouts and a 50 × 1024 ×
        // 1024 = 52,428,800-byte response cache; plain http keeps Retrofit's default client.
        if (serverUrl.toLowerCase(Locale.ENGLISH)
            .startsWith("https")) {
          OkHttpClient client = EdgeSSLTrust.configureClient(context);
          client.setReadTimeout(30, TimeUnit.MINUTES);
          client.setWriteTimeout(30, TimeUnit.MINUTES);
          client.setConnectTimeout(30, TimeUnit.MINUTES);
          try {
            File httpCacheDirectory = new File(System.getProperty("java.io.tmpdir"), "okhttp-cache");
            Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
            client.setCache(cache);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (client != null) {
            builder.setClient(new OkClient(client));
          }
        }
        edgeServiceAPI = builder.build()
            .create(EdgeServerAPI.class);

      }
    }


    return edgeServiceAPI;
  }

  private void sendServerResponse(String noteId, boolean status, String desc) {
    WritableMap params = Arguments.createMap();
    params.putString("NoteGuid", noteId);
    params.putBoolean("Status", status);
    params.putString("ErrorDescription", desc == null ? "" : desc);
    Log.v("edgesync send to rs", noteId);
    if (EdgeReactModule.reactApplicationContext != null) {
      FileUtils.sendEvent(EdgeReactModule.reactApplicationContext, Constants.ZIP_UPLOAD_EVENT, params);
    }
  }


}
