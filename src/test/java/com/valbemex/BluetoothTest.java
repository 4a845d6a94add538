/*
 * Checks two parts of the app's Bluetooth handling under Robolectric. The first is the GPS device
 * list that GpsService builds from its built-in providers and the adapter's bonded devices. The
 * second is the DeviceConnected and DeviceDisconnected events that bond-state broadcasts send to
 * JS once the app is launched. device() builds fake paired devices, and bondChanged() sends a
 * broadcast and drains the main looper so the receivers have run before anything is asserted.
 */
package com.valbemex;

import static com.valbemex.AppTestSupport.events;
import static com.valbemex.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import com.valbemex.service.GpsService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * In the first test, only the receiver advertises this UUID; the headset has a different one
     * and the third device none.
     */
    private static final ParcelUuid SERIAL_PORT = ParcelUuid.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted here so the first listing includes paired devices; that
        // test later denies BLUETOOTH_CONNECT to see them drop out.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static BluetoothDevice device(String address, String name, ParcelUuid... uuids) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // An empty UUID argument is stored as null rather than an empty array, so the unknown
        // device reports no UUIDs at all.
        shadowOf(device).setUuids(uuids.length == 0 ? null : uuids);
        return device;
    }

    @Test
    public void gpsDevicesAreTheBuiltInProvidersThenPairedSerialPortDevices() {
        BluetoothDevice receiver = device("00:11:22:33:44:55", "Arrow 100 GNSS", SERIAL_PORT);
        BluetoothDevice headset = device("66:77:88:99:AA:BB", "Headset", ParcelUuid.fromString("0000110b-0000-1000-8000-00805f9b34fb"));
        BluetoothDevice unknown = device("CC:DD:EE:FF:00:11", "Unknown");
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(new HashSet<>(Arrays.asList(receiver, headset, unknown)));

        // The list is built by a fresh GpsService on the application context, with no activity
        // launched.
        List<?> devices = (List<?>) new GpsService(app).getConnectedGpsDevices();

        // Three entries means two built-in providers and then the receiver alone; neither the
        // headset nor the device without UUIDs is listed.
        assertEquals(3, devices.size());
        assertEquals("android", ((Map<?, ?>) devices.get(0)).get("SerialNumber"));
        assertEquals("Google location Services", ((Map<?, ?>) devices.get(1)).get("ModelName"));
        Map<?, ?> paired = (Map<?, ?>) devices.get(2);
        assertEquals("Arrow 100 GNSS", paired.get("ModelName"));
        assertEquals("00:11:22:33:44:55", paired.get("SerialNumber"));
        // connected is compared as the string "true", not as a Boolean.
        assertEquals("true", paired.get("connected"));

        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // With BLUETOOTH_CONNECT denied, only the two built-in providers remain.
        assertEquals(2, ((List<?>) new GpsService(app).getConnectedGpsDevices()).size());
    }

    @Test
    public void pairingAndUnpairingReachJs() {
        launch();
        BluetoothDevice receiver = device("00:11:22:33:44:55", "Arrow 100 GNSS", SERIAL_PORT);

        // Three transitions: bonding to bonded, bonded to none, and bonding to none, which is a
        // pairing that never completed.
        bondChanged(receiver, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        bondChanged(receiver, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE);
        bondChanged(receiver, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);

        // Only one DeviceConnected and only one DeviceDisconnected are expected, although two of
        // the transitions end in BOND_NONE.
        assertEquals(1, events("DeviceConnected").size());
        Map<?, ?> lost = (Map<?, ?>) events("DeviceDisconnected").get(0);
        assertEquals(1, events("DeviceDisconnected").size());
        // The disconnect payload uses the same keys as the GPS device list: the name as ModelName
        // and the address as SerialNumber.
        assertEquals("Arrow 100 GNSS", lost.get("ModelName"));
        assertEquals("00:11:22:33:44:55", lost.get("SerialNumber"));
    }

    private void bondChanged(BluetoothDevice device, int previousState, int state) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previousState)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        // Receivers run on the main looper, so it is drained here before the next broadcast or
        // assertion reads the emitted events.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
