package com.valbemex;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does and reads what it sent to JS.
 */
public final class AppTestSupport {

    public static ActivityController<MainActivity> launch(Intent intent) {
        MainActivity.importedFilePath = null;
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static ActivityController<MainActivity> launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static ReactApplicationContext reactContext() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    /** The payloads of the events of that name sent to JS so far. */
    public static List<Object> events(String name) {
        List<Object> payloads = new ArrayList<>();
        for (Map.Entry<String, Object> event : reactContext().getEmittedEvents()) {
            if (event.getKey().equals(name)) {
                payloads.add(event.getValue());
            }
        }
        return payloads;
    }

    /** Waits, a bounded time, until that many events of that name have been sent. */
    public static List<Object> awaitEvents(String name, int count) throws InterruptedException {
        for (int i = 0; i < 200 && events(name).size() < count; i++) {
            Thread.sleep(50);
        }
        return events(name);
    }
}
