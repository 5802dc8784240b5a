/*
 * Shows a dialog built from its own layout. The Builder collects a title, a message and up to two
 * button labels with listeners. create then inflates the layout, fills in the texts and wires each
 * button. The private constructor means create is the only way to get one.
 */
package com.fentetro.hotchefuser.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

/**
 * Prompt dialog with a title, a message and up to two buttons (negative left, positive right).
 */
public class DialogView extends Dialog {

    /**
     * Private, so only Builder.create makes instances.
     */
    private DialogView(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Stored for create, where it becomes the dialog's context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The setters return void, so calls cannot be chained.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Leaving the text null keeps this button hidden in create.
         */
        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        /**
         * Each call builds a new dialog from the fields' current values, so one builder can
         * produce several dialogs.
         */
        public Dialog create() {
            DialogView dialog = new DialogView(context);
            // Must come before setContentView, because Android accepts window features only before
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_view);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // The which codes let a single listener shared by both buttons tell them apart.
            initButton(dialog, R.id.dialog_positive, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            initButton(dialog, R.id.dialog_negative, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * A button whose text was never set stays hidden; a tap hands the dialog to the listener.
         */
        private void initButton(final Dialog dialog, int id, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; a listener that wants it closed must call
                    // dismiss on the dialog it receives.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
