/*
 * Payment success screen fragment. initData hands the view model the hosting activity, and the
 * single observer replaces the ft_fragment container with a new HomeFragment whenever the home
 * event fires.
 */
package com.zalroria.asksjinja.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.databinding.PaySuccessFragmentBinding;
import com.zalroria.asksjinja.model.PaySuccessViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

//*** お支払成功ページ ***//

public class PaySuccessFragment extends BaseFragment<PaySuccessFragmentBinding, PaySuccessViewModel> {

    @Override
    public void initData() {
        super.initData();
        viewModel.mContext = getActivity();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //ホームページに戻る
        viewModel.homeObservable.observe(this, aBoolean -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new HomeFragment());
            transaction.commit();
        });

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pay_success_fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
