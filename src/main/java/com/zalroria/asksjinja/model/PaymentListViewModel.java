/*
 * Drives the payment screen. It loads the server's payment channels into the adapter, lets the
 * user pick a quantity and a channel, then fetches order and payment data and hands it to the
 * matching PaymentManager call. Each channel callback either asks the server to confirm through
 * getPaymentResult or posts a code through Constant.childThread to mHandler, which hides the
 * loading layout and shows a toast or fires the fail event. A confirmed payment plays a sound and
 * fires goSuccessFragmentObservable. The view must assign mContext, the adapter, mCheckBox and
 * mWebView before the commands or requests that use them run.
 */
package com.zalroria.asksjinja.model;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.asksjinja.adapter.PayMethodsListAdapter;
import com.zalroria.asksjinja.bean.StripeBean;
import com.zalroria.asksjinja.entity.PayMethodEntity;
import com.zalroria.asksjinja.interfaces.ResultCallBack;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.FastjsonUtils;
import com.zalroria.asksjinja.utils.RequestDataCom;
import com.zalroria.asksjinja.utils.ToastUtil;
import com.zalroria.pay.PaymentManager;
import com.zalroria.pay.interfaces.PaymentCallBack;
import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.zalroria.pay.utils.Common;

import java.io.IOException;
import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import org.json.JSONException;

public class PaymentListViewModel extends BaseViewModel {

