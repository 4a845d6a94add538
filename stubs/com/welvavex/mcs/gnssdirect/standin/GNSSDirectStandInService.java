// Stand-in for the device's GNSS Direct service and the GNSS receiver behind it, so that runs and
// tests work off the device. Bound like that service, it answers the URI of a loopback TCP server
// (127.0.0.1, port chosen by the OS); the server frames and sends the packets that a run hands it
// and keeps the packets it receives. It makes and accepts no key: an install-option request is
// answered with OperationRequestDenied.
package com.welvavex.mcs.gnssdirect.standin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import com.welvavex.mcs.gnssdirect.GNSSDirectServerConnection;
import com.welvavex.mcs.gnssdirect.IGNSSDirectService;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GNSSDirectStandInService extends Service implements GNSSDirectServerConnection.Listener {

    private final GNSSDirectServerConnection mConnection = new GNSSDirectServerConnection();
    private final PacketFramer mFramer = new PacketFramer();
    private final CountDownLatch mAccepted = new CountDownLatch(1);
    private final List<Pair<Integer, byte[]>> mReceived = new CopyOnWriteArrayList<>();
    private ServerSocket mServer;

    @Override
    public void onCreate() {
        try {
            mServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Received packets are handled on the main looper.
        mConnection.addConnectionListener(this, new Handler(Looper.getMainLooper()));
        Thread acceptor = new Thread(() -> {
            try {
                mConnection.open(mServer.accept());
                mAccepted.countDown();
            } catch (IOException closed) {
                // onDestroy before any client came.
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IGNSSDirectService.Stub() {
            @Override
            public String getServerUri() {
                return "tcp://127.0.0.1:" + mServer.getLocalPort();
            }
        };
    }

    /**
     * Frames the payload under this packet id and sends it to the client, once one has connected.
     */
    public synchronized void send(int packetId, byte[] payload) throws InterruptedException {
        if (!mAccepted.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("No client connected");
        }
        mConnection.send(mFramer.buildPacket(packetId, (buffer, bytes) -> buffer.put(bytes), payload));
    }

    /**
     * The packets received so far: id and payload, in order.
     */
    public List<Pair<Integer, byte[]>> received() {
        return mReceived;
    }

    @Override
    public void onPacketRead(int id, byte[] data) {
        mReceived.add(Pair.create(id, data));
        if (id == PacketID.InstallOptionRequest.packetId()) {
            try {
                send(PacketID.OperationRequestDenied.packetId(), new byte[0]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onClosed(boolean dueToError) {
    }

    @Override
    public void onDestroy() {
        try {
            mServer.close();
            if (mAccepted.getCount() == 0) {
                mConnection.close();
            }
        } catch (IOException ignored) {
            // Closing only.
        }
    }
}
