package c.b.g.b;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import c.b.d.b.StandIn;
import c.b.d.b.m;

/**
 * Stand-in for the ad SDK: the reward video, a full-screen placeholder that "plays" for
 * PLAY_MILLIS on the main thread's clock and then rewards.
 */
public class a {

    public static final long PLAY_MILLIS = 5000;

    final Activity activity;
    final String placementId;
    final c.b.d.b.a info = new c.b.d.b.a();
    final Handler handler = new Handler(Looper.getMainLooper());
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
        }, error -> listener.a(error));
    }

    // loaded and not shown yet
    public boolean a() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            listener.a(new m("4002", "video is not ready"), info);
            return;
        }
        ready = false;
        Runnable played = () -> {
            listener.e(info);
            listener.c(info);
        };
        handler.postDelayed(played, PLAY_MILLIS);
        StandIn.showFullScreen(activity, "激励视频", Color.rgb(0, 120, 60), v -> listener.d(info), () -> {
            // a close before the end brings no reward
            handler.removeCallbacks(played);
            listener.b(info);
        });
        listener.a(info);
    }
}
