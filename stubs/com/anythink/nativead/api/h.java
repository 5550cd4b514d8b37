package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the ad SDK: a loaded native ad.
 */
public class h {

    final c.b.d.b.a info = new c.b.d.b.a();
    d_2 eventListener;
    c_2 dislikeListener;

    public void a(d_2 eventListener) {
        this.eventListener = eventListener;
    }

    public void a(c_2 dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    // renders the ad into view
    public void a(ATNativeAdView view, NativeAdRenderer renderer) {
        view.addView(renderer.createView());
        renderer.getCloseView().setOnClickListener(v -> dislikeListener.a(view, info));
    }

    // a click on any of clickViews is an ad click; the impression comes once view is on screen
    public void a(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                eventListener.a(view, info);
                eventListener.a(view, info, true);
            });
        }
        view.post(() -> eventListener.b(view, info));
    }
}
