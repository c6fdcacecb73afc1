/*
 * PayPay payment object, kept as a lazily created singleton.
 */
package app.pay.flow;

public class PayPayProvider extends PayBase {
	
	public static class PayPayHolder {
		public static final PayPayProvider instance = new PayPayProvider();
	}
}
