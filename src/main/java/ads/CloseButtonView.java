/*
 * Supplies the views the native ad renders with. createView builds a new gray text placeholder on
 * each call and makes it the only entry in the click list. getCloseView returns whatever image
 * setCloseView stored, or null before that.
 */
package ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.NativeAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the native ad: a placeholder content view, on which a click is an ad click, and
 * closeImage as the ad's close view. loadNativeAd adds closeImage to the ad view itself.
 */
class CloseButtonView implements NativeAdRenderer {

    final Activity activity;
    ImageView closeView;
    final List<View> clickViewList = new ArrayList<>();

    CloseButtonView(Activity activity) {
        this.activity = activity;
    }

    void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    List<View> getClickViewList() {
        return clickViewList;
    }

    @Override
    public View createView() {
        TextView content = new TextView(activity);
        content.setText("原生广告");
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.LTGRAY);
        content.setGravity(Gravity.CENTER);
        // Cleared first so that a repeated render leaves only the newest content view clickable.
        clickViewList.clear();
        clickViewList.add(content);
        return content;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
