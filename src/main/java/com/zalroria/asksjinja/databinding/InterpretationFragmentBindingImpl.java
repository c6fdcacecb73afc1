/*
 * Keeps the interpretation screen's views in step with an InterpretationViewModel. The title and
 * notice text follow the model's observable fields, the notice text writes edits back into
 * interpreContent, and the back row runs the model's back command. Every trigger only sets a bit
 * in mDirtyFlags and requests a rebind: setViewModel, invalidateAll, or a change reported by a
 * registered observable. executeBindings later takes and clears those bits and refreshes just the
 * views whose masks they hit. Its updateRegistration calls link each observable to onFieldChange,
 * so a field is watched only after a pass has read it.
 */
package com.zalroria.asksjinja.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.model.InterpretationViewModel;

public class InterpretationFragmentBindingImpl extends InterpretationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound attributes get fixed slots 4 and 5 in the array that
        // mapBindings fills. The constructor reads slots 0 to 3 for the root and the three bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.img_logo, 5);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener txtNoticeContentandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when txtNoticeContent's text changes, once executeBindings has installed it as the
        // text watcher. It copies the new text into viewModel.interpreContent and does nothing if
        // the model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.interpreContent.get()
            //         is viewModel.interpreContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(txtNoticeContent);
            // localize variables for thread safety
            // viewModel
            InterpretationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.interpreContent != null
            boolean viewModelInterpreContentJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.interpreContent
                androidx.databinding.ObservableField<java.lang.String> viewModelInterpreContent = viewModel.interpreContent;

                viewModelInterpreContentJavaLangObjectNull = (viewModelInterpreContent) != (null);
                if (viewModelInterpreContentJavaLangObjectNull) {
                    // Setting the field notifies its registered listener.
                    // onChangeViewModelInterpreContent then marks bit 0x2, and a later pass calls
                    // setText on txtNoticeContent with this text.
                    viewModelInterpreContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    public InterpretationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5 read below. sIncludes is null, so no included layouts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InterpretationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two watched observables: title in slot 0 and
        // interpreContent in slot 1. The argument positions fix which array index feeds each view.
        // For example, index 0, the root, is rltBasicLayout, and index 3 is txtNoticeContent.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, leaving them free. setRootTag
        // then stores this binding on the root.
        this.rltBack.setTag(null);
        this.rltBasicLayout.setTag(null);
        this.txtNoticeContent.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, which every mask in executeBindings contains, so the first pass binds all
        // views and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 alone already selects every update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id that setViewModel announces through notifyPropertyChanged. Any other id
        // changes nothing and returns false. A wrongly typed object for id 2 throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setViewModel((com.zalroria.asksjinja.model.InterpretationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InterpretationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xc, 0xd and 0xe, so a new model re-reads the back command,
            // title and notice text and re-registers both observables. It does not reinstall the
            // text watcher; only bit 0x8 does that.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for title, 1 for
        // interpreContent. Unknown slots mark nothing and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInterpreContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set reports, marks the title
        // dirty. Returning true asks ViewDataBinding to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInterpreContent(androidx.databinding.ObservableField<java.lang.String> ViewModelInterpreContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that lands during this pass
        // sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String stringValueOfViewModelTitleGet = null;
        com.zalroria.asksjinja.model.InterpretationViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        java.lang.String viewModelInterpreContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInterpreContent = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // The back command is a plain field, not an observable, so only a new model (0x4) or a
            // full invalidate (0x8) re-reads it.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backOnClickCommand
                        viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                    }
            }
            // Mask 0xd is bits 0x1, 0x4 and 0x8. For example, interpreContent.set sets only 0x2,
            // which misses 0xc and 0xd, so only txtNoticeContent is redone.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Called even with null, which drops slot 0's old listener, so a replaced
                    // model's title stops triggering rebinds.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }


                    // read String.valueOf(viewModel.title.get())
                    stringValueOfViewModelTitleGet = java.lang.String.valueOf(viewModelTitleGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.interpreContent
                        viewModelInterpreContent = viewModel.interpreContent;
                    }
                    updateRegistration(1, viewModelInterpreContent);


                    if (viewModelInterpreContent != null) {
                        // read viewModel.interpreContent.get()
                        viewModelInterpreContentGet = viewModelInterpreContent.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // No String.valueOf here, so a null notice reaches setText as null rather than as the
            // text "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeContent, viewModelInterpreContentGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on bit 0x8, so the watcher carrying the inverse listener is installed once
            // per full invalidate, not on each model change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtNoticeContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtNoticeContentandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, stringValueOfViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.interpreContent
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
