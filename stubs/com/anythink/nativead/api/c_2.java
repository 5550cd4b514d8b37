package com.anythink.nativead.api;

/**
 * Stand-in for the ad SDK: the native ad's dislike (close) listener.
 */
public interface c_2 {

    void a(ATNativeAdView view, c.b.d.b.a entity);
}