    public AssetManager assetManager;
    public Activity mContext;
    public RecyclerView mRecyclerView;
    public PayMethodsListAdapter payMethodsListAdapter;
    /**
     * Channel list from the last successful getPayMethods response, minus the entries filtered out
     * there; this same list object is handed to the adapter.
     */
    public ArrayList<PayMethodEntity.ResponseDataBean> mPayMethods;
    public CheckBox mCheckBox;
    /**
     * Channel picked in the list. It starts empty, so getOrderCode run before any pick falls to
     * the branch that asks the user to choose a method.
     */
    public String paymentType = "";
    public RelativeLayout mRltWv, mRltClose;
    public WebView mWebView;
    public RelativeLayout mLytBasic;
    /**
     * MediaPlayer of the most recent confirmed payment; getPaymentResult replaces it on each
     * success.
     */
    public MediaPlayer player =null;
    /**
     * payNum is the quantity (kept from 1 to 20 by the less and add commands), goodsPrice is the
     * unit price from Constant, and payPrice is the label text for their product.
     */
    public ObservableField<Integer> payNum = new ObservableField<>();
    public ObservableField<Integer> goodsPrice = new ObservableField<>();
    public ObservableField<String> payPrice = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableInt backBtnVisibility = new ObservableInt();                  //back button visibility
    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();      //back treatment
    public SingleLiveEvent<Boolean> goFailFragmentObservable = new SingleLiveEvent<>();     //go fail page
    public SingleLiveEvent<Boolean> goSuccessFragmentObservable = new SingleLiveEvent<>(); //go success page
    public ObservableField<String> wvTitle = new ObservableField<>("");                   //webview title
    public ObservableInt webviewVisibility = new ObservableInt();                  //webview visibility
    public ObservableInt gifVisibility = new ObservableInt();                      //gif local picture visibility
    public SingleLiveEvent<Boolean> closeObservable = new SingleLiveEvent<>();     //back view treatment
    /**
     * Assigned only in the PAYMENT_PAYJP branch of mHandler, where it keeps the receiver returned
     * by Common.broadcastReceiver.
     */
    public MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Built with the no-argument constructor, so it dispatches on the looper of the thread that
     * creates the view model. The channel callbacks hand it one of three codes through
     * Constant.childThread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.PAYMENT_ABNORMAL:
                    try {
                        // Hides the shared loading layout and the WebView before the toast, so a
                        // Stripe failure does not leave its page showing. msg.obj must be a
                        // String; a failed cast or toast is only logged.
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.GONE);
                        }
                        if (webviewVisibility != null) {
                            webviewVisibility.set(View.GONE);
                        }
                        String errMessage = (String) msg.obj;
                        ToastUtil.showLong(mContext, errMessage);
                    }catch (Exception e){
                        Log.i("Exception",""+e);
                    }
                    break;
                case Constant.PAYMENT_FAILED:
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                    //Payment failure
                    if (goFailFragmentObservable != null) {
                        // Fired with no value; the observer opens the fail page.
                        goFailFragmentObservable.call();
                    }
                    break;
                case Constant.PAYMENT_PAYJP:
                    try {
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.VISIBLE);
                        }
                        String orderStr = (String) msg.obj;//order information
                        // The order string from msg.obj goes to Common.broadcastReceiver together
                        // with the literal 8. The loading layout stays visible when this succeeds
                        // and is hidden only if it throws.
                        myBroadcastReceiver = Common.broadcastReceiver(mContext, orderStr,8);
                    } catch (Exception e) {
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.GONE);
                        }
                        Log.i("Exception", String.valueOf(e));
                    }
                    break;
            }
        }
    };

    /* left button click processing */
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Fired with no value; the observer handles leaving the screen.
            backObservable.call();
        }
    });

    /* less button click processing */
    public BindingCommand lessOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Lowers the quantity only while it is above 1, then recomputes the total. With
            // goodsPrice 100 and payNum 3, payNum becomes 2, amount becomes 200, the label becomes
            // "¥200" and Constant receives 200. At 1 the tap only shows a toast.
            if (payNum.get() > 1) {
                int number = payNum.get() - 1;
                payNum.set(number);
                int amount = payNum.get() * goodsPrice.get();
                // From the first tap on, the label uses the "¥" prefix instead of the
                // constructor's "価格:" prefix.
                payPrice.set("¥"+ amount);
                Constant.setPayAmount(amount);
            } else {
                ToastUtil.showLong(getApplication(), "最低課金額は100円です。100円以下の課金は出来ません。");
            }
        }
    });

    /* add button click processing */
    public BindingCommand addOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Raises the quantity while it is below 20. With goodsPrice 100, going from 19 to 20
            // gives amount 2000, and any further tap only shows a toast. Constant.setPayAmount
            // keeps Constant's amount in step with the label.
            if (payNum.get() < 20) {
                int number = payNum.get() + 1;
                payNum.set(number);
                int amount = payNum.get() * goodsPrice.get();
                payPrice.set("¥"+ amount);
                Constant.setPayAmount(amount);
            } else {
                ToastUtil.showLong(getApplication(), "最高課金額は2000円です。2000円以上の課金は一度にできません。");
            }
        }
    });

    /* close button click processing */
    public BindingCommand closeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Fired with no value; the observer handles closing the WebView area.
            closeObservable.call();
        }
    });

    /* toggle the card information checkbox */
    public BindingCommand cardInfoOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the checkbox in code and mirrors its new state into Constant.setIsCardInfo.
            // mCheckBox must already be assigned by the view.
            if (mCheckBox.isChecked()) {
                mCheckBox.setChecked(false);
                Constant.setIsCardInfo(false);
            } else {
                mCheckBox.setChecked(true);
                Constant.setIsCardInfo(true);
            }
        }
    });


    public PaymentListViewModel(@NonNull Application application) {
        super(application);

        // Starts with the back button shown and both the WebView and its overlay hidden;
        // onStripePay is the one place here that sets them visible.
        backBtnVisibility.set(View.VISIBLE);
        webviewVisibility.set(View.GONE);
        gifVisibility.set(View.GONE);
        wvTitle.set("Credit card");
        title.set("支払い");
        // The starting text and amount are the machine's price (payNum 1 × goodsPrice); the +/-
        // taps recompute them.
        payPrice.set("価格:" + Constant.getGoodsPrice());
        goodsPrice.set(Constant.getGoodsPrice());
        payNum.set(1);
        Constant.setPayAmount(Constant.getGoodsPrice());
    }

    public void adapterOnClickListener() {
        // Must run after payMethodsListAdapter is assigned. A tap stores the channel in
        // paymentType and in Constant.sharedUtil under "PAY_TYPE", hides the WebView and overlay
        // left by any earlier Stripe attempt, and starts getOrderCode. Any exception is reported
        // through Constant.systemPromptMessage with an empty message.
        payMethodsListAdapter.setOnClickListener(new PayMethodsListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, String channel) throws JSONException {
                try {
                    paymentType = channel;
                    Constant.sharedUtil.setValue("PAY_TYPE", ""+ paymentType);
                    webviewVisibility.set(View.GONE);
                    gifVisibility.set(View.GONE);
                    getOrderCode();
                } catch (Exception e){
                    Constant.systemPromptMessage(mContext, "");
                }
            }
        });
    }

    //get payment method
    public void getPayMethods() {
        // Shows the loading layout for the request. The callback hides it before checking the
        // result, so it is hidden on success and on failure.
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        RequestDataCom.onPayMethods(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String message) {
                if (Constant.gifLayout != null) {
                    Constant.gifLayout.setVisibility(View.GONE);
                }
                if (result) {
                    PayMethodEntity payMethodEntity = FastjsonUtils.fromJson(message, PayMethodEntity.class);
                    mPayMethods = (ArrayList<PayMethodEntity.ResponseDataBean>) payMethodEntity.getResponse_data();
                    // Gathers the entries to drop and removes them only after the loop, so the
                    // loop's indices into mPayMethods never shift while it runs.
                    ArrayList mList = new ArrayList<PayMethodEntity.ResponseDataBean>();
                    for (int i = 0; i < mPayMethods.size(); i++) {
                        // wechat and alipay are dropped when Constant.isAvailable returns false for
                        // their package. apple and stripe_apple are always dropped. line, paypay
                        // and unlisted channels stay.
                        if (mPayMethods.get(i).getChannel().equals("wechat")) {
                            boolean installed = Constant.isAvailable(mContext, Constant.WX_PACKAGE);
                            if (!installed) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("alipay")) {
                            boolean installed = Constant.isAvailable(mContext, Constant.ALI_PACKAGE);
                            if (!installed) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("line")) {
                            // kept in the list
                        } else if (mPayMethods.get(i).getChannel().equals("paypay")) {
                            // kept in the list
                        } else if (mPayMethods.get(i).getChannel().equals("apple")) {
                            mList.add(mPayMethods.get(i));
                        } else if (mPayMethods.get(i).getChannel().equals("stripe_apple")) {
                            mList.add(mPayMethods.get(i));
                        }
                    }
                    if (mList.size() >0){
                        mPayMethods.removeAll(mList);
                    }
                    //refresh adapter
                    payMethodsListAdapter.updateData(mPayMethods);
                } else {
                    // On failure the adapter is not updated and only a toast is shown.
                    ToastUtil.showLong(mContext, "ページデータの読み込みに失敗しました");
                }
            }
        });
    }

    //Obtain order information and payment information before payment
    public void getOrderCode() {
        // Needs paymentType set by a list tap. After a successful request the loading layout stays
        // up until the chosen channel method hides it before calling its SDK; the unknown-channel
        // and failed-request branches hide it here.
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        RequestDataCom.onOrderCodeAndPaymentData(mContext, paymentType, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String message) {
                // Logs only the length of the response (0 when it is null), not its content.
                Log.i("PAY-SDK", "将解密后的数据转为字符串---" + (message == null ? 0 : message.length()));
                if (result) {
                    //assignment payment method
                    Constant.setPaymentType(paymentType);
                    // Dispatch is by exact channel string. "stripe" is a different channel from
                    // "stripe_apple", which getPayMethods removes, and any unrecognised channel
                    // reaches the final else.
                    if (paymentType.equals("wechat")) {
                        getWechatPaymentData(message);//wechat payment
                    } else if (paymentType.equals("alipay")) {
                        getAliPaymentData(message);//ali payment
                    } else if (paymentType.equals("stripe")) {
                        onStripePay(message); //Credit card payment
                    } else if (paymentType.equals("line")) {
                        getLinePaymentData(message);//line payment
                    } else if (paymentType.equals("google")) {
                        onGooglePay(message);//google payment
                    } else if (paymentType.equals("paypay")) {
                        getPayPaymentData(message);//paypay payment
                    } else if (paymentType.equals("payjp")) {
                        onPayJpPay(message); //payjp
                    } else {
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.GONE);
                        }
                        ToastUtil.showShort(mContext, "お支払い方法をお選びください");
                    }
                } else {
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                    ToastUtil.showLong(mContext, "支払いデータの取得に失敗しました");
                }
            }
        });
    }

    //Ali pay pays
    public void getAliPaymentData(String orderStr) {
        // Hides the loading layout, then passes Constant's order code and merchant id with the
        // response data to PaymentManager. resultStatus reads only paymentResult and ignores
        // paymentStatus. failure sends the SDK's message to mHandler as PAYMENT_ABNORMAL, where it
        // becomes a toast. The WeChat, LINE, PayPay and Google methods below repeat this flow.
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        PaymentManager.onALiPayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                // A paymentResult of 1 means paid and triggers server confirmation; anything else
                // opens the fail page through code 201.
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    // wechat payment
    public void getWechatPaymentData(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Same flow as getAliPaymentData, through the WeChat entry of PaymentManager.
        PaymentManager.onWechatPayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    //line payment
    public void getLinePaymentData(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Same flow as getAliPaymentData, through the LINE entry of PaymentManager.
        PaymentManager.onLinePayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    //PayPay payment
    public void getPayPaymentData(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Same flow as getAliPaymentData, through the PayPay entry of PaymentManager.
        PaymentManager.onPayPayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    //Stripe payment
    public void onStripePay(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Clears any earlier page, then shows the WebView with the overlay on top for 3500 ms. The
        // Handler that hides the overlay is created on the thread running this method, which needs
        // a looper.
        mWebView.clearView();
        webviewVisibility.set(View.VISIBLE);
        gifVisibility.set(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifVisibility.set(View.GONE);
            }
        }, 3500);
        // orderStr is already response_data (RequestDataCom hands on the inner data), so it is
        // parsed as StripeBean's ResponseDataBean; the merchant id and the re-serialised data come
        // from it, not from Constant.getMerchantId() or the raw string.
        StripeBean.ResponseDataBean obj = FastjsonUtils.fromJson(orderStr, StripeBean.ResponseDataBean.class);
        String mchId = obj.getMerchant_id();
        String stripeData = FastjsonUtils.toJson(obj);

        // Besides the order code, this call also receives mWebView and Constant.basicLayout, and
        // it takes the merchant id from the parsed data.
        PaymentManager.onStripePayment(mContext, Constant.getOrderCode(), stripeData, mchId, mWebView, Constant.basicLayout, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                // The WebView is hidden before either result is routed. The failure callback does
                // not hide it; mHandler's PAYMENT_ABNORMAL branch does.
                webviewVisibility.set(View.GONE);
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    //google pays
    public void onGooglePay(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Same flow as getAliPaymentData, through the Google entry of PaymentManager.
        PaymentManager.onGooglePayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                if (1 == paymentResult) {
                    getPaymentResult();
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });
    }

    //payjp payment
    public void onPayJpPay(String orderStr) {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.GONE);
        }
        // Like onStripePay, this also passes Constant.basicLayout, but it takes the merchant id
        // from Constant.
        PaymentManager.onPayJpPayment(mContext, Constant.getOrderCode(), Constant.getMerchantId(), orderStr, Constant.basicLayout, new PaymentCallBack() {
            @Override
            public void resultStatus(int paymentStatus, int paymentResult) {
                // Unlike the other channels, paymentResult splits three ways: 1 asks the server to
                // confirm, 2 opens the fail page, and any other value is reported as abnormal with
                // a fixed message.
                if (1 == paymentResult) {
                    getPaymentResult();
                } else if (2 == paymentResult) {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                } else {
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, "支払いが異常で、操作が禁止されています");
                }
            }

            @Override
            public void failure(String errMessage) {
                Constant.childThread(mContext, mHandler, Constant.PAYMENT_ABNORMAL, errMessage);
            }
        });

    }

    /**
     * Every channel callback calls this when paymentResult is 1. The server's answer here alone
     * chooses between the success and fail events, so an SDK success the server does not confirm
     * still ends on the fail page.
     */
    public void getPaymentResult() {
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        RequestDataCom.onPaymentResult(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String message) {
                if (Constant.gifLayout != null) {
                    Constant.gifLayout.setVisibility(View.GONE);
                }
                if (result) {

                    try{
                        // A new MediaPlayer is created on each confirmed payment and kept in
                        // player, and it plays the asset "osaisen.mp3" and is released when it
                        // ends. An IOException is only printed, so navigation to the success page
                        // still happens.
                        player = new MediaPlayer();
                        player.setOnCompletionListener(MediaPlayer::release);
                        assetManager = mContext.getResources().getAssets();
                        AssetFileDescriptor descriptor = assetManager.openFd("osaisen.mp3");
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        player.prepare();
                        player.start();
                        descriptor.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }


                    //Payment success
                    if (goSuccessFragmentObservable != null) {
                        // Fired after playback has been started, so the sound begins before the
                        // observer moves to the success page.
                        goSuccessFragmentObservable.call();
                    }
                } else {
                    // A server refusal takes the same PAYMENT_FAILED route through mHandler as a
                    // failure reported by the SDK.
                    Constant.childThread(mContext, mHandler, Constant.PAYMENT_FAILED, "");
                }
            }
        });
    }
}
