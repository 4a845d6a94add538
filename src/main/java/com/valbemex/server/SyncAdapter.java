/*
 * Android sync adapter that acts only when a server URL has been saved. When the framework runs a
 * sync, it tells the React side to sync notebooks and notes, then hands the upload folder under
 * the app's external files directory to SyncService.
 */
package com.valbemex.server;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.valbemex.redux.EdgeReactModule;
import com.valbemex.service.SyncService;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;
import com.valbemex.utils.FileUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

  private SyncService syncService = null;
  private SharedPreferences sharedPreferences = null;
  private Context context = null;

  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    this.context = context;
    this.syncService = new SyncService(context);
    this.sharedPreferences = context.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    String serverUrl = sharedPreferences.getString("serverUrl", "");
    if (!serverUrl.equals("")) {
      // The React context is static and may be null when no React instance is running; the events
      // are then skipped, but the upload still runs.
      if (EdgeReactModule.reactApplicationContext != null) {
        FileUtils.sendEvent(EdgeReactModule.reactApplicationContext, Constants.SYNC_NOTEBOOKS_EVENT, "");
        FileUtils.sendEvent(EdgeReactModule.reactApplicationContext, Constants.NOTES_SYNC_EVENT, "");
      }
      String path = context.getExternalFilesDir(null)
          .getAbsolutePath();
      // uploadZip returns as soon as it has queued work on its thread pool, so this sync call ends
      // before the uploads finish.
      syncService.uploadZip(path + AndroidUtils.UPLOAD_ZIP_PATH);
    }
  }


}
