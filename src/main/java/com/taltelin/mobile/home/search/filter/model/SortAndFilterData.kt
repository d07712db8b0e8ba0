/*
 * Holds a search's sort choice and its department, brand and nutrition selections, and can be
 * passed in a Parcel. It turns these selections into heading and value lists for display, into a
 * SearchFilter for the query, and into a filter count. Comparisons go by sort id and by
 * hasSameElementsAs on each list, so a copy restored from a Parcel can still match the original.
 */
package com.taltelin.mobile.home.search.filter.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.util.hasSameElementsAs
import kotlinx.android.parcel.Parcelize

/**
 * Sort and filter selections for a search.
 */
@Parcelize
data class SortAndFilterData(
    val searchTerm: String = "",
    var departments: List<ItemHierarchy> = listOf(),
    var brands: List<Brand> = listOf(),
    var nutritions: List<Nutrition> = listOf(),
    var sortItem: SortItem = SortItem.relevance
) : Parcelable {
    companion object {
        const val FILTER_OPTIONS_DEPARTMENT = "Department"
        const val FILTER_OPTIONS_BRAND = "Brands"
        const val FILTER_OPTIONS_NUTRITION = "Nutrition"
        const val FILTER_OPTIONS_DEPARTMENT_DISPLAY_NAME = "DEPARTMENT"
        const val ALL_DEPARTMENTS_DISPLAY_NAME = "All"
    }

    /**
     * Sort is compared by id because SortItem is a plain class whose equality is identity, so an
     * instance restored from a Parcel would not equal SortItem.relevance.
     */
    val isDefaultFilterSelection: Boolean
        get() = !isFiltered() && sortItem.id == SortItem.relevance.id

    /**
     * With null relevantFilters, every selected brand or nutrition counts; otherwise only those
     * contained in the matching relevantFilters list do. A department choice counts unless
     * isDefaultDepartmentSelection holds.
     */
    fun isFiltered(relevantFilters: RelevantFilters? = null): Boolean {
        val brandsAreSelected = brands
            .filter { brand -> relevantFilters?.brands?.contains(brand) ?: true }
            .isNotEmpty()

        val nutritionsAreSelected = nutritions
            .filter { nutrition -> relevantFilters?.nutritions?.contains(nutrition) ?: true }
            .isNotEmpty()

        return brandsAreSelected || nutritionsAreSelected || !isDefaultDepartmentSelection()
    }

    /**
     * Headings are added once per non-empty group and values once per item, so two brands give one
     * "Brands" heading and two values. Departments with a null displayName are dropped.
     */
    fun toFilterDataResult(): FilterDataResult? {
        val listValues = mutableListOf<String>()
        val listHeadings = mutableListOf<String>()

        if (departments.isNotEmpty()) {
            listHeadings.add(FILTER_OPTIONS_DEPARTMENT)
            listValues.addAll(departments.mapNotNull { it.displayName })
        }

        if (brands.isNotEmpty()) {
            listHeadings.add(FILTER_OPTIONS_BRAND)
            listValues.addAll(brands.map { it.facetName })
        }

        if (nutritions.isNotEmpty()) {
            listHeadings.add(FILTER_OPTIONS_NUTRITION)
            listValues.addAll(nutritions.map { it.facetName })
        }

        // A first value of "DEPARTMENT" or "All" yields null. With no selections at all,
        // firstOrNull is null, which matches neither constant, so a result with two empty lists is
        // returned.
        return when (listValues.firstOrNull()) {
            FILTER_OPTIONS_DEPARTMENT_DISPLAY_NAME -> null
            ALL_DEPARTMENTS_DISPLAY_NAME -> null
            else -> FilterDataResult(listValues, listHeadings)
        }
    }

    /**
     * Only the facet flag, brands and nutritions are written here; departments and sortItem do not
     * reach the returned SearchFilter.
     */
    fun toSearchFilter(shouldIncludeFacets: Boolean = false): SearchFilter {
        val searchFilter = SearchFilter.default
        searchFilter.shouldIncludeFacets = shouldIncludeFacets
        searchFilter.brands = brands.toMutableList()
        searchFilter.nutritions = nutritions.toMutableList()
        return searchFilter
    }

    /**
     * Uses the last department entry; an empty list or a null displayName there falls back to
     * "All".
     */
    val departmentFilterText: String get() {
        return departments.lastOrNull()?.displayName ?: ALL_DEPARTMENTS_DISPLAY_NAME
    }

    val brandNames: List<String> get() {
        return brands.map { it.name }
    }

    val nutritionNames: List<String> get() {
        return nutritions.map { it.name }
    }

    /**
     * Any number of departments counts as one. Brands and nutritions count only if found in
     * relevantFilters, so a null argument counts departments alone. For example, 2 departments, 3
     * brands of which 1 is relevant, and no nutritions give 1+1+0 = 2.
     */
    fun getFilterCount(relevantFilters: RelevantFilters?): Int =
        (if (departments.isNotEmpty()) 1 else 0) +
            brands.filter { relevantFilters?.brands?.contains(it) == true }.size +
            nutritions.filter { relevantFilters?.nutritions?.contains(it) == true }.size

    /**
     * searchTerm is not compared.
     */
    fun hasSameFiltersAs(other: SortAndFilterData): Boolean =
        sortItem.id == other.sortItem.id &&
            hasSameDepartmentsAs(other.departments) &&
            hasSameBrandsAs(other.brands) &&
            hasSameNutritionsAs(other.nutritions)

    fun hasSameDepartmentsAs(departments: List<ItemHierarchy>): Boolean =
        this.departments.hasSameElementsAs(departments)

    fun hasSameBrandsAs(brands: List<Brand>): Boolean =
        this.brands.hasSameElementsAs(brands)

    fun hasSameNutritionsAs(nutritions: List<Nutrition>): Boolean =
        this.nutritions.hasSameElementsAs(nutritions)

    /**
     * A first department with a null taxNumber counts the same as no department choice.
     */
    private fun isDefaultDepartmentSelection() =
        departments.isEmpty() || departments[0].taxNumber == null
}
