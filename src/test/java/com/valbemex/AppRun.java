package com.valbemex;

import android.content.Intent;
import android.net.Uri;

import com.valbemex.redux.EdgeReactModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: MainActivity under Robolectric through MainApplication, opening the file named
 * by -Dopen when given; tells the app that JS has loaded and prints what it sent to JS.
 * Run with: mvn -q test -Dtest=AppRun [-Dopen=/path/to/file.edge]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        String open = System.getProperty("open");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (open != null && !open.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(new File(open)));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ReactApplicationContext reactContext = ((MainApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        reactContext.getNativeModule(EdgeReactModule.class).jsLoaded();

        System.out.println("Launch options: " + activity.getReactActivityDelegate().getAppProperties());
        System.out.println("Events sent to JS:");
        for (Map.Entry<String, Object> event : reactContext.getEmittedEvents()) {
            System.out.println("  " + event.getKey() + " " + event.getValue());
        }
    }
}
