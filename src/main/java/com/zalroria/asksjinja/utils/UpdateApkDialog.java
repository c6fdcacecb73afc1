/*
 * Update prompt whose texts, button labels and single-button mode are only stored by the chained
 * setters and then copied into the views in onCreate, which Dialog runs once, on the first show.
 * Setters called after that first show do not change what is on screen. Taps on either button go
 * to the OnClickBottomListener if one is set; neither handler dismisses the dialog, so the
 * listener has to.
 */
package com.zalroria.asksjinja.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalroria.asksjinja.R;

/**
 * Update prompt with a title, a message and a positive and a negative button; a single dialog
 * shows the positive button only. The setters are read when the dialog is shown.
 */
public class UpdateApkDialog extends Dialog {

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public UpdateApkDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_apk_dialog);
        // Touches outside are ignored, but setCancelable is left at its default, so the back key
        // still cancels the dialog.
        setCanceledOnTouchOutside(false);
        TextView titleTv = findViewById(R.id.tv_update_title);
        TextView messageTv = findViewById(R.id.tv_update_message);
        Button positiveBn = findViewById(R.id.btn_update_positive);
        Button negtiveBn = findViewById(R.id.btn_update_negtive);

        titleTv.setText(title);
        // A null or empty title hides the title row instead of leaving a blank gap; the message
        // view stays visible even when empty.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        // Without a label, each button keeps its text from the layout.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        }
        // Single mode only hides the negative button; its label and click handler are still set.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);

        // The null checks let the dialog run with no listener; taps then do nothing and the dialog
        // stays open.
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    /**
     * This overloads Dialog.setTitle(CharSequence): a String argument lands here and only feeds
     * the layout's title view, not the window title.
     */
    public UpdateApkDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateApkDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpdateApkDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public UpdateApkDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public UpdateApkDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public UpdateApkDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
