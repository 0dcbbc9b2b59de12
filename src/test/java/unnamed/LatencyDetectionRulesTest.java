/*
 * Calls AudioLatencyHelper.findMedianCluster with lists of hit times and checks the Triple of
 * median, minimum and maximum it returns, or null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Triple;

import org.junit.Test;

/** How a run's hits become a result: the largest group of hits within 46 ms, by its median. */
public class LatencyDetectionRulesTest {
    private static Triple cluster(Integer... hits) {
        return AudioLatencyHelper.findMedianCluster(new ArrayList<>(Arrays.asList(hits)));
    }

    @Test
    public void anOutlierIsLeftOutAndTheGroupGivesMedianMinAndMax() {
        // Sorted, the group is 180, 181, 182, 186, 190, spanning 10 ms, so its median is 182; 420
        // lies far outside.
        assertEquals(new Triple(182, 180, 190), cluster(190, 180, 420, 182, 181, 186));
    }

    @Test
    public void fewerThanFourCloseHitsIsNoSignal() {
        assertNull(cluster(180, 181, 182));
        // Hits 60 ms apart are each farther than 46 ms from the next, so no group reaches four.
        assertNull(cluster(100, 160, 220, 280, 340));
    }

    @Test
    public void onATieTheEarlierGroupWins() {
        assertEquals(new Triple(102, 100, 103), cluster(100, 101, 102, 103, 300, 301, 302, 303));
    }
}
