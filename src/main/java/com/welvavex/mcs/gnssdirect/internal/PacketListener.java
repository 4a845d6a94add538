package com.welvavex.mcs.gnssdirect.internal;

/**
 * Handler of the packets that PacketFramer.readPackets finds.
 */
public interface PacketListener {

    /**
     * @param id   the packet id, from the frame's flags field
     * @param data the payload
     */
    void onPacketRead(int id, byte[] data);
}
