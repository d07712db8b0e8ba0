package com.taltelin.mobile;

/**
 * Hand-written in place of the data binding compiler's output: the ids of the bindable variables,
 * as the committed bindings use them.
 */
public class BR {
  public static final int _all = 0;

  public static final int fulfillmentSummary = 1;

  public static final int header = 2;

  public static final int subheader = 4;

  public static final int subtotal = 5;

  public static final int subtotalTitle = 6;

  public static final int tax = 7;

  public static final int taxTitle = 8;

  public static final int total = 10;

  public static final int totalTitle = 11;

  public static final int viewModel = 12;
}
