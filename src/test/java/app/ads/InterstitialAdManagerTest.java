/*
 * Robolectric test of the shared interstitial manager's rotation through ad ids, observed through
 * the static used-index list in AppUtils.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import app.font.settings.AppUtils;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    /** prepareAd uses each of the three ids once per round, then starts a new round. */
    @Test
    public void prepareAdCyclesThroughAllIdsBeforeRepeating() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        List<Integer> used = AppUtils.usedAdIdIndexes;
        // The list is static and shared across tests, so it is emptied first to begin from a fresh
        // round.
        used.clear();
        for (int round = 0; round < 20; round++) {
            manager.prepareAd(RuntimeEnvironment.getApplication());
            manager.prepareAd(RuntimeEnvironment.getApplication());
            // Two calls leave two distinct indexes, so no id was reused within the round.
            assertEquals(2, new HashSet<>(used).size());
            manager.prepareAd(RuntimeEnvironment.getApplication());
            assertEquals("a full round clears the used ids", 0, used.size());
        }
    }
}
