/*
 * Bridges the GNSS server connection and the outer class. Each packet read is mapped from its
 * numeric id to a PacketID, and system packets are dropped. The payload of any other packet is
 * decoded by PacketConverter into a data object and handed to the matching Listener callback. A
 * decode failure is logged and the packet dropped with no callback, and anything thrown after
 * decoding is caught and logged by one outer handler. Configuration packets share state across
 * calls: each ConfigurationChanging packet is compared with the one before it to build a
 * changeset, which a later ConfigurationChanged packet reuses, and connect clears that state.
 * Outgoing requests are encoded by the same converter and sent from runnables posted to the
 * lifecycle Handler.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;
import com.welvavex.mcs.gnssdirect.listeners.ConnectFailedListener;
import com.welvavex.mcs.gnssdirect.listeners.ConnectedListener;
import com.welvavex.mcs.gnssdirect.listeners.DisconnectListener;
import com.welvavex.mcs.gnssdirect.listeners.HardwareStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.PositionSolutionListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusITRFEpochListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusInternetListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusOmniSTARListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusSBASListener;
import com.welvavex.mcs.gnssdirect.listeners.RTXSubscriptionStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangingListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.mcs.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.mcs.gnssdirect.listeners.WeekTimeListener;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Translate socket reads into packet data objects and pass off to the outer class
 */
class GNSSPacketTranslator implements GNSSDirectServerConnection.Listener {

    /**
     * Callbacks to outer class.
     */
    public interface Listener extends
            ConnectedListener,
            ConnectFailedListener,
            DisconnectListener,
            WeekTimeListener,
            PositionSolutionListener,
            TrackingStateListener,
            ReceiverConfigurationChangingListener,
            ReceiverConfigurationChangedListener,
            ReceiverOperationOccurringListener,
            ReceiverOperationOccurredListener,
            ReceiverOperationDeniedListener,
            HardwareStatusListener,
            RTCStatusInternetListener,
            RTCStatusListener,
            RTCStatusSBASListener,
            RTXSubscriptionStatusListener,
            RTCStatusITRFEpochListener,
            RTCStatusOmniSTARListener {
    }

    /**
     * Log tag used for every decode failure, unknown id and processing failure in this class.
     */
    private static final String TAG = "GNSSDIRECT";
    /**
     * Serves as both the source of packet reads, through the listener registered in the
     * constructor, and the sink for every outgoing request and acknowledgement.
     */
    private final GNSSDirectServerConnection mConnection;
    /**
     * Every outgoing request is posted to this Handler rather than sent on the caller's thread,
     * and the same Handler is passed when registering for connection callbacks.
     */
    private final Handler mLifecycle;
    /**
     * Decodes incoming payloads into data objects and encodes outgoing PacketIDs and request
     * objects into packets; one instance serves both directions.
     */
    private final PacketConverter mPacketConverter;
    private final Listener mListener;

    /**
     * Last configuration decoded from a ConfigurationChanging packet, kept as the baseline for the
     * next changeset. It is null before the first such packet, after connect resets it, and after
     * a failed decode.
     */
    private ReceiverConfiguration mReceivedConfiguration;
    /**
     * Changeset built alongside the configuration above and reused unchanged when
     * ConfigurationChanged arrives, so both callbacks report the same differences.
     */
    private ReceiverConfigurationChangeset mReceivedConfigurationChanges;

    /**
     * Convenience constructor that supplies a fresh default PacketConverter.
     */
    public GNSSPacketTranslator(GNSSDirectServerConnection connection, Handler lifecycle, Listener listener) {
        this(connection, lifecycle, new PacketConverter(), listener);
    }

    /**
     * Accepts the converter as a parameter so a different PacketConverter instance can be
     * supplied; this constructor also subscribes to the connection.
     */
    public GNSSPacketTranslator(GNSSDirectServerConnection connection, Handler lifecycle, PacketConverter
            packetConverter, Listener listener) {
        mConnection = connection;
        mLifecycle = lifecycle;
        mPacketConverter = packetConverter;
        // Registers this translator for packet reads and close notices on the connection, handing
        // over the lifecycle Handler as well.
        connection.addConnectionListener(this, lifecycle);
        mListener = listener;
    }

