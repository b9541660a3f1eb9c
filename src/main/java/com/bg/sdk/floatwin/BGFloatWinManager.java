package com.bg.sdk.floatwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bg.sdk.common.helper.BGUIHelper;
import com.bg.sdk.usercenter.BGUserCenterManager;

/**
 * 悬浮按钮，点击打开用户中心
 */
public class BGFloatWinManager {
    private static BGFloatWinManager instance = null;
    private ImageView floatView;

    private BGFloatWinManager() {
    }

    public static BGFloatWinManager getInstance() {
        if (instance == null) {
            instance = new BGFloatWinManager();
        }
        return instance;
    }

    /**
     * 在游戏界面上加入悬浮按钮，只加一次
     */
    public void createFloatWin(final Activity activity) {
        if (floatView != null) {
            return;
        }
        floatView = new ImageView(activity);
        floatView.setImageResource(BGUIHelper.drawableID("ibiguo_float"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BGUserCenterManager.getInstance().show(activity);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatView, params);
    }

    /**
     * 移除悬浮按钮
     */
    public void hideFloatWin() {
        if (floatView != null) {
            ViewGroup parent = (ViewGroup) floatView.getParent();
            if (parent != null) {
                parent.removeView(floatView);
            }
            floatView = null;
        }
    }
}
