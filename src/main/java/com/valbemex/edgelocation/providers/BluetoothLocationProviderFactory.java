/*
 * Looks up the Bluetooth adapter through the system's BluetoothManager.
 */
package com.valbemex.edgelocation.providers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothLocationProviderFactory {

    /**
     * The device's Bluetooth adapter, or null where it has none.
     */
    public static BluetoothAdapter initializeBluetoothAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getSystemService can return null for this service, and getAdapter() can too, so callers
        // must handle null.
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }
}
