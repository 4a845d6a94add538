package com.welvavex.mcs.gnssdirect.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers for reading and writing fields in a ByteBuffer. Multi-byte values use the
 * buffer's current byte order. The UUID and string helpers are the exception: they set their own
 * order and put the caller's order back on normal return.
 */
public class FrameAccessor {

    /**
     * Reads a byte from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static byte getByte(ByteBuffer buffer){
        return buffer.get();
    }

    /**
     * Writes a byte to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param b      the byte value to write
     */
    public static void putByte(ByteBuffer buffer, byte b){
        buffer.put(b);
    }

    /**
     * Reads an unsigned byte from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static short getUnsignedByte(ByteBuffer buffer){
        // The mask keeps the value non-negative: byte 0xFF reads as 255, not -1.
        return (short) (buffer.get() & 0xff);
    }

    /**
     * Writes an unsigned byte to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the unsigned byte value to write
     */
    public static void putUnsignedByte(ByteBuffer buffer, short value){
        buffer.put((byte) (value & 0xff));
    }

    /**
     * Reads a two-byte (signed) short from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static short getShort(ByteBuffer buffer){
        return buffer.getShort();
    }

    /**
     * Writes a two-byte (signed) short to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the short value to write
     */
    public static void putShort(ByteBuffer buffer, short value){
        buffer.putShort(value);
    }

    /**
     * Reads two bytes from the given {@code ByteBuffer} and converts to an
     * unsigned short with an int to allow easier access of unsigned values.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static int getUnsignedShort(ByteBuffer buffer){
        // The mask turns 0xFFFF into 65535 instead of -1.
        return buffer.getShort() & 0xffff;
    }

    /**
     * Writes an unsigned short to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the unsigned short value to write
     */
    public static void putUnsignedShort(ByteBuffer buffer, int value){
        buffer.putShort((short) (value & 0xffff));
    }

    /**
     * Reads a four-byte (signed) int from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static int getInt(ByteBuffer buffer){
        return buffer.getInt();
    }

    /**
     * Writes a four-byte (signed) int to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the int value to write
     */
    public static void putInt(ByteBuffer buffer, int value){
        buffer.putInt(value);
    }

    /**
     * Reads four bytes from the given {@code ByteBuffer} and converts to an
     * unsigned int with a long to allow easier access of unsigned values.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static long getUnsignedInt(ByteBuffer buffer){
        // The long mask keeps the top bit as magnitude: 0xFFFFFFFF reads as 4294967295.
        return buffer.getInt() & 0xffffffffL;
    }

    /**
     * Writes an unsigned int to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the unsigned int value to write
     */
    public static void putUnsignedInt(ByteBuffer buffer, long value){
        // Only the low 32 bits are written, so 4294967295L produces the same bytes as -1.
        buffer.putInt((int) value);
    }

    /**
     * Reads an eight byte (signed) long from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static long getLong(ByteBuffer buffer){
        return buffer.getLong();
    }

    /**
     * Writes an eight byte (signed) long to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the long value to write
     */
    public static void putLong(ByteBuffer buffer, long value){
        buffer.putLong(value);
    }

    /**
     * Reads an eight byte double from the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to read from
     */
    public static double getDouble(ByteBuffer buffer){
        return buffer.getDouble();
    }

    /**
     * Writes an eight byte double to the given {@code ByteBuffer}.
     *
     * @param buffer the {@code ByteBuffer} to write to
     * @param value  the double value to write
     */
    public static void putDouble(ByteBuffer buffer, double value){
        buffer.putDouble(value);
    }

