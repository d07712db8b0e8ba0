/*
 * Data binding mapper for this module. getDataBinder turns a layout resource id into a small
 * internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the inflated root view's tag
 * against the expected "layout/…_0" string and constructs the matching binding class. getLayoutId
 * goes the other way, from a tag string to a layout resource id, and convertBrIdToString maps BR
 * variable ids to their names; both of these lookups live in nested holder classes that load on
 * first use. collectDependencies adds the base adapters mapper to be consulted alongside this one.
 */
package com.taltelin.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.databinding.BestCustomerConnectScanCodeFragmentBindingImpl;
import com.taltelin.mobile.databinding.FulfillmentSummaryPendingBindingImpl;
import com.taltelin.mobile.databinding.MyPurchasesCostSummaryBindingImpl;
import com.taltelin.mobile.databinding.MyPurchasesDetailsFulfillmentSummaryBindingImpl;
import com.taltelin.mobile.databinding.MyPurchasesListBaseItemBindingImpl;
import com.taltelin.mobile.databinding.MyPurchasesListPendingItemBindingImpl;
import com.taltelin.mobile.databinding.MyPurchasesRefundSummaryBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hand-written in place of the data binding compiler's output: maps the processed layouts' root
 * tags to the committed binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * has to mean "not one of this module's layouts".
   */
  private static final int LAYOUT_FULFILLMENT_SUMMARY_PENDING = 1;

  private static final int LAYOUT_MY_PURCHASES_DETAILS_FULFILLMENT_SUMMARY = 2;

  private static final int LAYOUT_MY_PURCHASES_LIST_BASE_ITEM = 3;

  private static final int LAYOUT_MY_PURCHASES_LIST_PENDING_ITEM = 4;

  private static final int LAYOUT_MY_PURCHASES_REFUND_SUMMARY = 5;

  private static final int LAYOUT_MY_PURCHASES_COST_SUMMARY = 6;

  private static final int LAYOUT_BEST_CUSTOMER_CONNECT_SCAN_CODE_FRAGMENT = 7;

  /**
   * The capacity of 8 is only a starting size; seven layouts are stored.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Keys are R.layout ids and values are the internal numbers; the order of the puts has no
    // effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.fulfillment_summary_pending, LAYOUT_FULFILLMENT_SUMMARY_PENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.my_purchases_list_base_item, LAYOUT_MY_PURCHASES_LIST_BASE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.my_purchases_list_pending_item, LAYOUT_MY_PURCHASES_LIST_PENDING_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.my_purchases_refund_summary, LAYOUT_MY_PURCHASES_REFUND_SUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.my_purchases_details_fulfillment_summary, LAYOUT_MY_PURCHASES_DETAILS_FULFILLMENT_SUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.my_purchases_cost_summary, LAYOUT_MY_PURCHASES_COST_SUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taltelin.mobile.R.layout.best_customer_connect_scan_code_fragment, LAYOUT_BEST_CUSTOMER_CONNECT_SCAN_CODE_FRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id missing from the table gives 0, skips the switch and returns null,
    // meaning this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names which variant of the layout was inflated; every layout here accepts only its
      // _0 variant, so any other tag ends in IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FULFILLMENT_SUMMARY_PENDING: {
          // Calling equals on the constant string works for a tag of any type; a non-String tag
          // simply fails the test and reaches the throw.
          if ("layout/fulfillment_summary_pending_0".equals(tag)) {
            return new FulfillmentSummaryPendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fulfillment_summary_pending is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_PURCHASES_LIST_BASE_ITEM: {
          if ("layout/my_purchases_list_base_item_0".equals(tag)) {
            return new MyPurchasesListBaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_purchases_list_base_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_PURCHASES_LIST_PENDING_ITEM: {
          if ("layout/my_purchases_list_pending_item_0".equals(tag)) {
            return new MyPurchasesListPendingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_purchases_list_pending_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_PURCHASES_REFUND_SUMMARY: {
          if ("layout/my_purchases_refund_summary_0".equals(tag)) {
            return new MyPurchasesRefundSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_purchases_refund_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_PURCHASES_DETAILS_FULFILLMENT_SUMMARY: {
          if ("layout/my_purchases_details_fulfillment_summary_0".equals(tag)) {
            return new MyPurchasesDetailsFulfillmentSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_purchases_details_fulfillment_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_PURCHASES_COST_SUMMARY: {
          if ("layout/my_purchases_cost_summary_0".equals(tag)) {
            return new MyPurchasesCostSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_purchases_cost_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_BEST_CUSTOMER_CONNECT_SCAN_CODE_FRAGMENT: {
          if ("layout/best_customer_connect_scan_code_fragment_0".equals(tag)) {
            return new BestCustomerConnectScanCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for best_customer_connect_scan_code_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layouts give null here rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload receives the several root views of one layout; a null or empty array returns
    // null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view returns null; a
      // known layout whose first view has no tag throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same value the lookup gives for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/my_purchases_cost_summary_0" gives R.layout.my_purchases_cost_summary,
    // while a tag ending in "_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not listed, such as 3 or 9, which have no variable
    // here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The ids and names mirror the constants in BR; a variable added to BR needs an entry here
   * before convertBrIdToString can name it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fulfillmentSummary");
      sKeys.put(2, "header");
      sKeys.put(4, "subheader");
      sKeys.put(5, "subtotal");
      sKeys.put(6, "subtotalTitle");
      sKeys.put(7, "tax");
      sKeys.put(8, "taxTitle");
      sKeys.put(10, "total");
      sKeys.put(11, "totalTitle");
      sKeys.put(12, "viewModel");
    }
  }

  /**
   * The reverse of the tags tested in getDataBinder; each tag here must equal the string checked
   * for the same layout there, or a round trip from tag to layout id to binding fails.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/my_purchases_cost_summary_0", com.taltelin.mobile.R.layout.my_purchases_cost_summary);
      sKeys.put("layout/fulfillment_summary_pending_0", com.taltelin.mobile.R.layout.fulfillment_summary_pending);
      sKeys.put("layout/my_purchases_details_fulfillment_summary_0", com.taltelin.mobile.R.layout.my_purchases_details_fulfillment_summary);
      sKeys.put("layout/my_purchases_list_base_item_0", com.taltelin.mobile.R.layout.my_purchases_list_base_item);
      sKeys.put("layout/my_purchases_list_pending_item_0", com.taltelin.mobile.R.layout.my_purchases_list_pending_item);
      sKeys.put("layout/my_purchases_refund_summary_0", com.taltelin.mobile.R.layout.my_purchases_refund_summary);
      sKeys.put("layout/best_customer_connect_scan_code_fragment_0", com.taltelin.mobile.R.layout.best_customer_connect_scan_code_fragment);
    }
  }
}
