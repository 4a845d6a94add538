package com.valbemex.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the sync framework the binder of the app's one SyncAdapter.
 */
public class SyncAdapterService extends Service {

  private SyncAdapter syncAdapter = null;

  @Override
  public void onCreate() {
    syncAdapter = new SyncAdapter(getApplicationContext(), true);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }
}
