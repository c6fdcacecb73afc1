/*
 * Toggles the save-card check box when its row is clicked and persists the new state through
 * PayUtils.saveCardInfoStatus.
 */
package app.pay.flow;

import android.view.View;
import android.widget.CheckBox;

import app.pay.util.PayUtils;

public class CardCheckListener implements View.OnClickListener {
	public final CheckBox checkBox;
	
	public CardCheckListener(PayJpPayment owner, CheckBox checkBox) {
	    this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View v) {
		// The box and the stored flag always change together.
		if(checkBox.isChecked()) {
			checkBox.setChecked(false);
			PayUtils.saveCardInfoStatus(false);
		} else {
			checkBox.setChecked(true);
			PayUtils.saveCardInfoStatus(true);
		}
	}
}
