// Stand-in for the com.qq.e ad service SDK's reward video. There is no ad network here: an empty position id
// ends in onError; otherwise loadAD reports onADLoad and onVideoCached, and showAD puts a plain placeholder
// view saying 广告 over the activity, reports onADShow and onADExpose, and after a short "video" reports
// onVideoComplete, onReward and, with the view removed, onADClose. Callbacks run on the main looper.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** How long the placeholder "video" plays, in milliseconds. */
    public static final long VIDEO_MILLIS = 3000;
    /** Error code of a request without a position id. */
    public static final int ERROR_NO_POS_ID = 4001;

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.length() == 0) {
                    listener.onError(new AdError(ERROR_NO_POS_ID, "广告位ID为空，没有广告"));
                    return;
                }
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup root = activity.findViewById(android.R.id.content);
                final TextView adView = new TextView(activity);
                adView.setText("广告");
                adView.setTextSize(32);
                adView.setTextColor(Color.WHITE);
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.rgb(0xcc, 0x66, 0x33));
                root.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADShow();
                listener.onADExpose();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onReward();
                        root.removeView(adView);
                        listener.onADClose();
                    }
                }, VIDEO_MILLIS);
            }
        });
    }
}
