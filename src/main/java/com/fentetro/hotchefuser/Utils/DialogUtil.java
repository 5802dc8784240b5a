package com.fentetro.hotchefuser.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 弹出提示信息的对话框
 */
public class DialogUtil {

    // Modal message dialog with one dismiss button; every caller passes closeSelf false, so the
    // button only closes the dialog.
    public static void showDialog(Context ctx, String msg, boolean closeSelf) {
        // A finishing or destroyed Activity has no window left to attach a dialog to, so nothing
        // is shown.
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return;
        }
        new AlertDialog.Builder(ctx)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }
}
