package com.bg.sdk.common.ui;

import android.content.Context;
import android.view.View;

/**
 * SDK界面基类，子类在createUI中创建视图，通过uiListener通知界面切换
 */
public abstract class BGUI {
    protected Context context;
    protected BGLoginUIListener uiListener;
    private View view;

    public BGUI(Context context, BGLoginUIListener listener) {
        this.context = context;
        this.uiListener = listener;
    }

    protected abstract View createUI();

    /**
     * 视图只创建一次
     */
    public View getView() {
        if (view == null) {
            view = createUI();
        }
        return view;
    }

    public interface BGLoginUIListener {
        void onUIChange(int code, Object data);
    }
}
