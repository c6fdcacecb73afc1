/*
 * Has no state or behaviour of its own and only passes the Application to BaseViewModel.
 */
package com.zalroria.asksjinja.model;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }
}
