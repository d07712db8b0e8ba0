/*
 * Implements the base item binding by keeping a bit mask of which values changed among header,
 * total and subheader, and copying only those values into the views when executeBindings runs.
 * Each setter stores its value, sets its bit under the object lock, notifies property listeners
 * and requests a rebind. executeBindings takes and clears the mask under the same lock. It then
 * writes each view whose own bit or the all-bindings bit 0x8 is set. The constructor ends with
 * invalidateAll so that the first pass fills every view.
 */
package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

public class MyPurchasesListBaseItemBindingImpl extends MyPurchasesListBaseItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the icon is found by id, and it goes in slot 4 of the five-slot bindings array. Slots 0
    // to 3 hold the root and the three text views.
    sViewsWithIds.put(R.id.my_purchase_list_icon, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // 0x1 header, 0x2 total, 0x4 subheader, 0x8 all bindings
  private long mDirtyFlags = -1L;

  public MyPurchasesListBaseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and returns an array of 5 views, indexed the way the private
    // constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MyPurchasesListBaseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags on the root and the text views once they are mapped to slots, and setRootTag
    // then ties the root to this binding.
    this.mboundView0.setTag(null);
    this.myPurchaseListHeader.setTag(null);
    this.myPurchaseListSubHeader.setTag(null);
    this.myPurchaseListTotal.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The mask is replaced, not ORed, because 0x8 alone makes every check in executeBindings
      // pass.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including a bit left by a setter whose rebind has not run
      // yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // variable ids: 2 header, 10 total, 4 subheader
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      // Each cast throws ClassCastException if variable has the wrong type, and null passes
      // through to the setter.
      setHeader((String) variable);
    }
    else if (10 == variableId) {
      setTotal((Double) variable);
    }
    else if (4 == variableId) {
      setSubheader((String) variable);
    }
    else {
      // An unknown id changes no state and returns false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHeader(@Nullable String Header) {
    this.mHeader = Header;
    synchronized(this) {
      // Only the header bit is set, so the next pass leaves the subheader and total views alone.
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
      // The mask is read and zeroed in one locked step, so a bit that a setter sets after the
      // snapshot stays for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String header = mHeader;
    java.lang.Double total = mTotal;
    java.lang.String subheader = mSubheader;
    double totalJavaLangDoubleSafeUnboxTotal = 0.0;

    // 0xa is total (0x2) or all (0x8). For example, after only setTotal the mask is 0x2. Then 0x2
    // & 0xa is nonzero and the total is unboxed, while 0x2 & 0x9 and 0x2 & 0xc are zero, so both
    // text views are skipped.
    if ((dirtyFlags & 0xaL) != 0) {

        // safeUnbox turns a null total into 0.0, so setPrice always gets a number.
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
    // The local field count is 0, so no observable fields are registered and no field change
    // triggers a rebind.
    return false;
  }
}
