/*
 * Lists location sources for the React side as maps with ModelName, SerialNumber and connected
 * keys. The Android and Google location services always come first, followed by each paired
 * Bluetooth device that advertises the serial-port UUID from resources.
 */
package com.valbemex.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;

import com.valbemex.R;
import com.valbemex.edgelocation.providers.BluetoothLocationProviderFactory;
import com.valbemex.enums.GPSType;
import com.valbemex.utils.AndroidUtils;
import com.valbemex.utils.Constants;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashSet;
import java.util.Set;

public class GpsService {
  private Context context;

  public GpsService(Context context) {
    this.context = context;
  }

  public WritableArray getConnectedGpsDevices() {
    WritableArray connectedGpsDevicesList = Arguments.createArray();
    connectedGpsDevicesList.pushMap(getDefaultProvider(Constants.ANDROID_LOCATION_SERVICE, GPSType.android.name()));
    connectedGpsDevicesList.pushMap(getDefaultProvider(Constants.GOOGLE_LOCATION_SERVICE, GPSType.google.name()));

    BluetoothAdapter btAdapter = BluetoothLocationProviderFactory.initializeBluetoothAdapter(context);
    if (btAdapter != null) {
      Set<BluetoothDevice> pairedDevices;

      // Without Bluetooth permission, the paired list is treated as empty, so only the two
      // built-in providers are returned.
      if (AndroidUtils.bluetoothHasPermission(context)) {
        pairedDevices = btAdapter.getBondedDevices();
      } else {
        pairedDevices = new HashSet<>();
      }

      if (pairedDevices != null) {
        for (BluetoothDevice bluetoothDevice : pairedDevices) {
          final ParcelUuid[] uuids = bluetoothDevice.getUuids();
          // getUuids may return null; such devices are skipped rather than listed.
          if (uuids != null) {
            for (ParcelUuid parcelUuid : uuids) {
              final String uuid = parcelUuid.getUuid()
                  .toString();
              // The comparison ignores case, so the resource UUID matches whether the device
              // reports it in upper or lower case.
              if (uuid.equalsIgnoreCase(context.getString(R.string.bluetooth_serial_uuid))) {
                WritableMap map = Arguments.createMap();
                map.putString("ModelName", bluetoothDevice.getName());
                // The Bluetooth hardware address serves as SerialNumber, and connected is always
                // the string "true", reflecting a paired device rather than a live link.
                map.putString("SerialNumber", bluetoothDevice.getAddress());
                map.putString("connected", "true");
                connectedGpsDevicesList.pushMap(map);
              }
            }
          }
        }
      }
    }
    return connectedGpsDevicesList;
  }

  /**
   * For the built-in providers, the SerialNumber slot holds the GPSType name, such as android or
   * google, rather than a hardware serial.
   */
  private WritableMap getDefaultProvider(String modelName, String serialNumber) {
    WritableMap defaultMap = Arguments.createMap();
    defaultMap.putString("ModelName", modelName);
    defaultMap.putString("SerialNumber", serialNumber);
    defaultMap.putString("connected", "true");
    return defaultMap;

  }
}
