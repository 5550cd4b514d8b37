package c.b.e.b;

import c.b.d.b.a;
import c.b.d.b.m;

/**
 * Stand-in for the ad SDK: the interstitial's listener.
 */
public interface c_2 {

    // loaded
    void a();

    // load failed
    void b(m adError);

    void a(a adInfo);

    void b(a adInfo);

    // closed
    void c(a adInfo);

    void a(m adError);

    // shown
    void d(a adInfo);

    // clicked
    void e(a adInfo);
}
