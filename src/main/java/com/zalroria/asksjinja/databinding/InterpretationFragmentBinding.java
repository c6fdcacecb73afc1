/*
 * Gives typed access to the six views of the interpretation_fragment layout and to the
 * InterpretationViewModel they display, and offers factories that either inflate that layout or
 * attach to a view already inflated from it. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and forwards to the overload that takes
 * one. That overload hands the layout id to ViewDataBinding. setViewModel and all binding logic
 * are left to a subclass; this class only stores the views its constructor receives and returns
 * the current model.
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
import com.zalroria.asksjinja.model.InterpretationViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class InterpretationFragmentBinding extends ViewDataBinding {
@NonNull
public final ImageView imgLogo;
    @NonNull
    public final RelativeLayout rltBack;
    @NonNull
    public final RelativeLayout rltBasicLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView txtNoticeContent;
    @NonNull
    public final TextView txtTitle;
    // Marked bindable so that replacing the model can be announced through notifyPropertyChanged.
    // It is written only by the subclass's setViewModel, so it stays null until that is called.
    @Bindable
    protected InterpretationViewModel mViewModel;

    // _localFieldCount tells ViewDataBinding how many observable listener slots to reserve. The
    // views arrive already located in the inflated tree and are matched by position, so two
    // RelativeLayout or TextView arguments passed in the wrong order would compile but bind the
    // wrong view.
    protected InterpretationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLogo, RelativeLayout rltBack, RelativeLayout rltBasicLayout, RelativeLayout titleBar
        , TextView txtNoticeContent, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.rltBack = rltBack;
        this.rltBasicLayout = rltBasicLayout;
        this.titleBar = titleBar;
        this.txtNoticeContent = txtNoticeContent;
        this.txtTitle = txtTitle;
    }

    public abstract void setViewModel(@Nullable InterpretationViewModel viewModel);

    // Returns whatever setViewModel last stored, which is null on a fresh binding.
    @Nullable
    public InterpretationViewModel getViewModel() {
        return mViewModel;
    }

    // With attachToRoot true the inflated tree is also added to root. With false, root only
    // supplies layout parameters and the caller attaches the view later.
    @NonNull
    public static InterpretationFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static InterpretationFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InterpretationFragmentBinding>inflateInternal(inflater, R.layout.interpretation_fragment, root, attachToRoot, component);
    }
    // Inflates with no parent, so the returned root gets no layout parameters from a container
    // until the caller attaches it.
    @NonNull
    public static InterpretationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static InterpretationFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<InterpretationFragmentBinding>inflateInternal(inflater, R.layout.interpretation_fragment, null, false, component);
    }
    // Use on a view tree already inflated from interpretation_fragment. The layout id decides
    // which binding is built for it.
    @NonNull
    public static InterpretationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static InterpretationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (InterpretationFragmentBinding)bind(component, view, R.layout.interpretation_fragment);
    }
}
