/*
 * Gives typed access to the ten views of the pay_fail_fragment layout and to the PayFailViewModel
 * they display. The views include the back, home and pay-way rows, their labels and a status
 * image. Static inflate and bind overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking counterparts. Those counterparts
 * give ViewDataBinding the layout id to inflate or look up. Binding logic and setViewModel belong
 * to a subclass; this class stores the views its constructor receives and returns the current
 * model.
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
import com.zalroria.asksjinja.model.PayFailViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class PayFailFragmentBinding extends ViewDataBinding {
@NonNull
public final ImageView imgLogo;
    @NonNull
    public final ImageView imgPayStatus;
    @NonNull
    public final RelativeLayout rltBack;
    @NonNull
    public final RelativeLayout rltHome;
    @NonNull
    public final RelativeLayout rltPayWay;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView txtHome;
    @NonNull
    public final TextView txtPayStatus;
    @NonNull
    public final TextView txtPayWay;
    @NonNull
    public final TextView txtTitle;
    // Null until the subclass's setViewModel stores a model. The bindable mark lets
    // notifyPropertyChanged announce each replacement.
    @Bindable
    protected PayFailViewModel mViewModel;

    // The subclass passes views already found in the inflated tree, matched purely by position.
    // Several arguments share a type, for example four RelativeLayouts and four TextViews, so
    // swapping two compiles but binds the wrong view.
    protected PayFailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLogo, ImageView imgPayStatus, RelativeLayout rltBack, RelativeLayout rltHome
        , RelativeLayout rltPayWay, RelativeLayout titleBar, TextView txtHome, TextView txtPayStatus
        , TextView txtPayWay, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.imgPayStatus = imgPayStatus;
        this.rltBack = rltBack;
        this.rltHome = rltHome;
        this.rltPayWay = rltPayWay;
        this.titleBar = titleBar;
        this.txtHome = txtHome;
        this.txtPayStatus = txtPayStatus;
        this.txtPayWay = txtPayWay;
        this.txtTitle = txtTitle;
    }

    public abstract void setViewModel(@Nullable PayFailViewModel viewModel);

    // Returns the model last given to setViewModel, or null if none was given.
    @Nullable
    public PayFailViewModel getViewModel() {
        return mViewModel;
    }

    // attachToRoot true also adds the inflated tree to root. False uses root only for layout
    // parameters, leaving attachment to the caller.
    @NonNull
    public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayFailFragmentBinding>inflateInternal(inflater, R.layout.pay_fail_fragment, root, attachToRoot, component);
    }
    // No parent is given, so the returned root has no layout parameters until it is attached
    // somewhere.
    @NonNull
    public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PayFailFragmentBinding>inflateInternal(inflater, R.layout.pay_fail_fragment, null, false, component);
    }
    // For a view tree already inflated from pay_fail_fragment. The layout id decides which binding
    // is created for it.
    @NonNull
    public static PayFailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayFailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (PayFailFragmentBinding)bind(component, view, R.layout.pay_fail_fragment);
    }
}
