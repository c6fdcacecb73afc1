/*
 * Holds one manager, created lazily when InstanceHolder is first touched.
 */
package app.pay.flow;

public class WechatPayManager extends PayBase {

	public static class InstanceHolder {
		public static final WechatPayManager INSTANCE = new WechatPayManager();
	}
}
