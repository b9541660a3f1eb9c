package com.bg.sdk.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bg.sdk.common.BGSession;

/**
 * 确认弹框，确定/取消按钮回调传入的点击监听
 */
public class BGConfirmDialog {
    private static AlertDialog dialog;

    public static void show(String title, String msg, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        dismiss();
        dialog = new AlertDialog.Builder(BGSession.getMainActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        okListener.onClick(((AlertDialog) dialogInterface).getButton(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cancelListener.onClick(((AlertDialog) dialogInterface).getButton(which));
                    }
                })
                .create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
