/*
 * Splits a byte stream into frames and builds frames for sending. A frame is two start bytes, a
 * version byte, a little-endian unsigned 16-bit payload length, a 16-bit flags field, the payload
 * and two end bytes. readPackets appends incoming bytes to mBacking, scans them for complete
 * frames and hands each payload with its flags to the listener. Bytes not yet part of a complete
 * frame stay in mBacking between calls, counted by mLengthOfReadData. buildPacket writes the same
 * layout into the separate mTxBacking, growing it and rebuilding on overflow.
 */
package com.welvavex.mcs.gnssdirect.internal;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketFramer{
    private static final String TAG = "GNSSDIRECT";
    private static final byte FRAME_PACKET_VERSION = 1;
    private static final byte FRAME_PACKET_STX1 = (byte) 0xA0;
    private static final byte FRAME_PACKET_STX2 = (byte) 0xAF;
    private static final byte FRAME_PACKET_ETX1 = (byte) 0xE0;
    private static final byte FRAME_PACKET_ETX2 = (byte) 0xEF;

    /**
     * The builder writes the payload from position 0 of the buffer it gets, in little-endian
     * order, and its final position becomes the payload length. It may run more than once for one
     * packet, since an overflow restarts the build in a larger buffer.
     */
    public interface PayloadBuilder<T>{
        void build(ByteBuffer buffer, T t);
    }

    private ByteBuffer mBacking;
    /**
     * Number of bytes at the start of mBacking that arrived but were not yet consumed by a
     * complete frame; the next call appends after them.
     */
    private int mLengthOfReadData;
    /**
     * buildPacket's own buffer, so building never touches received bytes that are still buffered.
     */
    private ByteBuffer mTxBacking;

    public PacketFramer(int initialCapacity){
        resize(initialCapacity);
        mTxBacking = ByteBuffer.allocate(initialCapacity).order(ByteOrder.LITTLE_ENDIAN);

        mLengthOfReadData = 0;
    }

    public PacketFramer(){
        this(2048);   // 2 kb default
    }


    /**
     * Replaces mBacking with an empty buffer, so a caller that needs the old bytes must copy them
     * over, as readPackets does.
     */
    private void resize(int newSize){
        mBacking = ByteBuffer.allocate(newSize);
        mBacking.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * data is flipped here, so the caller passes it in write mode: the bytes from 0 up to its
     * position are the new input.
     */
    public void readPackets(PacketListener handler, ByteBuffer data){

        mBacking.limit(mBacking.capacity());
        mBacking.position(mLengthOfReadData);

        // Get the data from the input buffer, in a desired orientation

        data.flip();

        // Growth adds exactly the incoming count: capacity 2048 with 2000 bytes buffered and 100
        // arriving gives 2148. Flipping save turns its position, the buffered length, into the
        // limit, so only buffered bytes are copied.
        if (mBacking.remaining() < data.remaining()) {
            final ByteBuffer save = mBacking;

            resize(save.capacity() + data.remaining());

            save.flip();
            mBacking.put(save);
        }

        mBacking.put(data);

        int packetFlags;
        int payloadStartPos;
        int packetVersion;
        int packetEnd;
        int payloadEndPos;
        int payloadLength;

        // If the scan ends without a complete frame, all these bytes stay buffered and are scanned
        // again from index 0 on the next call.
        mLengthOfReadData = mBacking.position();

        mBacking.flip();

        // Running out of bytes in a header, payload or end marker throws an underflow that the
        // catch below turns into the end of this call.
        try {
            while (true) {
                // Skip bytes until the start-of-frame marker is found
                if (mBacking.get() != FRAME_PACKET_STX1) {
                    continue;
                }
                // A byte that is not the second marker may start a frame itself, so it is read again.
                if (mBacking.get() != FRAME_PACKET_STX2) {
                    mBacking.position(mBacking.position() - 1);
                    continue;
                }

                packetVersion = mBacking.get();
                // A marker with another version is noise: scanning goes on from the version byte.
                if (packetVersion != FRAME_PACKET_VERSION) {
                    mBacking.position(mBacking.position() - 1);
                    continue;
                }

                payloadLength = FrameAccessor.getUnsignedShort(mBacking);

                packetFlags = FrameAccessor.getUnsignedShort(mBacking);

                // Only the payload is checked here; missing end-marker bytes surface as an
                // underflow at the get below.
                if (payloadLength > mBacking.remaining()) {
                    break;
                }

                payloadStartPos = mBacking.position();

                // With a payload length of 3, the header is 7 bytes, the payload sits at 7 to 9
                // past the first marker byte and the end marker at 10 and 11, 12 bytes in all.
                packetEnd = payloadStartPos + payloadLength;

                mBacking.position(packetEnd);

                // A frame without a valid end marker is skipped and scanning continues
                if ((mBacking.get() == FRAME_PACKET_ETX1) && (mBacking.get() == FRAME_PACKET_ETX2)) {
                    payloadEndPos = mBacking.position();

                    byte[] payload = new byte[payloadLength];

                    if (payloadLength > 0) {
                        mBacking.position(payloadStartPos);
                        mBacking.get(payload, 0, payloadLength);
                        mBacking.position(payloadEndPos);
                    }

                    // compact drops everything before the end marker, including noise scanned
                    // over, and moves the rest to index 0; the flip then readies those bytes for
                    // scanning.
                    mBacking.compact();

                    mLengthOfReadData = mBacking.position();

                    mBacking.flip();

                    handler.onPacketRead(packetFlags, payload);
                }

                if (!mBacking.hasRemaining()) {
                    break;
                }
            }
        }
        catch (BufferUnderflowException | BufferOverflowException ignored) {

        }
    }

    /**
     * command goes into the 16-bit field that readPackets reports as packetFlags.
     */
    public <T> byte[] buildPacket(int command, PayloadBuilder<T> txDataBuilder, T buildable){
        boolean retry;

        if ((command > 0xffff) || (command < 0)) { throw new IllegalArgumentException("packetId must fit in unsigned short"); }

        if (txDataBuilder == null) { throw new IllegalArgumentException("buildable must not be null"); }

        do {
            retry = false;

            try {
                mTxBacking.clear();

                mTxBacking.put(FRAME_PACKET_STX1);

                mTxBacking.put(FRAME_PACKET_STX2);

                mTxBacking.put(FRAME_PACKET_VERSION);

                int pos = mTxBacking.position();

                // Filled in at offset pos once the builder has run and the payload length is
                // known.
                mTxBacking.putShort((short) 0); // placeholder for length

                mTxBacking.putShort((short) command);

                // The slice shares mTxBacking's bytes right after the header. Slices start
                // big-endian, hence the reset.
                ByteBuffer dataBuffer = mTxBacking.slice();
                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);

                txDataBuilder.build(dataBuffer, buildable);

                int payloadLength = dataBuffer.position();

                mTxBacking.putShort(pos, (short) payloadLength);

                // Writes through the slice do not move mTxBacking's position.
                mTxBacking.position(mTxBacking.position() + dataBuffer.position());

                mTxBacking.put(FRAME_PACKET_ETX1);
                mTxBacking.put(FRAME_PACKET_ETX2);
            }
            catch (BufferOverflowException e) {
                // The new buffer is empty and the loop rewrites the whole frame; capacity doubles
                // on each overflow, 2048 then 4096 then 8192.
                mTxBacking = ByteBuffer.allocate(mTxBacking.capacity() * 2).order(ByteOrder.LITTLE_ENDIAN);

                retry = true;
            }
        }
        while (retry);

        // The position after the end marker is the frame length, 7 header bytes plus payload plus
        // 2.
        byte[] data = new byte[mTxBacking.position()];

        mTxBacking.flip();

        mTxBacking.get(data);

        mTxBacking.clear();

        return data;
    }

}
