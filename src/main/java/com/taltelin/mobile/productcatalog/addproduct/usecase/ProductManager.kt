/*
 * Sends a product add or quantity change either to the cart or to a shopping list, based on the
 * requested action and on whether the modality has a cart enabled. The suspending addProduct
 * resolves the modality. It sends LIST_DECREMENT to updateList and every other action through add,
 * which picks addProductToCart or addProductToList. The callback overload runs the suspending one
 * on the main dispatcher and passes its ProductAddResult on. The adjustQuantityOnAction overloads
 * only change quantities held on the product object, and the add paths read those quantities back
 * to decide whether to write, update or remove.
 */
package com.taltelin.mobile.productcatalog.addproduct.usecase

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemEditor2Factory
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemEditorException
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Product manager that handles product additions to different modalities.
 */
open class ProductManager @Inject constructor(
    private val mCartHelper: CartHelper,
    private val mTaltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val executor: Executor,
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListItemEditor2Factory: ShoppingListItemEditor2Factory
) {
    /**
     * A new editor is built on every call from the context, executor and repository, so no editor
     * state carries over between calls.
     */
    internal suspend fun getShoppingListEditor() = shoppingListItemEditor2Factory.createEditor(
        mTaltelinContext,
        executor,
        shoppingListRepository
    )

    /**
     * Read at each call of an adjustQuantityOnAction overload that is not given a modality type,
     * so it follows whichever modality is active at that moment.
     */
    private fun getCurrentModalityType() = userModalityManager.getActiveModality()?.modalityType
        ?: ModalityType.defaultModalityType

    /**
     * A null receiver maps to the default modality type.
     */
    private fun ModalityType?.orDefault() = this ?: ModalityType.defaultModalityType

    companion object {
        private const val LOG_TAG = "AddProductUseCase"
    }

    /**
     * Use case entry point
     */
    suspend fun <T> addProduct(
        product: T,
        itemAction: ItemAction,
        basketType: BasketType = BasketType.FULFILLABLE,
        selectedFulfillmentType: FulfillmentType? = null,
        modality: Modality? = null,
        addUpQuantities: Boolean = false
    ): ProductAddResult where T : EnrichedProduct, T : ProductQuantity {
        // An explicit modality wins; otherwise the active one is used, which may still be null,
        // and later steps then fall back to the default modality type.
        val modalityToUse = modality ?: userModalityManager.getActiveModality()

        when (itemAction) {
            // This branch does not return, so the call ends at the result built below.
            ItemAction.LIST_DECREMENT -> updateList(product)
            else -> return add(
                product,
                basketType,
                itemAction == ItemAction.LIST_INCREMENT,
                modalityToUse,
                addUpQuantities,
                selectedFulfillmentType
            )
        }
        // Reached only for LIST_DECREMENT, which always reports false together with the resolved
        // or default modality type.
        return ProductAddResult(itemAction, false, modalityToUse?.modalityType.orDefault())
    }

    /**
     * Callback variant of the use case entry point; the result is delivered on the main thread.
     */
    @JvmOverloads
    fun <T> addProduct(
        product: T,
        itemAction: ItemAction,
        basketType: BasketType = BasketType.FULFILLABLE,
        selectedFulfillmentType: FulfillmentType? = null,
        modality: Modality? = null,
        addUpQuantities: Boolean = false,
        callback: (ProductAddResult) -> Unit
    ) where T : EnrichedProduct, T : ProductQuantity {
        // Main.immediate runs without re-dispatching when already on the main thread, and
        // GlobalScope ties the work to no caller scope, so the callback fires on the main thread
        // even if the caller has gone away.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            callback(
                addProduct(
                    product,
                    itemAction,
                    basketType,
                    selectedFulfillmentType,
                    modality,
                    addUpQuantities
                )
            )
        }
    }

    internal suspend fun <T> add(
        product: T,
        basketType: BasketType,
        forceList: Boolean,
        modality: Modality?,
        addUpQuantities: Boolean,
        fulfillmentType: FulfillmentType? = null
    ): ProductAddResult where T : EnrichedProduct, T : ProductQuantity {
        // LIST_INCREMENT sets forceList, so it goes to the list even when the cart is enabled; for
        // example, CART_INCREMENT goes to the cart only if isCartEnabled holds for that modality.
        return if (!forceList && userModalityManager.isCartEnabled(modality)) {
            addProductToCart(product, basketType, modality, fulfillmentType)
        } else {
            val modalityType = modality?.modalityType ?: ModalityType.defaultModalityType
            addProductToList(product, addUpQuantities, modalityType)
        }
    }

    internal suspend fun <T> addProductToCart(
        product: T,
        basketType: BasketType,
        modality: Modality?,
        selectedFulfillmentType: FulfillmentType?
    ): ProductAddResult where T : EnrichedProduct, T : ProductQuantity {
        // Order of precedence: the selected fulfillment type mapped through its string form, then
        // the modality's own type, then the default when byValue gives no match or both are null.
        val modalityType = selectedFulfillmentType?.let { ModalityType.byValue(it.toString()) }
            ?: modality?.modalityType
            ?: ModalityType.defaultModalityType

        // A cart quantity of zero or below for this modality type means removal from the given
        // basket, not an update.
        if (product.getCartQuantity(modalityType) <= 0) {
            mCartHelper.removeProductFromCart(product, modalityType, basketType)
        } else {
            // The first component is discarded; the cart helper's added flag and its returned
            // modality type are passed straight into the result.
            val (_, cartAdded, resultModality) = mCartHelper.addOrUpdateProductToCart(
                product,
                modality?.storeNumber,
                modality?.divisionNumber,
                basketType,
                modalityType
            )
            return ProductAddResult(ItemAction.CART_INCREMENT, cartAdded, resultModality)
        }

        // If product is 0 quantity, the item is removed from the cart, which does not give us a
        // success or failed state so we return cart_increment and false to prevent any
        // error dialogs from showing up.
        return ProductAddResult(ItemAction.CART_INCREMENT, false, modalityType)
    }

    internal suspend fun addProductToList(
        product: EnrichedProduct,
        addUpQuantities: Boolean,
        modalityType: ModalityType
    ): ProductAddResult {
        // Stays null if the editor throws, and `status == false` below then yields false.
        var status: Boolean? = null
        try {
            // The CartProduct and YellowTagShoppingList branch returns from inside the try, so
            // editor exceptions thrown there are still caught below.
            status = when (product) {
                is Item -> addItemToList(product, addUpQuantities)
                is CartProduct, is YellowTagShoppingList -> {
                    val editor = getShoppingListEditor()
                    return withContext(Dispatchers.IO) { editor.addProductToList(product) }.let {
                        // The editor's boolean is inverted: true gives a false flag and false
                        // gives true, which matches the `status == false` check used for Item.
                        ProductAddResult(ItemAction.LIST_INCREMENT, !it, modalityType)
                    }
                }
                else -> {
                    // Not caught by the catch below, so this reaches the caller of addProduct.
                    throw IllegalArgumentException("Product is not a type that can be added to a shopping list")
                }
            }
        } catch (e: ShoppingListItemEditorException) {
            // The exception's string resource is both logged and shown to the user; the method
            // then returns normally instead of rethrowing.
            Log.e(
                LOG_TAG,
                mTaltelinContext.applicationContext.getString(
                    e.errorStringId)
            )
            GUIUtil.displayMessage(mTaltelinContext.applicationContext, e.errorStringId)
        }
        // Worked cases: addItemToList returning true gives false, returning false gives true, and
        // a caught exception gives false.
        return ProductAddResult(ItemAction.LIST_INCREMENT, status == false, modalityType)
    }

    internal suspend fun addItemToList(
        product: Item,
        addUpQuantites: Boolean
    ): Boolean {
        val editor = getShoppingListEditor()
        // The editor is created on the caller's dispatcher, and only the add call itself runs on
        // IO.
        return withContext(Dispatchers.IO) {
            editor.addItemToList(
                product,
                addUpQuantites,
                product.listQuantity,
                product.id,
                product.isFromRepurchaseRegular
            )
        }
    }

    internal suspend fun updateList(
        product: EnrichedProduct
    ) {
        // Only ProductQuantity types have a list quantity to read, so other products are rejected.
        if (product !is ProductQuantity) {
            throw IllegalArgumentException("Product is not a type that can be added to a shopping list")
        }
        val quantity = (product as ProductQuantity).listQuantity
        // A positive list quantity is written as an update; zero or below deletes the entry.
        if (quantity > 0) {
            // Unlike the add paths, these editor calls run on the caller's dispatcher, not on IO.
            getShoppingListEditor().updateProductShoppingListItemQuantity(product, quantity)
        } else {
            getShoppingListEditor().deleteProductFromList(product)
        }
    }

    /**
     * Method to make all quantity adjustment to product.
     */
    @JvmOverloads
    fun adjustQuantityOnAction(
        cartQty: Int,
        itemAction: ItemAction,
        product: ProductQuantity,
        modalityType: ModalityType = getCurrentModalityType()
    ) {
        // The cart quantity is set to the given absolute value under the modality type; list and
        // regulars actions ignore cartQty.
        when (itemAction) {
            // ADD is the cart stepper's first step, to a quantity of one.
            ItemAction.ADD,
            ItemAction.CART_INCREMENT,
            ItemAction.CART_DECREMENT -> product.setCartQuantity(cartQty, modalityType)
            else -> adjustListAndRegularsQuantityOnAction(itemAction, product)
        }
    }

    /**
     * Method to make all quantity adjustment to product.
     */
    @JvmOverloads
    fun adjustQuantityOnAction(
        itemAction: ItemAction,
        product: ProductQuantity,
        modalityType: ModalityType = getCurrentModalityType()
    ) {
        when (itemAction) {
            ItemAction.ADD,
            ItemAction.CART_INCREMENT -> {
                // Relative step: a cart quantity of 2 becomes 3 under the given modality type.
                val cartQty = product.getCartQuantity(modalityType) + 1
                product.setCartQuantity(cartQty, modalityType)
            }
            ItemAction.CART_DECREMENT -> {
                // A quantity of 1 becomes 0, which addProductToCart then treats as a removal.
                val cartQty = product.getCartQuantity(modalityType) - 1
                product.setCartQuantity(cartQty, modalityType)
            }
            else -> adjustListAndRegularsQuantityOnAction(itemAction, product)
        }
    }

    /**
     * List and regulars quantities are not split by modality type, so no modality is passed in
     * here.
     */
    private fun adjustListAndRegularsQuantityOnAction(itemAction: ItemAction, product: ProductQuantity) {
        // Any action other than the two list actions, including ones not named here, lowers
        // regularsQuantity by one.
        when (itemAction) {
            ItemAction.LIST_INCREMENT -> {
                product.listQuantity = product.listQuantity + 1
            }
            ItemAction.LIST_DECREMENT -> {
                product.listQuantity = product.listQuantity - 1
            }
            else -> product.regularsQuantity = product.regularsQuantity - 1
        }
    }
}
