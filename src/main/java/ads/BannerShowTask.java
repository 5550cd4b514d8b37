/*
 * Creates a banner view, pins it to the bottom of the Activity's decor view at screen width and
 * starts it, unless a banner is already shown. AdManager.showBanner posts it to the UI thread, and
 * BannerListener reads the fields kept here.
 */
package ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class BannerShowTask implements Runnable {

    final AdManager adManager;
    final boolean autoShow;
    final String callbackParam;

    BannerShowTask(AdManager adManager, boolean autoShow, String callbackParam) {
        this.adManager = adManager;
        this.autoShow = autoShow;
        this.callbackParam = callbackParam;
    }

    @Override
    public void run() {
        // isShown is false once the banner is detached, so a closed banner is replaced by a new
        // one. With autoShow true, a shown banner is closed instead, which makes the call a
        // toggle.
        if (adManager.bannerView != null && adManager.bannerView.isShown()) {
            if (autoShow) {
                adManager.closeAdByType(adManager.context, AdManager.bannerType);
            }
            return;
        }
        adManager.bannerView = new c.b.a.b.c_2(adManager.context);
        adManager.bannerView.setPlacementId(adManager.bannerPlacement);
        adManager.bannerView.setLayoutParams(new FrameLayout.LayoutParams(AdManager.screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        ViewGroup parent = (ViewGroup) ((Activity) adManager.context).getWindow().getDecorView();
        FrameLayout.LayoutParams outerLayoutParams = new FrameLayout.LayoutParams(AdManager.screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        outerLayoutParams.gravity = Gravity.BOTTOM;
        parent.addView(adManager.bannerView, outerLayoutParams);

        AdManager.callback.onAdRequest(AdManager.bannerType, adManager.bannerPlacement, callbackParam);
        //设置监听回调
        adManager.bannerView.setBannerAdListener(new BannerListener(this));
        adManager.bannerView.a();
    }
}
