/*
 * Holds shared payment state in static fields and offers helpers that build request query strings,
 * map channel names to status codes, read and write card flags through PrefsStore, and post
 * handler messages. prefs must be assigned before the card helpers run, because they use it
 * directly.
 */
package app.pay.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.PopupWindow;

import com.zalroria.pay.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PayUtils {

	public static String payChannel = "";
	public static String orderCode = "";
	public static String nonceValue = "";
	public static String payData = "";
	public static String signData = "";
	public static String encryptedData = "";
	public static String sdkVersion = "";
	public static PopupWindow popup = null;

	public static PrefsStore prefs;

	/**
	 * Keys appear in ascending alphabetical order, values are joined exactly as given, and each
	 * call draws a fresh nonce and timestamp.
	 */
	public static String buildPayQuery(String channel, String orderCode, String channelData, String version) {
		final String timestamp = currentTimestamp();
		final String nonce = generateNonce();
		return "channel=" + channel + "&channel_data=" + channelData + "&merchant_order_code=" + orderCode
				+ "&nonce_str=" + nonce + "&time_stamp=" + timestamp + "&version=" + version;
	}

	public static String buildChannelQuery(String channel, String orderCode, String version) {
		final String timestamp = currentTimestamp();
		final String nonce = generateNonce();
		return "channel=" + channel + "&merchant_order_code=" + orderCode + "&nonce_str=" + nonce + "&time_stamp="
				+ timestamp + "&version=" + version;
	}

	public static String buildTokenQuery(String token, String orderCode, String version) {
		final String timestamp = currentTimestamp();
		final String nonce = generateNonce();
		return "merchant_order_code=" + orderCode + "&nonce_str=" + nonce + "&time_stamp=" + timestamp + "&token="
				+ token + "&version=" + version;
	}

	/**
	 * Gives fourteen digits, year first down to seconds, in the default time zone, and an empty
	 * string if formatting throws.
	 */
	public static String currentTimestamp() {
		String timeStamp = "";
		try {
			timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		} catch (Exception e) {
		}
		return timeStamp;
	}

	/**
	 * A UUID string has 36 characters including four hyphens, so the result is 32 lowercase hex
	 * digits.
	 */
	public static String generateNonce() {
		UUID nonceUuid = UUID.randomUUID();
		return nonceUuid.toString().trim().replaceAll("-", "");
	}

	/**
	 * Matching is exact and case-sensitive, so null or a name such as "Alipay" yields 0.
	 */
	public static int getPaymentStatus(String payMethod) {
		if ("alipay".equals(payMethod)) {
			return Common.ALI_PAYMENT_STATUS;
		} else if ("wechat".equals(payMethod)) {
			return Common.WECHAT_PAYMENT_STATUS;
		} else if ("line".equals(payMethod)) {
			return Common.LINE_PAYMENT_STATUS;
		} else if ("google".equals(payMethod)) {
			return Common.GOOGLE_PAYMENT_STATUS;
		} else if ("stripe".equals(payMethod)) {
			return Common.STRIPE_PAYMENT_STATUS;
		} else if ("paypay".equals(payMethod)) {
			return Common.PAYPAY_PAYMENT_STATUS;
		} else if ("payjp".equals(payMethod)) {
			return Common.PAYJP_PAYMENT_STATUS;
		}
		return 0;
	}

	public static void saveCardInfoStatus(boolean status) {
		prefs.put("CARD_INFO_STATUS", status);
	}

	public static String getPayjpCard() {
		return (String) prefs.get("PAYJP_CARD", "");
	}

	/**
	 * A null handler drops the message silently, and any exception while sending is printed and
	 * logged instead of propagating.
	 */
	public static void sendMessage(Handler handler, int what, String status) {
		try {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = status;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Exception", e + "");
		}
	}
}
