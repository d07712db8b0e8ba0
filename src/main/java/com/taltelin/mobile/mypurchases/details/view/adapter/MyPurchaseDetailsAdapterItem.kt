package com.taltelin.mobile.mypurchases.details.view.adapter

/**
 * Represents a row within the MyPurchasesDetailsAdapter for the RecyclerView
 */
interface MyPurchaseDetailsAdapterItem
