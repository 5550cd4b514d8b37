/*
 * Forwards app analytics to MobclickAgent through one shared instance. resume and pause report the
 * session, signIn sets the profile, and trackEvent sends a property map. trackEventJson builds
 * that map from a JSON string for three known event names, then hands it to trackEvent.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {
    static String tag = "UmengManager";
    static AnalyticsManager instance;
    Context context;

    AnalyticsManager(Context context) {
        this.context = context;
    }

    /**
     * The first Context is kept for all later calls; later arguments are ignored.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    public void pause() {
        MobclickAgent.onPause(context);
    }

    public void signIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    // 解析json格式的事件属性并上报，支持 gt_init_info、gt_ad_button_click、gt_guide 三种事件，空值属性不上报
    public void trackEventJson(String eventName, String properties) {

        // Keys are read with getString, which throws when a key is missing. The JSONException is
        // caught, so the whole event is dropped, e.g. gt_guide without guide_name sends nothing.
        // With {"ad_type":"4","rit_id":""}, only ad_type is sent; an event whose values are all
        // empty is still sent with an empty map.
        Map<String, Object> event = new HashMap<>();
        Log.d(tag, tag + "OnEventObject2 eventName:" + eventName + " json:" + properties);
        try {
            JSONObject json = new JSONObject(properties);
            if (eventName.equals("gt_init_info")) { // 登录信息
                String user_id = json.getString("user_id");
                String user_openid = json.getString("user_openid");
                String extra_1 = json.getString("extra_1");
                String extra_2 = json.getString("extra_2");
                String extra_3 = json.getString("extra_3");
                if (!user_id.equals("")) {
                    event.put("user_id", user_id);
                }
                if (!user_openid.equals("")) {
                    event.put("user_openid", user_openid);
                }
                if (!extra_1.equals("")) {
                    event.put("extra_1", extra_1);
                }
                if (!extra_2.equals("")) {
                    event.put("extra_2", extra_2);
                }
                if (!extra_3.equals("")) {
                    event.put("extra_3", extra_3);
                }
            } else if (eventName.equals("gt_ad_button_click")) { // 广告点击统计
                String ad_type = json.getString("ad_type");
                String rit_id = json.getString("rit_id");
                if (!ad_type.equals("")) {
                    event.put("ad_type", ad_type);
                }
                if (!rit_id.equals("")) {
                    event.put("rit_id", rit_id);
                }
            } else if (eventName.equals("gt_guide")) {
                Log.d(tag, tag + "OnEventObject2 " + "---------------------------");
                String guide_id = json.getString("guide_id");
                String guide_name = json.getString("guide_name");

                if (!guide_id.equals("")) {
                    event.put("guide_id", guide_id);
                }
                if (!guide_name.equals("")) {
                    event.put("guide_name", guide_name);
                }
            } else {
                return;
            }
            trackEvent(eventName, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * properties must be non-null, since it is logged through toString before being sent.
     */
    public void trackEvent(String eventName, Map<String, Object> properties) {
        Log.d(tag, tag + "OnEventObject1 eventname:" + eventName + "  " + properties.toString());
        MobclickAgent.onEventObject(context, eventName, properties);
    }

    public void resume() {
        MobclickAgent.onResume(context);
    }
}
