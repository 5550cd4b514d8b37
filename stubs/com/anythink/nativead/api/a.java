package com.anythink.nativead.api;

import android.content.Context;

import c.b.d.b.StandIn;

import java.util.Map;

/**
 * Stand-in for the ad SDK: the native ad loader. It holds at most one loaded ad, handed out once.
 */
public class a {

    final Context context;
    final String placementId;
    final f listener;
    Map<String, Object> localSettings;
    h loaded;

    public a(Context context, String placementId, f listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void a(Map<String, Object> localSettings) {
        this.localSettings = localSettings;
    }

    // loads
    public void b() {
        StandIn.load(context, () -> {
            loaded = new h();
            listener.a();
        }, listener::a);
    }

    // the loaded ad, once; null when none is loaded
    public h a() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
