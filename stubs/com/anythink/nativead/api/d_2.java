package com.anythink.nativead.api;

import c.b.d.b.a;

/**
 * Stand-in for the ad SDK: the native ad's event listener. It has no video ads, so the video
 * callbacks never come.
 */
public interface d_2 {

    // clicked
    void a(ATNativeAdView view, a entity);

    // deep link opened
    void a(ATNativeAdView view, a entity, boolean isSuccess);

    // impressed
    void b(ATNativeAdView view, a entity);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
