/*
 * React Native module that lets JavaScript save server credentials and a device token into the
 * shared edge preferences, and ask Android to run the sync adapter now. Saving either value drops
 * the cached SyncService API client, so the next sync rebuilds it from the new preferences; saving
 * credentials also drops this class's own static client.
 */
package com.valbemex.redux;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valbemex.server.EdgeServerAPI;
import com.valbemex.service.SyncService;
import com.valbemex.utils.AESHelper;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class EdgeSyncUpload extends ReactContextBaseJavaModule {

  private SyncService syncService = null;
  public static EdgeServerAPI edgeCloudServiceAPI = null;
  private static int prevPercent = 0;

  private ReactContext reactContext = null;

  public EdgeSyncUpload(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    syncService = new SyncService(reactContext);
  }

  @ReactMethod
  public void storeUserCredential(String user, String password, String serverURL, String authcode) {

    // Clearing the cached client makes getEdgeServiceAPI rebuild it with the new URL and login on
    // its next call.
    SyncService.edgeServiceAPI = null;

    edgeCloudServiceAPI = null;

    SharedPreferences sharedPreferences = reactContext.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("userName", user);
    try {
      // The password is stored encrypted; if encryption throws, no password key is written, so any
      // earlier stored value is kept.
      editor.putString("password", AESHelper.encrypt(Constants.getAesKey(), password));
    } catch (Exception e) {
      e.printStackTrace();
    }
    editor.putString("serverUrl", serverURL);
    // A null or empty auth code leaves any previously saved one untouched.
    if(authcode !=null && authcode.length() != 0) {
      editor.putString("authCode", authcode);
    }
    editor.apply();
    AndroidUtils.setFabricUserIdentifier(reactContext);

  }


  @ReactMethod
  public void storeDeviceToken(String token) {

    SyncService.edgeServiceAPI = null;

    SharedPreferences sharedPreferences = reactContext.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("deviceToken", token);

    editor.apply();
  }


  @ReactMethod
  public void requestSync() {
    Account syncAccount = AndroidUtils.createSyncAdapterAccount(reactContext);

    Bundle extras = new Bundle();
    // A sync that is both manual and expedited asks the sync framework to start now, instead of
    // waiting on the sync settings and backoff that would otherwise delay it.
    extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
    extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    ContentResolver.requestSync(syncAccount, AndroidUtils.AUTHORITY, extras);
  }

  @Override
  public String getName() {
    return "EdgeSyncUpload";
  }


}
