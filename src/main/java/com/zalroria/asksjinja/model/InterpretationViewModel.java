/*
 * Backs the notice screen. It shows a loading overlay, fetches the notice text through
 * RequestDataCom, and places it in interpreContent for the bound view, while a back tap is passed
 * on as a single-shot event. mContext must be set before getNoticeDetail runs, because the request
 * receives it.
 */
package com.zalroria.asksjinja.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zalroria.asksjinja.bean.NoticeDetailBean;
import com.zalroria.asksjinja.interfaces.ResultCallBack;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.FastjsonUtils;
import com.zalroria.asksjinja.utils.RequestDataCom;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class InterpretationViewModel extends BaseViewModel {

    public Activity mContext;

    //View显示的属性
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> interpreContent = new ObservableField<>("");
    //DataBinding事件的包装类
    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();

    public InterpretationViewModel(@NonNull Application application) {
        super(application);
        title.set("interpretation");
        interpreContent.set("");
    }

    //封装一个回调单击事件
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            backObservable.call();
        }
    });

    //网络请求,关于おみくじについて
    public void getNoticeDetail() {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        // The callback hides the overlay before isTrue is checked, so the overlay clears on
        // success and on failure.
        RequestDataCom.onNoticeDetail(mContext, new ResultCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void resultCallBack(boolean isTrue, String content) {
                if (Constant.gifLayout != null) {
                    Constant.gifLayout.setVisibility(View.GONE);
                }
                if (isTrue) {
                    try {
                        // The content is read as the inner response data bean, not the whole
                        // response. On a failed request or a parse error, interpreContent keeps
                        // its previous text, which starts out empty.
                        interpreContent.set(FastjsonUtils.fromJson(content, NoticeDetailBean.ResponseDataBean.class).getNotice_content());
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
            }
        });
    }


}
