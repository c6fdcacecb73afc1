/*
 * Declares the view fields and bindable variables of the payment-list layout, plus static
 * factories that inflate that layout or bind an existing view tree to it. A concrete subclass
 * supplies the view references through the protected constructor and implements the two setters.
 * Callers obtain a binding from inflate or bind, then set the view model, whose observables the
 * subclass pushes into these views.
 */
package com.zalroria.asksjinja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.model.PaymentListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class PaymentListFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor from the slot the subclass
   * looked up.
   */
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMachine;

  @NonNull
  public final RelativeLayout lytBasic;

  @NonNull
  public final RelativeLayout rltAdd;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltLess;

  @NonNull
  public final RelativeLayout rltLoad;

  @NonNull
  public final RelativeLayout rltPrice;

  @NonNull
  public final RelativeLayout rltWv;

  @NonNull
  public final RelativeLayout rltWvClose;

  @NonNull
  public final RecyclerView rvPayMethodsList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Exposed through getAdapter; storing it is left to the abstract setAdapter.
   */
  @Bindable
  protected BindingRecyclerViewAdapter mAdapter;

  /**
   * Returned by getViewModel and written by subclasses in setViewModel.
   */
  @Bindable
  protected PaymentListViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass watches; the view arguments arrive in
   * alphabetical field order and the subclass's slot casts must follow that same order.
   */
  protected PaymentListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, ImageView imgMachine, RelativeLayout lytBasic, RelativeLayout rltAdd,
      RelativeLayout rltBack, RelativeLayout rltLess, RelativeLayout rltLoad,
      RelativeLayout rltPrice, RelativeLayout rltWv, RelativeLayout rltWvClose,
      RecyclerView rvPayMethodsList, RelativeLayout titleBar, TextView txtPrice, TextView txtTitle,
      TextView txtWvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.imgMachine = imgMachine;
    this.lytBasic = lytBasic;
    this.rltAdd = rltAdd;
    this.rltBack = rltBack;
    this.rltLess = rltLess;
    this.rltLoad = rltLoad;
    this.rltPrice = rltPrice;
    this.rltWv = rltWv;
    this.rltWvClose = rltWvClose;
    this.rvPayMethodsList = rvPayMethodsList;
    this.titleBar = titleBar;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
    this.txtWvTitle = txtWvTitle;
    this.webView = webView;
  }

  public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);

  @Nullable
  public PaymentListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable PaymentListViewModel viewModel);

  @Nullable
  public BindingRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component; inflateInternal inflates payment_list_fragment and
   * returns its binding.
   */
  @NonNull
  @Deprecated
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentListFragmentBinding>inflateInternal(inflater, R.layout.payment_list_fragment, null, false, component);
  }

  /**
   * When attachToParent is true the new root is added to parent; the binding is returned either
   * way.
   */
  @NonNull
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PaymentListFragmentBinding>inflateInternal(inflater, R.layout.payment_list_fragment, parent, attachToParent, component);
  }

  /**
   * Binds an already inflated view tree using the default component.
   */
  public static PaymentListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root of a payment_list_fragment tree; the result is cast to
   * this type.
   */
  @Deprecated
  public static PaymentListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PaymentListFragmentBinding)bind(component, view, R.layout.payment_list_fragment);
  }
}
