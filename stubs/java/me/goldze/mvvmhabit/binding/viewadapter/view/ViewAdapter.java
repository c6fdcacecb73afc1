// Stand-in for MVVMHabit's view ViewAdapter: the click binding adapter the generated *BindingImpl classes call.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    /** Clicks closer together than this are dropped when throttling. */
    public static final long CLICK_INTERVAL_MS = 1000;

    /**
     * Runs the command on each click of the view. With isThrottleFirst, a click within
     * CLICK_INTERVAL_MS of the last accepted one is ignored. A null command makes clicks do nothing.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private boolean clicked;
            private long lastClick;

            @Override
            public void onClick(View v) {
                if (isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    if (clicked && now - lastClick < CLICK_INTERVAL_MS) {
                        return;
                    }
                    clicked = true;
                    lastClick = now;
                }
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}
