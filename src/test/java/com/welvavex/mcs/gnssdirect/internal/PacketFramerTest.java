/*
 * Checks that PacketFramer turns bytes back into id and payload pairs: a request framed by
 * PacketConverter, a frame split across two reads, stray bytes and a spoiled frame skipped, and a
 * frame larger than the framer's buffer. Each test hands bytes to read, which passes them to
 * mReader, and then checks the pairs that the listener gathered in mRead.
 */
package com.welvavex.mcs.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketFramerTest {

    /**
     * The 16-byte size is smaller than the 109-byte frame in the growth test, so that test makes
     * the framer grow.
     */
    private final PacketFramer mReader = new PacketFramer(16);
    /**
     * Each packet that mReader hands to its listener is kept here, in arrival order.
     */
    private final List<Pair<Integer, byte[]>> mRead = new ArrayList<>();

    @Test
    public void readsBackARequestAsTheConverterFramesIt() {
        byte[] frame = new PacketConverter().toPacket(new InstallOptionRequest("KEY"));
        assertArrayEquals(new byte[] {(byte) 0xA0, (byte) 0xAF, 1, 5, 0, 5, 0, 3, 0, 'K', 'E', 'Y',
                (byte) 0xE0, (byte) 0xEF}, frame);
        read(frame);
        assertEquals(1, mRead.size());
        assertEquals(PacketID.InstallOptionRequest.packetId(), (int) mRead.get(0).first);
        assertEquals("KEY", FrameAccessor.getString(ByteBuffer.wrap(mRead.get(0).second)));
    }

    @Test
    public void waitsForTheRestOfASplitFrameWhileBuildingAndReadsJoinedFramesInOrder() {
        byte[] first = frame(1, new byte[] {10, 11, 12});
        byte[] second = frame(2, new byte[0]);
        // Six bytes end before the payload does, so nothing may be read yet.
        read(Arrays.copyOf(first, 6));
        assertEquals(0, mRead.size());
        // Building a packet here checks that it leaves the held partial frame alone.
        mReader.buildPacket(3, (buffer, bytes) -> buffer.put(bytes), new byte[20]);
        read(join(Arrays.copyOfRange(first, 6, first.length), second));
        assertEquals(Arrays.asList(1, 2), ids());
        assertArrayEquals(new byte[] {10, 11, 12}, mRead.get(0).second);
    }

    @Test
    public void skipsBytesBeforeAFrameAMarkerOfAnotherVersionAndAFrameWithABadEndMarker() {
        byte[] bad = frame(1, new byte[] {7});
        // Zeroing the last byte spoils the frame's end marker.
        bad[bad.length - 1] = 0;
        read(join(new byte[] {0x11, 0x22, (byte) 0xAF, (byte) 0xA0, (byte) 0xAF, 2}, bad, frame(2, new byte[] {8})));
        assertEquals(Arrays.asList(2), ids());
        assertArrayEquals(new byte[] {8}, mRead.get(0).second);
    }

    @Test
    public void growsToReadAndBuildFramesLargerThanItsBuffer() {
        byte[] payload = new byte[100];
        Arrays.fill(payload, (byte) 0x5A);
        byte[] frame = new PacketFramer(16).buildPacket(0xFFFF, (buffer, bytes) -> buffer.put(bytes), payload);
        // With 100 payload bytes, the framer adds 9 bytes around the payload.
        assertEquals(109, frame.length);
        // Cutting the frame at byte 10 leaves 99 bytes for the second read.
        read(Arrays.copyOf(frame, 10));
        read(Arrays.copyOfRange(frame, 10, frame.length));
        assertEquals(Arrays.asList(0xFFFF), ids());
        assertArrayEquals(payload, mRead.get(0).second);
    }

    private static byte[] frame(int id, byte[] payload) {
        return new PacketFramer().buildPacket(id, (buffer, bytes) -> buffer.put(bytes), payload);
    }

    private static byte[] join(byte[]... parts) {
        ByteBuffer joined = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        Arrays.stream(parts).forEach(joined::put);
        return joined.array();
    }

    /** Hands the bytes over as a socket read does: position at the end of the new bytes. */
    private void read(byte[] bytes) {
        mReader.readPackets((id, data) -> mRead.add(Pair.create(id, data)), ByteBuffer.allocate(bytes.length).put(bytes));
    }

    private List<Integer> ids() {
        return mRead.stream().map(p -> p.first).toList();
    }
}
