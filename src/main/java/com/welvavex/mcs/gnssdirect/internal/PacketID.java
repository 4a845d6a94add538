package com.welvavex.mcs.gnssdirect.internal;

/**
 * The packet ids: the number in a frame's flags field that names its payload. Requests and
 * acknowledgements go to the server; the rest come from it.
 */
public enum PacketID {
    /** Any id that no other constant has. */
    Unknown(-1),
    /** Connection-level keep-alive. */
    Heartbeat(0x0000),

    ConnectRequest(0x0001),
    DisconnectRequest(0x0002),
    ResetRequest(0x0003),
    PowerDownRequest(0x0004),
    InstallOptionRequest(0x0005),
    ConfigurationChangingReceivedAck(0x0006),
    OperationOccurringAck(0x0007),

    ConnectFailed(0x0101),
    Connected(0x0102),
    Disconnected(0x0103),
    WeekTimeReceived(0x0104),
    PositionSolutionReceived(0x0105),
    TrackingStateReceived(0x0106),
    HardwareStatusReceived(0x0107),
    ConfigurationChangeRequest(0x0108),
    ConfigurationChanging(0x0109),
    ConfigurationChanged(0x010A),
    OperationOccurring(0x010B),
    OperationOccurred(0x010C),
    OperationRequestDenied(0x010D),
    RTCStatusReceived(0x010E),
    InternetStatusReceived(0x010F),
    SBASStatusReceived(0x0110),
    OmniSTARStatusReceived(0x0111),
    ITRFEpochStatusReceived(0x0112),
    RTXSubscriptionStatusReceived(0x0113);

    private final int mPacketId;

    PacketID(int packetId) {
        mPacketId = packetId;
    }

    public int packetId() {
        return mPacketId;
    }

    /**
     * The constant with this id, or Unknown when none has it.
     */
    public static PacketID fromPacketId(int packetId) {
        for (PacketID id : values()) {
            if (id.mPacketId == packetId) {
                return id;
            }
        }
        return Unknown;
    }

    /**
     * True for the connection-level packets, which carry nothing for the listener.
     */
    public boolean isSystemPacket() {
        return this == Heartbeat;
    }
}