    @Override
    public void onPacketRead(int id, byte[] data) {
        // The raw id is kept as well, because the default branch logs the number rather than the
        // enum.
        PacketID packetID = PacketID.fromPacketId(id);
        // System packets are handled elsewhere and never reach the switch, so they produce no
        // callback and no log line here.
        if (packetID.isSystemPacket()) {
            return;
        }
        // Wrapping shares the array without copying, and each converter call reads the payload
        // from position zero.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            switch (packetID) {
                case ConnectFailed: {
                    ConnectFailedReason reason = ConnectFailedReason.UNKNOWN;
                    try {
                        // On failure the method returns straight away, so the listener only ever
                        // sees a decoded reason.
                        reason = mPacketConverter.toConnectFailed(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to ConnectFailedReason failed", e);
                        return;
                    }
                    mListener.onConnectFailed(reason);
                    break;
                }
                case Connected:
                    ReceiverDetails receiverDetails = null;
                    try {
                        receiverDetails = mPacketConverter.toConnected(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to ReceiverDetails failed", e);
                        return;
                    }
                    mListener.onConnected(receiverDetails);
                    break;
                case Disconnected: {
                    DisconnectedReason reason = DisconnectedReason.UNKNOWN;
                    try {
                        reason = mPacketConverter.toDisconnect(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to DisconnectedReason failed", e);
                        return;
                    }
                    mListener.onDisconnect(reason);
                    break;
                }
                case WeekTimeReceived:
                    WeekTime time = null;
                    try {
                        time = mPacketConverter.toWeekTime(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to WeekTime failed", e);
                        return;
                    }
                    mListener.onWeekTimeReceived(time);
                    break;
                case PositionSolutionReceived:
                    PositionSolution positionSolution = null;
                    try {
                        positionSolution = mPacketConverter.toPositionSolution(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to PositionSolution failed", e);
                        return;
                    }
                    mListener.onPositionSolutionReceived(positionSolution);
                    break;
                case TrackingStateReceived: {
                    TrackingState trackingState = null;
                    try {
                        trackingState = mPacketConverter.toTrackingState(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to TrackingState failed", e);
                        return;
                    }
                    mListener.onTrackingStateReceived(trackingState);
                    break;
                }
                case HardwareStatusReceived: {
                    HardwareStatus hardwareStatus = null;
                    try {
                        hardwareStatus = mPacketConverter.toHardwareStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to HardwareStatus failed", e);
                        return;
                    }
                    mListener.onHardwareStatusReceived(hardwareStatus);
                    break;
                }
                // Accepted silently: no decode, no callback and no acknowledgement.
                case ConfigurationChangeRequest:
                    break;
                case ConfigurationChanging:
                    // The previous configuration is captured before the field is overwritten,
                    // because the changeset needs both. For example, the first
                    // ConfigurationChanging after connect has a null baseline, so every difference
                    // is flagged.
                    ReceiverConfiguration oldConfiguration = mReceivedConfiguration;
                    try {
                        mReceivedConfiguration = mPacketConverter.toReceiverConfiguration(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to ReceiverConfiguration failed", e);
                        // Clearing the baseline means a following ConfigurationChanged is ignored,
                        // and the next successful ConfigurationChanging is compared against null,
                        // which flags all differences.
                        mReceivedConfiguration = null;
                        return;
                    }
                    mReceivedConfigurationChanges = new ReceiverConfigurationChangeset(oldConfiguration,
                            mReceivedConfiguration);
                    // The listener is notified before the acknowledgement is sent. If the callback
                    // throws, the outer catch logs it and no acknowledgement goes out.
                    mListener.onConfigurationChanging(new ReceiverConfigurationChanging(mReceivedConfiguration,
                            mReceivedConfigurationChanges));
                    // Send an acknowledgement back.
                    mConnection.send(mPacketConverter.toPacket(PacketID.ConfigurationChangingReceivedAck));
                    break;
                case ConfigurationChanged:
                    // Without a stored configuration there is nothing to report, so a
                    // ConfigurationChanged that arrives first, or after a failed decode, produces
                    // no callback.
                    if (mReceivedConfiguration != null) {
                        mListener.onConfigurationChanged(
                                new ReceiverConfigurationChanged(mReceivedConfiguration,
                                        mReceivedConfigurationChanges));
                    }
                    break;
                case OperationOccurring:
                    ReceiverOperationOccurring operationOccurring = null;
                    try {
                        operationOccurring = mPacketConverter.toReceiverOperationOccurring(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to OperationOccurring failed", e);
                        return;
                    }
                    // Same order as for configuration changes: callback first, then
                    // acknowledgement, so an exception from the listener also suppresses the
                    // acknowledgement.
                    mListener.onOperationOccurring(operationOccurring);
                    // Send an acknowledgement back.
                    mConnection.send(mPacketConverter.toPacket(PacketID.OperationOccurringAck));
                    break;
                case OperationOccurred:
                    ReceiverOperationOccurred operationOccurred = null;
                    try {
                        operationOccurred = mPacketConverter.toReceiverOperationOccurred(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to OperationOccurred failed", e);
                        return;
                    }
                    mListener.onOperationOccurred(operationOccurred);
                    break;
                // The payload is never read; each denial produces a new empty
                // ReceiverOperationDenied.
                case OperationRequestDenied:
                    mListener.onOperationDenied(new ReceiverOperationDenied());
                    break;
                case RTCStatusReceived: {
                    RTCStatus rtcStatus = null;
                    try {
                        rtcStatus = mPacketConverter.toRTCStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTCStatus failed", e);
                        return;
                    }
                    mListener.onRTCStatusReceived(rtcStatus);
                    break;
                }
                case InternetStatusReceived: {
                    RTCStatusInternet internetStatus = null;
                    try {
                        internetStatus = mPacketConverter.toInternetStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTCStatusInternet failed", e);
                        return;
                    }
                    mListener.onInternetStatusReceived(internetStatus);
                    break;
                }
                case SBASStatusReceived: {
                    RTCStatusSBAS sbasStatus = null;
                    try {
                        sbasStatus = mPacketConverter.toSBASStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTCStatusSBAS failed", e);
                        return;
                    }
                    mListener.onSBASStatusReceived(sbasStatus);
                    break;
                }
                case OmniSTARStatusReceived: {
                    RTCStatusOmniSTAR omniSTARStatus = null;
                    try {
                        omniSTARStatus = mPacketConverter.toOmniSTARStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTCStatusOmniSTAR failed", e);
                        return;
                    }
                    mListener.onRTCStatusOmniSTARReceived(omniSTARStatus);
                    break;
                }
                case ITRFEpochStatusReceived: {
                    RTCStatusITRFEpoch rtcStatusITRFEpoch = null;
                    try {
                        rtcStatusITRFEpoch = mPacketConverter.toITRFEpochStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTCStatusITRFEpoch failed", e);
                        return;
                    }
                    mListener.onITRFEpochStatusReceived(rtcStatusITRFEpoch);
                    break;
                }
                case RTXSubscriptionStatusReceived: {
                    RTXSubscriptionStatus rtxSubscriptionStatus = null;
                    try {
                        rtxSubscriptionStatus = mPacketConverter.toRTXSubscriptionStatus(buffer);
                    } catch (Exception e) {
                        Log.e(TAG, "Converting to RTXSubscriptionStatus failed", e);
                        return;
                    }
                    mListener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
                    break;
                }
                // Any id that maps to none of the handled cases is only logged, by its raw number,
                // and gets no callback.
                default: {
                    Log.w(TAG, String.format(Locale.US, "Unknown packet id %d", id));
                }
            }
        } catch (Exception e) {
            // Catches failures from listener callbacks and sends, which the per-case decode
            // handlers do not cover, so one failing packet does not escape onPacketRead.
            Log.e(TAG, String.format(Locale.US, "Failed to process packet %s", packetID), e);
        }
    }

    /**
     * Closing the connection produces no callback from this class; listeners hear of a disconnect
     * only through a Disconnected packet.
     */
    @Override
    public void onClosed(final boolean dueToError) {
    }

    /**
     * Send connect request
     *
     * @param connectRequest the request
     */
    public void connect(final ConnectRequest connectRequest) {
        // Posted so that the state reset and the send run together on the lifecycle Handler, in
        // order with other posted requests.
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                // Reset partial configurations.
                mReceivedConfiguration = null;
                // With both fields cleared, a ConfigurationChanged before the first new
                // ConfigurationChanging is ignored, and that first ConfigurationChanging reports
                // all differences.
                mReceivedConfigurationChanges = null;
                // The request object is encoded as given; this method does not check it.
                mConnection.send(mPacketConverter.toPacket(connectRequest));
            }
        });
    }

    /**
     * Send disconnect request
     */
    public void disconnect() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                // Only the packet id is encoded; a disconnect request carries no payload from this
                // side.
                mConnection.send(mPacketConverter.toPacket(PacketID.DisconnectRequest));
            }
        });
    }

    /**
     * Send resetRequest
     */
    public void resetReceiver() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                // Like the disconnect request, this sends a bare PacketID with no payload.
                mConnection.send(mPacketConverter.toPacket(PacketID.ResetRequest));
            }
        });
    }

    /**
     * Power down receiver
     */
    public void powerDownReceiver() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                // Sends a bare PacketID; whether the receiver complies is reported, if at all,
                // through later operation packets handled in onPacketRead.
                mConnection.send(mPacketConverter.toPacket(PacketID.PowerDownRequest));
            }
        });
    }

    /**
     * Wraps the key in an InstallOptionRequest and sends it through the lifecycle Handler; the key
     * is passed along as given, with no check here.
     */
    public void installOptionKey(final String optionKey) {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(new InstallOptionRequest(optionKey)));
            }
        });
    }
}
