/*
 * Static helpers and shared state for the whole app. Most of the code is paired setters and
 * getters that store user, store, machine, payment and location values in one
 * SharedPreferencesUtil under fixed keys, so initSharedUtil must run before any of them. It must
 * also run before systemPromptMessage, serverConnectAbnormal and onServiceError, which read the
 * language id or stored messages from it. Other helpers cover RSA-plus-Base64 request encryption,
 * hex and time formatting, permission checks, rate-limited error toasts, and APK download and
 * install. childThread and bleCallBack hand results to a caller-supplied Handler as Message
 * objects, whose what field is set to the given type or to BLE_CALL_BACK.
 */
package com.zalroria.asksjinja.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.bean.AppUpdateBean;
import com.zalroria.asksjinja.bean.ErrorCodeBean;
import com.zalroria.asksjinja.ble.BleUtil;
import com.zalroria.asksjinja.greendao.controller.OrderRecordController;
import com.zalroria.asksjinja.interfaces.OnUpdateListener;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so state held in its fields is process-wide and shared by every screen
 * that calls it.
 */
public class Constant {
    //是否是洗衣机
    public static final int WASHING_MODEL = 1;
    //是否是烘干机
    public static final int DRYING_MODEL = 2;
    //连接设备
    public static final int CONNECT_BLE = 1;
    //错误提示弹窗
    private static long PROMPT_EXECUTE_TIME;
    //连接异常弹窗
    private static long CONNECT_EXECUTE_TIME;
    /**
     * Minimum gap of 5 * 1000 = 5000 ms between two toasts from systemPromptMessage, or between
     * two from serverConnectAbnormal; each method keeps its own timestamp, so one does not
     * suppress the other.
     */
    private static final long INTERVAL_TIME = 5 * 1000;
    //蓝牙反馈
    public static final int BLE_CALL_BACK = 2;
    //网络请求成功
    public static final int REQUEST_SUCCEEDED = 1;
    //网络请求失败
    public static final int REQUEST_FAILED = 0;
    //拍照跳转的requestCode
    public static final int REQUEST_CODE = 99;
    //拍照跳转的resultCode
    public static final int RESULT_CODE = 100;
    //下载apk
    public static final int DOWNLOAD_APK = 9999;
    public static final int UPDATE_APK = 9998;
    //请求查看权限
    public static final int REQUEST_PERMISSIONS = 0;
    //自定义头部
    public static final String MEDIA_TYPE = "application/json; charset=utf-8";
    //首页viewpager页面定位
    public static EasyNavigationBar navigationBar;
    //终端操作加载框
    public static PageLoadDialog pageLoadDialog;
    /**
     * Static view references keep whatever layout was last assigned until something overwrites
     * them.
     */
    public static RelativeLayout gifLayout;    //动画布局

    public static RelativeLayout basicLayout;   //基础布局
    //定位工具
    public static LocationUtils locationUtils;
    //语言
    public static final int ANDROID_SYSTEM = 1;  //android
    //登录方式
    public static final int LOGIN_METHOD = 1;
    //跳转支付
    public static final String WX_PACKAGE = "com.tencent.mm";   //微信支付
    public static final String ALI_PACKAGE = "com.eg.android.AlipayGphone";      //阿里支付
    public static final String LINE_PACKAGE = "jp.naver.line.android";      //line支付
    public static final String PAY_PACKAGE = "jp.ne.paypay.android.app";      //paypay支付

    //支付结果
    public static final int PAYMENT_ABNORMAL = 200;     //支付异常
    public static final int PAYMENT_FAILED = 201;     //支付失败
    public static final int PAYMENT_PAYJP = 202;     //payjp支付

    /**
     * onServiceError shows no toast for this code or for 7001.
     */
    public static final int TOKEN_INVALID = 7000;   //token失效


    ////////////////////////////////////地图坐标转换//////////////////////////////
    private static final double EARTH_RADIUS = 6371.004;

    //数据库

    public static OrderRecordController mDbController;


    /**
     * Must run before mDbController is used; until then the field is null.
     */
    public static void initDbController(Context mCon) {
        mDbController = OrderRecordController.getInstance(mCon);
    }

    //SharedPreferencesUtil
    public static SharedPreferencesUtil sharedUtil;


    /**
     * Must run before any helper in the basic-info section below, because every one of them
     * dereferences sharedUtil.
     */
    public static void initSharedUtil(Context mCon) {
        sharedUtil = SharedPreferencesUtil.getSharedInstance(mCon);
    }

