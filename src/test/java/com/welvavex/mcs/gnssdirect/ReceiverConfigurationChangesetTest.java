/*
 * Checks how ReceiverConfigurationChangeset compares two ReceiverConfigurations, section by
 * section, into receiver settings and realtime settings. It covers which sections its text lists,
 * how null configurations or sections count, and that equality and hash codes depend only on which
 * sections differ. The config helper builds configurations that vary only in the source and the
 * elevation mask.
 */
package com.welvavex.mcs.gnssdirect;

import static com.welvavex.mcs.gnssdirect.enums.RTCSourceType.INTERNET;
import static com.welvavex.mcs.gnssdirect.enums.RTCSourceType.SBAS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverConfigurationChangesetTest {

    @Test
    public void namesOnlyTheSectionsThatDiffer() {
        // Changing only the source marks realtime settings, and changing only the mask marks
        // receiver settings.
        assertEquals("differences: REALTIME_SETTINGS", changes(config(INTERNET, 10), config(SBAS, 10)).toString());
        assertEquals("differences: RECEIVER_SETTINGS", changes(config(SBAS, 10), config(SBAS, 15)).toString());
        assertTrue(changes(config(SBAS, 10), config(SBAS, 10)).none());
    }

    @Test
    public void countsANullConfigurationOrSectionAsDifferentFromAnyOther() {
        ReceiverConfiguration some = config(SBAS, 10);
        ReceiverConfiguration noRealtime = new ReceiverConfiguration(null, some.receiverSettings());
        // A null before side differs in both sections, listed receiver first, then realtime.
        assertEquals("differences: RECEIVER_SETTINGS REALTIME_SETTINGS", changes(null, some).toString());
        assertTrue(changes(some, null).receiver() && changes(some, null).realtime());
        // Two null configurations count as equal, shown as "none".
        assertEquals("differences: none", changes(null, null).toString());
        // A null realtime section on both sides counts as unchanged.
        assertTrue(changes(noRealtime, noRealtime).none());
        // A null section against a present one counts as a difference in either order.
        assertEquals("differences: REALTIME_SETTINGS", changes(noRealtime, some).toString());
        assertEquals("differences: REALTIME_SETTINGS", changes(some, noRealtime).toString());
    }

    @Test
    public void equalsAndHashesByTheSectionsThatDiffer() {
        ReceiverConfigurationChangeset realtime = changes(config(INTERNET, 10), config(SBAS, 10));
        ReceiverConfigurationChangeset alsoRealtime = changes(config(SBAS, 5), config(INTERNET, 5));
        // The configurations differ in source and mask, but both changesets mark only realtime
        // settings, so they are equal and hash alike.
        assertEquals(realtime, alsoRealtime);
        assertEquals(realtime.hashCode(), alsoRealtime.hashCode());
        // A null before side marks both sections, so it is not equal to a realtime-only changeset.
        assertNotEquals(realtime, changes(null, config(SBAS, 5)));
    }

    private static ReceiverConfigurationChangeset changes(ReceiverConfiguration before, ReceiverConfiguration after) {
        return new ReceiverConfigurationChangeset(before, after);
    }

    /**
     * The backup source is always NONE and the second receiver setting always 1, so only source
     * and mask vary.
     */
    private static ReceiverConfiguration config(RTCSourceType source, int elevationMask) {
        return new ReceiverConfiguration(new RTCSettings(source, RTCBackupSourceType.NONE),
                new ReceiverConfiguration.ReceiverSettings(elevationMask, 1));
    }
}
