/*
 * Extension helpers used by product search. They map a search type and term to an add-to-regulars
 * analytics variant, turn department data into a three-level expandable filter tree, and summarise
 * selected filters into facet names and headers, alongside small list, string and LiveData
 * utilities. The functions share no state and need no call order; each works only on its receiver
 * and arguments. Only observeForChange keeps state, holding the last forwarded value in a captured
 * variable for as long as that observer lives.
 */
package com.taltelin.mobile.home.search.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToRegularsSearchType
import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentFilterData
import com.taltelin.mobile.home.search.filter.model.CategoryLevel
import com.taltelin.mobile.home.search.filter.model.ExpandableItem
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.util.app.ApplicationEnvironment

/**
 * Maps SearchType to appropriate AddToRegularsSearchType
 */
fun SearchType.getAddToRegularsSearchType(
    searchTerm: String?,
    productSearchId: String?,
    itemIndex: Int
): AddToRegularsSearchType {
    // A null search term is sent as an empty string, so every variant that takes a term gets a
    // non-null one.
    val term = searchTerm ?: ""
    // The when has no else branch, so adding a SearchType value will not compile until it is
    // mapped here. Predictive drops productSearchId, and Scan drops both the term and the id.
    return when (this) {
        SearchType.DEEP_SEARCH, SearchType.CATEGORY_SEARCH, SearchType.FILTER_SEARCH, SearchType.COUPON_SEARCH ->
            AddToRegularsSearchType.Natural(term, productSearchId, itemIndex)
        SearchType.PREVIOUS_SEARCH -> AddToRegularsSearchType.Historical(term, productSearchId, itemIndex)
        SearchType.ESPOT_SEARCH -> AddToRegularsSearchType.MktgAttribute(term, productSearchId, itemIndex)
        SearchType.PREDICTIVE_SEARCH -> AddToRegularsSearchType.Predictive(term, itemIndex)
        SearchType.SCAN_SEARCH -> AddToRegularsSearchType.Scan(itemIndex)
    }
}

/**
 * Example: "1,299" becomes "1299".
 */
fun String.removeCommas(): String {
    return this.replace(",", "")
}

/**
 * Builds department, category and sub-category levels. A null subCategories or subCommodities
 * gives that item null children rather than an empty list.
 */
fun List<Department>.toExpandableItems(): MutableList<ExpandableItem<DepartmentFilterData>> {
    val expandableItemList: MutableList<ExpandableItem<DepartmentFilterData>> = arrayListOf()
    forEach { department ->
        val newItem = ExpandableItem(
            DepartmentFilterData(department),
            CategoryLevel.DEPARTMENT.id,
            department.subCategories?.map { category ->
                ExpandableItem(
                    DepartmentFilterData(category),
                    CategoryLevel.CATEGORY.id,
                    category.subCommodities?.map { subcategory ->
                        ExpandableItem(
                            DepartmentFilterData(
                                subcategory
                            ),
                            CategoryLevel.SUB_CATEGORY.id
                        )
                    }
                )
            }
        )
        expandableItemList.add(newItem)
    }
    // Returns a new ArrayList copy of the built list.
    return ArrayList(expandableItemList)
}

fun FilterData.getFilterDataResult(): FilterDataResult? {
    val facetNameList = ArrayList<String>()
    val filterFacetHeaderList = ArrayList<String>()

    // Department display names go first in facetNameList, and null names are skipped.
    itemHierarchy?.let {
        filterFacetHeaderList.add("Department")
        val departmentDisplayNameList = ArrayList<String>()
        for (department in it) {
            department.displayName?.let { departmentDisplayName ->
                departmentDisplayNameList.add(departmentDisplayName)
            }
        }
        facetNameList.addAll(departmentDisplayNameList)
    }
    searchFilter?.let { searchFilter ->
        if (searchFilter.hasBrands()) {
            // Only Brands Selected Should Apply brand facets
            filterFacetHeaderList.add("Brands")
            facetNameList.addAll(
                searchFilter.brands.map {
                    it.facetName
                }
            )
        }
        if (searchFilter.hasNutritions()) {
            // Only Nutritions Selected Should Apply nutrition facets
            filterFacetHeaderList.add("Nutrition")
            facetNameList.addAll(
                searchFilter.nutritions.map {
                    it.facetName
                }
            )
        }
    }

    // If department filter value is "All" then treat as deselect by returning null
    // No other filters selected and DEPARTMENT was deselected by selecting "All"
    return if (facetNameList.firstOrNull() == "DEPARTMENT" || facetNameList.firstOrNull() == "All") {
        // Only the first facet name is checked. With a hierarchy present, a first department named
        // "All" yields null even when brand or nutrition names were added after it. With no
        // hierarchy, the first brand name is checked instead.
        null
    } else {
        // With nothing selected, both lists are empty and a result is still returned rather than
        // null.
        FilterDataResult(
            facetNameList,
            filterFacetHeaderList
        )
    }
}

/**
 * Picks the Empathy tagging endpoint for the current environment.
 * Test, Development and any unknown environment use the test endpoint.
 */
fun ApplicationEnvironment.getEmpathyTaggingUrl() = when (name) {
    "Production" -> "https://tagging.prod.example/track/shop/"
    "Stage" -> "https://tagging.stage.example/track/shop/"
    "Development" -> "https://tagging.test.example/track/shop/"
    else -> "https://tagging.test.example/track/shop/" // Test takes default
}

fun <T> List<T>.hasSameElementsAs(other: List<T>): Boolean {
    // Order is ignored and duplicate counts are not compared, so [a, a, b] and [a, b, b] give
    // true.
    return this.containsAll(other) && this.size == other.size
}

/**
 * Removes every FilterFacet whose facetName matches [item]'s facetName.
 */
fun MutableList<out FilterFacet>.removeFilterFacet(item: FilterFacet) {
    // Matching is by facetName only, so every entry with that name is removed, even if it is a
    // different object.
    removeAll { it.facetName == item.facetName }
}

public fun <T> MutableList<T>.clearAndAdd(newElements: List<T>) {
    // If newElements is this same list, clear empties it first and the list ends up empty.
    clear()
    addAll(newElements)
}

fun <T> LiveData<T>.observeForChange(owner: LifecycleOwner, observer: Observer<T>) {
    // Only forwards values that differ from the last one seen
    var previousValue: T? = this.value
    // previousValue starts as the current value, so the replay of that value when observing begins
    // is skipped. Comparison uses equals, and any emission equal to the last forwarded one is
    // dropped.
    this.observe(owner, Observer {
        if (previousValue != it) {
            previousValue = it
            observer.onChanged(it)
        }
    })
}