    //获取系统的高度
    public static int getScreenHeight(Context mCon) {
        // Read from the current resources' DisplayMetrics in pixels, so the value follows the
        // current configuration.
        return mCon.getResources().getDisplayMetrics().heightPixels;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context mCon) {
        DisplayMetrics dm = mCon.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 显示输入法
     */
    public static void showInput(Activity mCon, View view) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it; the view normally needs focus
        // for the request to take effect.
        InputMethodManager im = (InputMethodManager) (mCon.getSystemService(Context.INPUT_METHOD_SERVICE));
        im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏弹出的输入法
     */
    public static void hideInput(Activity mCon) {
        InputMethodManager imm = (InputMethodManager) mCon.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor has not been created yet; then there
        // is no window token and nothing is hidden.
        View v = mCon.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示
     *
     * @param mCon
     * @param str
     */
    public static void showDialog(Context mCon, String str) {
        //终端操作加载框
        dissMissDialog();    //销毁框
        // dissMissDialog runs first so that an earlier dialog is dismissed rather than left on
        // screen when the static reference is replaced.
        pageLoadDialog = PageLoadDialog.showDialog(mCon, str);
        pageLoadDialog.show();
    }

    /**
     * 销毁框
     */
    public static void dissMissDialog() {
        if (pageLoadDialog != null) {
            pageLoadDialog.dismiss();
            // Clearing the reference makes a second call a no-op and lets showDialog start fresh.
            pageLoadDialog = null;
        }
    }

    /**
     * rsa加密
     *
     * @param mData
     * @return
     */
    public static Map<Object, Object> dataEncrypt(Map<Object, Object> mData) {

        //公钥
        String mPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9SQ2jkTF5HMO5WVFANDuCbA3Y\n" +
                "V/ZlshZPLTVUC3G0Ov1nHpKWz+yfeLmIFUIQfDDt1zXmnzlMOnr5MVEfDakTCAg9\n" +
                "TwmrdUKKPY6BIoUta1hyhY8eZKKU4AhlQJMoleBc98CYHZxxV03z9e7FpWBwX8Pe\n" +
                "c4wZLLK7YTaWldON0QIDAQAB\n";

        String encryptedData = "";
        try {
            // Serializes the map to JSON with FastjsonUtils, takes its bytes in the platform
            // default charset, encrypts them with RSAUtils under the embedded public key, and
            // Base64-encodes the result without line breaks so it fits in one string value.
            encryptedData = android.util.Base64.encodeToString(RSAUtils.encryptByPublicKey(FastjsonUtils.toJson(mData).getBytes(), mPublicKey), android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            // On any failure the exception is only printed, and the "data" entry carries an empty
            // string.
            e.printStackTrace();
        }
        // The caller receives a new single-entry map holding only "data" mapped to the ciphertext,
        // not the input map.
        Map<Object, Object> data = new HashMap<>();
        data.put("data", encryptedData);
        return data;
    }


    /**
     * rsa加密
     *
     * @param mData
     * @return
     */
    public static String onDataEncrypt(Map<Object, Object> mData) {
        String mPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9SQ2jkTF5HMO5WVFANDuCbA3Y\n" +
                "V/ZlshZPLTVUC3G0Ov1nHpKWz+yfeLmIFUIQfDDt1zXmnzlMOnr5MVEfDakTCAg9\n" +
                "TwmrdUKKPY6BIoUta1hyhY8eZKKU4AhlQJMoleBc98CYHZxxV03z9e7FpWBwX8Pe\n" +
                "c4wZLLK7YTaWldON0QIDAQAB\n";


        String encryptedData = "";
        try {
            // Same pipeline as dataEncrypt, but the Base64 text itself is returned; an empty
            // string signals that encryption failed.
            encryptedData = android.util.Base64.encodeToString(RSAUtils.encryptByPublicKey(FastjsonUtils.toJson(mData).getBytes(), mPublicKey), android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedData;
    }


    /**
     * 将指定byte数组转换成16进制字符串
     *
     * @param b
     * @return
     */
    public static final String bytesToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        String sTmp;

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString yields
            // "ff" instead of "ffffffff".
            sTmp = Integer.toHexString(0xFF & b[i]);
            // Single-digit results are padded so every byte takes exactly two characters: 0x0A
            // gives "a", which becomes "0A".
            if (sTmp.length() < 2)
                sb.append(0);
            sb.append(sTmp.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * 将16进制字符串转换成字符串
     *
     * @param hexStr
     * @return
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Each pair of digits forms one byte, so an odd trailing digit is ignored: "41424" yields
        // two bytes.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++) {
            // Digits are looked up in the uppercase table, and the high digit is weighted by 16,
            // so "4A" gives 4 * 16 + 10 = 74.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }


    /**
     * 将字符串转化为十六进制字符
     *
     * @param str
     * @return
     */
    public static String str2HexStr(String str) {
        String hexString = "0123456789ABCDEF";
        char[] chars = hexString.toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset, so a non-ASCII character can produce several bytes,
        // each written as two digits.
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // The byte is promoted to int, and masking with 0xF0 before the shift keeps the index
            // in 0-15 even for negative bytes; 'A' (0x41) gives chars[4], then chars[1], i.e.
            // "41".
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName ：应用包名
     * @return
     */

    public static boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name before testing membership; a null result from
            // getInstalledPackages leaves the list empty, and the method returns false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole window: 1.0f is opaque, and lower values let what lies
        // behind show through.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 将整形时间转字符串
     *
     * @param mSecond 秒数
     */
    public static String formatLongToTimeStr(int mSecond) {
        // If anything throws inside the try, this "00:00:00" is returned.
        String showTime = "00:00:00";
        try {
            int hour;
            int minute;
            int second;


            // Values below 60 fill only the seconds field: 7 gives "00:00:07" and 45 gives
            // "00:00:45".
            if (mSecond < 60) {

                if (mSecond < 10) {
                    second = mSecond;
                    showTime = "00:00:0" + second;

                } else {
                    second = mSecond;
                    showTime = "00:00:" + second;
                }


            } else if (mSecond > 60 && mSecond < 60 * 60) {
                // For example, 125 seconds gives minute 2 and second 5, printed as "00:02:05".
                minute = mSecond / 60;
                second = mSecond % 60;
                String sec;
                String min;

                if (second < 10) {
                    sec = "0" + second;
                } else {
                    sec = String.valueOf(second);
                }

                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = String.valueOf(minute);
                }


                showTime = "00:" + min + ":" + sec;
            } else {
                // 3725 seconds gives hour 1, minute 3725 % 3600 / 60 = 2 and second 5, so
                // "01:02:05"; 100 hours or more print with three hour digits.
                hour = mSecond / 3600;
                minute = mSecond % 3600 / 60;
                second = mSecond % 3600 % 60;
                String sec;
                String min;
                String hou;

                if (second < 10) {
                    sec = "0" + second;
                } else {
                    sec = String.valueOf(second);
                }

                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = String.valueOf(minute);
                }

                if (hour < 10) {
                    hou = "0" + hour;
                } else {
                    hou = String.valueOf(hour);
                }
                showTime = hou + ":" + min + ":" + sec;
            }
        } catch (Exception e) {


        }
        return showTime;
    }


    /**
     * @param list
     * @return
     */
    public static byte[] listTobyte(List<Byte> list) {
        // A null list returns null; an empty list yields an empty array.
        if (list == null || list.size() < 0) {
            return null;
        }
        // Copies in iteration order; unboxing a null element throws NullPointerException.
        byte[] bytes = new byte[list.size()];
        int i = 0;
        Iterator<Byte> iterator = list.iterator();
        while (iterator.hasNext()) {
            bytes[i] = iterator.next();
            i++;
        }
        return bytes;
    }

    /**
     * 开启子线程
     *
     * @param mCon
     * @param mHandler
     * @param type
     * @param str
     */
    public static void childThread(Context mCon, Handler mHandler, int type, String str) {
        // Handler.sendMessage may be called from any thread, and the message is handled on the
        // Handler's own Looper, so the receiver runs on that Looper's thread rather than on this
        // worker.
        new Thread(new Runnable() {//子线程
            @Override
            public void run() {
                try {
                    Message message = Message.obtain();
                    // what carries the caller's type (for example DOWNLOAD_APK), and obj carries
                    // the string payload.
                    message.what = type;
                    message.obj = str;

                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure falls back to the generic unknown-error toast, subject to the
                    // 5-second limit.
                    systemPromptMessage(mCon, "");
                }
            }
        }).start();
    }


    /**
     * 蓝牙回调
     *
     * @param mHandler
     */
    public static void bleCallBack(Handler mHandler) {

        // Registers a BleUtil callback that forwards BLE results to mHandler; the Handler is
        // captured here, so every later result goes to the one passed at registration.
        BleUtil.setBleCallbackListener(new BleUtil.BleCallback() {
            @Override
            public void bleDataInfo(Object mObject, int type) {//二级回调

                class WorkThread extends Thread {
                    @Override
                    public void run() {
                        super.run();
                        // Message layout: obj holds the BLE payload, arg1 holds the BLE type, and
                        // what is set to BLE_CALL_BACK so the Handler can tell these messages from
                        // others.
                        Message message = Message.obtain();
                        message.obj = mObject;
                        message.arg1 = type;
                        message.what = BLE_CALL_BACK;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    }
                }
                // A new thread starts for every callback, so messages from callbacks that arrive
                // close together may reach the Handler in a different order.
                WorkThread workThread = new WorkThread();
                workThread.start();
            }
        });


    }


    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentDate() {
        String mData = "";
        try {
            // The pattern yields 14 digits (year, month, day, hour, minute, second, each
            // zero-padded) in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  //获取当前时间
            Date date = new Date();
            mData = simpleDateFormat.format(date);
            return mData;

        } catch (Exception e) {
        }
        return mData;
    }

    /**
     * 按指定格式获取当前时间
     *
     * @return
     */
    public static String getCurrentDate(String format) {
        String mData = "";
        try {
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException; it is
            // caught, and the method returns an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);  //获取当前时间
            Date date = new Date();
            mData = simpleDateFormat.format(date);
            return mData;

        } catch (Exception e) {
        }
        return mData;
    }


    /**
     * uuid
     *
     * @return
     */
    public static String getUUID() {
        // Removing the four hyphens leaves the 32 hex digits of a random UUID.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }


    /**
     * 获取jason数据
     *
     * @param jsonData
     * @param name     参数
     * @return
     */
    public static String jsonData(String jsonData, String name) {

        String str = "";

        try {
            // 获取response_data
            JSONObject job = new JSONObject(jsonData);
            JSONObject result = job.getJSONObject("response_data");
            // The value is cast to String, so a number stored under that name throws
            // ClassCastException, which only a JSONException catch does not cover.
            str = (String) result.get(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * 将金额 放入百和 十的格子中
     */
    public static void setHundredTenNum(int money) {
        // Amounts below 100 store hundred 0 and ten 1. Otherwise the hundred slot is money / 100,
        // and the ten slot is 1 only when the remainder is exactly 50: 250 stores 2 and 1, 300
        // stores 3 and 0, and 275 stores 2 and 0.
        if (money < 100) {
            setPriceHundred(0);
            setPriceTen(1);

        } else {
            setPriceHundred(money / 100);

            if (money % 100 == 50) {
                setPriceTen(1);
            } else {
                setPriceTen(0);
            }
        }
    }


    /**
     * 检查 相机权限
     *
     * @return
     */
    public static boolean checkCameraPermission(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        // Checks the current grant for this app's package through PackageManager; it does not
        // request the permission.
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.CAMERA, mContext.getPackageName()));
        return permission;

    }


    /**
     * 检查 读写权限
     *
     * @return
     */
    public static boolean checkWRPermission(Context mContext) {
        boolean storagePermission = false;
        PackageManager pm = mContext.getPackageManager();
        boolean permissionW = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName()));
        boolean permissionS = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, mContext.getPackageName()));
        // Returns true only when both write and read storage are granted.
        if (permissionW && permissionS) {
            storagePermission = true;
        }
        return storagePermission;
    }


    /**
     * 检查 定位权限
     *
     * @return
     */
    public static boolean checkLocationPermission(Context mContext) {
        boolean locationPermission = false;
        PackageManager pm = mContext.getPackageManager();
        boolean permissionF = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, mContext.getPackageName()));
        boolean permissionC = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, mContext.getPackageName()));
        // Returns true only when both fine and coarse location are granted; either one alone gives
        // false.
        if (permissionF && permissionC) {
            locationPermission = true;
        }
        return locationPermission;
    }


    /*==============================基本信息==============================================*/

    /**
     * 语言id
     *
     * @param position
     */
    public static void setLanguageId(int position) {
        sharedUtil.setValue("LANGUAGE_ID", position);//设置语言 1日、2英、3中、
    }

    /**
     * Defaults to 1 when nothing is stored; systemPromptMessage and serverConnectAbnormal choose
     * their built-in text from this id.
     */
    public static int getLanguageId() {
        return (int) sharedUtil.getValue("LANGUAGE_ID", 1);
    }


    /**
     * 设置token
     *
     * @param str
     */
    public static void setToken(String str) {
        // Null or empty tokens are normalized to "", matching the getter's default, so a cleared
        // token and a missing one read the same.
        String sJson = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("STR_TOKEN", sJson);
    }

    public static String getToken() {
        return (String) sharedUtil.getValue("STR_TOKEN", "");
    }


    /**
     * app uuid
     *
     * @param str
     */
    public static void setAppUUID(String str) {
        // Same normalization as setToken.
        String sJson = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("APP_UUID", sJson);
    }

    public static String getAppUUID() {
        return (String) sharedUtil.getValue("APP_UUID", "");
    }


    /**
     * 设置用户名
     *
     * @param str
     */
    public static void setUserAccount(String str) {
        String sJson = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("USER_ACCOUNT", sJson);
    }

    public static String getUserAccount() {
        return (String) sharedUtil.getValue("USER_ACCOUNT", "");
    }


    /**
     * 设置用户类型
     *
     * @param type
     */
    public static void setUserType(int type) {
        sharedUtil.setValue("USER_TYPE", type);           //用户类型
    }

    public static int getUserType() {
        // Stored values are cast back on read, so each key must be written with the type its
        // getter expects; any other type under the key makes this cast throw.
        return (int) sharedUtil.getValue("USER_TYPE", 0);
    }

    /**
     * 用户id
     *
     * @param customerId
     */
    public static void setCustomerId(int customerId) {
        sharedUtil.setValue("CUSTOMER_ID", customerId);           //用户id
    }

    public static int getCustomerId() {
        return (int) sharedUtil.getValue("CUSTOMER_ID", 0);
    }


    /**
     * 设置网点id
     *
     * @param storeId
     */
    public static void setStoreId(int storeId) {
        sharedUtil.setValue("STORE_ID", storeId);           //网点id
    }

    public static int getStoreId() {
        return (int) sharedUtil.getValue("STORE_ID", 0);
    }


    /**
     * 网点名字
     *
     * @param storeName
     */
    public static void setStoreName(String storeName) {
        sharedUtil.setValue("STORE_NAME", storeName);           //网点名字
    }

    public static String getStoreName() {
        return (String) sharedUtil.getValue("STORE_NAME", "");
    }


    /**
     * 设置机器id
     *
     * @param machineId
     */
    public static void setMachineId(int machineId) {
        sharedUtil.setValue("MACHINE_ID", machineId);           //机器id
    }

    public static int getMachineId() {
        return (int) sharedUtil.getValue("MACHINE_ID", 0);
    }


    /**
     * 设置扭蛋机名字
     *
     * @param str
     */
    public static void setMachineName(String str) {
        sharedUtil.setValue("MACHINE_NAME", str);           //扭蛋机名字
    }

    public static String getMachineName() {
        return (String) sharedUtil.getValue("MACHINE_NAME", "");
    }


    /**
     * 商家id 主id
     *
     * @param str
     */
    public static void setMerchantId(String str) {
        String sJson = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("MERCHANT_ID", sJson);
    }

    public static String getMerchantId() {
        return (String) sharedUtil.getValue("MERCHANT_ID", "");
    }


    /**
     * 扭蛋币价格
     *
     * @param price
     */
    public static void setGoodsPrice(int price) {
        sharedUtil.setValue("GASHAPON_PRICE", price);           //扭蛋币价格
    }

    public static int getGoodsPrice() {
        return (int) sharedUtil.getValue("GASHAPON_PRICE", 0);
    }

    /**
     * 下单支付扭蛋币金额
     *
     * @param gashaponAmount
     */
    public static void setPayAmount(int gashaponAmount) {
        sharedUtil.setValue("PAY_AMOUNT", gashaponAmount);           //下单支付扭蛋币金额
    }

    public static int getPayAmount() {
        return (int) sharedUtil.getValue("PAY_AMOUNT", 0);
    }


    /**
     * 扫码 操作类型
     *
     * @param type
     */
    public static void setOpeType(int type) {
        sharedUtil.setValue("OPE_TYPE", type);
    }

    public static int getOpeType() {
        return (int) sharedUtil.getValue("OPE_TYPE", 0);
    }


    /**
     * qr code
     *
     * @param str
     */
    public static void setQRCode(String str) {
        sharedUtil.setValue("QR_CODE", str);           //qrCode
    }

    public static String getQRCode() {
        return (String) sharedUtil.getValue("QR_CODE", "");
    }


    /**
     * mac address
     *
     * @param str
     */
    public static void setMacAddress(String str) {
        String macAddress = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("MacAddress", macAddress);
    }

    public static String getMacAddress() {
        return (String) sharedUtil.getValue("MacAddress", "");
    }

    /**
     * 订单号
     *
     * @param str
     */
    public static void setOrderCode(String str) {
        String sJson = TextUtils.isEmpty(str) ? "" : str;
        sharedUtil.setValue("ORDER_CODE", sJson);
    }

    public static String getOrderCode() {
        return (String) sharedUtil.getValue("ORDER_CODE", "");
    }

    /**
     * 倒计时
     *
     * @param time
     */
    public static void setCountdown(int time) {
        sharedUtil.setValue("COUNTDOWN", time);
    }

    public static int getCountdown() {
        return (int) sharedUtil.getValue("COUNTDOWN", 0);
    }

    /**
     * 百位
     *
     * @param hundred
     */
    public static void setPriceHundred(int hundred) {
        sharedUtil.setValue("PRICE_HUNDRED", hundred);           //百位
    }

    public static int getPriceHundred() {
        return (int) sharedUtil.getValue("PRICE_HUNDRED", 0);
    }

    /**
     * 十位
     *
     * @param ten
     */
    public static void setPriceTen(int ten) {
        sharedUtil.setValue("PRICE_TEN", ten);           //十位
    }

    public static int getPriceTen() {
        return (int) sharedUtil.getValue("PRICE_TEN", 0);
    }


    /**
     * QR扫码类型
     *
     * @param type
     */
    public static void setQRCodeType(int type) {
        sharedUtil.setValue("QR_CODE_TYPE", type);
    }

    public static int getQRCodeType() {
        return (int) sharedUtil.getValue("QR_CODE_TYPE", 0);
    }


    /**
     * 连接异常
     *
     * @param message
     */
    public static void setConnectAbnormalMessage(String message) {
        sharedUtil.setValue("CONNECT_ABNORMAL", TextUtils.isEmpty(message) ? "" : message);
    }

    public static String getConnectAbnormalMessage() {
        return (String) sharedUtil.getValue("CONNECT_ABNORMAL", "");
    }


    /**
     * 是否注册成功
     *
     * @param status true
     */
    public static void setRegisterStatus(boolean status) {
        sharedUtil.setValue("REGISTER", status);        //注册状态
    }

    public static boolean getRegisterStatus() {
        return (boolean) sharedUtil.getValue("REGISTER", false);    //获取注册状态
    }


    /**
     * 是否登陆
     *
     * @param status true false
     */
    public static void setLoginStatus(boolean status) {
        sharedUtil.setValue("IS_LOGIN", status);        //登陆状态
    }

    public static boolean getLoginStatus() {
        return (boolean) sharedUtil.getValue("IS_LOGIN", false);    //获取登陆状态
    }


    /**
     * 登陆 忘记密码 注册 页面id
     *
     * @param pageId
     */
    public static void setPageId(int pageId) {
        sharedUtil.setValue("PAGE_ID", pageId);
    }

    public static int getPageId() {
        return (int) sharedUtil.getValue("PAGE_ID", 0);
    }


    /**
     * 邮箱验证
     *
     * @param code
     */
    public static void setVerifyCode(String code) {
        sharedUtil.setValue("VERIFY_CODE", code);
    }

    public static String getVerifyCode() {
        return (String) sharedUtil.getValue("VERIFY_CODE", "");
    }


    /**
     * 经度
     *
     * @param longitude 经度
     */
    public static void setLongitude(String longitude) {
        sharedUtil.setValue("LONGITUDE", longitude);           //经度
    }

    public static String getLongitude() {
        // Coordinates are kept as strings, and the default is "0" rather than empty, so parsing
        // the default as a number succeeds.
        return (String) sharedUtil.getValue("LONGITUDE", "0");
    }

    /**
     * 纬度
     *
     * @param latitude 纬度
     */
    public static void setLatitude(String latitude) {
        sharedUtil.setValue("LATITUDE", latitude);           //纬度
    }

    public static String getLatitude() {
        return (String) sharedUtil.getValue("LATITUDE", "0");

    }

    /**
     * 米
     *
     * @param distance 距离
     */
    public static void setDistance(int distance) {
        sharedUtil.setValue("DISTANCE", distance);           //距离
    }

    public static int getDistance() {
        // This limit is compared, in metres, with the distance computed by onDistance; with the
        // default of 0, only identical points count as in range.
        return (int) sharedUtil.getValue("DISTANCE", 0);
    }

    /**
     * paymentType 支付类型
     *
     * @param type
     */
    public static void setPaymentType(String type) {
        sharedUtil.setValue("PAYMENT_TYPE", type);
    }

    /**
     * Overloaded by getPaymentType(int), which converts a numeric code instead of reading
     * preferences.
     */
    public static String getPaymentType() {
        return (String) sharedUtil.getValue("PAYMENT_TYPE", "");
    }


    /**
     * notificationId 通知id
     *
     * @param id String
     */
    public static void setNoticeId(String id) {
        sharedUtil.setValue("NOTICE_ID", id);
    }

    public static String getNoticeId() {
        return (String) sharedUtil.getValue("NOTICE_ID", "");
    }


    /**
     * PayJpCard 卡号
     *
     * @param card String 卡号
     */
    public static void setPayJpCard(String card) {
        sharedUtil.setValue("PAYJP_CARD", card);
    }

    public static String getPayJpCard() {
        return (String) sharedUtil.getValue("PAYJP_CARD", "");
    }


    /**
     * PayJpYear 年
     *
     * @param year String 年
     */
    public static void setPayJpYear(String year) {
        sharedUtil.setValue("PAYJP_YEAR", year);
    }

    public static String getPayJpYear() {
        return (String) sharedUtil.getValue("PAYJP_YEAR", "");
    }

    /**
     * PayJpMonth 月
     *
     * @param month String
     */
    public static void setPayJpMonth(String month) {
        sharedUtil.setValue("PAYJP_MONTH", month);
    }

    public static String getPayJpMonth() {
        return (String) sharedUtil.getValue("PAYJP_MONTH", "");
    }


    /**
     * PayJpCvc: the security code is never kept, so this clears any stored one
     *
     * @param cvc String
     */
    public static void setPayJpCvc(String cvc) {
        sharedUtil.setValue("PAYJP_CVC", "");
    }

    public static String getPayJpCvc() {
        return (String) sharedUtil.getValue("PAYJP_CVC", "");
    }


    /**
     * PayJpName
     *
     * @param name String
     */
    public static void setPayJpName(String name) {
        sharedUtil.setValue("PAYJP_NAME", name);
    }

    public static String getPayJpName() {
        return (String) sharedUtil.getValue("PAYJP_NAME", "");
    }


    //CardInfo信息状态
    public static void setIsCardInfo(boolean status) {
        sharedUtil.setValue("CARD_INFO_STATUS", status);
    }

    public static boolean getIsCardInfo() {
        return (boolean) sharedUtil.getValue("CARD_INFO_STATUS", false);
    }


    /**
     * Gashapon
     * 提示等错误弹窗
     *
     * @param mContext
     */
    public static void systemPromptMessage(Context mContext, String message) {

        // A null Context shows nothing.
        if (mContext == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // PROMPT_EXECUTE_TIME starts at 0, so the first call always shows. After that, calls
        // within 5000 ms of the last shown toast are dropped, not queued: a toast shown at t means
        // one at t+3 s is dropped and one at t+6 s is shown.
        if ((currentTime - PROMPT_EXECUTE_TIME) > INTERVAL_TIME) {
            PROMPT_EXECUTE_TIME = currentTime;

            // An empty message selects the localized unknown-error text by language id: 2 English,
            // 1 Japanese, 3 Chinese, anything else English. A null message throws
            // NullPointerException at this equals call.
            if (message.equals("")) {
                if (Constant.getLanguageId() == 2) {      //english
                    // The application context is used so the toast holds no reference to the
                    // caller's Activity.
                    Toast.makeText(mContext.getApplicationContext(), R.string.unknown_error_en, Toast.LENGTH_SHORT).show();
                } else if (Constant.getLanguageId() == 1) {      //japanese
                    Toast.makeText(mContext.getApplicationContext(), R.string.unknown_error_jpn, Toast.LENGTH_SHORT).show();
                } else if (Constant.getLanguageId() == 3) {//china
                    Toast.makeText(mContext.getApplicationContext(), R.string.unknown_error_cn, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext.getApplicationContext(), R.string.unknown_error_en, Toast.LENGTH_SHORT).show();
                }
            } else {                                    //系统提示
                Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * 服务器连接异常
     *
     * @param mContext
     */
    public static void serverConnectAbnormal(Context mContext) {

        if (mContext == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Uses its own timestamp, so a connection toast is not blocked by a recent prompt toast,
        // and vice versa.
        if ((currentTime - CONNECT_EXECUTE_TIME) > INTERVAL_TIME) {
            CONNECT_EXECUTE_TIME = currentTime;


            // A message stored through setConnectAbnormalMessage takes precedence over the
            // built-in localized text.
            if (TextUtils.isEmpty(getConnectAbnormalMessage())) {

                if (Constant.getLanguageId() == 2) {      //english
                    Toast.makeText(mContext.getApplicationContext(), R.string.connect_abnormal_en, Toast.LENGTH_SHORT).show();
                } else if (Constant.getLanguageId() == 1) {      //japanese
                    Toast.makeText(mContext.getApplicationContext(), R.string.connect_abnormal_jpn, Toast.LENGTH_SHORT).show();
                } else if (Constant.getLanguageId() == 3) {//china
                    Toast.makeText(mContext.getApplicationContext(), R.string.connect_abnormal_cn, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext.getApplicationContext(), R.string.connect_abnormal_en, Toast.LENGTH_SHORT).show();
                }
            } else {                                    //string

                Toast.makeText(mContext.getApplicationContext(), getConnectAbnormalMessage(), Toast.LENGTH_SHORT).show();

            }
        }


    }


    /**
     * 系统错误弹窗
     *
     * @param mContext
     * @param response 服务器返回码
     */
    public static void onServiceError(Context mContext, String response) {
        if (mContext == null) {
            return;
        }
        ErrorCodeBean errorCodeBean = new ErrorCodeBean();
        // If parsing throws, the generic prompt is shown and the freshly constructed bean is used
        // below; any further prompt in this call then falls inside the 5-second window and is
        // dropped.
        try {
            errorCodeBean = FastjsonUtils.fromJson(response, ErrorCodeBean.class);     //jsonbean
        } catch (Exception e) {
            systemPromptMessage(mContext, "");
        }

        // Codes 1 to 3999 share the message stored under the key "3999"; if that key was never
        // stored, the lookup yields "" and the generic unknown-error toast appears.
        if (errorCodeBean.getError_code() > 0 && errorCodeBean.getError_code() < 4000) {//非法参数 未登录 接口访问过期
            systemPromptMessage(mContext, (String) sharedUtil.getValue("3999", ""));
        } else {
            // Code 0 means no code came back and shows the generic toast; 7000 and 7001 show
            // nothing; any other code shows the message stored under its decimal string, e.g. the
            // key "4012" for code 4012.
            switch (errorCodeBean.getError_code()) {
                case 0://表示未返回错误码 异常

                    systemPromptMessage(mContext, "");
                    break;

                case 7001:    //未找到手机的guid
                case TOKEN_INVALID:    //Token失效

                    break;
                default:
                    systemPromptMessage(mContext, (String) sharedUtil.getValue("" + errorCodeBean.getError_code(), ""));
                    break;
            }
        }

    }


    /**
     * Builds the update prompt with a Japanese title, message and buttons; the setter chain ends
     * in show().
     */
    public static void onUpdateApkDialog(Context mContext, Handler mHandler) {
        UpdateApkDialog myDialog = new UpdateApkDialog(mContext);
        myDialog.setSingle(false).setMessage("新しいバージョンが見つかりました。更新してください").setTitle("新しいバージョンの更新")
                .setPositive("OK").setNegtive("キャンセル").setSingle(true).setOnClickBottomListener(new UpdateApkDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (myDialog != null) {
                    myDialog.dismiss();

                }

                // OK does not download anything itself: it posts DOWNLOAD_APK with an empty
                // payload to mHandler from a worker thread, leaving the download to whatever
                // handles that message.
                childThread(mContext, mHandler, DOWNLOAD_APK, "");

            }

            @Override
            public void onNegtiveClick() {

                // Cancel only closes the dialog; nothing is posted.
                if (myDialog != null) {
                    myDialog.dismiss();

                }


            }
        }).show();

    }


    /**
     * 安装包存放目录：优先外部缓存目录，否则内部缓存目录
     */
    public static File getParentFile(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, hence the fallback
        // to the internal cache directory.
        File externalFilesDir = context.getExternalCacheDir();
        if (externalFilesDir == null) {
            externalFilesDir = context.getCacheDir();
        }
        return externalFilesDir;
    }


    /**
     * 下载新版本
     */
    public static void downloadApk(AppUpdateBean appUpdateBean, Context mContext) {


        // The progress dialog is shown before the download starts. It is dismissed on failure, on
        // success before installation, or when a progress update throws.
        DownLoadDialog downLoadDialog = DownLoadDialog.showDialog(mContext, "");
        downLoadDialog.show();

        DownloadUtils mDownloadUtils = new DownloadUtils(mContext, appUpdateBean);
        mDownloadUtils.setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onFailed(String errorMsg) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();

                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(File file) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();

                }
                // Installation is delegated to the same DownloadUtils instance that performed the
                // download.
                mDownloadUtils.installAPK();

            }

            @Override
            public void onProgress(int current, int total, float progress) {
                try {
                    // The progress value is treated as a percentage and only rounded, so 42.6
                    // shows as 43%.
                    int proInt = Math.round(progress);
                    downLoadDialog.setMessage("進捗状況の更新" + "\n" + proInt + "%");
                } catch (Exception e) {
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();

                    }

                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();

                }

                Log.i("onProgress", "total:" + total + "---current:" + current + "---progress:" + progress);
            }
        });
        mDownloadUtils.downloadAPK();

    }


    /**
     * 下载新版本
     */
    public static void onDownloadApk(AppUpdateBean appUpdateBean, Context mContext) {

        DownLoadDialog downLoadDialog = DownLoadDialog.showDialog(mContext, "");
        downLoadDialog.show();

        String url = appUpdateBean.getApkUrl(); //下载路径
        String destFileDir = mContext.getCacheDir().getPath();    //下载文件的存放目录

        // The file goes into the internal cache directory under the cleaned APK name plus ".apk".
        String destFileName = apkFileName(appUpdateBean.getApkName()) + ".apk";
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(destFileDir, destFileName) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();

                }
                // The file is looked up by the same destFileName the callback wrote to.
                File file = AppUpdateUtils.getApkFile(mContext, destFileName);
                AppFileProvider.installApk(mContext, file);       //安装apk

            }

            @Override
            public void progress(long progress, long total) {
                try {
                    // Converts bytes received into a percentage: 512 of 2048 gives 25%.
                    // Multiplying by 100f first keeps the division in floating point, so small
                    // ratios do not truncate to 0.
                    int proInt = Math.round(progress * 100f / total);
                    downLoadDialog.setMessage("進捗状況の更新" + "\n" + proInt + "%");
                } catch (Exception e) {
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();

                    }

                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onError(Throwable e) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();

                }
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * 是否在距离范围
     *
     * @param longitude1 a的经度
     * @param latitude1  a的纬度
     * @param longitude2 b的经度
     * @param latitude2  b的纬度
     */
    public static boolean onDistance(double longitude1, double latitude1, double longitude2, double latitude2) {

        // Degrees are converted to radians for the haversine formula below.
        double lng1 = radian(longitude1);
        double lat1 = radian(latitude1);
        double lng2 = radian(longitude2);
        double lat2 = radian(latitude2);

        //距离（米）
        double distance = (2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2) +
                Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng1 - lng2) / 2), 2))) * EARTH_RADIUS * 1000000);
        // EARTH_RADIUS is in kilometres, so multiplying by 1,000,000 gives millimetres; rounding
        // and then dividing by 1000 gives metres to three decimals. For example, points 0.001
        // degrees of latitude apart come out at about 111.19 m.
        distance = Math.round(distance) / 1000.0;

        // The comparison is inclusive, so a point exactly at the stored limit counts as in range.
        return distance <= getDistance();

    }


    /**
     * 取安装包名的文件名部分
     *
     * @param apkName
     * @return
     */
    private static String apkFileName(String apkName) {
        if (apkName == null) {
            return "null";
        }
        // Backslashes become slashes before File.getName, so both "dir/app" and "dir\app" reduce
        // to "app", and no directory part of the given name reaches the destination path.
        String name = new File(apkName.replace('\\', '/')).getName();
        // A bare "." or ".." becomes empty, giving the file name ".apk"; a null name gives
        // "null.apk".
        return (name.equals(".") || name.equals("..")) ? "" : name;
    }


    /**
     * 计算弧度
     *
     * @param d
     * @return
     */
    private static double radian(double d) {
        // For example, 180 degrees gives π.
        return d * Math.PI / 180.0;
    }


    /**
     * 获取支付类型
     *
     * @param type
     * @return
     */
    public static String getPaymentType(int type) {
        // Maps numeric payment codes to lowercase provider names; 4 and any other unlisted code
        // return "".
        switch (type) {
            case 1:         //微信支付

                return "wechat";
            case 2:
                return "stripe";
            case 3:
                return "line";
            case 5:
                return "ali";
            case 6:
                return "google";

            case 7:
                return "paypay";
            case 8:
                return "payjp";
            default:
                return "";
        }

    }
}
