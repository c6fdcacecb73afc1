/*
 * Backs the payment-failure screen. The constructor sets fixed texts, and taps on back, home and
 * change payment method become single-shot events that the view observes.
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

public class PayFailViewModel extends BaseViewModel {

    public Activity mContext;
    //View显示的属性
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> mTxtStatus = new ObservableField<>("");
    public ObservableField<String> mTxtPayWay = new ObservableField<>("");
    public ObservableField<String> mTxtHome = new ObservableField<>("");
    /**
     * The constructor sets this to View.VISIBLE, so the back button shows on this screen.
     */
    public ObservableInt backBtnVisibility = new ObservableInt();
    //DataBinding事件的包装类
    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();
    /**
     * Each event is fired only by its matching binding command below, and the observing view
     * decides what follows.
     */
    public SingleLiveEvent<Boolean> homeObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> payWayObservable = new SingleLiveEvent<>();

    public PayFailViewModel(@NonNull Application application) {
        super(application);
        backBtnVisibility.set(View.VISIBLE);
        title.set("支払い結果");
        mTxtStatus.set("支払いに失敗しました");
        mTxtHome.set("ホーム");
        mTxtPayWay.set("支払い方法の変更");
    }

    //封装一个回调单击事件
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            backObservable.call();
        }
    });

    //封装一个回调单击事件
    public BindingCommand homeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            homeObservable.call();
        }
    });

    //封装一个回调单击事件
    public BindingCommand payWayOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            payWayObservable.call();
        }
    });
}
