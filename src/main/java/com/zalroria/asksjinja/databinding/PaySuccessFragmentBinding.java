/*
 * Gives typed access to the eight views of the pay_success_fragment layout and to the
 * PaySuccessViewModel bound to them. The views include the back and drive rows and a
 * payment-status icon and label. Inflate and bind overloads lacking a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one. Those
 * overloads pass the layout id to ViewDataBinding. setViewModel is left to a subclass; this class
 * keeps the views given to its constructor and returns whatever model was last stored.
 */
package com.zalroria.asksjinja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.model.PaySuccessViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class PaySuccessFragmentBinding extends ViewDataBinding {
@NonNull
public final ImageView imgLogo;
    @NonNull
    public final ImageView imgPayStatus;
    @NonNull
    public final RelativeLayout rltBack;
    @NonNull
    public final RelativeLayout rltDrive;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView txtDrive;
    @NonNull
    public final TextView txtPayStatus;
    @NonNull
    public final TextView txtTitle;
    // Stays null until the subclass's setViewModel assigns it. Being bindable lets a replacement
    // be announced through notifyPropertyChanged.
    @Bindable
    protected PaySuccessViewModel mViewModel;

    // Arguments are matched by position and several share a type: txtDrive, txtPayStatus and
    // txtTitle are all TextViews. The subclass must therefore pass them in exactly this order.
    protected PaySuccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLogo, ImageView imgPayStatus, RelativeLayout rltBack, RelativeLayout rltDrive
        , RelativeLayout titleBar, TextView txtDrive, TextView txtPayStatus, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.imgPayStatus = imgPayStatus;
        this.rltBack = rltBack;
        this.rltDrive = rltDrive;
        this.titleBar = titleBar;
        this.txtDrive = txtDrive;
        this.txtPayStatus = txtPayStatus;
        this.txtTitle = txtTitle;
    }

    public abstract void setViewModel(@Nullable PaySuccessViewModel viewModel);

    // Returns null on a fresh binding, before any model is set.
    @Nullable
    public PaySuccessViewModel getViewModel() {
        return mViewModel;
    }

    // With attachToRoot false, root only supplies layout parameters and the inflated tree is not
    // added to it.
    @NonNull
    public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaySuccessFragmentBinding>inflateInternal(inflater, R.layout.pay_success_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    // Takes an explicit component and inflates without a parent, so the root has no layout
    // parameters until it is attached.
    @Deprecated
    @NonNull
    public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PaySuccessFragmentBinding>inflateInternal(inflater, R.layout.pay_success_fragment, null, false, component);
    }
    // Attaches to a view tree already inflated from pay_success_fragment. The layout id selects
    // which binding is created.
    @NonNull
    public static PaySuccessFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaySuccessFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (PaySuccessFragmentBinding)bind(component, view, R.layout.pay_success_fragment);
    }
}
