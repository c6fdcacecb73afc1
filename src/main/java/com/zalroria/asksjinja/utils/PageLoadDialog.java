package com.zalroria.asksjinja.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalroria.asksjinja.R;

/**
 * Loading dialog shown while the machine is being worked (Constant.showDialog / dissMissDialog).
 */
public class PageLoadDialog extends Dialog {

    private PageLoadDialog(Context context, String message) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setContentView(R.layout.load_progress_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_load_message)).setText(message);
    }

    /**
     * Builds the dialog; the caller shows it.
     */
    public static PageLoadDialog showDialog(Context context, String message) {
        return new PageLoadDialog(context, message);
    }
}
