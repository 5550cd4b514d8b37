/*
 * Relays one banner's SDK events to AdManager.callback with the banner type, the banner placement
 * and the callbackParam of the BannerShowTask that created it. In autoShow mode it also drives the
 * toggle: an impression sets adManager.impressed, and a later load event closes the banner once
 * that flag is set.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.b.d.b.m;

class BannerListener implements c.b.a.b.b_2 {

    final BannerShowTask bannerShowTask;

    BannerListener(BannerShowTask bannerShowTask) {
        this.bannerShowTask = bannerShowTask;
    }

    @Override
    public void d(c.b.d.b.a entity) {
        FrameLayout bannerView = bannerShowTask.adManager.bannerView;
        // A banner already taken off has no parent, so a repeat close only reports.
        if (bannerView != null && bannerView.getParent() != null) {
            ViewGroup container = (ViewGroup) bannerView.getParent();
            container.removeView(bannerView);
        }
        AdManager.callback.onAdResult(AdManager.bannerType, bannerShowTask.adManager.bannerPlacement, "关闭", bannerShowTask.callbackParam);
    }

    @Override
    public void b(m adError) {
        // The empty banner is taken off, or it would count as showing and block later requests.
        bannerShowTask.adManager.removeBanner();
        Log.d(AdManager.tag, AdManager.tag + "banner failed" + adError.c());
        AdManager.callback.onAdLoad(AdManager.bannerType, bannerShowTask.adManager.bannerPlacement, adError.a(), bannerShowTask.callbackParam);
    }

    @Override
    public void c(c.b.d.b.a entity) {
        AdManager.callback.onAdClick(AdManager.bannerType, bannerShowTask.adManager.bannerPlacement, bannerShowTask.callbackParam);
    }

    @Override
    public void a() {
        // Closes only in autoShow mode after an impression, and reports the load with "2000"
        // either way.
        if (bannerShowTask.autoShow) {
            if (bannerShowTask.adManager.impressed) {
                bannerShowTask.adManager.closeAdByType(bannerShowTask.adManager.context, AdManager.bannerType);
            }
        }
        AdManager.callback.onAdLoad(AdManager.bannerType, bannerShowTask.adManager.bannerPlacement, "2000", bannerShowTask.callbackParam);
    }

    @Override
    public void a(c.b.d.b.a entity) {
    }

    @Override
    public void a(m adError) {
    }

    @Override
    public void b(c.b.d.b.a entity) {
        AdManager.callback.onAdShow(AdManager.bannerType, bannerShowTask.adManager.bannerPlacement, bannerShowTask.callbackParam);
        if (bannerShowTask.autoShow) {
            bannerShowTask.adManager.impressed = true;
        }
    }
}
