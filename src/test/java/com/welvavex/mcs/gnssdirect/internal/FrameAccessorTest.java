/*
 * Checks FrameAccessor's byte-level helpers for the GNSS frame format. It covers unsigned reads
 * and writes, the UUID layout with its first three fields little-endian, strings prefixed by a
 * two-byte UTF-8 length, booleans that must be 0 or 1, and a text dump marking a buffer's
 * position, limit and capacity. It also checks that these helpers leave the buffer's own byte
 * order as BIG_ENDIAN.
 */
package com.welvavex.mcs.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FrameAccessorTest {

    @Test
    public void readsAndWritesUnsignedValuesWithoutSign() {
        // Seven 0xFF bytes fill one byte, one short and one int (1 + 2 + 4). Read unsigned, they
        // give 255, 65535 and 4294967295 instead of -1.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {-1, -1, -1, -1, -1, -1, -1});
        assertEquals(255, FrameAccessor.getUnsignedByte(buffer));
        assertEquals(65535, FrameAccessor.getUnsignedShort(buffer));
        assertEquals(4294967295L, FrameAccessor.getUnsignedInt(buffer));

        ByteBuffer written = ByteBuffer.allocate(7);
        FrameAccessor.putUnsignedByte(written, (short) 255);
        FrameAccessor.putUnsignedShort(written, 65535);
        FrameAccessor.putUnsignedInt(written, 4294967295L);
        // Writing the same maximum values back must reproduce the seven 0xFF bytes.
        assertArrayEquals(buffer.array(), written.array());
    }

    @Test
    public void writesAUuidsHighFieldsLittleEndianAndReadsItBack() {
        UUID id = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        ByteBuffer buffer = ByteBuffer.allocate(16);
        FrameAccessor.putUuid(buffer, id);
        // The 4-, 2- and 2-byte fields come out reversed: 00112233 as 33 22 11 00, 4455 as 55 44,
        // 6677 as 77 66. The last eight bytes keep their order.
        assertArrayEquals(new byte[] {0x33, 0x22, 0x11, 0x00, 0x55, 0x44, 0x77, 0x66, (byte) 0x88, (byte) 0x99,
                (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF}, buffer.array());
        buffer.flip();
        assertEquals(id, FrameAccessor.getUuid(buffer));
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order());
    }

    @Test
    public void prefixesAStringWithItsUtf8ByteCount() {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        FrameAccessor.putString(buffer, "é");
        FrameAccessor.putString(buffer, "");
        // "é" is the two UTF-8 bytes C3 A9, and its count is written as {2, 0}, low byte first,
        // even though the buffer is big-endian. The empty string is just the count {0, 0}.
        assertArrayEquals(new byte[] {2, 0, (byte) 0xC3, (byte) 0xA9, 0, 0, 0, 0}, buffer.array());
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order());
        buffer.flip();
        assertEquals("é", FrameAccessor.getString(buffer));
        assertEquals("", FrameAccessor.getString(buffer));
        // 2 + 2 bytes for the first string and 2 for the empty one leave the position at 6.
        assertEquals(6, buffer.position());
    }

    @Test
    public void acceptsOnlyZeroOrOneAsABoolean() throws FramingException {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, 2, 1});
        assertFalse(FrameAccessor.getBoolean(buffer));
        assertTrue(FrameAccessor.getBoolean(buffer));
        // The invalid byte 2 throws but is still consumed, since the next read gets the following
        // 1.
        assertThrows(FramingException.class, () -> FrameAccessor.getBoolean(buffer));
        assertTrue(FrameAccessor.getBoolean(buffer));
    }

    @Test
    public void prettyPrintsBytesAndMarksPositionLimitAndCapacity() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {(byte) 0xAB, (byte) 0xCD, 0});
        buffer.position(1).limit(2);
        // Each byte prints as two hex digits and a space. The markers stand under byte 1 for the
        // position, byte 2 for the limit and just past the end for the capacity of 3, each on its
        // own line with bars continuing below.
        assertEquals("AB CD 00 \n"
                + "   ^  ^  ^  \n"
                + "   p  |  |  \n"
                + "      l  |  \n"
                + "         c  \n", FrameAccessor.prettyPrint(buffer));
    }
}
