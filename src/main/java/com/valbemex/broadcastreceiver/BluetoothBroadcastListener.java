/*
 * Turns Android's bond-state broadcasts into JS events carrying the device's name and address,
 * sent through the React context that EdgeReactModule keeps in a static field.
 */
package com.valbemex.broadcastreceiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbemex.redux.EdgeReactModule;
import com.valbemex.utils.Constants;
import com.valbemex.utils.FileUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Tells JS when a Bluetooth device is paired (bonded) or unpaired.
 */
public class BluetoothBroadcastListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events are dropped while no React module has been created, since there is no context to
        // send them through.
        if (!BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction()) || EdgeReactModule.reactApplicationContext == null) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A missing extra gives ERROR, which matches neither branch below, so nothing is sent.
        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

        String eventName;
        if (state == BluetoothDevice.BOND_BONDED) {
            eventName = Constants.DEVICE_CONNECTED_EVENT;
        } else if (state == BluetoothDevice.BOND_NONE && previousState == BluetoothDevice.BOND_BONDED) {
            eventName = Constants.DEVICE_DISCONNECTED_EVENT;
        } else {
            return;
        }
        WritableMap map = Arguments.createMap();
        // The device address is sent under the key "SerialNumber", and getName() may return null.
        map.putString("ModelName", device.getName());
        map.putString("SerialNumber", device.getAddress());
        FileUtils.sendEvent(EdgeReactModule.reactApplicationContext, eventName, map);
    }
}
