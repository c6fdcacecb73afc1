/*
 * Runs the PAY.JP card payment screen around one handler: message 999 opens the card window, 888
 * hides the loading layout and shows a toast, and 777 turns a card token into signed, encrypted
 * data that PayBase verifies to finish the payment. showPayJpWindow builds a full-screen popup,
 * prefills it from PayUtils.prefs when saving is on, and wires its rows to the check, close and
 * submit listeners.
 */
package app.pay.flow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalroria.pay.R;
import com.zalroria.pay.utils.Common;

import java.nio.charset.StandardCharsets;

import app.pay.sdk.PaySignature;
import app.pay.util.PayUtils;

public class PayJpPayment extends PayBase {

	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 777: {
				String token = (String)msg.obj;
				Common.PAYJP_PAYMENT_STATUS = 1;
				PayBase payBase = new PayBase();
				String payData = PayUtils.payData;
				String payChannel = PayUtils.payChannel;
				String orderCode = PayUtils.orderCode;
				try {
					// The query combines the token with the payData and orderCode held in
					// PayUtils; its UTF-8 bytes are both signed with the private key and encrypted
					// with the public key.
					String content = PayUtils.buildTokenQuery(token, payData, orderCode);
					PayUtils.signData = PaySignature.signRsa(content.getBytes(StandardCharsets.UTF_8),Common.PRIVATE_KEY);
					PayUtils.encryptedData = Base64.encodeToString(PaySignature.rsaEncrypt(content.getBytes(StandardCharsets.UTF_8), Common.PUBLIC_KEY),Base64.NO_WRAP);
					payBase.verifyPaymentResultAndFinish(PayUtils.signData, PayUtils.encryptedData, payChannel, 0);
				}catch (Exception e){
					e.printStackTrace();
					notifyFailure("Please register wechat APPID in application first");
				}
				break;
			}
			case 888:
				try {
					// The loading layout, shown by the submit listener, is hidden before the
					// message appears; an absent layout is skipped.
					if (loadingLayout != null) {
						loadingLayout.setVisibility(View.GONE);
					}
		     		String payjpMessage = (String)msg.obj;
		     		Toast.makeText(activity, payjpMessage, Toast.LENGTH_SHORT).show();
				}catch (Exception e){
					Log.i("PAY-SDK", "PAYMENT_ABNORMAL-Exception---"+e);
				}
				break;
			case 999:
				try {
					String tenantId = (String)msg.obj;
					Log.i("PAY-SDK", "PAYMENT_PAYJP---TenantId---"+tenantId);
					Log.i("PAY-SDK", "PAYMENT_PAYJP---mActivity---"+activity);
					showPayJpWindow(PayJpPayment.this, activity, tenantId);
				}catch (Exception e){
					Log.i("PAY-SDK", "PAYMENT_PAYJP-Exception---"+e);
				}
				break;
			default:
				break;
			}
		}		
	};
	
	/**
	 * Used by the toast and window cases, so it must be set before message 888 or 999 arrives.
	 */
	public Activity activity;
	/**
	 * The popup is shown over this view, so it must be attached to a window when message 999 is
	 * handled.
	 */
	public View anchorView;
	public RelativeLayout loadingLayout;
	
	public static void showPayJpWindow(PayJpPayment payment, Activity activity, String tenantId) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pay_jp_window, null);
		// Stored in PayUtils.popup so CloseWindowListener can dismiss it; each new window replaces
		// the reference.
		PayUtils.popup = new PopupWindow( contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		PayUtils.popup.setBackgroundDrawable(dw);
		// Focusable lets the card fields take keyboard input; with outside touches off, taps
		// outside do not dismiss it.
		PayUtils.popup.setFocusable(true);
		PayUtils.popup.setOutsideTouchable(false);
		PayUtils.popup.setTouchable(true);
		PayUtils.popup.setAnimationStyle(R.style.PopupWindow_Style);
		PayUtils.popup.showAtLocation(payment.anchorView, Gravity.CENTER, 0, 0);
		
		EditText edt_card = contentView.findViewById(R.id.edt_card);
		EditText edt_month = contentView.findViewById(R.id.edt_month);
		EditText edt_year = contentView.findViewById(R.id.edt_year);
		EditText edt_cvc = contentView.findViewById(R.id.edt_cvc);
		EditText edt_name = contentView.findViewById(R.id.edt_name);
		CheckBox cb_card = contentView.findViewById(R.id.cb_card);
		
		Log.i("PAY-SDK", "setPayJpValue---"+(boolean)PayUtils.prefs.get("CARD_INFO_STATUS", false));
		// The saved flag chooses between prefilling stored values and clearing every field; the
		// CVC is left blank either way.
		if ((boolean)PayUtils.prefs.get("CARD_INFO_STATUS", false)) {
			
			String cardInfo = PayUtils.getPayjpCard();
			String hideCard = "";
			// Show only the last four digits of the saved card
			if (cardInfo.length() > 4) {				
				String lastFour = cardInfo.substring(cardInfo.length() - 4);
				StringBuffer stringBuffer = new StringBuffer();
				// Example: a 16-digit number gives twelve asterisks plus its last four; a number
				// of four or fewer characters leaves the field empty.
				for (int i = 0; i < cardInfo.length() - 4; i++) {
					stringBuffer.append("*");
				}
				hideCard = stringBuffer.append(lastFour).toString();
				Log.i("PAY-SDK", "CardInfo："+hideCard);				
			}
			edt_card.setText(hideCard);
			edt_year.setText((String)PayUtils.prefs.get("PAYJP_YEAR", ""));
			edt_month.setText((String)PayUtils.prefs.get("PAYJP_MONTH", ""));
			edt_cvc.setText("");
			edt_name.setText((String)PayUtils.prefs.get("PAYJP_NAME", ""));
			
			cb_card.setChecked(true);
		} else {
			edt_card.setText("");
			edt_year.setText("");
			edt_month.setText("");
			edt_cvc.setText("");
			edt_name.setText("");
			
			cb_card.setChecked(false);
		}
		
		RelativeLayout loadingLayout = contentView.findViewById(R.id.rlt_pjp_load);
		// Kept on payment so the handler and the submit listener toggle the same layout; it starts
		// hidden.
		payment.loadingLayout = loadingLayout;
		if(loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}

		final RelativeLayout rlt_card = contentView.findViewById(R.id.rlt_card);
		rlt_card.setOnClickListener(new CardCheckListener(payment, cb_card));
		
		final RelativeLayout rlt_back = contentView.findViewById(R.id.rlt_back);
		rlt_back.setOnClickListener(new CloseWindowListener(payment));

		final RelativeLayout rltPay = contentView.findViewById(R.id.rlt_pay);
		rltPay.setOnClickListener(new PayJpSubmitListener(payment, activity, edt_card, edt_month, edt_year, edt_cvc, edt_name, cb_card));
	}
	
	/**
	 * The holder class delays creating the instance until PayJpHolder is first accessed.
	 */
	public static class PayJpHolder {
		public static final PayJpPayment instance = new PayJpPayment();
	}	
}
