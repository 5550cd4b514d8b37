package com.anythink.nativead.api;

import c.b.d.b.m;

/**
 * Stand-in for the ad SDK: the native loader's listener.
 */
public interface f {

    // loaded
    void a();

    // load failed
    void a(m adError);
}
