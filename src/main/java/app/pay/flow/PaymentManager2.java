package app.pay.flow;

public class PaymentManager2 extends PayBase {

	/**
	 * The holder class defers creating INSTANCE until first use, and class initialisation makes
	 * that thread-safe.
	 */
	public static class InstanceHolder {
		public static final PaymentManager2 INSTANCE = new PaymentManager2();
	}
}
