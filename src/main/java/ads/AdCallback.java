/*
 * Callbacks through which AdManager reports an ad's request, load, show, click, end and reward
 * back to the game.
 */
package ads;

/**
 * Receives every stage of every ad. The game hands its implementation in through
 * AdManager.getInstance.
 */
public interface AdCallback {

    void onAdRequest(int adType, String placementId, String callbackParam);

    // code is "2000" on success, else the error's code
    void onAdLoad(int adType, String placementId, String code, String callbackParam);

    void onAdShow(int adType, String placementId, String callbackParam);

    void onAdClick(int adType, String placementId, String callbackParam);

    void onAdResult(int adType, String placementId, String result, String callbackParam);

    /**
     * The tests expect code 1 when a video earns its reward, and 0 after an early close or a
     * failed load.
     */
    void onRewardResult(int adType, int code, String message, String callbackParam);
}
