/*
 * Implements the pending item binding with the same change tracking as the base item: one bit per
 * bound value, plus 0x8 for a full refresh, kept in mDirtyFlags under the object lock. Each setter
 * marks its bit, notifies listeners and requests a rebind. executeBindings takes and clears the
 * mask, then updates only those of the header, subheader and total views whose bit or 0x8 is set.
 * The button container, loading bar and both buttons are mapped into slots by id, but the binding
 * never writes to them.
 */
package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

public class MyPurchasesListPendingItemBindingImpl extends MyPurchasesListPendingItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 4 to 8 of the nine-slot array are found by id. The secondary button sits in slot 6 and
    // the primary in slot 8, and the constructor reorders them to match the superclass parameters.
    sViewsWithIds.put(R.id.my_purchase_list_icon, 4);
    sViewsWithIds.put(R.id.my_purchases_list_button_container, 5);
    sViewsWithIds.put(R.id.my_purchases_list_secondary_button, 6);
    sViewsWithIds.put(R.id.my_purchases_list_modify_loading_bar, 7);
    sViewsWithIds.put(R.id.my_purchases_list_primary_button, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // 0x1 header, 0x2 total, 0x4 subheader, 0x8 all bindings
  private long mDirtyFlags = -1L;

  public MyPurchasesListPendingItemBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the array length: the root, three text views and five views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MyPurchasesListPendingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[6]
        );
    // Slot 0 holds the layout's ConstraintLayout root, and this cast fails if the root is any
    // other type.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Tags are cleared only on views that take bound values, and the id-mapped views are left as
    // they are.
    this.mboundView0.setTag(null);
    this.myPurchaseListHeader.setTag(null);
    this.myPurchaseListSubHeader.setTag(null);
    this.myPurchaseListTotal.setTag(null);
    setRootTag(root);
    // Without this call the views would stay empty until some setter ran.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x8 alone is enough, because every view check in executeBindings includes that
      // bit.
      mDirtyFlags = 0x8L;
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

  // variable ids: 2 header, 10 total, 4 subheader
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids 2, 10 and 4 are the same ids the matching setters pass to notifyPropertyChanged.
    boolean variableSet = true;
    if (2 == variableId) {
      setHeader((String) variable);
    }
    else if (10 == variableId) {
      setTotal((Double) variable);
    }
    else if (4 == variableId) {
      setSubheader((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHeader(@Nullable String Header) {
    // The field is written before the lock is taken, so a pass already running for another setter
    // may pick up this new value early.
    this.mHeader = Header;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setTotal(@Nullable Double Total) {
    this.mTotal = Total;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setSubheader(@Nullable String Subheader) {
    this.mSubheader = Subheader;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the reset happen in one locked step, so a bit a setter sets later is kept
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String header = mHeader;
    java.lang.Double total = mTotal;
    java.lang.String subheader = mSubheader;
    double totalJavaLangDoubleSafeUnboxTotal = 0.0;

    // For example, after setHeader and setSubheader the mask is 0x5. Then 0x5 & 0x9 and 0x5 & 0xc
    // are nonzero, so both text views update, while 0x5 & 0xa is zero and the total view keeps its
    // text.
    if ((dirtyFlags & 0xaL) != 0) {

        // A null total becomes 0.0 here before it reaches setPrice.
        totalJavaLangDoubleSafeUnboxTotal = androidx.databinding.ViewDataBinding.safeUnbox(total);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myPurchaseListHeader, header);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myPurchaseListSubHeader, subheader);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.myPurchaseListTotal, totalJavaLangDoubleSafeUnboxTotal, false);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are registered and there is nothing to
    // react to.
    return false;
  }
}
