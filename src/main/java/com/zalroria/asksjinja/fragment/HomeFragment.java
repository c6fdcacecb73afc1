/*
 * Home screen fragment that wires its view model to navigation and QR scanning. initData gives the
 * view model the activity, registers its handler with the shared callback setup and starts
 * register-and-login. initViewObservable maps view model events to a permission check, an
 * in-progress dialog, or a swap to the payment list. A scan goes through checkPermission, which
 * opens the capture activity once every check passes. onActivityResult then stores the query part
 * of a matching QR URL and asks the view model for a MAC address.
 */
package com.zalroria.asksjinja.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.BleManager;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.CaptureActivity;
import com.zalroria.asksjinja.ble.BleUtil;
import com.zalroria.asksjinja.databinding.HomeFragmentBinding;
import com.zalroria.asksjinja.model.HomeViewModel;
import com.zalroria.asksjinja.qrcode.zxing.ZxingConfig;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.base.BaseFragment;

/*** ホームページ ***/
public class HomeFragment extends BaseFragment<HomeFragmentBinding, HomeViewModel> {

    /**
     * mContext is assigned first, so it is already set when the handler is registered and
     * onRegisterAndLogin runs.
     */
    @Override
    public void initData() {
        super.initData();
        viewModel.mContext = getActivity();
        //设备管理回调
        Constant.bleCallBack(viewModel.mHandler);
        //登録とログイン
        viewModel.onRegisterAndLogin();
    }

