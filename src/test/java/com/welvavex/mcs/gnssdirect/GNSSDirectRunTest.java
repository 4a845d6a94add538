package com.welvavex.mcs.gnssdirect;

import static com.welvavex.mcs.gnssdirect.internal.PacketID.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Pair;

import com.valbemex.edgelocation.welvavex.GNSSDirectServiceConnection;
import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.standin.GNSSDirectStandInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The GNSS run against the stand-in service and receiver; prints one line per callback. */
@RunWith(RobolectricTestRunner.class)
public class GNSSDirectRunTest {

    /**
     * Each entry pairs a listener method name with its first argument, in arrival order; awaitTrue
     * polls the size.
     */
    private final List<Pair<String, Object>> mEvents = new CopyOnWriteArrayList<>();
    private GNSSDirectStandInService mReceiver;

    @Test
    public void talksToTheReceiver() throws Exception {
        ServiceController<GNSSDirectStandInService> service =
                Robolectric.buildService(GNSSDirectStandInService.class).create();
        mReceiver = service.get();
        // The published URI is ignored here because it is read back with getServerUri on the next
        // lines.
        GNSSDirectServiceConnection serviceConnection = new GNSSDirectServiceConnection(uri -> { });
        serviceConnection.onServiceConnected(null, mReceiver.onBind(new Intent()));
        GNSSDirectServerConnection connection = new GNSSDirectServerConnection();
        connection.open(serviceConnection.getServerUri());
        // A dynamic proxy answers every Listener method with one handler, so any callback,
        // expected or not, ends up in mEvents. The handler reads args[0], so it assumes each
        // callback has an argument.
        GNSSPacketTranslator translator = new GNSSPacketTranslator(connection,
                new Handler(Looper.getMainLooper()), (GNSSPacketTranslator.Listener) Proxy.newProxyInstance(
                        getClass().getClassLoader(), new Class<?>[] {GNSSPacketTranslator.Listener.class},
                        (proxy, method, args) -> {
                            System.out.println(method.getName() + ": " + describe(args[0]));
                            mEvents.add(Pair.create(method.getName(), args[0]));
                            return null;
                        }));

        UUID appId = UUID.randomUUID();
        // The random app id, name and key are read back later from the first packet the receiver
        // gets.
        translator.connect(new ConnectRequest(new AuthorizationInfo(new ParcelUuid(appId), "Run", "app-key")));
        send(ConfigurationChanged, b -> { }); // no configuration yet: no callback
        // The name, serial and firmware are three length-prefixed strings, the fields describe
        // prints for ReceiverDetails.
        send(Connected, b -> {
            FrameAccessor.putString(b, "Stand-in receiver");
            FrameAccessor.putString(b, "5012345");
            FrameAccessor.putString(b, "1.2.3");
        });
        send(Heartbeat, b -> { }); // system packet: dropped
        mReceiver.send(0x7777, new byte[0]); // unknown: logged
        send(PositionSolutionReceived, solution(0));
        send(PositionSolutionReceived, solution(1));
        send(ConfigurationChanging, configuration(RTCSourceType.INTERNET));
        send(ConfigurationChanged, b -> { });
        send(ConfigurationChanging, configuration(RTCSourceType.SBAS));
        send(ConfigurationChanged, b -> { });
        send(HardwareStatusReceived, b -> b.put((byte) 80).put((byte) 2)); // malformed boolean: dropped
        // Seven callbacks are expected: connected, two solutions, and two changing and changed
        // pairs. The heartbeat, the unknown id, the early ConfigurationChanged and the malformed
        // status add none.
        awaitTrue(() -> mEvents.size() == 7);

        translator.resetReceiver();
        // Four packets means the connect request, one acknowledgement for each
        // ConfigurationChanging, and the reset request.
        awaitTrue(() -> mReceiver.received().size() == 4);
        send(OperationOccurring, b -> FrameAccessor.putString(b, "reset"));
        // The OperationOccurring packet yields the eighth callback, and the translator also sends
        // an acknowledgement back.
        awaitTrue(() -> mEvents.size() == 8);
        translator.installOptionKey("OPTION-KEY");
        translator.powerDownReceiver();
        translator.disconnect();
        // The eight packets add the operation acknowledgement and the install, power-down and
        // disconnect requests. The ninth callback, checked below as onOperationDenied, has to
        // arrive as well.
        awaitTrue(() -> mReceiver.received().size() == 8 && mEvents.size() == 9);

        assertEquals(Arrays.asList("onConnected", "onPositionSolutionReceived", "onPositionSolutionReceived",
                "onConfigurationChanging", "onConfigurationChanged", "onConfigurationChanging",
                "onConfigurationChanged", "onOperationOccurring", "onOperationDenied"),
                mEvents.stream().map(e -> e.first).toList());
        // Index 2 is the second solution, built with i = 1, so its latitude is 40 + 1/1e5 =
        // 40.00001.
        assertEquals(40.00001, ((PositionSolution) mEvents.get(2).second).position().latitude(), 1e-9);
        // Index 6 is the second ConfigurationChanged, following the SBAS configuration. Only the
        // source byte differs from the INTERNET one, so only realtime settings are listed.
        ReceiverConfigurationChanged changed = (ReceiverConfigurationChanged) mEvents.get(6).second;
        assertEquals("differences: REALTIME_SETTINGS", changed.changeset().toString());
        assertEquals(RTCSourceType.SBAS, changed.configuration().realtimeSettings().source());

        assertEquals(Arrays.asList(ConnectRequest, ConfigurationChangingReceivedAck, ConfigurationChangingReceivedAck,
                ResetRequest, OperationOccurringAck, InstallOptionRequest, PowerDownRequest, DisconnectRequest),
                mReceiver.received().stream().map(p -> PacketID.fromPacketId(p.first)).toList());
        // The connect payload holds the app UUID followed by the name and key strings, in that
        // order.
        ByteBuffer connect = ByteBuffer.wrap(mReceiver.received().get(0).second);
        assertEquals(appId, FrameAccessor.getUuid(connect));
        assertEquals("Run", FrameAccessor.getString(connect));
        assertEquals("app-key", FrameAccessor.getString(connect));
        // Packet 5 is the install-option request, whose payload starts with the key string.
        assertEquals("OPTION-KEY", FrameAccessor.getString(ByteBuffer.wrap(mReceiver.received().get(5).second)));
        // The id 0x7777 sent earlier is 30583 in decimal, which is the number the log message must
        // show.
        assertTrue(ShadowLog.getLogsForTag("GNSSDIRECT").stream().anyMatch(l -> l.msg.equals("Unknown packet id 30583")));

        // The server connection is closed before the service that hosts it is destroyed.
        connection.close();
        service.destroy();
    }

