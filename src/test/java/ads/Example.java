/*
 * Walks one activity through the analytics session calls and one event. It then requests a banner,
 * native, interstitial and first reward video ad in turn, printing each callback. The main looper
 * is paused under Robolectric, so every step is followed by idleFor, which runs the stub SDK's
 * posted loads and timers.
 */
package ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Plays the game's Activity: reports analytics, then shows each kind of ad and prints every
 * callback. Run it with: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AnalyticsManager analytics = AnalyticsManager.getInstance(activity);
        analytics.resume();
        analytics.signIn("player-1");
        analytics.trackEventJson("gt_guide", "{\"guide_id\":\"1\",\"guide_name\":\"first battle\"}");

        // The callback given to the first getInstance is the one every later ad reports to.
        AdManager ads = AdManager.getInstance(activity, new AdCallback() {
            public void onAdRequest(int adType, String placementId, String callbackParam) {
                System.out.println("onAdRequest(" + adType + ", " + placementId + ", " + callbackParam + ")");
            }

            public void onAdLoad(int adType, String placementId, String code, String callbackParam) {
                System.out.println("onAdLoad(" + adType + ", " + placementId + ", " + code + ", " + callbackParam + ")");
            }

            public void onAdShow(int adType, String placementId, String callbackParam) {
                System.out.println("onAdShow(" + adType + ", " + placementId + ", " + callbackParam + ")");
            }

            public void onAdClick(int adType, String placementId, String callbackParam) {
                System.out.println("onAdClick(" + adType + ", " + placementId + ", " + callbackParam + ")");
            }

            public void onAdResult(int adType, String placementId, String result, String callbackParam) {
                System.out.println("onAdResult(" + adType + ", " + placementId + ", " + result + ", " + callbackParam + ")");
            }

            public void onRewardResult(int adType, int code, String message, String callbackParam) {
                System.out.println("onRewardResult(" + adType + ", " + code + ", " + message + ", " + callbackParam + ")");
            }
        });
        // A zero duration runs only the main-thread work already due, without moving the clock.
        run(Duration.ZERO);
        for (int type : new int[]{AdManager.bannerType, AdManager.nativeType, AdManager.interstitialType, AdManager.rewardVideoOne}) {
            System.out.println("-- showAd type " + type);
            ads.showAd(activity, type, "level-3");
            // The reward video gets 6 s, more than its 5000 ms play time, so its end callbacks
            // print; nothing here closes it, so no reward result follows.
            run(Duration.ofSeconds(type == AdManager.rewardVideoOne ? 6 : 1));
        }
    }

    static void run(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