    /**
     * Produce a pretty string displaying the whole contents of the {@link ByteBuffer},
     * and where the current position, limit, and capacity are.
     *
     * @param bb The {@link ByteBuffer} to pretty print
     */
    public static String prettyPrint(ByteBuffer bb){
        int p = bb.position();
        int l = bb.limit();
        int c = bb.capacity();
        // array() works only on a buffer backed by an accessible, writable array; direct or
        // read-only buffers throw here.
        final byte[] array = bb.array();

        StringBuilder outputBuilder = new StringBuilder(array.length * 3 * 4);

        for (byte b : array) {
            // Each byte takes three characters, matching the three-character marker columns below.
            outputBuilder.append(String.format(Locale.US, "%02X ", b));
        }
        outputBuilder.append('\n');

        // position, limit and capacity markers
        for (int i = 0; i <= c; ++i) {
            // Marker rows run to index c inclusive, one column past the last byte, so a position
            // or limit equal to capacity still gets a marker.
            if (i == p || i == l || i == c) {
                outputBuilder.append("^  ");
            }
            else{
                outputBuilder.append("   ");
            }
        }
        outputBuilder.append('\n');

        // position marker
        for (int i = 0; i <= c; ++i) {
            if (i == p) {
                outputBuilder.append("p  ");
            }
            else if (i == l || i == c) {
                outputBuilder.append("|  ");
            }
            else{
                outputBuilder.append("   ");
            }
        }
        outputBuilder.append('\n');

        // limit marker
        for (int i = 0; i <= c; ++i) {
            if (i == l) {
                outputBuilder.append("l  ");
            }
            else if (i == c) {
                outputBuilder.append("|  ");
            }
            else{
                outputBuilder.append("   ");
            }
        }
        outputBuilder.append('\n');

        // capacity marker
        for (int i = 0; i <= c; ++i) {
            if (i == c) {
                outputBuilder.append("c  ");
            }
            else{
                outputBuilder.append("   ");
            }
        }
        outputBuilder.append('\n');
        return outputBuilder.toString();
    }

    /**
     * Reads 16 bytes. The first eight hold an int and two shorts in little-endian order, and the
     * last eight are big-endian. The first eight are rewritten in place as big-endian before both
     * halves are read, so the buffer must be writable and its bytes change. The position ends 16
     * past the start.
     */
    public static UUID getUuid(ByteBuffer buffer) {
        ByteOrder saved = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int pos = buffer.position();

        int i1 = buffer.getInt();
        short s1 = buffer.getShort();
        short s2 = buffer.getShort();

        // Rewind so the big-endian copy overwrites the same eight bytes it came from.
        buffer.position(pos);

        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.putInt(i1);
        buffer.putShort(s1);
        buffer.putShort(s2);

        // Rewind again so the high half is read from the reordered bytes.
        buffer.position(pos);

        final long msb = buffer.getLong();
        final long lsb = buffer.getLong();

        buffer.order(saved);

        return new UUID(msb, lsb);
    }

    /**
     * Inverse of getUuid: writes 16 bytes, with the int and two shorts of the high half
     * little-endian and the low half big-endian.
     */
    public static void putUuid(ByteBuffer buffer, UUID id) {
        ByteOrder saved = buffer.order();
        buffer.order(ByteOrder.BIG_ENDIAN);

        int pos = buffer.position();

        // Writing the high half big-endian and reading it back as int, short, short splits it into
        // its three fields in their natural order.
        buffer.putLong(id.getMostSignificantBits());

        buffer.position(pos);

        int i1 = buffer.getInt();
        short s1 = buffer.getShort();
        short s2 = buffer.getShort();

        buffer.position(pos);

        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(i1);
        buffer.putShort(s1);
        buffer.putShort(s2);

        // The low half stays big-endian, unlike the three fields before it.
        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.putLong(id.getLeastSignificantBits());

        buffer.order(saved);
    }

    /**
     * Format is an unsigned little-endian 16-bit byte count followed by that many UTF-8 bytes, so
     * a string holds 0 to 65535 bytes.
     */
    public static String getString(ByteBuffer buffer) {
        ByteOrder saved = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        String result;
        int len = getUnsignedShort(buffer);

        // A zero count consumes nothing beyond the two-byte prefix.
        if (len == 0) {
            result = "";
        }
        else{
            byte[] bytes = new byte[len];

            // If fewer than len bytes remain, this throws BufferUnderflowException after the
            // prefix has already been consumed.
            buffer.get(bytes);

            result = new String(bytes, Charset.forName("UTF-8"));
        }

        buffer.order(saved);

        return result;
    }

    public static void putString(ByteBuffer buffer, String string) {
        ByteOrder saved = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The prefix counts encoded bytes, not characters: "é" is one character but two bytes.
        final ByteBuffer bytes = Charset.forName("UTF-8").encode(string);

        buffer.putShort((short) bytes.limit());
        buffer.put(bytes);

        buffer.order(saved);
    }

    public static boolean getBoolean(ByteBuffer buffer) throws FramingException {
        // The byte is consumed even when it is rejected.
        byte theByte = buffer.get();

        switch (theByte) {
            case 0:
                return false;

            case 1:
                return true;

            default:
                // Any value other than 0 or 1 counts as a framing error.
                throw new FramingException();
        }
    }

    public static void putBoolean(ByteBuffer buffer, boolean value) {
        buffer.put(value ? (byte) 1 : (byte) 0);
    }
}
