package com.welvavex.mcs.gnssdirect;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection to the GNSS Direct server: a TCP socket to the host and port of the server URI. A
 * reader thread frames what arrives, and each packet goes to every listener on its Handler.
 */
public final class GNSSDirectServerConnection {

    /**
     * Packets read, and the end of the connection.
     */
    public interface Listener extends PacketListener {
        void onClosed(boolean dueToError);
    }

    private static final String TAG = "GNSSDIRECT";
    private final List<Pair<Listener, Handler>> mListeners = new CopyOnWriteArrayList<>();
    private Socket mSocket;
    private volatile boolean mClosing;

    public void addConnectionListener(Listener listener, Handler handler) {
        mListeners.add(Pair.create(listener, handler));
    }

    /**
     * Connects to the host and port of serverUri and starts reading.
     */
    public void open(Uri serverUri) throws IOException {
        open(new Socket(serverUri.getHost(), serverUri.getPort()));
    }

    /**
     * Starts reading a socket that is already connected.
     */
    public void open(Socket socket) {
        mSocket = socket;
        Thread reader = new Thread(this::read, "GNSSDirect reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Writes one framed packet. A failure is logged; the reader then reports the closed socket.
     */
    public synchronized void send(byte[] packet) {
        try {
            mSocket.getOutputStream().write(packet);
        } catch (IOException e) {
            Log.e(TAG, "Sending failed", e);
        }
    }

    /**
     * Closes the socket; the listeners get onClosed(false).
     */
    public void close() throws IOException {
        mClosing = true;
        mSocket.close();
    }

    private void read() {
        PacketFramer framer = new PacketFramer();
        ByteBuffer data = ByteBuffer.allocate(4096);
        boolean dueToError = false;
        try {
            InputStream in = mSocket.getInputStream();
            int count;
            while ((count = in.read(data.array())) > 0) {
                // readPackets expects the buffer's position at the end of the new bytes.
                data.position(count);
                framer.readPackets(this::dispatch, data);
                data.clear();
            }
        } catch (IOException e) {
            // close() also ends the read with an exception.
            dueToError = !mClosing;
        }
        final boolean error = dueToError;
        for (Pair<Listener, Handler> listener : mListeners) {
            listener.second.post(() -> listener.first.onClosed(error));
        }
    }

    private void dispatch(int id, byte[] data) {
        for (Pair<Listener, Handler> listener : mListeners) {
            listener.second.post(() -> listener.first.onPacketRead(id, data));
        }
    }
}
