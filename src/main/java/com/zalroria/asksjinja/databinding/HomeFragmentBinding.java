/*
 * Declares the typed view handles and the view-model slot for the home_fragment layout, plus two
 * static ways to get a binding. inflate builds a new view tree from the layout, and bind attaches
 * to a tree that is already inflated. Both go through the data binding library with its default
 * component, and it returns a concrete subclass that implements setViewModel. Callers then reach
 * views through the final fields and drive updates by setting a HomeViewModel.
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
import com.zalroria.asksjinja.model.HomeViewModel;

/**
 * Abstract binding for the home_fragment layout; HomeFragmentBindingImpl resolves the views and
 * pushes view model values into them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class HomeFragmentBinding extends ViewDataBinding {
    // The view references are final and are assigned once in the constructor, and the subclass
    // supplies them from its mapped bindings array.
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final RelativeLayout rltBack;
    @NonNull
    public final RelativeLayout rltInterpretation;
    @NonNull
    public final RelativeLayout rltScan;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView txtInterpretation;
    @NonNull
    public final TextView txtScan;
    @NonNull
    public final TextView txtTitle;

    // @Bindable lets notifyPropertyChanged report changes to this slot. Only the subclass writes
    // it, in setViewModel, and getViewModel reads it back without starting a refresh.
    @Bindable
    protected HomeViewModel mViewModel;

    // _localFieldCount is the number of observable fields the subclass tracks, which is 4 in
    // HomeFragmentBindingImpl; the remaining arguments are the views in declaration order.
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLogo, RelativeLayout rltBack, RelativeLayout rltInterpretation, RelativeLayout rltScan
        , RelativeLayout titleBar, TextView txtInterpretation, TextView txtScan, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.rltBack = rltBack;
        this.rltInterpretation = rltInterpretation;
        this.rltScan = rltScan;
        this.titleBar = titleBar;
        this.txtInterpretation = txtInterpretation;
        this.txtScan = txtScan;
        this.txtTitle = txtTitle;
    }

    // Implementations store the model, mark it dirty and schedule a rebind. Null is accepted, and
    // the next pass then writes null texts and commands.
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    // attachToRoot and root follow LayoutInflater rules, so root may be null when the view is not
    // attached.
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    // The view is expected to be the root of an inflated home_fragment layout, since the lookup is
    // made against R.layout.home_fragment.
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view) {
        return (HomeFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_fragment);
    }
}
