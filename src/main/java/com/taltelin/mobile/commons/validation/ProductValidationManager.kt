package com.taltelin.mobile.commons.validation

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import javax.inject.Inject

/**
 * Checks items against the order rules of the way they are shopped, through the product
 * validation service.
 */
class ProductValidationManager @Inject constructor(
    private val productValidationApi: ProductValidationApi
) {

    /**
     * What a check gave: the findings per item, or a failure of the service.
     */
    sealed class ProductValidationResults {
        data class Success(val validations: List<ProductValidation>) : ProductValidationResults()
        data class Failure(val message: String?) : ProductValidationResults()
    }

    suspend fun checkProductValidation(validations: List<Validations>): ProductValidationResults =
        withContext(Dispatchers.IO) {
            try {
                val response = productValidationApi.validate(validations).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    ProductValidationResults.Success(body.validations.orEmpty())
                } else {
                    ProductValidationResults.Failure(response.error()?.detailMessage ?: response.message())
                }
            } catch (e: IOException) {
                Log.e(TAG, "Product validation failed: ${e.message}")
                ProductValidationResults.Failure(e.message)
            }
        }

    /**
     * The UPCs of the items asked for in larger quantities than one order may hold.
     */
    fun getUpcsContainingMaxQuantityError(validations: List<ProductValidation>): List<String> =
        validations
            .filter { it.errors.orEmpty().contains(ProductValidation.ERROR_MAX_QUANTITY) }
            .mapNotNull { it.upc }
            .distinct()

    private companion object {
        const val TAG = "ProductValidation"
    }
}
