/*
 * Hosts the payment-method picker: initData hands the activity and several views to the view
 * model, attaches a two-column grid adapter and asks the view model to load methods. Observers
 * registered in initViewObservable react to view-model events by swapping fragments in the
 * ft_fragment container or by showing and hiding the web view panel. A wallet result arriving in
 * onActivityResult is parsed for a token, which is passed to Common.broadcastReceiver. The
 * broadcast receiver held on the view model is replaced on resume and unregistered on destroy.
 */
package com.zalroria.asksjinja.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.adapter.PayMethodsListAdapter;
import com.zalroria.asksjinja.databinding.PaymentListFragmentBinding;
import com.zalroria.asksjinja.model.PaymentListViewModel;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.LocationUtils;
import com.zalroria.pay.utils.Common;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentListFragment extends BaseFragment<PaymentListFragmentBinding, PaymentListViewModel> {

    /**
     * onActivityResult acts only on results carrying this code; any other request code falls to
     * the empty default branch.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 99;

    @Override
    public void initData() {
        super.initData();

        // These views are looked up through the activity, not this fragment's root, so the ids
        // must be in the activity's view hierarchy when initData runs. Otherwise findViewById
        // returns null and the setLayoutManager call below throws.
        viewModel.mContext = getActivity();
        Constant.bleCallBack(viewModel.mHandler);
        LocationUtils.getInstance(getActivity()).removeLocationUpdatesListener();
        viewModel.mRecyclerView = getActivity().findViewById(R.id.rv_pay_methods_list);
        viewModel.mLytBasic = getActivity().findViewById(R.id.lyt_basic);
        viewModel.mWebView = getActivity().findViewById(R.id.web_view);
        viewModel.mRltClose = getActivity().findViewById(R.id.rlt_wv_close);
        viewModel.mRltWv = getActivity().findViewById(R.id.rlt_wv);
        viewModel.mCheckBox = getActivity().findViewById(R.id.cb_card);


        // The adapter starts empty and is attached before adapterOnClickListener and getPayMethods
        // run, so both reach it through the view model.
        viewModel.payMethodsListAdapter = new PayMethodsListAdapter(getContext(), new ArrayList<>());
        // A span count of 2 with vertical orientation lays methods out two per row; for example,
        // five methods fill three rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mLayoutManager.setSmoothScrollbarEnabled(false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        viewModel.mRecyclerView.setLayoutManager(mLayoutManager);
        viewModel.mRecyclerView.setAdapter(viewModel.payMethodsListAdapter);

        viewModel.adapterOnClickListener();
        viewModel.getPayMethods();
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.backObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Replacing the content of ft_fragment without adding to the back stack destroys
                // this fragment, so onDestroy then unregisters any receiver still held.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.ft_fragment, new HomeFragment());
                transaction.commit();
            }
        });

        // The layout binds no expression to rlt_wv, so the Stripe page follows webviewVisibility here
        viewModel.webviewVisibility.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.mRltWv.setVisibility(viewModel.webviewVisibility.get());
            }
        });

        viewModel.closeObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Hides the panel directly, whatever webviewVisibility currently holds; only a
                // later change to webviewVisibility sets it again through the callback above.
                viewModel.mRltWv.setVisibility(View.GONE);
            }
        });

        viewModel.goSuccessFragmentObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean goPaySuccessFragment) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.ft_fragment, new PaySuccessFragment());
                transaction.commit();
            }
        });

        viewModel.goFailFragmentObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean goPayFailFragment) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.ft_fragment, new PayFailFragment());
                transaction.commit();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The path walked is paymentMethodData.tokenizationData.token, whose value
                        // is itself a JSON string and is parsed a second time; its "id" becomes
                        // the token. For example, a token of {"id":"abc"} yields "abc", and
                        // optString gives an empty string if "id" is absent.
                        PaymentData paymentData = PaymentData.getFromIntent(data);

                        String json = paymentData.toJson();
                        try {
                            JSONObject obj = new JSONObject(json);
                            JSONObject paymentMethodData = obj.getJSONObject("paymentMethodData");
                            JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
                            String token = tokenizationData.getString("token");
                            JSONObject tokenD = new JSONObject(token);
                            token = tokenD.optString("id");
                            // A JSONException at any step skips this call and is only printed,
                            // leaving the held receiver as it was.
                            viewModel.myBroadcastReceiver = Common.broadcastReceiver(getActivity(), token, 6);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        break;
                    case Activity.RESULT_CANCELED:
                        // Nothing to here normally - the user simply cancelled without selecting a
                        // payment method.
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        AutoResolveHelper.getStatusFromIntent(data);
                        break;
                    default:
                }
                break;
            default:
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.payment_list_fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, and paymentType must be non-null here. The receiver kept
        // from before is unregistered first, so only the new one stays registered.
        if (viewModel.myBroadcastReceiver != null && (viewModel.paymentType.equals("paypay") || viewModel.paymentType.equals("line"))) {
            getActivity().unregisterReceiver(viewModel.myBroadcastReceiver);
        }
        // The two checks are independent. For any other paymentType no new receiver is made, and
        // one kept from before stays registered.
        if(viewModel.paymentType.equals("paypay")){
            viewModel.myBroadcastReceiver = Common.broadcastReceiver(getActivity(), "", 7);
        }

        if(viewModel.paymentType.equals("line")){
            viewModel.myBroadcastReceiver = Common.broadcastReceiver(getActivity(),"", 3);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped while no receiver has been assigned, so unregisterReceiver is never called with
        // null.
        if (viewModel.myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(viewModel.myBroadcastReceiver);
        }
    }

}
