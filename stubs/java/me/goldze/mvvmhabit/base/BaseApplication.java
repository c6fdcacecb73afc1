// Stand-in for MVVMHabit's BaseApplication: an Application that keeps the running instance for the library's helpers.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /** The running application, or null before onCreate. */
    public static Application getInstance() {
        return sInstance;
    }
}
