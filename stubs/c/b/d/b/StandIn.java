package c.b.d.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the ad SDK: what its ads share inside. No ad is fetched; a load succeeds whenever
 * the device has an active network connection, and an ad is a plain placeholder view.
 */
public class StandIn {

    /**
     * Posts the result to the main thread, as a real load answers later: fail without an active
     * network connection, else ok.
     */
    public static void load(Context context, Runnable ok, Consumer<m> fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                ok.run();
            } else {
                fail.accept(new m("4001", "no active network connection"));
            }
        });
    }

    /**
     * Fills parent with a solid placeholder with word on it, and puts a close control at its top
     * right when onClose is given.
     */
    public static void fill(FrameLayout parent, String word, int color, View.OnClickListener onClick, View.OnClickListener onClose) {
        TextView ad = new TextView(parent.getContext());
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(150);
        ad.setOnClickListener(onClick);
        parent.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(parent.getContext());
            close.setText("关闭");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.YELLOW);
            close.setPadding(20, 10, 20, 10);
            close.setOnClickListener(onClose);
            parent.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    /**
     * A full-screen placeholder over the activity; onClose also takes it off the screen.
     */
    public static void showFullScreen(Activity activity, String word, int color, View.OnClickListener onClick, Runnable onClose) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout screen = new FrameLayout(activity);
        fill(screen, word, color, onClick, v -> {
            decor.removeView(screen);
            onClose.run();
        });
        decor.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
