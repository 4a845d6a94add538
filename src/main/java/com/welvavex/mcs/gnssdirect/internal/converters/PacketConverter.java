package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis2D;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis3D;
import com.welvavex.mcs.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.Heading;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import static com.welvavex.mcs.gnssdirect.internal.FrameAccessor.*;

/**
 * Decodes packet payloads into data objects and frames requests. Payloads are little-endian, like
 * the frame. Field types: u8/u16/u32 unsigned, i32 signed, f64 double, bool one byte 0 or 1,
 * string a u16 byte count and UTF-8 bytes, uuid 16 bytes as FrameAccessor.putUuid writes them,
 * an enum or Augmentation part a u8 type id. Payloads:
 * <ul>
 * <li>ConnectFailed, Disconnected: reason (u8).</li>
 * <li>Connected: name, serial number, firmware version (strings).</li>
 * <li>WeekTimeReceived, and a week time inside others: week (u16), time of week in ms (u32).</li>
 * <li>PositionSolutionReceived: week time; mode (u8); latitude, longitude, altitude; 2D velocity
 * x, y; 3D velocity x, y, z; heading; CEA x, y; PDOP, HDOP, VDOP (all f64); solution, engine,
 * source, occupation, frequency bit mask, RTX (u8 each); satellites.</li>
 * <li>TrackingStateReceived: satellites.</li>
 * <li>satellites: count (u8), then per satellite system and PRN (u8 each).</li>
 * <li>HardwareStatusReceived: battery level in percent (u8), external power (bool).</li>
 * <li>ConfigurationChanging: RTC source, backup source (u8 each), elevation mask in degrees,
 * position rate in Hz (u8 each).</li>
 * <li>OperationOccurring, OperationOccurred: operation (string).</li>
 * <li>RTCStatusReceived: RTC age (i32).</li>
 * <li>InternetStatusReceived: server type (u8), connected (bool), connection error (u8), bytes
 * received (u32), time connected (u32).</li>
 * <li>SBASStatusReceived: PRN (u8), tracking (bool).</li>
 * <li>OmniSTARStatusReceived: service type, satellite type (u8 each).</li>
 * <li>ITRFEpochStatusReceived: epoch as a decimal year (f64).</li>
 * <li>RTXSubscriptionStatusReceived: count (u8), then per subscription RTX type (u8) and expiry
 * in ms since 1970 (i64).</li>
 * <li>ConnectRequest: application id (uuid), application name, authorization key (strings).</li>
 * <li>InstallOptionRequest: option key (string).</li>
 * <li>ConfigurationChanged, OperationRequestDenied and the other requests and acknowledgements:
 * empty.</li>
 * </ul>
 */
public class PacketConverter {

    private static final PacketFramer.PayloadBuilder<Void> NO_PAYLOAD = (buffer, nothing) -> { };

    /** Used only to build frames: building clears the framer's buffer. */
    private final PacketFramer mFramer = new PacketFramer();

    public ConnectFailedReason toConnectFailed(ByteBuffer buffer) {
        return ConnectFailedReason.fromConnectFailedReasonId(getUnsignedByte(le(buffer)));
    }

    public ReceiverDetails toConnected(ByteBuffer buffer) {
        return new ReceiverDetails(getString(le(buffer)), getString(buffer), getString(buffer));
    }

    public DisconnectedReason toDisconnect(ByteBuffer buffer) {
        return DisconnectedReason.fromDisconnectedReasonId(getUnsignedByte(le(buffer)));
    }

    public WeekTime toWeekTime(ByteBuffer buffer) {
        return new WeekTime(getUnsignedShort(le(buffer)), getUnsignedInt(buffer));
    }

    public PositionSolution toPositionSolution(ByteBuffer buffer) {
        WeekTime weekTime = toWeekTime(buffer);
        PositionSolution.ModeType mode = PositionSolution.ModeType.fromModeTypeId(getUnsignedByte(buffer));
        Position3D position = new Position3D(getDouble(buffer), getDouble(buffer), getDouble(buffer));
        Axis2D velocity2D = new Axis2D(getDouble(buffer), getDouble(buffer));
        Axis3D velocity3D = new Axis3D(getDouble(buffer), getDouble(buffer), getDouble(buffer));
        Heading heading = new Heading(getDouble(buffer));
        Axis2D cea = new Axis2D(getDouble(buffer), getDouble(buffer));
        DOPInfo dop = new DOPInfo(getDouble(buffer), getDouble(buffer), getDouble(buffer));
        Augmentation augmentation = new Augmentation(
                Augmentation.SolutionType.fromSolutionTypeId(getUnsignedByte(buffer)),
                Augmentation.EngineType.fromEngineTypeId(getUnsignedByte(buffer)),
                Augmentation.SourceType.fromSourceTypeId(getUnsignedByte(buffer)),
                Augmentation.OccupationType.fromOccupationTypeId(getUnsignedByte(buffer)),
                Augmentation.FrequencyType.fromFrequencyTypeId(getUnsignedByte(buffer)),
                Augmentation.RTXType.fromRTXTypeId(getUnsignedByte(buffer)));
        return new PositionSolution(weekTime, mode, position, velocity2D, velocity3D, heading, cea, dop,
                augmentation, toSatellites(buffer));
    }

