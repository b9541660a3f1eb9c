// Stand-in for the com.qq.e ad service SDK's splash ad. There is no ad network here: an empty position id
// ends in onNoAD; otherwise a plain placeholder view saying 广告 is put in the container, the callbacks run
// on the main looper in the SDK's order (loaded, present, exposure) and after a short display the view is
// removed and onADDismissed runs.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** How long the placeholder stays before onADDismissed, in milliseconds. */
    public static final long DISPLAY_MILLIS = 3000;
    /** Error code of a request without a position id. */
    public static final int ERROR_NO_POS_ID = 4001;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (posId == null || posId.length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(ERROR_NO_POS_ID, "广告位ID为空，没有广告"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final TextView adView = new TextView(activity);
                adView.setText("广告");
                adView.setTextSize(32);
                adView.setTextColor(Color.WHITE);
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
                listener.onADPresent();
                listener.onADExposure();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        listener.onADDismissed();
                    }
                }, DISPLAY_MILLIS);
            }
        });
    }
}
