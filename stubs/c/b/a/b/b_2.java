package c.b.a.b;

import c.b.d.b.a;
import c.b.d.b.m;

/**
 * Stand-in for the ad SDK: the banner's listener.
 */
public interface b_2 {

    // loaded
    void a();

    // load failed
    void b(m adError);

    // shown
    void b(a entity);

    // clicked
    void c(a entity);

    // closed
    void d(a entity);

    void a(a entity);

    void a(m adError);
}
