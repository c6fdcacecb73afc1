/*
 * Creates the data binding for each of the app's five fragment layouts. getDataBinder needs both
 * the layout id and the root view's tag to match before it builds the matching *BindingImpl.
 * convertBrIdToString names the variable ids, and collectDependencies adds the library's
 * base-adapters mapper. The androidx.databinding mapper of the same name merges this one in.
 */
package com.zalroria.asksjinja;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.databinding.HomeFragmentBindingImpl;
import com.zalroria.asksjinja.databinding.InterpretationFragmentBindingImpl;
import com.zalroria.asksjinja.databinding.PayFailFragmentBindingImpl;
import com.zalroria.asksjinja.databinding.PaySuccessFragmentBindingImpl;
import com.zalroria.asksjinja.databinding.PaymentListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their bindings, by layout id and the root's
 * "layout/name_0" tag. Variable id 2 is viewModel.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Every root inflated from a binding layout carries a tag, so a null tag means the view
        // did not come from such a layout.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Id and tag must both match. For example, R.layout.home_fragment with tag
        // "layout/home_fragment_0" gives HomeFragmentBindingImpl, while the same id with any other
        // tag falls through every branch and returns null.
        if (layoutId == R.layout.home_fragment && "layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.interpretation_fragment && "layout/interpretation_fragment_0".equals(tag)) {
            return new InterpretationFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.pay_fail_fragment && "layout/pay_fail_fragment_0".equals(tag)) {
            return new PayFailFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.pay_success_fragment && "layout/pay_success_fragment_0".equals(tag)) {
            return new PaySuccessFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.payment_list_fragment && "layout/payment_list_fragment_0".equals(tag)) {
            return new PaymentListFragmentBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root views are never matched, so every call returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Looking up a layout by its tag is not supported: every tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR id 0 is the catch-all "_all" and id 2 is viewModel; any other id, such as 1, gives
        // null.
        return localId == 0 ? "_all" : localId == 2 ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, holding one new base-adapters mapper.
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
