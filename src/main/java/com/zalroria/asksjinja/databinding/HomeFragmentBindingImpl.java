/*
 * Maps the home_fragment view tree into fields and keeps it in step with a HomeViewModel. The
 * constructor collects the views with mapBindings into a 9-slot array, clears their tags and calls
 * invalidateAll, so the first pass is a full rebind. Changes arrive through setViewModel, through
 * onFieldChange from the four observed fields, or through invalidateAll. Each of these ORs a bit
 * into mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and
 * clears the flags, reads only the values whose bits are set, re-registers observers and writes
 * the views.
 */
package com.zalroria.asksjinja.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.asksjinja.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Dirty bits: 0x1 backBtnVisibility, 0x2 title, 0x4 scanText, 0x8 interpretationText,
 * 0x10 viewModel, 0x20 full invalidation.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    /**
     * There are no included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 7 and 8; the bound views
        // fill slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.img_logo, 8);
    }
    /**
     * This is the layout root at slot 0, and it is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: bound views 0 to 6 plus the two id-only views 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields match registration ids 0 to 3 in executeBindings. The slots map
        // to the parameters as follows: 1 is the back row, 5 the interpretation row, 3 the scan
        // row, 7 the title bar, and 6, 4 and 2 the three texts.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags set by the layout on each bound view; setRootTag then tags the root with
        // this binding.
        this.mboundView0.setTag(null);
        this.rltBack.setTag(null);
        this.rltInterpretation.setTag(null);
        this.rltScan.setTag(null);
        this.txtInterpretation.setTag(null);
        this.txtScan.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to treat every value as dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every test mask in executeBindings (0x30, 0x31, 0x32, 0x34,
                // 0x38), so all sections run. Plain assignment is enough because this bit already
                // covers the others.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the initial all-ones value that exists before
            // invalidateAll overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id for viewModel, the same id passed to notifyPropertyChanged. Any
        // other id is reported back as not set.
        if (2 == variableId) {
            setViewModel((com.zalroria.asksjinja.model.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalroria.asksjinja.model.HomeViewModel ViewModel) {
        // The model is stored before the flag and the rebind request, so the pass they trigger
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask contains 0x10, so a new model re-reads all values and moves every
            // observer registration to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's own @Bindable property.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed field marks its own bit, 1 << localFieldId, on a whole-value change.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
            // For example, title.set() arrives with localFieldId 1, sets 0x2, and only the title
            // section and txtTitle run again.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        // Property changes inside an observable (fieldId other than 0) and unknown local ids are
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the model or a field is null: visibility 0 (View.VISIBLE),
        // and null texts and commands.
        int viewModelBackBtnVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelScanOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelInterpretationOnClickCommand = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelScanTextGet = null;
        java.lang.String viewModelInterpretationTextGet = null;
        com.zalroria.asksjinja.model.HomeViewModel viewModel = mViewModel;

        // Mask 0x30 means the model changed or everything was invalidated. The commands are plain
        // fields, not observables, so only these bits refresh them.
        if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.scanOnClickCommand
                    viewModelScanOnClickCommand = viewModel.scanOnClickCommand;
                    // read viewModel.interpretationOnClickCommand
                    viewModelInterpretationOnClickCommand = viewModel.interpretationOnClickCommand;
                }
        }
        // Mask 0x31 adds bit 0, so backBtnVisibility.set() alone refreshes this section. For
        // example, flags 0x1 match 0x31 but not 0x30, 0x32, 0x34 or 0x38.
        if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
                if (viewModel != null) {
                    // read viewModel.backBtnVisibility
                    viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                }
                // Moves observer slot 0 to the current field, or drops it when the field is null,
                // so the old model's field no longer triggers rebinds.
                updateRegistration(0, viewModelBackBtnVisibility);
                if (viewModelBackBtnVisibility != null) {
                    // read viewModel.backBtnVisibility.get()
                    viewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Slot 1 pairs with dirty bit 0x2; slots 2 and 3 below pair with 0x4 and 0x8 in
                // the same way.
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelScanText = null;
                if (viewModel != null) {
                    // read viewModel.scanText
                    viewModelScanText = viewModel.scanText;
                }
                updateRegistration(2, viewModelScanText);
                if (viewModelScanText != null) {
                    // read viewModel.scanText.get()
                    viewModelScanTextGet = viewModelScanText.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelInterpretationText = null;
                if (viewModel != null) {
                    // read viewModel.interpretationText
                    viewModelInterpretationText = viewModel.interpretationText;
                }
                updateRegistration(3, viewModelInterpretationText);
                if (viewModelInterpretationText != null) {
                    // read viewModel.interpretationText.get()
                    viewModelInterpretationTextGet = viewModelInterpretationText.get();
                }
        }
        // View writes come after all reads and use the same masks, so a view is only touched when
        // its value was recomputed.
        if ((dirtyFlags & 0x31L) != 0) {
            this.rltBack.setVisibility(viewModelBackBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // When no model is set, null commands are handed to the mvvmhabit adapter.
            ViewAdapter.onClickCommand(this.rltScan, viewModelScanOnClickCommand, false);
            ViewAdapter.onClickCommand(this.rltInterpretation, viewModelInterpretationOnClickCommand, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScan, viewModelScanTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtInterpretation, viewModelInterpretationTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.backBtnVisibility
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.scanText
        flag 3 (0x8L): viewModel.interpretationText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
