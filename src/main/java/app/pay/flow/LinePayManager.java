/*
 * Lazily creates one shared LinePayManager; every behavior is inherited from PayBase.
 */
package app.pay.flow;

/**
 * LinePay支付管理类
 */
public class LinePayManager extends PayBase {
    // 单例模式(静态内部类)
    public static class LinePayManagerHolder {
        public static final LinePayManager instance = new LinePayManager();
    }
}
