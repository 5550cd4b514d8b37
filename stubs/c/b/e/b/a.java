package c.b.e.b;

import android.app.Activity;
import android.graphics.Color;

import c.b.d.b.StandIn;

/**
 * Stand-in for the ad SDK: the interstitial, shown as a full-screen placeholder.
 */
public class a {

    final Activity activity;
    final String placementId;
    final c.b.d.b.a info = new c.b.d.b.a();
    c_2 listener;
    boolean ready;

    public a(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    // loads
    public void b() {
        StandIn.load(activity, () -> {
            ready = true;
            listener.a();
        }, error -> listener.b(error));
    }

    // loaded and not shown yet
    public boolean a() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.showFullScreen(activity, "插屏广告", Color.rgb(120, 40, 140), v -> listener.e(info), () -> listener.c(info));
        listener.d(info);
    }
}
