package com.valbemex.redux;

import com.valbemex.MainActivity;
import com.valbemex.utils.Constants;
import com.valbemex.utils.FileUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class EdgeReactModule extends ReactContextBaseJavaModule {

  /**
   * The context of the running React instance, set when the host creates this module.
   */
  public static ReactApplicationContext reactApplicationContext = null;

  public EdgeReactModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactApplicationContext = reactContext;
  }

  /**
   * Called by JS once it has loaded: from now on events reach it, starting with a file that was
   * opened before.
   */
  @ReactMethod
  public void jsLoaded() {
    MainActivity.isJsloaded = true;
    if (MainActivity.importedFilePath != null) {
      FileUtils.sendEvent(reactApplicationContext, Constants.OPEN_IN_EVENT_LISTENER, MainActivity.importedFilePath);
      MainActivity.importedFilePath = null;
    }
  }

  @Override
  public String getName() {
    return "EdgeReactModule";
  }
}