    /**
     * Every observer ignores its Boolean payload, so the view model posting true or false has the
     * same effect.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //QRコードを検索するActivityにジャンプ
        viewModel.scanObservable.observe(this, aBoolean -> checkPermission());

        //準備中のダイアログ
        viewModel.interpretationObservable.observe(this, aBoolean -> {
            String mContent = "この機能は現在準備中です";
            viewModel.verifyPromptDialog(mContent, R.mipmap.pic_onworking);
        });

        //支払い一覧ページに切り替える
        viewModel.goPaymentListObservable.observe(this, aBoolean -> {
            // replace removes this fragment from ft_fragment, and commit only schedules the
            // transaction, so the swap happens after this callback returns.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new PaymentListFragment());
            transaction.commit();
        });
    }

    /**
     * QRコードを検索するActivityにジャンプ
     */
    private void goScanPage() {
        // Scanner settings: no beep, no vibration, QR only with bar codes off, one title colour
        // for the corners, frame and scan line, and full-screen scanning.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
/*
        ZxingConfig is the configuration class, you can set whether to support the flashlight, album, vibration,
        recognition result, etc.
        See the ZxingConfig class for the various methods provided.
         */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);  //whether to support beep playback after scanning
        config.setShake(false);     //whether to support vibration after scanning
        config.setDecodeBarCode(false);//是否扫描条码
        config.setReactColor(R.color.ColorTitles);//四个顶点的颜色
        config.setFrameLineColor(R.color.ColorTitles);//four sides of the frame
        config.setScanLineColor(R.color.ColorTitles);//扫描线颜色
        config.setFullScreenScan(true);//是否全屏扫描
        // The config travels as an intent extra under the key zxingConfig, so the capture activity
        // must read that same key.
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, Constant.REQUEST_CODE);
    }

    /**
     * スキャン前の権限認証
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // The checks run in a fixed order and stop at the first one that fails, so a single call
        // asks for at most one group of rights and does not open the scanner. Example: the camera
        // is granted and storage is not. Storage is requested, and even if the user grants it,
        // goScanPage is not called until scan is triggered again.
        RxPermissions permissions = new RxPermissions(getActivity());
        if (!Constant.checkCameraPermission(getContext())) {
            permissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if (!aBoolean) {
                    String content = "このアプリのカメラ許可を有効にしてください";
                    onPermissionDialog(content, "CAMERA");
                }
            });
        } else if (!Constant.checkWRPermission(getContext())) {
            // When request is given two permissions it emits a single Boolean, which is true only
            // if both were granted; a denial opens the settings dialog and a grant does nothing
            // more here.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (!aBoolean) {
                    String content = "アプリの読み取りおよび書き込み権限を有効にしてください";
                    onPermissionDialog(content, "WR");
                }
            });
        } else if (!Constant.checkLocationPermission(getContext())) {
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                if (!aBoolean) {
                    String content = "このアプリケーションのロケーション許可を有効にしてください";
                    onPermissionDialog(content, "LOCATION");
                }
            });
        } else if (!BleManager.getInstance().isBlueEnable()) {
            // Bluetooth is checked last and is never requested; the dialog only points the user to
            // the system Bluetooth settings.
            String  content = "デバイスのBluetooth機能をオンにしてください";
            onPermissionDialog(content, "BLE");
        } else {//検索ページに跳ぶ
            goScanPage();
        }
    }

    /**
     * Shows a two-button dialog with messageStr. option picks the screen that OK opens: Bluetooth
     * settings for BLE, this app's details page for CAMERA, WR and LOCATION, and nothing for any
     * other string.
     */
    private void onPermissionDialog(String messageStr, String option) {
        BleUtil.cancelGatt();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.home_reconnect_dialog, null, false);
        AlertDialog mOptionDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        ((TextView) dialogView.findViewById(R.id.txt_dialog_text)).setText(messageStr);

        ((TextView) dialogView.findViewById(R.id.txt_cancel)).setText("キャンセル");//取消
        ((TextView) dialogView.findViewById(R.id.txt_ok)).setText("セットアップ");//設置
        dialogView.findViewById(R.id.rlt_dialog_cancel).setOnClickListener(v -> mOptionDialog.dismiss());
        dialogView.findViewById(R.id.rlt_dialog_ok).setOnClickListener(v -> {
            mOptionDialog.dismiss();
            if (option.equals("BLE")) {
                //ブルートゥースに設置する
                Intent settingsIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(settingsIntent);
            } else if (option.equals("CAMERA") || option.equals("WR")) {
                //アプリ情報に跳ぶ
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(settingsIntent);
            } else if (option.equals("LOCATION")) {
                //ロケーション許可に跳ぶ
                Intent locationIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(locationIntent);
            }
        });

        mOptionDialog.show();
        // The window background is made transparent after show, so only the inflated layout's own
        // background is visible.
        mOptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //QRコードのスキャン結果を処理する
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.RESULT_CODE) {//スキャンコード返し
            try {
                // A null data intent or a missing QR_CODE extra throws NullPointerException, and
                // the catch below turns it into the cannot-read toast.
                String url = data.getStringExtra("QR_CODE");
                // The three substrings may appear anywhere and in any order; their positions are
                // not checked.
                if (url.contains("QRC-") && url.contains("http") && url.contains("?")) {
                    // Example: scanned text ending in ?QRC-abc splits at ? and QRC-abc is stored.
                    // If there is a second ?, only the part between the first two is kept.
                    String[] line = url.split("\\?");
                    // Text that ends in ? gives a one-element split because split drops trailing
                    // empty strings, so it falls through to the wrong-code toast.
                    if (line.length > 1 && !TextUtils.isEmpty(line[1])) {
                        //ciphertextスキャン最終結果
                        Constant.setQRCode(line[1].trim());
                        //MACアドレスを取得します
                        viewModel.requestMacAddress();
                    } else {
                        //no match code
                        String codeStr = "正しいQRコードをスキャンしてください";
                        ToastUtil.showShort(getContext(),  codeStr);
                    }
                } else {
                    //no match code
                    String codeStr = "正しいQRコードをスキャンしてください";
                    ToastUtil.showShort(getContext(),  codeStr);
                }
            } catch (Exception e) {
                //QR code is not recognized
                String codeStr = "QRコード情報を取得できません";
                ToastUtil.showShort(getContext(), codeStr);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler reference is cleared after super.onDestroy, so the view model no longer
        // holds it once this fragment is gone.
        viewModel.mHandler = null;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
