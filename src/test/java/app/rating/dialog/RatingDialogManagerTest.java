/*
 * Checks RatingDialogManager two ways. The first test sets a wallpaper five times from
 * ColorfulBorderActivity, answers each started picker with RESULT_OK, then taps a smiley in the
 * dialog that appears and expects the store page. The second calls shouldShowRateDialog directly
 * to pin down the threshold, the per-action counts and the preference that silences it.
 */
package app.rating.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.font.model.ImageDetails;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.ColorfulBorderActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogManagerTest {

    @Test
    public void fifthWallpaperSetShowsDialogAndTopSmileyOpensStore() {
        // Layout only happens when the looper is idled, which the smiley tap depends on below.
        ShadowChoreographer.setPaused(true);
        ImageDetails bundled = new ImageDetails();
        bundled.setTitle("iv_gif_11");
        // The mime type is the name later passed to onDownloadRequested.
        bundled.setMimeType("a11.gif");
        MainActivity.colorfulBorderItems.clear();
        MainActivity.colorfulBorderItems.add(bundled);
        ColorfulBorderActivity screen = Robolectric.buildActivity(ColorfulBorderActivity.class).setup().get();
        // Before each of the first five sets there is still no dialog, so the fifth result is the
        // one that shows it.
        for (int set = 1; set <= 5; set++) {
            assertTrue(ShadowDialog.getLatestDialog() == null);
            screen.onDownloadRequested("a11.gif", 0);   // the picker opens; the user sets the wallpaper
            // Returning RESULT_OK to the started picker is what the screen counts as one set.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Without this layout pass the smiley view's width is 0 and the tap position below would
        // be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // lays the dialog out
        View smiles = dialog.findViewById(R.id.smile_rating);
        // At 90% of the width the tap falls on the last smiley along the row; y = 10 stays inside
        // the view.
        float x = smiles.getWidth() * 0.9f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap for the rating view.
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        // Rating stores isGiveRateKey, closes the dialog and opens the store page for this
        // package.
        assertTrue(PrefsUtils.getBooleanPref(screen, AppUtils.isGiveRateKey));
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + screen.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void shouldShowRateDialogFromFifthCallUntilRated() {
        // The activity is never set up; it only serves as the context for preferences.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RatingDialogManager manager = new RatingDialogManager();
        // Calls 1 to 4 return false, and calls 5 and 6 both return true, so the threshold is
        // reached at five and stays reached.
        for (int call = 1; call <= 4; call++) assertFalse(manager.shouldShowRateDialog(activity, "sets"));
        assertTrue(manager.shouldShowRateDialog(activity, "sets"));
        assertTrue(manager.shouldShowRateDialog(activity, "sets"));
        // "other" keeps its own count, so its first call is false.
        assertFalse("each action counts apart", manager.shouldShowRateDialog(activity, "other"));
        PrefsUtils.putBooleanPref(activity, AppUtils.isGiveRateKey, false);
        // After the key is written, the same action returns false even though its count is past
        // five.
        assertFalse("once rated, never again", manager.shouldShowRateDialog(activity, "sets"));
    }
}
