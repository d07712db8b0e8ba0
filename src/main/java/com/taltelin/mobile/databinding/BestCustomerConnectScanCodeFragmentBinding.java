/*
 * Binding type for the best_customer_connect_scan_code_fragment layout, exposing its two id'd
 * views as final fields. The inflate overloads build a new view tree from that layout, and the
 * bind overloads wrap a tree that was already inflated. Each overload without a component argument
 * forwards DataBindingUtil's default component to the deprecated overload that does the work. The
 * Impl subclass fills the fields through the protected constructor.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;

@SuppressWarnings("unchecked")
public abstract class BestCustomerConnectScanCodeFragmentBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers need a cast to use any subclass methods of the layout's
     * element.
     */
    @NonNull
    public final View layoutLastScan;
    /**
     * Held as a FrameLayout, so the layout element with this id must be one, or the subclass cast
     * fails.
     */
    @NonNull
    public final FrameLayout scanningFragment;
    /**
     * The views must come from the tree being bound, because the subclass supplies them from its
     * id lookup of the root.
     */
    protected BestCustomerConnectScanCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View layoutLastScan, FrameLayout scanningFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutLastScan = layoutLastScan;
        this.scanningFragment = scanningFragment;
    }
    @NonNull
    public static BestCustomerConnectScanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set through
        // DataBindingUtil.setDefaultComponent, or null if none was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BestCustomerConnectScanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the new tree to root, while false uses
        // root only for layout parameters.
        return ViewDataBinding.<BestCustomerConnectScanCodeFragmentBinding>inflateInternal(inflater, R.layout.best_customer_connect_scan_code_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static BestCustomerConnectScanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BestCustomerConnectScanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the returned root is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<BestCustomerConnectScanCodeFragmentBinding>inflateInternal(inflater, R.layout.best_customer_connect_scan_code_fragment, null, false, component);
    }
    public static BestCustomerConnectScanCodeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BestCustomerConnectScanCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout, because the binding found for that view and
        // layout id is cast to this type.
        return (BestCustomerConnectScanCodeFragmentBinding)bind(component, view, R.layout.best_customer_connect_scan_code_fragment);
    }
}
