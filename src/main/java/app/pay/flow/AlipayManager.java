/*
 * Lazily creates one shared AlipayManager; all payment behavior comes from PayBase.
 */
package app.pay.flow;

public class AlipayManager extends PayBase {

    // 单例模式(静态内部类)
    public static class AlipayManagerHolder {
        public static final AlipayManager instance = new AlipayManager();
    }

}
