/*
 * Binds a PaySuccessViewModel to the pay-success layout. The view model's observables drive the
 * back row's visibility and click command, the click command of a second row (rltDrive), and the
 * texts of three text views. setViewModel and the onFieldChange callbacks from four watched
 * observables each OR a bit into mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views they cover. Bit 0x10 marks a new view model and
 * bit 0x20 a full invalidation; every update mask includes both, so either one refreshes all
 * views.
 */
package com.zalroria.asksjinja.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PaySuccessFragmentBindingImpl extends PaySuccessFragmentBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array;
     * slots 0 to 5 hold the tagged views that do, so these start at 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.img_logo, 7);
        sViewsWithIds.put(R.id.img_pay_status, 8);
    }
    /**
     * Root RelativeLayout from slot 0, kept so its tag can be reset.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 9 is the bindings array size: slots 0 to 8, where 8 is the highest index put in
     * sViewsWithIds.
     */
    public PaySuccessFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PaySuccessFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of watched observables, matching registration ids 0 to 3 in
        // executeBindings and onFieldChange; each cast must match the view type at that slot or
        // construction throws ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings located slots 0 to 5 through their layout tags; once the views are held in
        // fields those tags are reset to null.
        this.mboundView0.setTag(null);
        this.rltBack.setTag(null);
        this.rltDrive.setTag(null);
        this.txtDrive.setTag(null);
        this.txtPayStatus.setTag(null);
        this.txtTitle.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x20 and schedules the first
        // pass, which fills every view.
        invalidateAll();
    }

    /**
     * Setting only bit 0x20 is enough because every mask tested in executeBindings contains 0x20;
     * any bits already pending are overwritten without loss, since 0x20 alone refreshes
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, meaning a change is recorded but executeBindings has not consumed
     * it yet.
     */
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
     * Any id other than 2 returns false and sets nothing; a non-PaySuccessViewModel object for id
     * 2 makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.zalroria.asksjinja.model.PaySuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is raised so the scheduled pass reads the new model;
     * null is allowed and leaves null click commands, visibility 0 and the three texts showing
     * "null".
     */
    @Override
    public void setViewModel(@Nullable com.zalroria.asksjinja.model.PaySuccessViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings (0 back visibility, 1
     * home text, 2 status text, 3 title); a true return makes the base class schedule a rebind,
     * and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMTxtHome((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMTxtStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the change an ObservableInt or ObservableField reports on set, marks bit
     * 0x1; other field ids return false.
     */
    private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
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
    /**
     * Same rule, marking bit 0x2 for the home text.
     */
    private boolean onChangeViewModelMTxtHome(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtHome, int fieldId) {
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
    /**
     * Same rule, marking bit 0x4 for the status text.
     */
    private boolean onChangeViewModelMTxtStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtStatus, int fieldId) {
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
    /**
     * Same rule, marking bit 0x8 for the title.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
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

    /**
     * The bits are copied and cleared under the lock, so a change arriving mid-pass sets fresh
     * bits and triggers another pass instead of being lost; values are read first and written to
     * views afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelMTxtHomeToString = null;
        java.lang.String viewModelMTxtStatusToString = null;
        com.zalroria.asksjinja.model.PaySuccessViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHomeOnClickCommand = null;
        androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtHome = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                // The two click commands are plain fields with no change notification, so they are
                // reread only when the view model itself changed (0x10) or everything was
                // invalidated (0x20).
                if ((dirtyFlags & 0x30L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backOnClickCommand
                            viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                            // read viewModel.homeOnClickCommand
                            viewModelHomeOnClickCommand = viewModel.homeOnClickCommand;
                        }
                }
        }
        // Example: only backBtnVisibility changed, so dirtyFlags is 0x1; 0x1 & 0x31 is nonzero
        // while 0x32, 0x34 and 0x38 give zero, so only this block and its setVisibility run.
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.backBtnVisibility
                    viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                }
                // Points watch slot 0 at the current observable, dropping any earlier one when the
                // view model was replaced; with no view model null is passed and the slot is left
                // unwatched.
                updateRegistration(0, viewModelBackBtnVisibility);


                // With no observable the int stays 0, which setVisibility treats as VISIBLE.
                if (viewModelBackBtnVisibility != null) {
                    // read viewModel.backBtnVisibility.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                }
        }
        // String.valueOf turns a null field or null value into the text "null".
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mTxtHome
                    viewModelMTxtHome = viewModel.mTxtHome;
                }
                updateRegistration(1, viewModelMTxtHome);


                if (viewModelMTxtHome != null) {
                    // read viewModel.mTxtHome.get()
                    viewModelMTxtHomeToString = viewModelMTxtHome.get();
                }


                // read String.valueOf(viewModel.mTxtHome.get())
                viewModelMTxtHomeToString = java.lang.String.valueOf(viewModelMTxtHomeToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // Declared locally because the write phase needs only the resulting string, not
                // the observable.
                androidx.databinding.ObservableField<java.lang.String> viewModelMTxtStatus = null;
                if (viewModel != null) {
                    // read viewModel.mTxtStatus
                    viewModelMTxtStatus = viewModel.mTxtStatus;
                }
                updateRegistration(2, viewModelMTxtStatus);


                if (viewModelMTxtStatus != null) {
                    // read viewModel.mTxtStatus.get()
                    viewModelMTxtStatusToString = viewModelMTxtStatus.get();
                }


                // read String.valueOf(viewModel.mTxtStatus.get())
                viewModelMTxtStatusToString = java.lang.String.valueOf(viewModelMTxtStatusToString);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }


                // read String.valueOf(viewModel.title.get())
                viewModelTitleGet = java.lang.String.valueOf(viewModelTitleGet);
        }
        // Each write repeats the mask of its read block, so it only uses values read in this same
        // pass.
        if ((dirtyFlags & 0x31L) != 0) {

            this.rltBack.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBackBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both rows pass false as the third argument; with no view model the commands passed
            // are null.
            ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
            ViewAdapter.onClickCommand(this.rltDrive, viewModelHomeOnClickCommand, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDrive, viewModelMTxtHomeToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayStatus, viewModelMTxtStatusToString);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.backBtnVisibility
        flag 1 (0x2L): viewModel.mTxtHome
        flag 2 (0x4L): viewModel.mTxtStatus
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
