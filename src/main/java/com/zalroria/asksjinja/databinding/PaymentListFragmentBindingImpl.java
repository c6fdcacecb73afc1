/*
 * Binds a PaymentListViewModel to the payment-list layout. The view model drives the price, title
 * and web-view title texts, the visibility of the back and loading rows, and click commands on
 * four rows. setViewModel and callbacks from five watched observables OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes those bits, reads only what they cover and writes the
 * matching views. Bit 0x40 marks a new view model and 0x80 a full invalidation, and each update
 * mask includes both; the adapter variable is stored but never read here.
 */
package com.zalroria.asksjinja.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PaymentListFragmentBindingImpl extends PaymentListFragmentBinding {

    /**
     * No included layouts, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression get slots 9 to 15, after the nine tagged views in slots 0
     * to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.img_logo, 10);
        sViewsWithIds.put(R.id.rlt_price, 11);
        sViewsWithIds.put(R.id.img_machine, 12);
        sViewsWithIds.put(R.id.rv_pay_methods_list, 13);
        sViewsWithIds.put(R.id.rlt_wv, 14);
        sViewsWithIds.put(R.id.web_view, 15);
    }

    /**
     * 16 slots, indexes 0 to 15.
     */
    public PaymentListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PaymentListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observables are watched, registration ids 0 to 4; lytBasic is slot 0, the root, and
        // the casts follow the base constructor's parameter order.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.webkit.WebView) bindings[15]
            );
        // Tags that mapBindings used to find slots 0 to 8 are reset to null; views found by id are
        // left as they are.
        this.lytBasic.setTag(null);
        this.rltAdd.setTag(null);
        this.rltBack.setTag(null);
        this.rltLess.setTag(null);
        this.rltLoad.setTag(null);
        this.rltWvClose.setTag(null);
        this.txtPrice.setTag(null);
        this.txtTitle.setTag(null);
        this.txtWvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80 and schedules the first full pass.
        invalidateAll();
    }

    /**
     * 0x80 alone suffices because every mask in executeBindings contains it; any pending bits are
     * overwritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the adapter and id 2 the view model; any other id returns false and sets nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 2 are the generated ids of the adapter and viewModel variables
        if (1 == variableId) {
            setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalroria.asksjinja.model.PaymentListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the adapter: no dirty bit, property notification or rebind follows, and
     * executeBindings never reads it, so this call leaves the RecyclerView untouched.
     */
    @Override
    public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    /**
     * The field is written before bit 0x40 so the scheduled pass reads the new model; null leaves
     * null click commands, both visibilities at 0 and the three texts showing "null".
     */
    @Override
    public void setViewModel(@Nullable com.zalroria.asksjinja.model.PaymentListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Registration ids: 0 payPrice, 1 title, 2 backBtnVisibility, 3 gifVisibility, 4 wvTitle; a
     * true return schedules a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelGifVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelWvTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler accepts only fieldId 0, the change an ObservableField or ObservableInt reports
     * on set, and marks its own bit: 0x1 here, then 0x2, 0x4, 0x8 and 0x10 in the handlers below.
     */
    private boolean onChangeViewModelPayPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPayPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGifVisibility(androidx.databinding.ObservableInt ViewModelGifVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWvTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelWvTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bits are taken and cleared under the lock, then values are read in one phase and written to
     * views in a second; a change during the pass sets new bits for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelGifVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseOnClickCommand = null;
        java.lang.String viewModelTitleToString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPayPrice = null;
        com.zalroria.asksjinja.model.PaymentListViewModel viewModel = mViewModel;
        java.lang.String viewModelWvTitleToString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLessOnClickCommand = null;
        java.lang.String viewModelPayPriceToString = null;
        androidx.databinding.ObservableInt viewModelGifVisibility = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWvTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAddOnClickCommand = null;

        if ((dirtyFlags & 0xdfL) != 0) {

                // The four commands are plain fields without change notification, so they are
                // reread only when the view model changes (0x40) or everything is invalidated
                // (0x80).
                if ((dirtyFlags & 0xc0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backOnClickCommand
                            viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                            // read viewModel.closeOnClickCommand
                            viewModelCloseOnClickCommand = viewModel.closeOnClickCommand;
                            // read viewModel.lessOnClickCommand
                            viewModelLessOnClickCommand = viewModel.lessOnClickCommand;
                            // read viewModel.addOnClickCommand
                            viewModelAddOnClickCommand = viewModel.addOnClickCommand;
                        }
                }
                // Example: setting payPrice gives dirtyFlags 0x1; 0x1 & 0xc1 is nonzero while
                // 0xc2, 0xc4, 0xc8 and 0xd0 give zero, so only the price is reread and only
                // txtPrice is rewritten.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.payPrice
                            viewModelPayPrice = viewModel.payPrice;
                        }
                        // Points watch slot 0 at the current payPrice, dropping any earlier one;
                        // with no view model null is passed and the slot is left unwatched.
                        updateRegistration(0, viewModelPayPrice);


                        if (viewModelPayPrice != null) {
                            // read viewModel.payPrice.get()
                            viewModelPayPriceToString = viewModelPayPrice.get();
                        }


                        // read String.valueOf(viewModel.payPrice.get())
                        viewModelPayPriceToString = java.lang.String.valueOf(viewModelPayPriceToString);
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleToString = viewModelTitle.get();
                        }


                        // read String.valueOf(viewModel.title.get())
                        viewModelTitleToString = java.lang.String.valueOf(viewModelTitleToString);
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.backBtnVisibility
                            viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                        }
                        updateRegistration(2, viewModelBackBtnVisibility);


                        // With no observable the int stays 0, which setVisibility treats as
                        // VISIBLE; the same holds for gifVisibility below.
                        if (viewModelBackBtnVisibility != null) {
                            // read viewModel.backBtnVisibility.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.gifVisibility
                            viewModelGifVisibility = viewModel.gifVisibility;
                        }
                        updateRegistration(3, viewModelGifVisibility);


                        if (viewModelGifVisibility != null) {
                            // read viewModel.gifVisibility.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelGifVisibilityGet = viewModelGifVisibility.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.wvTitle
                            viewModelWvTitle = viewModel.wvTitle;
                        }
                        updateRegistration(4, viewModelWvTitle);


                        if (viewModelWvTitle != null) {
                            // read viewModel.wvTitle.get()
                            viewModelWvTitleToString = viewModelWvTitle.get();
                        }


                        // read String.valueOf(viewModel.wvTitle.get())
                        viewModelWvTitleToString = java.lang.String.valueOf(viewModelWvTitleToString);
                }
        }
        // Add and less pass true as the third argument, while back and close pass false.
        if ((dirtyFlags & 0xc0L) != 0) {

            ViewAdapter.onClickCommand(this.rltAdd, viewModelAddOnClickCommand, true);
            ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
            ViewAdapter.onClickCommand(this.rltLess, viewModelLessOnClickCommand, true);
            ViewAdapter.onClickCommand(this.rltWvClose, viewModelCloseOnClickCommand, false);
        }
        // Each write repeats the mask of its read block, so it uses only values read in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.rltBack.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The loading row's visibility follows gifVisibility.
            this.rltLoad.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelGifVisibilityGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPrice, viewModelPayPriceToString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitleToString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtWvTitle, viewModelWvTitleToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.payPrice
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.backBtnVisibility
        flag 3 (0x8L): viewModel.gifVisibility
        flag 4 (0x10L): viewModel.wvTitle
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
