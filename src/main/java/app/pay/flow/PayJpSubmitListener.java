/*
 * Reads the card form, saves part of it to PayUtils.prefs, normalises the expiry and creates a
 * PAY.JP token on a background thread. Each outcome goes to the owner's handler: message 777 with
 * the token id on success, 888 with a user message on any error. The owner's loadingLayout is
 * shown before the task starts and hidden again by the 888 case or by the outer catch.
 */
package app.pay.flow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.IOException;

import jp.pay.android.Payjp;
import jp.pay.android.PayjpTokenParam;
import jp.pay.android.Task;
import jp.pay.android.exception.PayjpApiException;
import jp.pay.android.exception.PayjpCardException;
import jp.pay.android.exception.PayjpRateLimitException;
import jp.pay.android.model.Token;

import app.pay.util.PayUtils;

public class PayJpSubmitListener implements View.OnClickListener {
    public final PayJpPayment owner;
	public final Activity activity;
	public final EditText cardNumberInput;
	public final EditText monthInput;
	public final EditText yearInput;
	public final EditText cvcInput;
	public final EditText nameInput;
	public final CheckBox saveCardCheckBox;

	public PayJpSubmitListener(PayJpPayment owner, Activity activity, EditText edtCard, EditText edtMonth, EditText edtYear, EditText edtCvc, EditText edtName, CheckBox cbCard) {
	    this.owner = owner;
	    this.activity = activity;
	    this.cardNumberInput = edtCard;
	    this.monthInput = edtMonth;
	    this.yearInput = edtYear;
	    this.cvcInput = edtCvc;
	    this.nameInput = edtName;
	    this.saveCardCheckBox = cbCard;
	}

@Override
	public void onClick(View v) {
		try {
			// The keyboard is closed before any validation; a null decor view skips this step.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.getWindow().peekDecorView();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			String card_str = "";
			if(cardNumberInput.getText() != null) {
				card_str = cardNumberInput.getText().toString();
			}
			// A masked number is the saved card; a newly entered one is stored only when save-card is ticked
			if(card_str.contains("*")) {
				// Example: a field showing ************4242 submits the full saved number instead.
				card_str = PayUtils.getPayjpCard();
			} else if (saveCardCheckBox.isChecked()) {
				PayUtils.prefs.put("PAYJP_CARD", card_str);
			}
		
			String year_str = "";
			if(yearInput.getText() != null) {
				year_str = yearInput.getText().toString();
			}
			String month_str ="";
			if(monthInput.getText() != null) {
				month_str = monthInput.getText().toString();
			}
			String cvc_str ="";
			if(cvcInput.getText() != null) {
				cvc_str = cvcInput.getText().toString();
			}
			// The security code is never kept: any stored one is cleared
			PayUtils.prefs.put("PAYJP_CVC", "");

			String cardName ="";
			if(nameInput.getText() != null) {
				cardName = nameInput.getText().toString();
			}
			// The name is saved on every submit, whatever the check box says, before the year is
			// validated.
			PayUtils.prefs.put("PAYJP_NAME", cardName);

			// Only a two-digit year passes: "25" continues, while "2025" or "5" shows the error
			// toast through message 888 and stops; the card and name saved above stay saved.
			if (year_str.length() != 2) {
				PayUtils.sendMessage(owner.handler, 888, "カード情報に誤りがあります。");
				return;
			}
			
			PayUtils.prefs.put("PAYJP_YEAR", year_str);
			
			// The short year is what gets stored, and the token gets the four-digit form: "25"
			// becomes "2025".
			year_str = "20" + year_str;
			
			// Single digits are zero-padded, so "3" becomes "03"; an empty month stays empty and
			// two digits pass unchanged.
			if (month_str.length() == 1) {
				month_str = "0" + month_str;
			}
			
			PayUtils.prefs.put("PAYJP_MONTH", month_str);

			// Unticking also blanks the PAYJP_CARD entry that a ticked box wrote earlier.
			if (saveCardCheckBox.isChecked()) {
				PayUtils.saveCardInfoStatus(true);
			} else {
				PayUtils.saveCardInfoStatus(false);
				PayUtils.prefs.put("PAYJP_CARD", "");
			}
			
			if(owner.loadingLayout != null) {
				owner.loadingLayout.setVisibility(View.VISIBLE);
			}
			Log.i("PAY-SDK", "createToken---"+month_str+"/"+year_str+"/"+cardName);
			// createToken only builds the task; its run call inside the thread produces the Token.
			final Task<Token> task = Payjp.token().createToken(
					new PayjpTokenParam.Builder(card_str, cvc_str, month_str, year_str).name(cardName).build()
			);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i("PAY-SDK", "tokenTask---"+task.toString());
					    // Blocks until the token request finishes; the catches below map network,
					    // card, rate-limit and API errors to separate 888 messages, with Exception
					    // as the fallback.
					    Token token = task.run();
						Log.i("PAY-SDK", "token---"+token.toString());
						String payjpToken = token.getId();
						Log.i("PAY-SDK", "tokenId---"+payjpToken);
						PayUtils.sendMessage(owner.handler, 777, payjpToken);
					} catch (IOException e) {
						e.printStackTrace();
						Log.i("PAY-SDK", "IOException---"+e);
						PayUtils.sendMessage(owner.handler, 888, "ネットワークへの接続をご確認ください...");
					} catch (PayjpCardException e) {
						e.printStackTrace();
						Log.i("PAY-SDK", "PayjpCardException---"+e);
						PayUtils.sendMessage(owner.handler, 888, "カード情報に誤りがあります。");
					} catch (PayjpRateLimitException e) {
						e.printStackTrace();
						Log.i("PAY-SDK", "PayjpRateLimitException---"+e);
						PayUtils.sendMessage(owner.handler, 888, "混雑のため、一時的に利用が制限されています。時間を空けて再度お試し下さい。");
					} catch (PayjpApiException e) {
						e.printStackTrace();
						Log.i("PAY-SDK", "PayjpApiException---"+e);
						PayUtils.sendMessage(owner.handler, 888, "カードの認証に問題が発生しました...");
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("PAY-SDK", "Exception---"+e);
						PayUtils.sendMessage(owner.handler, 888, "問題が発生しました...");
					}
				}
			}).start();
		} catch (Exception e) {
			// Errors raised before the thread starts hide the loading layout directly and then
			// also send message 888.
			if(owner.loadingLayout != null) {
				owner.loadingLayout.setVisibility(View.GONE);
			}
			Log.i("PAY-SDK", "Exception---"+e);
			PayUtils.sendMessage(owner.handler, 888, "問題が発生しました...");
		}
	}
}
