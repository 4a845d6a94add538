// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
// Events emitted to JavaScript are printed, one line each, and kept in order for a run to read.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A Context that also reaches the native modules and the JavaScript side.
 */
public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<Map.Entry<String, Object>> mEmittedEvents =
            Collections.synchronizedList(new ArrayList<>());

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> nativeModules) {
        mNativeModules.addAll(nativeModules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
            System.out.println("[js event] " + eventName + " " + data);
            mEmittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
        };
        return jsInterface.cast(emitter);
    }

    /**
     * The events emitted to JavaScript so far, oldest first: name and payload.
     */
    public List<Map.Entry<String, Object>> getEmittedEvents() {
        synchronized (mEmittedEvents) {
            return new ArrayList<>(mEmittedEvents);
        }
    }
}
