package com.fentetro.hotchefuser.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

/**
 * Modal loading dialog: the message under an image running the given animation.
 */
public class ProcessDialogView extends Dialog {

    /**
     * Kept to check the Activity's state in show and dismiss.
     */
    private Context context;
    private ImageView ivLoading;
    private Animation animation;

    public ProcessDialogView(Context context, String message, int animResId) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_process);
        // The back key cannot close it; only dismiss does.
        setCancelable(false);
        ((TextView) findViewById(R.id.process_message)).setText(message);
        ivLoading = (ImageView) findViewById(R.id.process_image);
        // Loaded once, started on every show and cleared on dismiss, so a reshown dialog animates
        // again.
        animation = AnimationUtils.loadAnimation(context, animResId);
    }

    /**
     * Several tasks may share one dialog, so showing a shown dialog does nothing; nor does showing
     * it for a finishing Activity, which has no window left to show in.
     */
    @Override
    public void show() {
        if (isShowing() || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Started after super.show, once the image is on screen.
        ivLoading.startAnimation(animation);
    }

    /**
     * Does nothing when not shown, or once the Activity is destroyed (its windows are gone).
     */
    @Override
    public void dismiss() {
        if (!isShowing() || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        ivLoading.clearAnimation();
        super.dismiss();
    }
}
