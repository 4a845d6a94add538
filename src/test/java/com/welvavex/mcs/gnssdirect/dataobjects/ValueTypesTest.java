/*
 * Checks the GNSS value types in dataobjects. It covers argument checks that throw
 * IllegalArgumentException, equality, hashing and cloning across every field, a deep copy of the
 * NTRIP settings on clone, and an unmodifiable satellite list. It also covers id lookups for the
 * Augmentation enums. The shared URI, NTRIP settings, base type and server type feed the
 * RTCSettingsInternet constructors throughout.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import static com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType.AUTO;
import static com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType.CUSTOM;
import static com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType.HP;
import static com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType.XP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.ParcelUuid;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation.FrequencyType;
import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation.SolutionType;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ValueTypesTest {

    private static final Uri URI = Uri.parse("ntrip://caster.invalid:2101/MOUNT");
    private static final SettingsNTRIP NTRIP = new SettingsNTRIP("user", "secret");
    private static final SourceBaseType BASE = SourceBaseType.AUTO;
    private static final InternetServerType SERVER = InternetServerType.NTRIP;

    @Test
    public void clonesNtripSettingsIntoAnEqualCopy() throws Exception {
        // This is the base, URI and NTRIP-settings form of RTCSettingsInternet.
        RTCSettingsInternet settings = new RTCSettingsInternet(BASE, URI, NTRIP);
        RTCSettingsInternet copy = (RTCSettingsInternet) settings.clone();
        assertEquals(settings, copy);
        assertEquals(settings.hashCode(), copy.hashCode());
        // The clone equals the original yet holds its own NTRIP settings object.
        assertNotSame(settings.ntripSettings(), copy.ntripSettings());
    }

    @Test
    public void rejectsMissingOrNegativeArguments() {
        ParcelUuid id = new ParcelUuid(UUID.randomUUID());
        // Each construction below must throw IllegalArgumentException for a null part or a
        // negative number.
        rejects(() -> new RTCSettings(null, RTCBackupSourceType.NONE));
        rejects(() -> new RTCSettings(RTCSourceType.NONE, null));
        rejects(() -> new RTCSettingsInternet(null, URI, NTRIP));
        rejects(() -> new RTCSettingsInternet(BASE, null, NTRIP));
        rejects(() -> new RTCSettingsInternet(BASE, URI, null));
        // The server-type, base and URI form rejects a null server type or base, while a null URI
        // is accepted further down.
        rejects(() -> new RTCSettingsInternet(null, BASE, URI));
        rejects(() -> new RTCSettingsInternet(SERVER, null, URI));
        rejects(() -> new RTCSettingsInternet(null));
        rejects(() -> new RTCSettingsOmniSTAR(null, AUTO, 0, 0));
        rejects(() -> new RTCSettingsOmniSTAR(HP, null, 0, 0));
        rejects(() -> new RTCSettingsOmniSTAR(HP, AUTO, -1, 0));
        rejects(() -> new RTCSettingsOmniSTAR(HP, AUTO, 0, -1));
        rejects(() -> new AuthorizationInfo(null, "app", "key"));
        // A ParcelUuid that wraps a null UUID is rejected as well as a null ParcelUuid.
        rejects(() -> new AuthorizationInfo(new ParcelUuid(null), "app", "key"));
        rejects(() -> new AuthorizationInfo(id, null, "key"));
        rejects(() -> new AuthorizationInfo(id, "app", null));
        rejects(() -> new RTXSubscriptionStatus(null));
    }

    @Test
    public void equalsHashesAndClonesByEveryField() throws Exception {
        RTCSettings rtc = new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.SBAS);
        assertEquals(rtc, rtc.clone());
        assertEquals(rtc.hashCode(), rtc.clone().hashCode());
        assertNotEquals(rtc, new RTCSettings(RTCSourceType.SBAS, RTCBackupSourceType.SBAS));
        assertNotEquals(rtc, new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.NONE));

        RTCSettingsInternet generic = new RTCSettingsInternet(SERVER);
        RTCSettingsInternet withUri = new RTCSettingsInternet(SERVER, BASE, URI);
        // The server-type-only form equals the three-part form with base AUTO and a null URI.
        assertEquals(new RTCSettingsInternet(SERVER, BASE, null), generic);
        assertEquals(generic, generic.clone());
        assertEquals(withUri.hashCode(), withUri.clone().hashCode());
        assertNotEquals(generic, withUri);
        // The server-type form never equals the NTRIP form, even with the same base and URI.
        assertNotEquals(withUri, new RTCSettingsInternet(BASE, URI, NTRIP));
        // These differ only in the second NTRIP value, so equality compares the NTRIP settings'
        // contents too.
        assertNotEquals(new RTCSettingsInternet(BASE, URI, NTRIP),
                new RTCSettingsInternet(BASE, URI, new SettingsNTRIP("user", "other")));

        RTCSettingsOmniSTAR omniSTAR = new RTCSettingsOmniSTAR(HP, CUSTOM, 1545000000L, 1200);
        assertEquals(omniSTAR, omniSTAR.clone());
        assertEquals(omniSTAR.hashCode(), omniSTAR.clone().hashCode());
        // Each comparison changes exactly one of the four fields, so every field takes part in
        // equals.
        assertNotEquals(omniSTAR, new RTCSettingsOmniSTAR(XP, CUSTOM, 1545000000L, 1200));
        assertNotEquals(omniSTAR, new RTCSettingsOmniSTAR(HP, AUTO, 1545000000L, 1200));
        assertNotEquals(omniSTAR, new RTCSettingsOmniSTAR(HP, CUSTOM, 1545000001L, 1200));
        assertNotEquals(omniSTAR, new RTCSettingsOmniSTAR(HP, CUSTOM, 1545000000L, 2400));
    }

    @Test
    public void keepsAPositionSolutionsSatellitesUnmodifiable() {
        List<SVID> satellites = new ArrayList<>();
        satellites.add(new SVID(1, 7));
        // The satellites getter returns a view that refuses changes, while a null list stays null
        // rather than becoming empty.
        assertThrows(UnsupportedOperationException.class, () -> solution(satellites).satellites().clear());
        assertNull(solution(null).satellites());
    }

    @Test
    public void looksUpAugmentationPartsByTheirIds() {
        // Id 4 maps to CARRIER_FIXED, and an unmatched id such as 5 gives null.
        assertEquals(SolutionType.CARRIER_FIXED, SolutionType.fromSolutionTypeId(4));
        assertNull(SolutionType.fromSolutionTypeId(5));
        assertEquals(Augmentation.RTXType.GVBS, Augmentation.RTXType.fromRTXTypeId(7));
        // 129 is 128 + 1 and yields L1 together with UNKNOWN, while 4 and 0 both yield an empty
        // set.
        assertEquals(EnumSet.of(FrequencyType.L1, FrequencyType.UNKNOWN), FrequencyType.fromFrequencyTypeId(129));
        assertEquals(EnumSet.noneOf(FrequencyType.class), FrequencyType.fromFrequencyTypeId(4));
        assertEquals(EnumSet.noneOf(FrequencyType.class), FrequencyType.fromFrequencyTypeId(0));
        // Looking up id 9 and building an Augmentation from the result must throw
        // IllegalArgumentException.
        rejects(() -> new Augmentation(SolutionType.fromSolutionTypeId(9), Augmentation.EngineType.RTK,
                Augmentation.SourceType.SBAS, Augmentation.OccupationType.STATIC,
                EnumSet.noneOf(FrequencyType.class), Augmentation.RTXType.NONE));
    }

    private static PositionSolution solution(List<SVID> satellites) {
        // Only the satellite list is supplied, so the constructor must accept null for every other
        // part.
        return new PositionSolution(null, null, null, null, null, null, null, null, null, satellites);
    }

    private static void rejects(ThrowingRunnable construction) {
        assertThrows(IllegalArgumentException.class, construction);
    }
}
