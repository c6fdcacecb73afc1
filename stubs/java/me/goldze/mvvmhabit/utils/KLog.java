// Stand-in for MVVMHabit's KLog: the log switch the application turns on.
package me.goldze.mvvmhabit.utils;

public final class KLog {

    private static boolean isShowLog;

    private KLog() {
    }

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }
}
