package c.b.g.b;

import c.b.d.b.a;
import c.b.d.b.m;

/**
 * Stand-in for the ad SDK: the reward video's listener.
 */
public interface c_2 {

    // loaded
    void a();

    // load failed
    void a(m adError);

    // play started
    void a(a adInfo);

    // show failed
    void a(m adError, a adInfo);

    // closed
    void b(a adInfo);

    // reward
    void c(a adInfo);

    // clicked
    void d(a adInfo);

    // played to the end
    void e(a adInfo);
}
