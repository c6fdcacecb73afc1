package app.pay.flow;

public class PayManager extends PayBase {

    // 单例模式(静态内部类)
    public static class PayManagerHolder {
        /**
         * The holder defers creation to first access; class initialization makes it thread-safe.
         */
        public static final PayManager instance = new PayManager();
    }

}
