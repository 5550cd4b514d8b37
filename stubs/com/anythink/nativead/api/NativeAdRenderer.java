package com.anythink.nativead.api;

import android.view.View;

/**
 * Stand-in for the ad SDK: draws a native ad. The app implements it.
 */
public interface NativeAdRenderer {

    // the ad's content view
    View createView();

    // the view whose click closes the ad
    View getCloseView();
}
