/*
 * Drives the home screen. It sets the bound texts, turns taps into single-shot events for the
 * view, and runs the network and Bluetooth steps that come before payment. onRegisterAndLogin
 * registers only when Constant reports no registration, then logs in, then calls getVersion.
 * getVersion compares the server version code with the installed one and hands UPDATE_APK and
 * mHandler to Constant.childThread. requestMacAddress stores the machine data in Constant and then
 * does the same with CONNECT_BLE. After that, mHandler scans, checks the returned verify code and
 * the user's distance, and fires goPaymentListObservable only when both pass. All of these steps
 * share Constant's static fields and its gifLayout loading overlay, and mContext must be set to
 * the owning Activity before any of them runs.
 */
package com.zalroria.asksjinja.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.bean.AppUpdateBean;
import com.zalroria.asksjinja.bean.VersionBean;
import com.zalroria.asksjinja.ble.BleUtil;
import com.zalroria.asksjinja.entity.InternationalEntity;
import com.zalroria.asksjinja.entity.LanguageEntity;
import com.zalroria.asksjinja.entity.QRCodeEntity;
import com.zalroria.asksjinja.entity.VersionEntity;
import com.zalroria.asksjinja.interfaces.ResultCallBack;
import com.zalroria.asksjinja.utils.AppUpdateUtils;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.FastjsonUtils;
import com.zalroria.asksjinja.utils.LocationUtils;
import com.zalroria.asksjinja.utils.RequestDataCom;
import com.zalroria.asksjinja.utils.ToastUtil;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class HomeViewModel extends BaseViewModel {

    /**
     * Dialogs, the location lookup, the version check and the toasts all use this field. It must
     * be an Activity, because an AlertDialog cannot be shown from an application context.
     */
    public Activity mContext;
    public String updatePath = "";
    /**
     * Holds the raw text of the last non-empty version response, which the DOWNLOAD_APK branch of
     * mHandler reads.
     */
    public String versionData = "";
    //View显示的属性
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> interpretationText = new ObservableField<>("");
    public ObservableField<String> scanText = new ObservableField<>("");
    /**
     * The constructor never sets it, so it keeps the ObservableInt start value of 0, which is
     * View.VISIBLE.
     */
    public ObservableInt backBtnVisibility = new ObservableInt();
    //DataBinding事件的包装类
    public SingleLiveEvent<Boolean> scanObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> interpretationObservable = new SingleLiveEvent<>();
    /**
     * Fired only when the BLE verify code matches and the current location is within range of the
     * machine.
     */
    public SingleLiveEvent<Boolean> goPaymentListObservable = new SingleLiveEvent<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
        title.set("ホーム");
        scanText.set("おみくじをひく");
        interpretationText.set("おみくじについて");
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the ViewModel. The codes come from Constant, and BLE_CALL_BACK carries its outcome
     * in arg1, with the device reply in obj for case 2.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Scans for the device whose MAC address requestMacAddress stored in Constant.
                case Constant.CONNECT_BLE:
                    //扫描设备
                    BleUtil.scanBle("", Constant.getMacAddress());
                    break;
                case Constant.BLE_CALL_BACK:
                    switch (msg.arg1) {
                        // Every failure in this branch, including exceptions, ends in the same
                        // prompt dialog with the distance image.
                        case 2:
                            try {
                                if (Constant.gifLayout != null) {
                                    Constant.gifLayout.setVisibility(View.GONE);
                                }
                                // The connection is closed as soon as the reply arrives, before
                                // the reply is checked.
                                BleUtil.cancelGatt();
                                String verifyCode = (String) msg.obj;
                                // replace removes every occurrence of the marker, and then the
                                // last two characters are dropped, so "<marker>PAYLOADxx" becomes
                                // "PAYLOAD". If fewer than two characters remain after the
                                // removal, substring throws and the catch handles it.
                                if (verifyCode.contains("AAAA002181")) {
                                    verifyCode = verifyCode.replace("AAAA002181", "");
                                    verifyCode = verifyCode.substring(0, verifyCode.length() - 2);
                                } else {
                                    verifyCode = "";
                                }
                                // The payload is passed through Constant.hexStr2Str and trimmed,
                                // then compared with the verify code that requestMacAddress
                                // stored.
                                String strCode = Constant.hexStr2Str(verifyCode).trim();
                                if (!strCode.equals(Constant.getVerifyCode())) {
                                    verifyPromptDialog("通信圏外の為アプリは作動しません", R.mipmap.pic_distance);
                                } else {
                                    //获取当前位置
                                    Location location = LocationUtils.getInstance(mContext).showLocation();
                                    // With no location fix the prompt is shown, so the payment
                                    // list is reached only when a position is known.
                                    if (location != null) {
                                        // The stored coordinates are strings, and one that does
                                        // not parse throws into the catch.
                                        double machineLatitude = Double.valueOf(Constant.getLatitude());
                                        double machineLongitude = Double.valueOf(Constant.getLongitude());
                                        //判断缓存的经纬度
                                        boolean withinRange = Constant.onDistance(location.getLongitude(), location.getLatitude(), machineLongitude, machineLatitude);
                                        // onDistance takes longitude before latitude for both
                                        // points, with the current location first and the machine
                                        // second, and the arguments must keep that order.
                                        if (withinRange) {
                                            if (goPaymentListObservable != null) {
                                                goPaymentListObservable.call();
                                            }
                                        } else {
                                            verifyPromptDialog("通信圏外の為アプリは作動しません", R.mipmap.pic_distance);
                                        }
                                    } else {
                                        verifyPromptDialog("通信圏外の為アプリは作動しません", R.mipmap.pic_distance);
                                    }
                                }
                            } catch (Exception e) {
                                Log.i("Exception", e.toString());
                                verifyPromptDialog("通信圏外の為アプリは作動しません", R.mipmap.pic_distance);
                            }
                            break;
                        case 3:
                            //OK可点距离过远，依然可以尝试连接上，这里去取消
                            BleUtil.cancelGatt();
                            verifyPromptDialog("通信圏外の為アプリは作動しません", R.mipmap.pic_distance);
                            if (Constant.gifLayout != null) {
                                Constant.gifLayout.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case Constant.UPDATE_APK:
                    try {
                        // mHandler is passed along to the update dialog helper, and a failure
                        // there shows a prompt instead of propagating.
                        Constant.onUpdateApkDialog(mContext, mHandler);
                    } catch (Exception e) {
                        Constant.systemPromptMessage(mContext, "");
                        Log.i("Exception", e.toString());
                    }
                    break;
                case Constant.DOWNLOAD_APK:
                    try {
                        // Relies on versionData set by getVersion, which holds response_data only,
                        // so it is read as the inner data. Parse failures or missing fields land
                        // in the catch and show a prompt.
                        VersionBean.ResponseDataBean versionInfo = FastjsonUtils.fromJson(versionData, VersionBean.ResponseDataBean.class);
                        // The download request is built from the version path, app name and
                        // version code of the stored response.
                        AppUpdateBean appUpdateBean = new AppUpdateBean(versionInfo.getVersion_path(),
                                versionInfo.getApp_name(),
                                versionInfo.getVersion_code());
                        Constant.downloadApk(appUpdateBean, mContext);
                    } catch (Exception e) {
                        Constant.systemPromptMessage(mContext, "");
                        Log.i("Exception", e.toString());
                    }
                    break;
            }
        }
    };

    //封装一个回调单击事件
    public BindingCommand scanOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            scanObservable.call();
        }
    });

    //封装一个回调单击事件
    public BindingCommand interpretationOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            interpretationObservable.call();
        }
    });


    /**
     * ダウンロードする言語データ
     */
    public void getLanguageData() {
        // The parsed language entity is only logged and nothing is stored; a parse failure is
        // logged too.
        RequestDataCom.onLanguage(new ResultCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void resultCallBack(boolean isTrue, String resultData) {
                // The overlay is hidden before isTrue is checked, so it disappears on success and
                // failure alike.
                if (Constant.gifLayout != null) {
                    Constant.gifLayout.setVisibility(View.GONE);
                }
                if (isTrue) {
                    if (!TextUtils.isEmpty(resultData)) {
                        try {
                            LanguageEntity languageEntity = FastjsonUtils.fromJson(resultData, LanguageEntity.class);
                            Log.i("languageEntity", "" + languageEntity);
                        } catch (Exception e) {
                            Log.i("Exception", "" + e);
                        }
                    }
                }
            }
        });
    }

    public void getVersion() {
        RequestDataCom.onVersion(new ResultCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void resultCallBack(boolean isTrue, String resultData) {
                try {
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                    if (isTrue) {
                        if (!TextUtils.isEmpty(resultData)) {
                            // The text is saved before parsing, so versionData holds it even when
                            // the parse below fails.
                            versionData = resultData;
                            VersionEntity versionEntity = FastjsonUtils.fromJson(resultData, VersionEntity.class);
                            int versionCode = AppUpdateUtils.getVersionCode(mContext);
                            updatePath = versionEntity.getVersion_path();
                            // Only a strictly higher server code triggers the update dialog:
                            // server 12 against installed 11 shows it, and 11 against 11 does
                            // nothing.
                            if (versionEntity.getVersion_code() > versionCode) {
                                Constant.childThread(mContext, mHandler, Constant.UPDATE_APK, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("Exception", "" + e);
                }
            }
        });
    }

    //注册 与 登陆 操作
    public void onRegisterAndLogin() {
        // The overlay shown here stays up through registration and login. It is hidden by
        // getVersion's callback or by whichever step fails.
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        if (!Constant.getRegisterStatus()) {
            //未注册 需要注册一次
            RequestDataCom.onRegister(new ResultCallBack() {
                @SuppressLint("LongLogTag")
                @Override
                public void resultCallBack(boolean isTrue, String content) {
                    // Login follows only a successful registration.
                    if (isTrue) {
                        onLogin();
                    } else {
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            //调取登陆操作
            onLogin();
        }
    }

    public void onLogin() {
        RequestDataCom.onLogin(new ResultCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void resultCallBack(boolean isTrue, String content) {
                // A successful login leads straight into the version check.
                if (isTrue) {
                    getVersion();
                } else {
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 请求设备BLE的MacAddress 信息
     */
    public void requestMacAddress() {
        // After a successful response the overlay stays visible until the BLE_CALL_BACK branches
        // for arg1 2 or 3 hide it; on failure it is hidden here.
        if (Constant.gifLayout != null) {
            Constant.gifLayout.setVisibility(View.VISIBLE);
        }
        RequestDataCom.onMacAddress(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isTrue, String resultData) {
                try {
                    if (isTrue) {
                        // A parse failure or a missing entity throws, and the catch gives the same
                        // toast as a failed request.
                        QRCodeEntity qrCodeEntity = FastjsonUtils.fromJson(resultData, QRCodeEntity.class);
                        Constant.setMachineId(qrCodeEntity.getWishbox_id());
                        // The price is stored as both the pay amount and the goods price.
                        Constant.setPayAmount(qrCodeEntity.getPrice());
                        Constant.setGoodsPrice(qrCodeEntity.getPrice());
                        Constant.setVerifyCode(qrCodeEntity.getVerify_code());
                        Constant.setMacAddress(qrCodeEntity.getMac_address());
                        Constant.setLongitude(qrCodeEntity.getLongitude());
                        Constant.setLatitude(qrCodeEntity.getLatitude());
                        Constant.setDistance(qrCodeEntity.getValid_distance());
                        // Every machine field is stored first, because the CONNECT_BLE branch
                        // scans with the stored MAC address and the BLE branch checks the stored
                        // verify code and coordinates.
                        Constant.childThread(mContext, mHandler, Constant.CONNECT_BLE, "");
                    } else {
                        if (Constant.gifLayout != null) {
                            Constant.gifLayout.setVisibility(View.GONE);
                        }
                        ToastUtil.showLong(mContext, "失敗したデータ取得");
                    }
                } catch (Exception e) {
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                    ToastUtil.showLong(mContext, "失敗したデータ取得");
                }
            }
        });
    }

    /**
     * ダウンロードする国際化データ
     */
    public void getInternationalData() {
        Constant.setLanguageId(3);
        Constant.setPageId(1);
        RequestDataCom.onInternational(new ResultCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void resultCallBack(boolean isTrue, String resultData) {
                try {
                    if (Constant.gifLayout != null) {
                        Constant.gifLayout.setVisibility(View.GONE);
                    }
                    if (isTrue) {
                        if (!TextUtils.isEmpty(resultData)) {
                            // The parsed entity is discarded, and a parse failure is only logged.
                            FastjsonUtils.fromJson(resultData, InternationalEntity.class);
                        }
                    }
                } catch (Exception e) {
                    Log.i("Exception", "" + e);
                }
            }
        });
    }


    /**
     * 制造AlertDialog去提示
     *
     * @param content
     */
    public void verifyPromptDialog(String content, int resId) {
        // Each prompt first closes any BLE connection.
        BleUtil.cancelGatt();
        View view = LayoutInflater.from(mContext).inflate(R.layout.verify_prompt_dialog, null, false);
        // The builder adds no buttons; the OK row in the inflated layout dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView txtContent = view.findViewById(R.id.txt_dialog_text);
        TextView txtOK = view.findViewById(R.id.txt_ok);
        imgIcon.setBackgroundResource(resId);
        txtContent.setText(content);
        txtOK.setText("確認");
        RelativeLayout rlt_dialog_ok = view.findViewById(R.id.rlt_dialog_ok);
        rlt_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
