/*
 * Robolectric tests of AdManager that drive showAd, closeAdByType, loadRewardVideo and the preload
 * timer against the stub ad SDK, and check the exact callbacks a game would see. recorder flattens
 * each callback into one string in calls. expect() compares and then clears that list, so each
 * check covers only what happened since the last one. Loads fail with code 4001 whenever
 * networkOff has cleared the shadow network.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * The ids the tests expect AdManager to report; if its own ids differ, every expect() fails.
     */
    static final String BANNER = "YOUR_BANNER_PLACEMENT_ID";
    static final String NATIVE = "YOUR_NATIVE_PLACEMENT_ID";
    static final String INTERSTITIAL = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    static final String VIDEO_ONE = "YOUR_REWARD_VIDEO_PLACEMENT_ID_1";
    static final String VIDEO_TWO = "YOUR_REWARD_VIDEO_PLACEMENT_ID_2";
    static final String VIDEO_THREE = "YOUR_REWARD_VIDEO_PLACEMENT_ID_3";
    static final String VIDEO_FOUR = "YOUR_REWARD_VIDEO_PLACEMENT_ID_4";

    final List<String> calls = new ArrayList<>();
    List<String> startCalls;
    final AdCallback recorder = new AdCallback() {
        public void onAdRequest(int adType, String placementId, String callbackParam) {
            calls.add("request " + adType + " " + placementId + " " + callbackParam);
        }

        public void onAdLoad(int adType, String placementId, String code, String callbackParam) {
            calls.add("load " + adType + " " + placementId + " " + code + " " + callbackParam);
        }

        public void onAdShow(int adType, String placementId, String callbackParam) {
            calls.add("show " + adType + " " + placementId + " " + callbackParam);
        }

        public void onAdClick(int adType, String placementId, String callbackParam) {
            calls.add("click " + adType + " " + placementId + " " + callbackParam);
        }

        public void onAdResult(int adType, String placementId, String result, String callbackParam) {
            calls.add("result " + adType + " " + placementId + " " + result + " " + callbackParam);
        }

        public void onRewardResult(int adType, int code, String message, String callbackParam) {
            calls.add("reward " + adType + " " + code + " " + message + " " + callbackParam);
        }
    };
    Activity activity;
    ViewGroup decor;

    @Before
    public void setUp() {
        // AdManager keeps this state in statics, so without the reset a test would get back the
        // earlier test's singleton, callback and cache.
        AdManager.instance = null;
        AdManager.callback = null;
        AdManager.adCache = null;
        AdManager.rewardFlagOne = AdManager.rewardFlagTwo = AdManager.rewardFlagThree = AdManager.rewardFlagFour = false;
        AdManager.videoParams = new String[]{"", "", "", ""};
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /** getInstance as a game calls it, with the preload timer stopped at its first tick. */
    AdManager start() throws InterruptedException {
        AdManager adManager = AdManager.getInstance(activity, recorder);
        // Zero makes the timer's next tick due at once. Waiting for 21 means that tick has run, so
        // startCalls then holds everything up to it.
        adManager.preloadCountdown = 0;
        waitForCountdown(adManager, 21);
        idle();
        startCalls = new ArrayList<>(calls);
        calls.clear();
        return adManager;
    }

    static void waitForCountdown(AdManager adManager, int countdown) throws InterruptedException {
        // Polls every 5 ms of wall time and drains the main looper each round, so work the timer
        // posts there gets run; with no timeout, a value that is never reached stops the test
        // here.
        while (adManager.preloadCountdown != countdown) {
            Thread.sleep(5);
            idle();
        }
    }

    static void idle() {
        // The paused looper runs posted work only when told to; idle runs what is due now without
        // moving the clock, so a video's delayed end stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns the network that was active, for setNetwork to bring it back. */
    NetworkInfo networkOff() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network sends StandIn.load down its failure path with code 4001.
        setNetwork(null);
        return network;
    }

    void setNetwork(NetworkInfo network) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    ViewGroup topView() {
        // Full-screen ads are added last to the decor view, so its last child is the newest one.
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    void expect(String... expected) {
        // Order counts, so an extra, missing or reordered callback fails.
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    @Test
    public void getInstancePreloadsAndKeepsTheFirstCallback() throws InterruptedException {
        AdManager adManager = start();
        assertTrue(startCalls.containsAll(Arrays.asList("request 3 " + INTERSTITIAL + " 3", "load 3 " + INTERSTITIAL + " 2000 3")));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, AdManager.screenWidth);
        // Each 10 dp side is rounded on its own: at 440 dpi this gives 770 - 2 × 28 = 714 px.
        assertEquals(AdManager.dpToPx(activity, 280) - 2 * AdManager.dpToPx(activity, 10), AdManager.adHeight);
        assertSame(decor, adManager.nativeAdView.getParent());
        assertFalse(decor.getBackground() instanceof ColorDrawable && ((ColorDrawable) decor.getBackground()).getColor() == Color.BLUE);
        assertSame(adManager, AdManager.getInstance(activity, null));
        assertSame(recorder, AdManager.callback);
    }

    @Test
    public void bannerShowsClicksAndCloses() throws InterruptedException {
        AdManager adManager = start();
        adManager.showAd(activity, 1, "p");
        idle();
        expect("request 1 " + BANNER + " p", "load 1 " + BANNER + " 2000 p", "show 1 " + BANNER + " p");
        FrameLayout banner = adManager.bannerView;
        assertSame(decor, banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A second request while a banner is attached must add no view and report nothing.
        int children = decor.getChildCount();
        adManager.showAd(activity, 1, "again");
        idle();
        assertEquals(children, decor.getChildCount());
        expect();
        // Child 0 is the placeholder and child 1 the close control, in the order StandIn.fill adds
        // them.
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        expect("click 1 " + BANNER + " p", "result 1 " + BANNER + " 关闭 p");
        assertNull(banner.getParent());
    }

    @Test
    public void bannerWithoutNetworkReportsTheErrorCodeAndLoadsOnTheNextRequest() throws InterruptedException {
        AdManager adManager = start();
        NetworkInfo network = networkOff();
        adManager.showAd(activity, 1, "p");
        idle();
        // The failed load passes on the stub's 4001, and no show follows.
        expect("request 1 " + BANNER + " p", "load 1 " + BANNER + " 4001 p");
        setNetwork(network);
        adManager.showAd(activity, 1, "q");
        idle();
        // Only the q calls appear, so bringing the network back started no load by itself.
        expect("request 1 " + BANNER + " q", "load 1 " + BANNER + " 2000 q", "show 1 " + BANNER + " q");
    }

    @Test
    public void nativeAdShowsClicksAndClosesOnTheCloseImage() throws InterruptedException {
        AdManager adManager = start();
        adManager.showAd(activity, 2, "n");
        idle();
        // No load callback comes before the native show; a load 2000 is expected right after the
        // click instead.
        expect("request 2 " + NATIVE + " n", "show 2 " + NATIVE + " n");
        assertSame(decor, adManager.nativeAdView.getParent());
        // closeImage sits over the rendered content as the ad view's second child, pinned to the
        // top right.
        assertEquals(2, adManager.nativeAdView.getChildCount());
        assertSame(adManager.closeImage, adManager.nativeAdView.getChildAt(1));
        assertNotNull(adManager.closeImage.getDrawable());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) adManager.closeImage.getLayoutParams()).gravity);
        adManager.nativeAdView.getChildAt(0).performClick();
        expect("click 2 " + NATIVE + " n", "load 2 " + NATIVE + " 2000 n");
        adManager.closeImage.performClick();
        // A close through closeImage reports 不喜欢关闭, not the 关闭 that banner and interstitial
        // report.
        expect("result 2 " + NATIVE + " 不喜欢关闭 n");
        assertNull(adManager.nativeAdView.getParent());
        // the loaded ad is used up: nothing happens
        adManager.showAd(activity, 2, "n");
        idle();
        expect();
        // once the loader has another ad, the closed view shows it
        adManager.nativeAdLoader.b();
        idle();
        adManager.showAd(activity, 2, "m");
        idle();
        expect("request 2 " + NATIVE + " m", "show 2 " + NATIVE + " m");
        assertSame(decor, adManager.nativeAdView.getParent());
    }

    @Test
    public void interstitialShowsClosesAndReloads() throws InterruptedException {
        AdManager adManager = start();
        adManager.showAd(activity, 3, "i");
        // No idle is needed: the interstitial loaded at start shows at once, still tagged with the
        // preload's param 3 rather than i.
        expect("show 3 " + INTERSTITIAL + " 3");
        ViewGroup interstitial = topView();
        interstitial.getChildAt(0).performClick();
        interstitial.getChildAt(1).performClick();
        idle();
        // Closing reloads the interstitial, and the reload also carries param 3.
        expect("click 3 " + INTERSTITIAL + " 3", "result 3 " + INTERSTITIAL + " 关闭 3", "load 3 " + INTERSTITIAL + " 2000 3");
        assertNull(interstitial.getParent());
        adManager.showAd(activity, 3, "i");
        expect("show 3 " + INTERSTITIAL + " 3");
    }

    @Test
    public void interstitialThatFailedToLoadLoadsAndShowsWhenShown() throws InterruptedException {
        NetworkInfo network = networkOff();
        AdManager adManager = start();
        assertTrue(startCalls.contains("load 3 " + INTERSTITIAL + " 4001 3"));
        setNetwork(network);
        adManager.showAd(activity, 3, "i");
        idle();
        // After a failed preload, the show uses the caller's param throughout, and the load result
        // follows the show.
        expect("request 3 " + INTERSTITIAL + " i", "show 3 " + INTERSTITIAL + " i", "load 3 " + INTERSTITIAL + " 2000 i");
    }

    @Test
    public void rewardVideoPlaysToTheEndAndRewards() throws InterruptedException {
        AdManager adManager = start();
        adManager.showAd(activity, 4, "a");
        idle();
        expect("request 4 " + VIDEO_ONE + " a", "load 4 " + VIDEO_ONE + " 2000 a", "show 4 " + VIDEO_ONE + " a");
        ViewGroup video = topView();
        // idleFor moves the looper clock PLAY_MILLIS (5000 ms) ahead, which runs the video's
        // delayed end; the reward itself waits for the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(c.b.g.b.a.PLAY_MILLIS));
        expect("result 4 " + VIDEO_ONE + " 成功 a");
        // a timer preload of another type before the close keeps the reward
        adManager.preloadVideoAd(activity);
        // preloadVideoAd is expected to set the countdown to 20; forcing it to 0 then lets one
        // full tick run before the close.
        waitForCountdown(adManager, 20);
        adManager.preloadCountdown = 0;
        waitForCountdown(adManager, 21);
        calls.clear();
        video.getChildAt(1).performClick();
        idle();
        // closing reloads it, and a reloaded video waits to be shown
        expect("reward 4 1 获得奖励 a", "load 4 " + VIDEO_ONE + " 2000 a");
        assertNull(video.getParent());
        adManager.showAd(activity, 4, "b");
        assertNotEquals(video, topView());
        assertTrue(topView().getChildAt(0).isShown());
    }

    @Test
    public void rewardVideosClosedEarlyKeepTheirOwnParams() throws InterruptedException {
        AdManager adManager = start();
        adManager.loadRewardVideo(4, "a");
        adManager.loadRewardVideo(5, "b");
        idle();
        assertTrue(calls.containsAll(Arrays.asList("show 4 " + VIDEO_ONE + " a", "show 5 " + VIDEO_TWO + " b")));
        calls.clear();
        // The top view is the type 5 video, added last, so only it closes early; running past
        // PLAY_MILLIS then fires only type 4's end.
        topView().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(c.b.g.b.a.PLAY_MILLIS));
        // Type 5 gets code 0 with 提前关闭 and result 跳过, both tagged b, and no 成功 afterwards.
        assertEquals(Arrays.asList("reward 5 0 提前关闭 b", "result 5 " + VIDEO_TWO + " 跳过 b"), calls.subList(0, 2));
        assertFalse(calls.contains("result 5 " + VIDEO_TWO + " 成功 b"));
    }

    @Test
    public void rewardVideoErrors() throws InterruptedException {
        AdManager adManager = start();
        adManager.loadRewardVideo(9, "x");
        // Type 9 is not a reward video type: a toast is its only effect, and nothing is cached.
        assertEquals("广告类型错误!", ShadowToast.getTextOfLatestToast());
        assertTrue(AdManager.adCache.isEmpty());
        networkOff();
        adManager.showAd(activity, 6, "c");
        idle();
        // The failed type 6 load also yields a code 0 reward result for the game.
        expect("request 6 " + VIDEO_THREE + " c", "load 6 " + VIDEO_THREE + " 4001 c", "reward 6 0 视频加载失败 c");
    }

    @Test
    public void removeAdTypeClosesTheNativeAdOnADeepLinkAfterItsImpression() throws InterruptedException {
        AdManager adManager = start();
        // With a native ad at hand, type 8 is reported as native type 2.
        adManager.showAd(activity, 8, "d");
        // before its impression a click does not close it
        adManager.nativeAdView.getChildAt(0).performClick();
        assertEquals(2, adManager.nativeAdView.getChildCount());
        idle();
        // The show arrives only after the idle, so the click came before the impression; it still
        // reports a click and a load.
        expect("request 2 " + NATIVE + " d", "click 2 " + NATIVE + " d", "load 2 " + NATIVE + " 2000 d", "show 2 " + NATIVE + " d");
        adManager.nativeAdView.getChildAt(0).performClick();
        // After the impression, the same click empties the ad view.
        assertEquals(0, adManager.nativeAdView.getChildCount());
        idle();
        calls.clear();
        // the next native ad has loaded
        adManager.showAd(activity, 2, "n");
        expect("request 2 " + NATIVE + " n");
    }

    @Test
    public void removeAdTypeWithoutNativeAdTogglesAnAutoBanner() throws InterruptedException {
        AdManager adManager = start();
        adManager.showAd(activity, 2, "n");
        idle();
        // The only native ad is shown first, so type 8 then finds none and shows a banner as type
        // 1.
        calls.clear();
        adManager.showAd(activity, 8, "e");
        idle();
        expect("request 1 " + BANNER + " e", "load 1 " + BANNER + " 2000 e", "show 1 " + BANNER + " e");
        assertSame(decor, adManager.bannerView.getParent());
        adManager.showAd(activity, 8, "e");
        idle();
        // A second type 8 call removes that banner without any callback.
        assertNull(adManager.bannerView.getParent());
        expect();
    }

    @Test
    public void closeAdByTypeRemovesBannerNativeOrBoth() throws InterruptedException {
        AdManager adManager = start();
        // In each round, closing type 1 removes the banner, type 2 the native ad, type 8 both, and
        // type 3 neither.
        for (int type : new int[]{3, 1, 2, 8}) {
            adManager.showAd(activity, 1, "p");
            adManager.showAd(activity, 2, "n");
            idle();
            adManager.closeAdByType(activity, type);
            idle();
            assertEquals(type == 2 || type == 3, adManager.bannerView.getParent() != null);
            assertEquals(type == 1 || type == 3, adManager.nativeAdView.getChildCount() > 0);
        }
        // two removals from a game's own thread, before the UI thread runs either
        adManager.showAd(activity, 1, "p");
        idle();
        // The test expects the two queued removals together to leave the banner detached without
        // throwing.
        Thread game = new Thread(() -> {
            adManager.closeAdByType(activity, 1);
            adManager.closeAdByType(activity, 1);
        });
        game.start();
        game.join();
        idle();
        assertNull(adManager.bannerView.getParent());
    }

    @Test
    public void preloadRequestsEachVideoTypeOnceThenStops() throws InterruptedException {
        // Without start() the timer runs at its own pace, so the loop polls for up to 40 s of wall
        // time.
        AdManager adManager = AdManager.getInstance(activity, recorder);
        idle();
        // This user request covers type 4 before the timer reaches it.
        adManager.loadRewardVideo(4, "user");
        long deadline = System.currentTimeMillis() + 40_000;
        // Stops once type 7 has been preloaded and the countdown is back at 21.
        while (!(adManager.preloadCountdown == 21 && calls.contains("request 7 " + VIDEO_FOUR + " 预加载"))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        List<String> preloads = new ArrayList<>();
        List<String> shows = new ArrayList<>();
        // Keeps only preload requests and shows, so startup loads and the user's own request do
        // not count.
        for (String call : calls) {
            if (call.startsWith("request") && call.endsWith("预加载")) {
                preloads.add(call);
            } else if (call.startsWith("show")) {
                shows.add(call);
            }
        }
        // type 4, requested by the user, is skipped; preloaded videos do not play
        assertEquals(Arrays.asList("request 6 " + VIDEO_THREE + " 预加载", "request 5 " + VIDEO_TWO + " 预加载",
                "request 7 " + VIDEO_FOUR + " 预加载"), preloads);
        assertEquals(Arrays.asList("show 4 " + VIDEO_ONE + " user"), shows);
        assertEquals(21, adManager.preloadCountdown);
        // preloadType is left at 6, the first type preloaded.
        assertEquals(6, adManager.preloadType);
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dpToPxRoundsToTheNearestPixel() {
        // At 440 dpi the density is 2.75, so 10 dp is 27.5 px, which rounds up to 28.
        assertEquals(28, AdManager.dpToPx(activity, 10));
    }
}
