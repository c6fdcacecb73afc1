/*
 * Payment failure screen fragment that routes view model events to fragment swaps in the
 * ft_fragment container. The back event and the choose-payment-again event both open a new
 * PaymentListFragment, and the home event opens a new HomeFragment. The view model receives the
 * hosting activity in initData.
 */
package com.zalroria.asksjinja.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.databinding.PayFailFragmentBinding;
import com.zalroria.asksjinja.model.PayFailViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

//*** 支払い失敗ページ ***//

public class PayFailFragment extends BaseFragment<PayFailFragmentBinding, PayFailViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //支払い一覧ページに戻る
        viewModel.backObservable.observe(this, aBoolean -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new PaymentListFragment());
            transaction.commit();
        });

        //ホームページに戻る
        viewModel.homeObservable.observe(this, aBoolean -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new HomeFragment());
            transaction.commit();
        });

        //支払い方法を選び直す
        viewModel.payWayObservable.observe(this, aBoolean -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new PaymentListFragment());
            transaction.commit();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Besides setting mContext, initData starts nothing on this screen.
        viewModel.mContext = getActivity();

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pay_fail_fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
