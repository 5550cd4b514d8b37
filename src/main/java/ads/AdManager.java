/*
 * Shows and tracks banner, native, interstitial and four rewarded video ads through the ad SDK,
 * and reports requests, loads, shows, clicks and results to one static AdCallback, keyed by an int
 * type code. getInstance builds a single instance once. At that point it preloads an interstitial,
 * attaches an empty native view to the bottom of the decor view, and starts a one-second timer
 * that preloads the video slots. showAd is the entry point and dispatches by type; closeAdByType
 * and removeNativeAd take ads down again, and most view work is posted to the UI thread. The first
 * Context passed in must be an Activity, because it is cast to one throughout.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import c.b.d.b.m;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdManager {

    /**
     * Kept from the first getInstance call and cast to Activity wherever views, SDK objects or
     * UI-thread posts need it.
     */
    Context context;
    /**
     * Static so BannerListener can report through AdManager.callback; only the first non-null
     * callback given to getInstance is kept.
     */
    static AdCallback callback;
    static String tag = "TopOnAdManager";

    /**
     * Set once in getInstance from the display metrics; the banner and native views are both laid
     * out at this width.
     */
    static int screenWidth; // 屏幕宽度
    /**
     * The native view height is 280dp less two 10dp margins, which is 260dp in pixels, e.g. 840 -
     * 2 * 30 = 780 at density 3.
     */
    static int adHeight; // 广告高度
    /**
     * Reward video objects keyed by the type code as a string, e.g. "6", so each type reuses one
     * object across requests.
     */
    static Map<String, c.b.g.b.a> adCache;
    static AdManager instance;
    /**
     * Replaced by each BannerShowTask that finds no shown banner; removeBanner and BannerListener
     * detach it but leave the reference set.
     */
    c.b.a.b.c_2 bannerView; // 横幅广告
    CloseButtonView closeButton; // 广告关闭按钮
    ImageView closeImage;

    com.anythink.nativead.api.a nativeAdLoader; //原生广告加载器
    ATNativeAdView nativeAdView; //原生广告view

    // 默认广告位置ID
    String rewardPlacementOne = "YOUR_REWARD_VIDEO_PLACEMENT_ID_1"; // 奖励视频1
    String rewardPlacementTwo = "YOUR_REWARD_VIDEO_PLACEMENT_ID_2"; // 奖励视频2
    String rewardPlacementThree = "YOUR_REWARD_VIDEO_PLACEMENT_ID_3"; // 奖励视频3
    String rewardPlacementFour = "YOUR_REWARD_VIDEO_PLACEMENT_ID_4"; // 奖励视频4

    String interstitialPlacement = "YOUR_INTERSTITIAL_PLACEMENT_ID"; // 插页

    String nativePlacement = "YOUR_NATIVE_PLACEMENT_ID"; //原生广告

    String bannerPlacement = "YOUR_BANNER_PLACEMENT_ID"; //横幅

    /**
     * While a type's flag is true, that type's load handler plays the video on arrival and clears
     * the flag; user requests set it and timer preloads clear it.
     */
    static boolean rewardFlagOne = false; // 视频奖励标识
    static boolean rewardFlagTwo = false; // 视频奖励标识
    static boolean rewardFlagThree = false; // 视频奖励标识
    static boolean rewardFlagFour = false; // 视频奖励标识


    /**
     * Shared by all four reward types. The reward callback sets it, and it is reset on close and
     * at every user request.
     */
    boolean rewardGranted = false; // 视频奖励成功标识
    /**
     * Set by the native and banner impression handlers only in autoShow mode. Once it is true, a
     * later native deeplink callback or banner load callback closes the ad.
     */
    boolean impressed = false;  // 是否展示成功


    AdManager(Context context) {
        this.context = context;
    }

    // 广告类型 bannerType = "1"; nativeType = "2"; interstitialType = "3";
    // rewardVideoOne = "4"; rewardVideoTwo = "5"; rewardVideoThree = "6"; rewardVideoFour = "7";
    // removeAdType = "8";
    public static int bannerType = 1; // 横幅类型
    public static int nativeType = 2; // 原生类型
    public static int interstitialType = 3; // 插页类型

    public static int rewardVideoOne = 4; // 视频1
    public static int rewardVideoTwo = 5; // 视频2

    public static int rewardVideoThree = 6; // 视频3
    public static int rewardVideoFour = 7; // 视频4

    public static int removeAdType = 8; // 移除广告


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 is
     * 27.5 + 0.5, giving 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only the first call builds the instance and keeps its Context; later calls return the same
     * object and ignore their arguments. The callback is stored first because the interstitial
     * preload below already reports onAdRequest through it.
     */
    public static AdManager getInstance(Context context, AdCallback _callback) {

        if (callback == null) {
            callback = _callback;
        }

        if (instance == null) {
            int margin = dpToPx(context, 10);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            adHeight = dpToPx(context, 280) - 2 * margin;
            instance = new AdManager(context);
            // 预加载插页
            instance.showInterstitial("3");
            //预加载原生
            instance.initAds(); // 初始化广告参数
            // initAds has to run before this call, because refreshNativeAd does nothing while
            // nativeAdLoader is null.
            instance.refreshNativeAd(); // 渲染原生广告
            //预加载视频
            instance.preloadVideoAd(context);
            // Assigned after the timer has started. The timer reaches the cache only from
            // runnables posted to the UI thread, so it is set in time when getInstance itself runs
            // on that thread.
            adCache = new HashMap<>();
        }
        return instance;
    }

    //加载插页广告
    private void showInterstitial(String callbackParam) {
        // Three cases. With no object yet, load without showing. If a() returns true, show now.
        // Otherwise rebuild with show set to true and load it, so the load callback plays it.
        if (interstitialAd == null) {
            // The field is null only before the first load, which is the preload from getInstance.
            loadInterstitial(false, callbackParam);
            interstitialAd.b();
        } else if (interstitialAd.a()) {
            interstitialAd.a((Activity) context);
        } else {
            // Each rebuild replaces the interstitialAd field, and the handlers read the field, so
            // they act on whichever object is current.
            loadInterstitial(true, callbackParam);
            interstitialAd.b();
        }
    }

    /**
     * 展示或预加载横幅广告
     */
    private void showBanner(String callbackParam, boolean autoShow) {
        // A null context skips the banner with no report; the task is posted because it adds views
        // to the decor view.
        if (context != null) {
            BannerShowTask bannerShowTask = new BannerShowTask(this, autoShow, callbackParam);
            ((Activity) context).runOnUiThread(bannerShowTask);
        }
    }


    // 插页广告
    c.b.e.b.a interstitialAd;

    /**
     * Builds a fresh interstitial for the fixed placement and wires its handlers to the callback.
     * show is captured, so only objects built with show true play from the no-argument handler.
     * Both callers follow with b() on the new object.
     */
    private void loadInterstitial(boolean show, String callbackParam) {

        callback.onAdRequest(interstitialType, interstitialPlacement, callbackParam);
        interstitialAd = new c.b.e.b.a((Activity) context, interstitialPlacement);
        interstitialAd.a(new c.b.e.b.c_2() {
            @Override
            public void a() {
                if (show) {
                    interstitialAd.a((Activity) context);
                }
                // "2000" is the code this class reports from the no-argument handler; the failure
                // handler passes adError.a() in its place.
                callback.onAdLoad(interstitialType, interstitialPlacement, "2000", callbackParam);
            }

            @Override
            public void b(m adError) {
                Log.d(tag, tag + "插屏 failed" + adError.c());
                callback.onAdLoad(interstitialType, interstitialPlacement, adError.a(), callbackParam);
            }

            @Override
            public void a(c.b.d.b.a adInfo) {
            }

            @Override
            public void b(c.b.d.b.a adInfo) {
            }

            @Override
            public void c(c.b.d.b.a adInfo) {
                // Calls b() on the current object again, the same call that follows each load
                // setup, before reporting the close.
                interstitialAd.b();
                callback.onAdResult(interstitialType, interstitialPlacement, "关闭", callbackParam);
            }

            @Override
            public void a(m adError) {
            }

            @Override
            public void d(c.b.d.b.a adInfo) {
                callback.onAdShow(interstitialType, interstitialPlacement, callbackParam);
            }

            @Override
            public void e(c.b.d.b.a adInfo) {
                callback.onAdClick(interstitialType, interstitialPlacement, callbackParam);
            }
        });
    }

    // 创建关闭按钮
    private void initCloseButton() {
        // Built once and reused across native renders, e.g. at density 2 it is a 60px square with
        // 10px padding, 4px from the top and right edges.
        if (closeImage == null) {
            closeImage = new ImageView(context);
            closeImage.setImageResource(ResourceHelper.getResourceId(context, "drawable", "ad_close"));
            int padding = dpToPx(context, 5);
            closeImage.setPadding(padding, padding, padding, padding);
            int imgWidth = dpToPx(context, 30);
            int topMargin = dpToPx(context, 2);
            FrameLayout.LayoutParams outerLayoutParams = new FrameLayout.LayoutParams(imgWidth, imgWidth);
            outerLayoutParams.topMargin = topMargin;
            outerLayoutParams.rightMargin = topMargin;
            outerLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeImage.setLayoutParams(outerLayoutParams);
        }
    }

    /**
     * Renders the ad returned by nativeAdLoader.a() into nativeAdView, attaching the view to the
     * bottom of the decor view if it was taken off. With autoShow true and no ad, a banner in
     * autoShow mode is shown instead. It must run on the UI thread; showAd posts it there.
     */
    private void loadNativeAd(String callbackParam, boolean autoShow) {
        // Null until initAds has run.
        if (nativeAdLoader == null) {
            Log.i(tag, "atNatives null");
            return;
        }
        h nativeAd = nativeAdLoader.a();
        if (nativeAd != null) {
            // 将广告View放到页面根布局中
            if (nativeAdView != null) {
                // The view is detached after a close click. If it is still attached it is only
                // emptied, so the previous render and closeImage go before rendering again.
                if (nativeAdView.getParent() == null) {
                    ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    Log.d(tag, tag + "2 loadNativeAd: " + nativeAdView.getHeight());
                    FrameLayout.LayoutParams outerLayoutParams = new FrameLayout.LayoutParams(screenWidth, adHeight);
                    outerLayoutParams.gravity = Gravity.BOTTOM;
                    parent.addView(nativeAdView, outerLayoutParams);
                } else {
                    nativeAdView.removeAllViews();
                }

            }

            callback.onAdRequest(nativeType, nativePlacement, callbackParam);
            nativeAd.a(new com.anythink.nativead.api.d_2() {
                @Override
                public void a(ATNativeAdView view, c.b.d.b.a entity) {
                    Log.i(tag, "onAdClicked");
                    callback.onAdClick(nativeType, nativePlacement, callbackParam);
                }

                @Override
                public void a(ATNativeAdView view, c.b.d.b.a entity, boolean isSuccess) {
                    // 对于Deeplink类型的广告，吊起第三方APP后的回调
                    Log.i(tag, "onDeeplinkCallback");
                    callback.onAdLoad(nativeType, nativePlacement, "2000", callbackParam);
                    // Closes only in autoShow mode after an impression, as in the removeAdType
                    // flow, where showAd cleared impressed first.
                    if (autoShow && impressed) {
                        closeAdByType(context, nativeType);
                    }
                }

                @Override
                public void b(ATNativeAdView view, c.b.d.b.a entity) {
                    Log.i(tag, "onAdImpressed");
                    // 被展示完成
                    callback.onAdShow(nativeType, nativePlacement, callbackParam);
                    // 是否满足自动展示并且已经展示
                    if (autoShow) {
                        impressed = true;
                    }

                }

                @Override
                public void b(ATNativeAdView view) {
                    // 原生视频开始播放
                    Log.i(tag, "onAdVideoStart");
                }

                @Override
                public void a(ATNativeAdView view) {
                    // 原生视频播放完成
                    Log.i(tag, "onAdVideoEnd");
                }

                @Override
                public void a(ATNativeAdView view, int progress) {
                    // 原生视频播放进度
                    Log.i(tag, "onAdVideoProgress");
                }
            });
            // 设置关闭按钮的点击回调
            nativeAd.a(new com.anythink.nativead.api.c_2() {
                @Override
                public void a(ATNativeAdView view, c.b.d.b.a entity) {
                    Log.i(tag, "native ad onAdCloseButtonClick");
                    // Detaches only while still attached, because a second close click would find
                    // a null parent. Emptied too, so that the next loadNativeAd can add closeImage.
                    if (view.getParent() != null) {
                        ViewGroup container = (ViewGroup) view.getParent();
                        container.removeView(view);
                        view.removeAllViews();
                    }
                    callback.onAdResult(nativeType, nativePlacement, "不喜欢关闭", callbackParam);
                }
            });
            nativeAd.a(nativeAdView, closeButton);
            // A view that has a parent cannot be added again, so nativeAdView must be empty here;
            // the branch above, the close handler and refreshNativeAd each empty it.
            nativeAdView.addView(closeImage);
            nativeAdView.setVisibility(View.VISIBLE);
            // 渲染并展示原生广告
            nativeAd.a(nativeAdView, closeButton.getClickViewList(), null);

        } else {
            // The banner fallback happens only when auto show was asked for; a plain native
            // request with no ad does nothing.
            if (autoShow) {
                showBanner(callbackParam, true);
            }
        }
    }

    // 奖励视频广告
    static String[] videoParams = {"", "", "", ""};

    /**
     * Types 4 to 7 map onto slots 0 to 3, e.g. type 6 reads videoParams[2]; any other type gets
     * "1".
     */
    private String getVideoParam(int type) {
        if (type == rewardVideoOne) {
            return videoParams[0];
        } else if (type == rewardVideoTwo) {
            return videoParams[1];
        } else if (type == rewardVideoThree) {
            return videoParams[2];
        } else if (type == rewardVideoFour) {
            return videoParams[3];
        }
        return "1";
    }

    private void setRewardFlag(int type, boolean value) {
        if (type == rewardVideoOne) {
            rewardFlagOne = value;
        } else if (type == rewardVideoTwo) {
            rewardFlagTwo = value;
        } else if (type == rewardVideoThree) {
            rewardFlagThree = value;
        } else if (type == rewardVideoFour) {
            rewardFlagFour = value;
        }
    }

    /**
     * Types outside 4 to 7 read false.
     */
    private boolean getRewardFlag(int type) {
        boolean flag = false;
        if (type == rewardVideoOne) {
            flag = rewardFlagOne;
        } else if (type == rewardVideoTwo) {
            flag = rewardFlagTwo;
        } else if (type == rewardVideoThree) {
            flag = rewardFlagThree;
        } else if (type == rewardVideoFour) {
            flag = rewardFlagFour;
        }
        return flag;
    }

    /**
     * Creates and caches the type's object when ad is null, then registers a fresh listener on it.
     * rewardFlag true marks a user request, which resets the shared rewardGranted and lets the
     * load handler play at once; false comes from the timer preload, which only loads. onAdRequest
     * gets callbackParam itself, while the handlers report getVideoParam(type).
     */
    private void requestRewardVideo(int type, boolean needLoad, String placementID, c.b.g.b.a ad, String callbackParam, boolean rewardFlag) {
        Log.d(tag, tag + "激励视频 requestVideo--" + callbackParam);
        // Reset on user requests, whatever the type; a timer preload must not take the reward of
        // a video that is playing.
        if (rewardFlag) {
            rewardGranted = false; // 重置状态
        }
        setRewardFlag(type, rewardFlag);
        if (ad == null) { //需要预加载广告
            ad = new c.b.g.b.a((Activity) context, placementID);//新建TopOn广告对象
            ad.b();//TopOn加载广告
            // Stored under the type's string, e.g. "4", where loadRewardVideo and the preload
            // check look it up.
            adCache.put("" + type, ad);
        }
        callback.onAdRequest(type, placementID, callbackParam);
        ad.a(new c.b.g.b.c_2() {
            @Override
            public void a() {
                c.b.g.b.a currentAd = adCache.get("" + type);
                callback.onAdLoad(type, placementID, "2000", getVideoParam(type));
                // 加载完毕后立即播放
                if (getRewardFlag(type) && currentAd != null) {
                    currentAd.a((Activity) context);
                    // Clearing the flag stops a later load event for this type from playing again
                    // without a new request.
                    setRewardFlag(type, false);
                    callback.onAdShow(type, placementID, getVideoParam(type));
                }

            }

            @Override
            public void a(c.b.d.b.a adInfo) {
            }

            @Override
            public void a(m adError, c.b.d.b.a adInfo) {

                callback.onRewardResult(type, 0, "视频播放失败", getVideoParam(type));
            }

            @Override
            public void b(c.b.d.b.a adInfo) {
                // 视频关闭回调
                c.b.g.b.a currentAd = adCache.get("" + type);
                if (currentAd != null) {
                    currentAd.b();
                }
                if (rewardGranted) { // 已获得奖励
                    callback.onRewardResult(type, 1, "获得奖励", getVideoParam(type));
                } else {
                    callback.onRewardResult(type, 0, "提前关闭", getVideoParam(type));
                    callback.onAdResult(type, placementID, "跳过", getVideoParam(type));
                }
                // Reset after each close because the flag is shared, so the next video of any type
                // starts unrewarded.
                rewardGranted = false; // 重置状态
            }

            @Override
            public void c(c.b.d.b.a adInfo) {
                rewardGranted = true;
                callback.onAdResult(type, placementID, "成功", getVideoParam(type));
            }

            @Override
            public void d(c.b.d.b.a adInfo) {
                callback.onAdClick(type, placementID, getVideoParam(type));
            }

            @Override
            public void e(c.b.d.b.a adInfo) {
            }

            @Override
            public void a(m adError) {
                Log.d(tag, tag + "激励视频 failed" + adError.c());
                callback.onAdLoad(type, placementID, adError.a(), getVideoParam(type));
                // Only a waiting user request gets a failed reward result; a failed preload is
                // reported as a load only.
                if (getRewardFlag(type)) {
                    callback.onRewardResult(type, 0, "视频加载失败", getVideoParam(type));
                }
            }
        });
    }


    // 销毁横幅广告
    public void removeBanner() {
        // The check runs on the calling thread; the removal is posted to the UI thread, where an
        // earlier posted removal may already have detached the banner.
        if (bannerView != null && bannerView.getParent() != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup container = (ViewGroup) bannerView.getParent();
                    if (container != null) {
                        container.removeView(bannerView);
                    }
                }
            });

        }
    }

    // 初始化原生广告的其他组件
    private void initAds() {
        // Creates the close button wiring, nativeAdLoader and nativeAdView once. refreshNativeAd
        // and loadNativeAd both need the loader.
        initCloseButton(); // 创建关闭按钮

        closeButton = new CloseButtonView((Activity) context);
        closeButton.setCloseView(closeImage);

        nativeAdLoader = new com.anythink.nativead.api.a(context, nativePlacement, new f() {
            @Override
            public void a() {
            }

            @Override
            public void a(m adError) {
            }
        }); //带入网络加载监听
        nativeAdView = new ATNativeAdView(context); //实例化展示view
        // The sizes given to the loader match the view's layout: full screen width by adHeight.
        Map<String, Object> parammap = new HashMap<>();
        parammap.put("tt_image_height", 0);
        parammap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        parammap.put("key_width", screenWidth);
        parammap.put("key_height", adHeight);
        // 设置原生广告的加载参数
        nativeAdLoader.a(parammap);

    }

    // 加载 & 渲染 & 展示原生广告
    private void refreshNativeAd() {
        // Empties nativeAdView, re-attaches it at the bottom of the decor view if needed, then
        // calls b() on the loader. loadNativeAd later takes nativeAdLoader.a() and renders it into
        // this view.
        if (nativeAdLoader != null) {
            if (nativeAdView != null) {
                nativeAdView.removeAllViews();
                if (nativeAdView.getParent() == null) {
                    ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    Log.d(tag, tag + "1 loadNativeAd" + nativeAdView.getHeight());
                    FrameLayout.LayoutParams outerLayoutParams = new FrameLayout.LayoutParams(screenWidth, adHeight);
                    outerLayoutParams.gravity = Gravity.BOTTOM;
                    parent.addView(nativeAdView, outerLayoutParams);
                }
            }

            nativeAdLoader.b();  //预加载

        }
    }

    /**
     * 根据指定的类型移除广告
     *
     * @param context
     * @param type    广告类型 bannerType = "1"; nativeType = "2"; removeAdType = "8";
     */
    public void closeAdByType(final Context context, int type) {
        // Interstitial and reward types have no effect here; removeAdType takes down both the
        // banner and the native ad.
        if (type == bannerType) {
            removeBanner();
        } else if (type == nativeType) {
            removeNativeAd(context);
        } else if (type == removeAdType) {
            removeBanner();
            removeNativeAd(context);
        }
    }

    // 移除原生广告
    public void removeNativeAd(final Context context) {
        // The native view is emptied, not detached, and refreshNativeAd keeps it attached, so
        // nothing shows until loadNativeAd renders into it again.
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdView != null) {
                    nativeAdView.removeAllViews();
                }
                refreshNativeAd(); //预加载新广告
            }
        });
    }

    /**
     * 根据指定的类型展示广告
     *
     * @param context
     * @param type          广告类型 bannerType = "1"; nativeType = "2"; removeAdType = "8";
     * @param callbackParam
     */
    // 展示广告 case
    public void showAd(final Context context, final int type, final String callbackParam) {
        // Banner and interstitial calls run on the calling thread up to their own posting; native
        // and reward work are posted to the UI thread. Type codes outside 1 to 8 do nothing.
        Log.d(tag, tag + " showAdBytype: " + type + " callbackParam:" + callbackParam);
        // callback is null only if getInstance was given null, in which case no ad is shown.
        if (callback == null) {
            Toast.makeText(context, "请先设置AdCallBack", Toast.LENGTH_LONG).show();
            return;
        }
        if (type == bannerType) {
            showBanner(callbackParam, false);
        } else if (type == nativeType) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd(callbackParam, false);
                }
            });
        } else if (type == interstitialType) {
            showInterstitial(callbackParam);
        } else if (type == rewardVideoOne || type == rewardVideoTwo || type == rewardVideoThree || type == rewardVideoFour) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    instance.loadRewardVideo(type, callbackParam);
                }
            });
        } else if (type == removeAdType) {
            // Cleared before the auto-show load, so only an impression from this request can
            // trigger the auto close.
            impressed = false;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With autoShow true, this falls back to a banner when no native ad is ready.
                    loadNativeAd(callbackParam, true);
                }
            });
        }
    }


    // 加载奖励视频
    public void loadRewardVideo(int type, String callbackParam) {

        // There are three paths, chosen by the cache. With nothing cached, it builds and loads
        // with the play-on-load flag. If the cached object's a() returns true, it is played at
        // once, with no onAdShow reported here. Otherwise the listener is re-registered with the
        // flag set and b() is called on the same object.
        c.b.g.b.a adRewardVideo = null;
        String adPlacementID = "";
        if (adCache.get("" + type) != null) {
            adRewardVideo = adCache.get("" + type);
        }
        // The slot's callbackParam is stored before any path runs, so this type's handlers report
        // it.
        if (type == rewardVideoOne) {
            adPlacementID = rewardPlacementOne;
            videoParams[0] = callbackParam;
        } else if (type == rewardVideoTwo) {
            adPlacementID = rewardPlacementTwo;
            videoParams[1] = callbackParam;
        } else if (type == rewardVideoThree) {
            videoParams[2] = callbackParam;
            adPlacementID = rewardPlacementThree;
        } else if (type == rewardVideoFour) {
            adPlacementID = rewardPlacementFour;
            videoParams[3] = callbackParam;
        }
        // An empty placement means type was not 4 to 7, so nothing is requested.
        if (adPlacementID.equals("")) {
            Toast.makeText(context, "广告类型错误!", Toast.LENGTH_LONG).show();
            return;
        }
        if (adRewardVideo == null) {
            requestRewardVideo(type, true, adPlacementID, null, callbackParam, true);
        } else if (adRewardVideo.a()) {
            adRewardVideo.a((Activity) context);
        } else {
            requestRewardVideo(type, false, adPlacementID, adRewardVideo, callbackParam, true);
            adRewardVideo.b();
        }
    }

    /**
     * Decremented once per tick; the value after the decrement picks what to preload.
     */
    int preloadCountdown = 21; // 预加载倒计时
    int preloadType = rewardVideoThree;
    // 预加载视频
    public void preloadVideoAd(Context context) {
        //创建定时器对象
        final Timer timer = new Timer();
        //创建定时器任务对象
        TimerTask task = new TimerTask() {
            //定时器每隔1秒执行一次
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    // The timer runs on its own thread; each tick is posted to the UI thread, so
                    // the counter, adCache and the SDK are touched only there.
                    @Override
                    public void run() {
                        // Trace from 21: the ticks at 0s, 5s, 10s and 15s leave 20, 15, 10 and 5
                        // and preload types 6, 4, 5 and 7. At 0 no placement matches, and the
                        // early return skips the stop check. The timer therefore stops on the next
                        // tick, at -1, 21 seconds after the start.
                        preloadCountdown--;
                        Log.d(tag, tag + "preLoadVideoAd " + preloadCountdown);
                        String adPlacementID = "";
                        if (preloadCountdown % 5 == 0) { // 预加载处理
                            if (preloadCountdown == 20) { // 预缓存的广告位
                                adPlacementID = rewardPlacementThree;
                                preloadType = rewardVideoThree;
                            } else if (preloadCountdown == 15) {
                                adPlacementID = rewardPlacementOne;
                                preloadType = rewardVideoOne;
                            } else if (preloadCountdown == 10) {
                                adPlacementID = rewardPlacementTwo;
                                preloadType = rewardVideoTwo;
                            } else if (preloadCountdown == 5) {
                                adPlacementID = rewardPlacementFour;
                                preloadType = rewardVideoFour;
                            }
                            if (adPlacementID.equals("")) {
                                return;
                            }
                            // Skips slots that already have an object, e.g. one that a user
                            // request created first.
                            if (adCache.get("" + preloadType) == null) {
                                Log.d(tag, tag + "preLoadVideoAd " + "预加载" + preloadType);
                                requestRewardVideo(preloadType, true, adPlacementID, null, "预加载", false);
                            }
                        }
                        if (preloadCountdown <= 0) { // 停止预加载视频
                            Log.d(tag, tag + "preLoadVideoAd " + "预加载 " + "结束");
                            // The fields are reset so a later call to preloadVideoAd starts again
                            // from 21.
                            timer.cancel();
                            preloadType = rewardVideoThree;
                            preloadCountdown = 21;
                        }
                    }
                });

            }
        };
        //开始定时器任务 0时刻开始这个动作
        timer.schedule(task, 0, 1000 * 1);
    }
}
