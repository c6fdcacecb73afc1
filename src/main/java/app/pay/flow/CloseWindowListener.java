/*
 * Dismisses the shared popup in PayUtils.popup, which showPayJpWindow sets; a null popup is
 * ignored.
 */
package app.pay.flow;

import android.view.View;
import android.widget.PopupWindow;

import app.pay.util.PayUtils;

public class CloseWindowListener implements View.OnClickListener {
	public CloseWindowListener(PayJpPayment owner) {}
	@Override
	public void onClick(View v) {
		PopupWindow popup = PayUtils.popup;
		if(popup != null) {
			popup.dismiss();
		}
	}
}
