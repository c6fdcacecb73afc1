/*
 * Backs the payment-success screen. The constructor fills the bound title, status and home-button
 * texts and shows the back button. Both click commands fire homeObservable, so the observing view
 * handles either tap the same way.
 */
package com.zalroria.asksjinja.model;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class PaySuccessViewModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> mTxtStatus = new ObservableField<>("");
    public ObservableField<String> mTxtHome = new ObservableField<>("");
    public Activity mContext;
    public ObservableInt backBtnVisibility = new ObservableInt();//title left button visibility
    /**
     * Fired with no value by both click commands; the observer decides what to open next.
     */
    public SingleLiveEvent<Boolean> homeObservable = new SingleLiveEvent<>();

    public PaySuccessViewModel(@NonNull Application application) {
        super(application);

        backBtnVisibility.set(View.VISIBLE);
        title.set("支払い結果");
        mTxtStatus.set("支払い成功");
        mTxtHome.set("ホーム");
    }

    /*left button click processing */
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        // Does the same as homeOnClickCommand, so the title-bar back button and the home button
        // raise one identical event.
        @Override
        public void call() {
            // Each command checks the event for null before calling it, and does nothing when it
            // is null.
            if (homeObservable != null) {
                homeObservable.call();
            }
        }
    });

    /* home button click processing */
    public BindingCommand homeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (homeObservable != null) {
                homeObservable.call();
            }
        }
    });
}
