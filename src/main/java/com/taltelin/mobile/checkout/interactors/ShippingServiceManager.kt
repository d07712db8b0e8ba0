/*
 * Turns cart items and a delivery address into shipping request bodies, sends them through
 * ShippingService on the IO dispatcher, and returns one nested part of the response.
 * getShippingOptions sends upc and quantity pairs with the address and returns the promised ship
 * options. getVendorShippingOptions sends per-item package attributes plus cart lines, with a
 * locale made of address and location, and returns quotes. Both paths turn a non-successful
 * response, a missing body field or an IOException into null, so callers cannot tell a failure
 * from an absent result.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.domain.AddressWrapper
import com.taltelin.mobile.checkout.domain.LocaleWrapper
import com.taltelin.mobile.checkout.domain.Quotes
import com.taltelin.mobile.checkout.domain.ShippingItemsWrapper
import com.taltelin.mobile.checkout.domain.ShippingOptions
import com.taltelin.mobile.checkout.domain.ShippingOptionsRequest
import com.taltelin.mobile.checkout.domain.ShippingProductInCart
import com.taltelin.mobile.checkout.domain.ShippingProductWrapper
import com.taltelin.mobile.checkout.domain.ShippingQuoteItem
import com.taltelin.mobile.checkout.domain.ShippingQuoteRequest
import com.taltelin.mobile.checkout.service.api.ShippingService
import com.taltelin.mobile.modality.ModalityType

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manager class to perform shipping api calls.
 */
public class ShippingServiceManager @Inject constructor(private val shippingService: ShippingService) {

    /**
     * Calls shipping options service and return shipping options response
     *
     * @param checkoutAddress: Address object from which to calculate shipping options
     * @param shippingCartItems: List of items to be shipped
     */
    public suspend fun getShippingOptions(
        checkoutAddress: AddressContract,
        shippingCartItems: List<CartItem>
    ): ShippingOptions? = withContext(Dispatchers.IO) {
        // withContext moves the blocking execute() call in the helper off the caller's thread, and
        // the helper's value or null becomes the suspend result.
        return@withContext shippingOptionsServiceCall(checkoutAddress, shippingCartItems)
    }

    /**
     * Service to fetch shipping fees
     */
    private fun shippingOptionsServiceCall(
        checkoutAddress: AddressContract,
        shippingCartItems: List<CartItem>
    ): ShippingOptions? {
        // Gives one wrapper per cart item in input order, so repeated items stay separate entries
        // and an empty cart sends empty orderItems.
        val shippingRequestItems = buildShippingItemsRequest(shippingCartItems)
        val shippingOptionsRequest = ShippingOptionsRequest(
            address = AddressWrapper(checkoutAddress),
            orderItems = shippingRequestItems
        )

        return try {
            // execute() runs the request synchronously; takeIf drops non-successful responses, and
            // each ?. step returns null if body, data or promises is missing.
            shippingService.getFeeOptions(
                shippingOptionsRequest
            ).execute()?.takeIf { it.isSuccessful }?.body()?.data?.promises?.shipOptions
        } catch (exception: IOException) {
            // Only IOException is caught here, so any other exception reaches the caller of the
            // suspend function.
            null
        }
    }

    /**
     * Calls the vendor shipping quotes service for the given location and address
     */
    public suspend fun getVendorShippingOptions(
        location: Location,
        checkoutAddress: AddressContract,
        shippingCartItems: List<CartItem>
    ): Quotes? = withContext(Dispatchers.IO) {
        return@withContext vendorShippingOptionsServiceCall(location, checkoutAddress, shippingCartItems)
    }

    /**
     * Builds two lists in step, adding exactly one product entry and one cart entry per item, in
     * the same order.
     */
    private fun vendorShippingOptionsServiceCall(
        location: Location,
        checkoutAddress: AddressContract,
        shippingCartItems: List<CartItem>
    ): Quotes? {
        val productList: MutableList<ShippingQuoteItem> = ArrayList()
        val productsInCart: MutableList<ShippingProductInCart> = ArrayList()
        for (item in shippingCartItems) {
            // Package dimensions and weight become strings when present and stay null when the
            // item has no value.
            productList.add(
                ShippingQuoteItem(
                    upc = item.upc,
                    productData = ShippingProductWrapper(
                        alcohol = item.isAlcohol,
                        hazardous = item.hazardous.toString(),
                        heatSensitive = item.isHeatSensitive,
                        packageHeight = item.packageHeight?.toString(),
                        packageWidth = item.packageWidth?.toString(),
                        packageLength = item.packageLength?.toString(),
                        prop65WarningNotice = item.isProp65,
                        averageWeightPerUnit = item.averageWeightPerUnit?.toString()
                    )
                )
            )
            // offerId comes from the first fulfillment detail of SHIP modality; it is null when
            // none matches or that detail has no seller info.
            productsInCart.add(
                ShippingProductInCart(
                    upc = item.upc,
                    offerId = item.fulfillmentDetails
                        .firstOrNull { it.isOfModality(ModalityType.SHIP) }
                        ?.sellerInfo
                        ?.offerId,
                    quantity = item.cartQuantity
                )
            )
        }

        val shippingOptionsRequest = ShippingQuoteRequest(
            locale = LocaleWrapper(
                address = checkoutAddress,
                location = location
            ),
            productList = productList,
            productsInCart = productsInCart
        )

        // The same null rules as the fee call apply, but this path reads data.quotes from the
        // body.
        return try {
            shippingService.getShippingOptions(
                shippingOptionsRequest
            ).execute()?.takeIf { it.isSuccessful }?.body()?.data?.quotes
        } catch (exception: IOException) {
            null
        }
    }

    /**
     * Function to build Shipping price request body
     */
    private fun buildShippingItemsRequest(shippingCartItems: List<CartItem>): List<ShippingItemsWrapper> {
        // Copies only upc and cartQuantity from each item, keeping input order.
        val shippingItems = ArrayList<ShippingItemsWrapper>()
        for (item in shippingCartItems) {
            shippingItems.add(
                ShippingItemsWrapper(
                    upc = item.upc,
                    quantity = item.cartQuantity
                )
            )
        }
        return shippingItems
    }
}
