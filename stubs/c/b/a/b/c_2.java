package c.b.a.b;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import c.b.d.b.StandIn;

/**
 * Stand-in for the ad SDK: the banner view. Once loaded it shows a placeholder with a close
 * control.
 */
public class c_2 extends FrameLayout {

    final c.b.d.b.a info = new c.b.d.b.a();
    String placementId;
    b_2 listener;

    public c_2(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(b_2 listener) {
        this.listener = listener;
    }

    // loads, then shows
    public void a() {
        StandIn.load(getContext(), () -> {
            listener.a();
            StandIn.fill(this, "横幅广告", Color.rgb(0, 100, 170), v -> listener.c(info), v -> listener.d(info));
            listener.b(info);
        }, error -> listener.b(error));
    }
}
