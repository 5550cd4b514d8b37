/*
 * Robolectric tests of AnalyticsManager. trackEventJson's parsing and filtering are checked
 * through a subclass that records what it forwards to trackEvent. trackEvent itself is checked
 * through the debug line it logs. setUp clears the static singleton, so each test's getInstance
 * builds a new one.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    Activity activity;
    final List<Map<String, Object>> tracked = new ArrayList<>();

    @Before
    public void setUp() {
        AnalyticsManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An AnalyticsManager whose trackEventJson hands its events to this test. */
    AnalyticsManager recording() {
        return new AnalyticsManager(activity) {
            @Override
            public void trackEvent(String eventName, Map<String, Object> properties) {
                // Adding the name under an event key lets each call's map be compared whole.
                properties.put("event", eventName);
                tracked.add(properties);
            }
        };
    }

    @Test
    public void trackEventJsonBuildsEachKnownEventWithoutEmptyValues() {
        AnalyticsManager analytics = recording();
        // extra_1 is a JSON number yet arrives as the string 12; the empty user_openid and extra_3
        // are left out.
        analytics.trackEventJson("gt_init_info",
                "{\"user_id\":\"u1\",\"user_openid\":\"\",\"extra_1\":12,\"extra_2\":\"b\",\"extra_3\":\"\"}");
        analytics.trackEventJson("gt_ad_button_click", "{\"ad_type\":\"4\",\"rit_id\":\"\"}");
        analytics.trackEventJson("gt_guide", "{\"guide_id\":\"\",\"guide_name\":\"start\"}");
        assertEquals(List.of(
                Map.of("event", "gt_init_info", "user_id", "u1", "extra_1", "12", "extra_2", "b"),
                Map.of("event", "gt_ad_button_click", "ad_type", "4"),
                Map.of("event", "gt_guide", "guide_name", "start")), tracked);
    }

    @Test
    public void trackEventJsonDropsMissingFieldsInvalidJsonAndUnknownEvents() {
        AnalyticsManager analytics = recording();
        // Unlike the empty guide_id above, a missing guide_name key drops the whole event.
        analytics.trackEventJson("gt_guide", "{\"guide_id\":\"1\"}");
        // Invalid JSON, and on the next line an event name it does not handle, are both dropped
        // without throwing.
        analytics.trackEventJson("gt_ad_button_click", "not json");
        analytics.trackEventJson("level_up", "{\"level\":\"3\"}");
        assertTrue(tracked.isEmpty());
    }

    @Test
    public void trackEventReportsTheMapToMobclickAgent() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("guide_id", "7");
        AnalyticsManager.getInstance(activity).trackEvent("gt_guide", properties);
        // The first line logged under AnalyticsManager.tag must be this event's debug line, with
        // the map in HashMap's toString form.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(AnalyticsManager.tag).get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("UmengManagerOnEventObject1 eventname:gt_guide  {guide_id=7}", item.msg);
    }

    @Test
    public void sessionCallsUseTheFirstContext() {
        AnalyticsManager analytics = AnalyticsManager.getInstance(activity);
        // A second getInstance with another activity returns the first instance, which keeps its
        // first context.
        assertSame(analytics, AnalyticsManager.getInstance(Robolectric.buildActivity(Activity.class).get()));
        analytics.resume();
        analytics.signIn("u1");
        analytics.pause();
        assertSame(activity, analytics.context);
    }
}
