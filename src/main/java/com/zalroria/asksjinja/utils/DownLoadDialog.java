/*
 * A progress dialog that cannot be cancelled, with one message line that can be updated while a
 * download runs.
 */
package com.zalroria.asksjinja.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalroria.asksjinja.R;

/**
 * Download progress: a spinner and a text that setMessage updates.
 */
public class DownLoadDialog extends Dialog {

    private final TextView messageTv;

    /**
     * Private, so it is created only through showDialog. Because setCancelable is false, the back
     * key does not close it, and the owner must dismiss it.
     */
    private DownLoadDialog(Context context, String message) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setContentView(R.layout.load_progress_dialog);
        setCancelable(false);
        // Must come after setContentView, otherwise findViewById finds nothing.
        messageTv = findViewById(R.id.tv_load_message);
        messageTv.setText(message);
    }

    /**
     * Builds the dialog; the caller shows it.
     */
    public static DownLoadDialog showDialog(Context context, String message) {
        return new DownLoadDialog(context, message);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