    /**
     * Writes the payload into a 512-byte little-endian buffer and sends only the bytes up to the
     * final position. So a writer that does nothing sends an empty payload, and payloads over 512
     * bytes would overflow.
     */
    private void send(PacketID id, Consumer<ByteBuffer> writer) throws InterruptedException {
        ByteBuffer buffer = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        writer.accept(buffer);
        mReceiver.send(id.packetId(), Arrays.copyOf(buffer.array(), buffer.position()));
    }

    /**
     * Builds a solution payload: a short, an int of 1000 × i, a byte, 14 doubles and 9 trailing
     * bytes, 2 + 4 + 1 + 112 + 9 = 128 bytes. The first double, 40 + i/1e5, is the latitude
     * checked above.
     */
    private static Consumer<ByteBuffer> solution(int i) {
        return b -> {
            b.putShort((short) 2300).putInt(1000 * i).put((byte) 4);
            for (double value : new double[] {40 + i / 1e5, -105, 1600, 0, 0, 0, 0, 0, 90, 0.01, 0.02, 1.2, 0.8, 0.9}) {
                b.putDouble(value);
            }
            // carrier fixed, RTK, internet, kinematic, L1 and L2, no RTX; one satellite: system 1, PRN 7
            b.put(new byte[] {4, 4, 3, 3, 3, 0, 1, 1, 7});
        };
    }

    /**
     * The two configurations built here differ only in the first byte, the source type id.
     */
    private static Consumer<ByteBuffer> configuration(RTCSourceType source) {
        return b -> b.put(new byte[] {(byte) source.typeId(), 0, 10, 1});
    }

    /**
     * Turns a callback argument into one printable line, picking fields by its runtime type. It
     * falls back to the class's simple name, and Locale.US keeps the decimal point a dot.
     */
    private static String describe(Object value) {
        if (value instanceof ReceiverDetails d) {
            return d.name() + ", serial " + d.serialNumber() + ", firmware " + d.firmwareVersion();
        }
        if (value instanceof PositionSolution s) {
            return String.format(Locale.US, "%.5f, %.5f, %s", s.position().latitude(), s.position().longitude(),
                    s.augmentation().solutionType());
        }
        if (value instanceof ReceiverConfigurationChanging c) {
            return c.configuration().realtimeSettings().source() + " source, " + c.changeset();
        }
        if (value instanceof ReceiverConfigurationChanged c) {
            return c.configuration().realtimeSettings().source() + " source, " + c.changeset();
        }
        return value instanceof ReceiverOperationOccurring o ? o.operation() : value.getClass().getSimpleName();
    }

    /** Runs the main looper until done, for at most ten seconds. */
    private static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        // Ten seconds expressed in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // The translator's Handler posts to the main looper, whose queued work runs only when
            // idled here, so listener callbacks happen inside this loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition met at the last moment
            // still passes; otherwise the test fails with "timed out".
            assertTrue("timed out", System.nanoTime() < end);
            // Pauses briefly between polls instead of spinning.
            Thread.sleep(5);
        }
    }
}
