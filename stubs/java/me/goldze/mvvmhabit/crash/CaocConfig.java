// Stand-in for MVVMHabit's CaocConfig (crash handling): holds the crash settings; when enabled, a crash restarts into restartActivity.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import me.goldze.mvvmhabit.base.BaseApplication;

public class CaocConfig {

    private static final String PREFS = "caoc_config";
    private static final String KEY_LAST_CRASH = "last_crash_ms";

    private static CaocConfig current = new CaocConfig();
    private static boolean handlerInstalled;

    private int backgroundMode;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities;
    private int minTimeBetweenCrashesMs = 3000;
    private Integer errorDrawable;
    private Class<? extends Activity> restartActivityClass;
    private Class<? extends Activity> errorActivityClass;

    /** Starts restartActivity in a new task unless the previous crash was less than minTimeBetweenCrashesMs ago. */
    private static void restartAfterCrash() {
        CaocConfig config = current;
        Application app = BaseApplication.getInstance();
        if (!config.enabled || config.restartActivityClass == null || app == null) {
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Application.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_CRASH, 0);
        prefs.edit().putLong(KEY_LAST_CRASH, now).commit();
        if (last > 0 && now - last < config.minTimeBetweenCrashesMs) {
            return;
        }
        // Unlike CustomActivityOnCrash, which on a crash opens an error activity (the
        // errorActivity class or its own default) that can show the error details and a restart
        // button, this stub goes straight to restartActivity; errorActivity, showErrorDetails,
        // showRestartButton, errorDrawable, backgroundMode and trackActivities are stored but
        // never read.
        Intent intent = new Intent(app, config.restartActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivityClass) {
            config.errorActivityClass = errorActivityClass;
            return this;
        }

        /** Makes this the active config; the crash handler is installed once and then hands on to the previous one. */
        public void apply() {
            current = config;
            synchronized (CaocConfig.class) {
                if (handlerInstalled) {
                    return;
                }
                handlerInstalled = true;
            }
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try {
                    restartAfterCrash();
                } catch (Throwable ignored) {
                    // The crash itself is reported below.
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                } else {
                    throwable.printStackTrace();
                }
            });
        }
    }
}
