/*
 * Drives each ad kind through the static AdSdkUtil calls the game script makes, after a full
 * consented sign-in. Results are read from the lines handed to the game, the status log and the
 * shared ad views. The reward-video test relies on the order of main-looper tasks and runs single
 * tasks to catch a show while a reload is pending.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dy.wzbxz.vivo.R;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;

import java.util.Collections;

/** Reward video, native image, native interstitial and float icon. */
public class AdsTest extends AppTestBase {
    /**
     * Log lines the game receives for a granted reward and for a video that could not play.
     */
    static final String REWARD = "AdSdkUtil InciteVideoeCloseCallback 1";
    static final String VIDEO_ERROR = "AdSdkUtil InciteVideoeErrorCallback 0";

    @Test
    public void rewardVideoPlaysReloadsAndWaitsForALoad() throws Exception {
        signedIn();
        // Loads are counted before the show, so the reload after a view shows up as a rise in
        // onAdReady lines.
        int loads = Collections.frequency(status(), "onAdReady");

        AdSdkUtil.showVideo();
        idle();
        assertTrue(toGame().contains(REWARD));
        assertTrue(Collections.frequency(status(), "onAdReady") > loads);

        // Shown again while the reload started by the last view is loading: it plays once loaded.
        AdSdkUtil.showVideo();
        // Running only one queued task leaves the reload from the last view pending when the next
        // show arrives.
        shadowOf(getMainLooper()).runOneTask();
        AdSdkUtil.showVideo();
        idle();
        assertFalse(toGame().contains(VIDEO_ERROR));
        // This is the running reward count across every show so far, and no video error was sent
        // along the way.
        assertEquals(6, Collections.frequency(toGame(), REWARD));

        // Shown twice in one view: the second is an error, and the next show waits for a load.
        AdSdkUtil.showVideo();
        AdSdkUtil.showVideo();
        idle();
        // Rewards are counted after the failed double show, so the next show must add to them.
        int rewards = Collections.frequency(toGame(), REWARD);
        assertTrue(toGame().contains(VIDEO_ERROR));
        AdSdkUtil.showVideo();
        idle();
        assertTrue(Collections.frequency(toGame(), REWARD) > rewards);
    }

    @Test
    public void failedRewardVideoLoadTellsTheGame() throws Exception {
        // Blanking the video id in the served config makes the video load fail during sign-in, so
        // that error is the only line the game gets.
        served = CONFIG.replace("video1", "");
        signedIn();

        assertEquals(Collections.singletonList(VIDEO_ERROR), toGame());
    }

    @Test
    public void nativeImageShowsInItsBoxAndClosesAndShowsAgain() throws Exception {
        signedIn();

        AdSdkUtil.showNativeImage(10, 20, 300, 200);
        idle();
        // The container's RelativeLayout margins and size take the box passed by the game
        // unchanged.
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) AdSdkUtil.mAdContainer.getLayoutParams();
        assertEquals(10, box.leftMargin);
        assertEquals(20, box.topMargin);
        assertEquals(300, box.width);
        assertEquals(200, box.height);
        assertTrue(AdSdkUtil.mAdContainer.getChildAt(0) instanceof VivoNativeExpressView);
        // The express ad is the first child and the shared close-button layout the second.
        assertSame(AdSdkUtil.adImageRootView, AdSdkUtil.mAdContainer.getChildAt(1));
        assertNotNull(AdSdkUtil.adRootView.getParent());

        // Clicking close empties the container and detaches the root view; a later show
        // re-attaches it with both children.
        AdSdkUtil.adImageRootView.findViewById(R.id.img_close).performClick();
        assertEquals(0, AdSdkUtil.mAdContainer.getChildCount());
        assertNull(AdSdkUtil.adRootView.getParent());

        AdSdkUtil.showNativeImage(10, 20, 300, 200);
        idle();
        assertEquals(2, AdSdkUtil.mAdContainer.getChildCount());
        assertNotNull(AdSdkUtil.adRootView.getParent());
    }

    @Test
    public void interstitialIsCentredAndAnotherOrANativeImageMayFollow() throws Exception {
        MainActivity activity = signedIn();

        AdSdkUtil.showNativeInterImage();
        idle();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) AdSdkUtil.mAdContainer.getLayoutParams();
        // The interstitial box is as wide as the screen is tall and half as high, centred within
        // one pixel; on a 480 by 800 screen that is 800 by 400, with a left margin near -160.
        assertEquals(screen.y, box.width);
        assertEquals(screen.y / 2, box.height);
        assertEquals(screen.x / 2.0, box.leftMargin + box.width / 2.0, 1);
        assertEquals(screen.y / 2.0, box.topMargin + box.height / 2.0, 1);
        assertTrue(AdSdkUtil.mAdContainer.getChildAt(0) instanceof VivoNativeExpressView);
        assertNotNull(AdSdkUtil.adRootView.getParent());

        AdSdkUtil.showNativeInterImage();
        idle();
        assertTrue(AdSdkUtil.mAdContainer.getChildAt(0) instanceof VivoNativeExpressView);
        AdSdkUtil.showNativeImage(0, 0, 300, 200);
        idle();
        assertSame(AdSdkUtil.adImageRootView, AdSdkUtil.mAdContainer.getChildAt(1));
    }

    @Test
    public void floatIconShowsAtItsPlaceReloadsOnCloseAndHides() throws Exception {
        MainActivity activity = signedIn();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();

        AdSdkUtil.showNativeIcon(30, 40);
        idle();
        assertEquals(Collections.singletonList("AdSdkUtil showNativeCallback 1"), toGame());
        // The icon is the first view added to the content after the views counted before the show.
        ViewGroup icon = (ViewGroup) content.getChildAt(views);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(30, place.leftMargin);
        assertEquals(40, place.topMargin);

        // Clicking the icon's second child sends the game a second line, while the content keeps
        // exactly one added icon view.
        icon.getChildAt(1).performClick();
        idle();
        assertEquals(2, toGame().size());
        assertEquals(views + 1, content.getChildCount());

        AdSdkUtil.hideNativeIcon();
        idle();
        assertEquals(views, content.getChildCount());
    }
}
