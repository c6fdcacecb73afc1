/*
 * Sets up process-wide state when the app starts. onCreate first lets the base application
 * initialize, then builds shared helpers through initData, then applies the crash-screen settings.
 * Each helper receives the Application itself as its Context, so it holds a context that lives as
 * long as the process.
 */
package com.zalroria.asksjinja.application;

import com.clj.fastble.BleManager;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.pay.utils.Common;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.KLog;

public class MyApplication extends BaseApplication {
    /**
     * Passed to Common.registerWxAppId during startup. It is a compile-time constant, so changing
     * it needs a rebuild.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs inside Application.onCreate, so these helpers exist before any activity is created.
        initData();
        KLog.init(true);
        // Crash handling restarts into MainActivity
        CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showErrorDetails(false)
                .showRestartButton(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.logo_small)
                .restartActivity(MainActivity.class)
                .errorActivity(MainActivity.class)
                .apply();
    }


    /**
     * Creates the app-wide helpers bound to this Context.
     */
    private void initData() {
        BleManager.getInstance().init(this);
        Constant.initDbController(this);
        Constant.initSharedUtil(this);
        Common.initSharedUtil(this);
        Common.registerWxAppId(WX_APP_ID);
    }


}