    public TrackingState toTrackingState(ByteBuffer buffer) {
        return new TrackingState(toSatellites(le(buffer)));
    }

    public HardwareStatus toHardwareStatus(ByteBuffer buffer) throws FramingException {
        return new HardwareStatus(getUnsignedByte(le(buffer)), getBoolean(buffer));
    }

    public ReceiverConfiguration toReceiverConfiguration(ByteBuffer buffer) {
        RTCSettings realtime = new RTCSettings(RTCSourceType.fromRTCSourceTypeId(getUnsignedByte(le(buffer))),
                RTCBackupSourceType.fromRTCBackupSourceTypeId(getUnsignedByte(buffer)));
        return new ReceiverConfiguration(realtime,
                new ReceiverConfiguration.ReceiverSettings(getUnsignedByte(buffer), getUnsignedByte(buffer)));
    }

    public ReceiverOperationOccurring toReceiverOperationOccurring(ByteBuffer buffer) {
        return new ReceiverOperationOccurring(getString(le(buffer)));
    }

    public ReceiverOperationOccurred toReceiverOperationOccurred(ByteBuffer buffer) {
        return new ReceiverOperationOccurred(getString(le(buffer)));
    }

    public RTCStatus toRTCStatus(ByteBuffer buffer) {
        return new RTCStatus(getInt(le(buffer)));
    }

    public RTCStatusInternet toInternetStatus(ByteBuffer buffer) throws FramingException {
        return new RTCStatusInternet(InternetServerType.fromInternetServerTypeId(getUnsignedByte(le(buffer))),
                getBoolean(buffer), InternetConnectionError.fromInternetConnectionErrorId(getUnsignedByte(buffer)),
                getUnsignedInt(buffer), getUnsignedInt(buffer));
    }

    public RTCStatusSBAS toSBASStatus(ByteBuffer buffer) throws FramingException {
        return new RTCStatusSBAS(getUnsignedByte(le(buffer)), getBoolean(buffer));
    }

    public RTCStatusOmniSTAR toOmniSTARStatus(ByteBuffer buffer) {
        return new RTCStatusOmniSTAR(OmniSTARServiceType.fromOmniSTARServiceTypeId(getUnsignedByte(le(buffer))),
                OmniSTARSatelliteType.fromOmniSTARSatelliteTypeId(getUnsignedByte(buffer)));
    }

    public RTCStatusITRFEpoch toITRFEpochStatus(ByteBuffer buffer) {
        return new RTCStatusITRFEpoch(getDouble(le(buffer)));
    }

    public RTXSubscriptionStatus toRTXSubscriptionStatus(ByteBuffer buffer) {
        List<RTXSubscription> subscriptions = new ArrayList<>();
        for (int count = getUnsignedByte(le(buffer)); count > 0; count--) {
            subscriptions.add(new RTXSubscription(Augmentation.RTXType.fromRTXTypeId(getUnsignedByte(buffer)),
                    getLong(buffer)));
        }
        return new RTXSubscriptionStatus(subscriptions);
    }

    /** Frames a request or acknowledgement that has no payload. */
    public byte[] toPacket(PacketID packetID) {
        return mFramer.buildPacket(packetID.packetId(), NO_PAYLOAD, null);
    }

    public byte[] toPacket(ConnectRequest request) {
        return mFramer.buildPacket(PacketID.ConnectRequest.packetId(), (buffer, info) -> {
            putUuid(buffer, info.appId().getUuid());
            putString(buffer, info.appName());
            putString(buffer, info.authorizationKey());
        }, request.authorizationInfo());
    }

    public byte[] toPacket(InstallOptionRequest request) {
        return mFramer.buildPacket(PacketID.InstallOptionRequest.packetId(), FrameAccessor::putString,
                request.optionKey());
    }

    private static ByteBuffer le(ByteBuffer buffer) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    private static List<SVID> toSatellites(ByteBuffer buffer) {
        List<SVID> satellites = new ArrayList<>();
        for (int count = getUnsignedByte(buffer); count > 0; count--) {
            satellites.add(new SVID(getUnsignedByte(buffer), getUnsignedByte(buffer)));
        }
        return satellites;
    }
}
