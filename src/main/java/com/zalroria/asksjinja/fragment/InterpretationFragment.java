/*
 * Explanation screen fragment. initData gives the view model the hosting activity and requests the
 * notice detail. initViewObservable swaps the ft_fragment container back to a new HomeFragment
 * whenever the back event fires.
 */
package com.zalroria.asksjinja.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.databinding.InterpretationFragmentBinding;
import com.zalroria.asksjinja.model.InterpretationViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

//*** 解説ページ ***//

public class InterpretationFragment extends BaseFragment<InterpretationFragmentBinding, InterpretationViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //ホームページに戻る
        viewModel.backObservable.observe(this, aBoolean -> {
            // A fresh HomeFragment is created on each back event, so its initData registers the
            // callback and runs register-and-login again.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ft_fragment, new HomeFragment());
            transaction.commit();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // mContext is set before getNoticeDetail, so the activity is already in place when the
        // request starts.
        viewModel.mContext = getActivity();
        viewModel.getNoticeDetail();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.interpretation_fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
