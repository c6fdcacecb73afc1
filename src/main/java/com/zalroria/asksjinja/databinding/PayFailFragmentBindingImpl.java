/*
 * Drives the payment-failure screen from a PayFailViewModel. Four labels show String forms of the
 * model's observable text fields, the back row's visibility follows an observable int, and the
 * back, home and pay-way rows run the model's click commands. A new model, invalidateAll, or a
 * change from any of the five registered observables only sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and reads just the fields their masks
 * select. It then re-registers those observables in slots 0 to 4 and pushes the values into the
 * matching views.
 */
package com.zalroria.asksjinja.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.model.PayFailViewModel;

public class PayFailFragmentBindingImpl extends PayFailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound attributes get slots 8, 9 and 10 in the array that
        // mapBindings fills. Slots 0 to 7 hold the root and the views with bound attributes.
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.img_logo, 9);
        sViewsWithIds.put(R.id.img_pay_status, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PayFailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 to 10 read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PayFailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots: one each for backBtnVisibility, mTxtHome,
        // mTxtStatus, mTxtPayWay and title. Argument positions fix the index mapping; for example,
        // index 6 is rltHome and index 5 is txtPayWay.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Index 0 is the root layout. The parent class has no field for it, so it is kept here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tags that mapBindings relied on, leaving them free. setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.rltBack.setTag(null);
        this.rltHome.setTag(null);
        this.rltPayWay.setTag(null);
        this.txtHome.setTag(null);
        this.txtPayStatus.setTag(null);
        this.txtPayWay.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x40, which every mask in executeBindings contains, so the first pass fills
        // every view and registers all five observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 alone suffices because each update mask (0x61, 0x60, 0x62, 0x64,
                // 0x68, 0x70) includes it.
                mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2, the one setViewModel announces, is accepted. For any other id nothing changes
        // and false is returned.
        if (2 == variableId) {
            setViewModel((com.zalroria.asksjinja.model.PayFailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayFailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 lies in every update mask. Replacing the model therefore re-reads all its
            // fields and commands and moves all five registrations to the new model's observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 backBtnVisibility, 1
        // mTxtHome, 2 mTxtStatus, 3 mTxtPayWay, 4 title. Each cast type must match what was
        // registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMTxtHome((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMTxtStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMTxtPayWay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableInt.set reports. The bit 0x1 it sets
        // is caught only by mask 0x61, so only rltBack's visibility is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtHome(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtHome, int fieldId) {
        // Bit 0x2 is caught only by mask 0x62, so only txtHome is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtStatus, int fieldId) {
        // Bit 0x4 is caught only by mask 0x64, so only txtPayStatus is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtPayWay(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtPayWay, int fieldId) {
        // Bit 0x8 is caught only by mask 0x68, so only txtPayWay is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Bit 0x10 is caught only by mask 0x70, so only txtTitle is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock lets changes that arrive during the pass
        // set new bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtHome = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtStatus = null;
        java.lang.String viewModelMTxtPayWayGet = null;
        java.lang.String stringValueOfViewModelMTxtPayWayGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHomeOnClickCommand = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String stringValueOfViewModelTitleGet = null;
        com.zalroria.asksjinja.model.PayFailViewModel viewModel = mViewModel;
        // Stays 0 when there is no model or no backBtnVisibility field. 0 is View.VISIBLE, so the
        // back row is shown in that case.
        int viewModelBackBtnVisibilityGet = 0;
        java.lang.String viewModelMTxtHomeGet = null;
        java.lang.String stringValueOfViewModelMTxtHomeGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        java.lang.String viewModelMTxtStatusGet = null;
        java.lang.String stringValueOfViewModelMTxtStatusGet = null;
        androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPayWayOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtPayWay = null;

        // 0x7f is the OR of all seven bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 combines a visibility change (0x1), a new model (0x20) and a full
            // invalidate (0x40).
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backBtnVisibility
                        viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                    }
                    // Passing null when there is no field drops slot 0's old listener, so a
                    // replaced model's visibility no longer triggers rebinds.
                    updateRegistration(0, viewModelBackBtnVisibility);


                    if (viewModelBackBtnVisibility != null) {
                        // read viewModel.backBtnVisibility.get()
                        viewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                    }
            }
            // The three commands are plain fields, not observables, so only a new model or a full
            // invalidate (mask 0x60) re-reads them.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backOnClickCommand
                        viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                        // read viewModel.homeOnClickCommand
                        viewModelHomeOnClickCommand = viewModel.homeOnClickCommand;
                        // read viewModel.payWayOnClickCommand
                        viewModelPayWayOnClickCommand = viewModel.payWayOnClickCommand;
                    }
            }
            // For example, if mTxtHome holds null, String.valueOf yields the text "null", which
            // txtHome then shows. The status, pay-way and title labels behave the same way.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTxtHome
                        viewModelMTxtHome = viewModel.mTxtHome;
                    }
                    updateRegistration(1, viewModelMTxtHome);


                    if (viewModelMTxtHome != null) {
                        // read viewModel.mTxtHome.get()
                        viewModelMTxtHomeGet = viewModelMTxtHome.get();
                    }


                    // read String.valueOf(viewModel.mTxtHome.get())
                    stringValueOfViewModelMTxtHomeGet = java.lang.String.valueOf(viewModelMTxtHomeGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTxtStatus
                        viewModelMTxtStatus = viewModel.mTxtStatus;
                    }
                    updateRegistration(2, viewModelMTxtStatus);


                    if (viewModelMTxtStatus != null) {
                        // read viewModel.mTxtStatus.get()
                        viewModelMTxtStatusGet = viewModelMTxtStatus.get();
                    }


                    // read String.valueOf(viewModel.mTxtStatus.get())
                    stringValueOfViewModelMTxtStatusGet = java.lang.String.valueOf(viewModelMTxtStatusGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTxtPayWay
                        viewModelMTxtPayWay = viewModel.mTxtPayWay;
                    }
                    updateRegistration(3, viewModelMTxtPayWay);


                    if (viewModelMTxtPayWay != null) {
                        // read viewModel.mTxtPayWay.get()
                        viewModelMTxtPayWayGet = viewModelMTxtPayWay.get();
                    }


                    // read String.valueOf(viewModel.mTxtPayWay.get())
                    stringValueOfViewModelMTxtPayWayGet = java.lang.String.valueOf(viewModelMTxtPayWayGet);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }


                    // read String.valueOf(viewModel.title.get())
                    stringValueOfViewModelTitleGet = java.lang.String.valueOf(viewModelTitleGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // The int goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.rltBack.setVisibility(viewModelBackBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // All three rows are rebound together under mask 0x60. With no model, each is passed a
            // null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltHome, viewModelHomeOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltPayWay, viewModelPayWayOnClickCommand, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHome, stringValueOfViewModelMTxtHomeGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayStatus, stringValueOfViewModelMTxtStatusGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayWay, stringValueOfViewModelMTxtPayWayGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, stringValueOfViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.backBtnVisibility
        flag 1 (0x2L): viewModel.mTxtHome
        flag 2 (0x4L): viewModel.mTxtStatus
        flag 3 (0x8L): viewModel.mTxtPayWay
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
