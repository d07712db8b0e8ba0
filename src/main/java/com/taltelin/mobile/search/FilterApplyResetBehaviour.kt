package com.taltelin.mobile.search

import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.SortItem

/**
 * Class to handle the callback for apply and reset behaviour for search
 * It handles the varibles and its states internally and replies with the callback at the end after applying logic.
 */
class FilterApplyResetBehaviour(
    appliedFilterData: FilterData?,
    private val applyResetStateCallback: (resetState: Boolean, applyState: Boolean) -> Unit
) {
    /**
     * Private copies of the applied filter's values. Each on…Applied call compares its current
     * selection against these, so later edits to the caller's lists don't change the comparison.
     */
    private var sortItemId: Int? = null
    private var itemHierarchyList: MutableList<ItemHierarchy> = mutableListOf()
    private var nutritionList: MutableList<Nutrition> = mutableListOf()
    private var brandList: MutableList<Brand> = mutableListOf()

    init {
        setAppliedFilterDataData(appliedFilterData)
    }

    /**
     * The lists are cleared first so that calling this again replaces the values instead of adding
     * to them. A null argument leaves all lists empty and the sort id null.
     */
    fun setAppliedFilterDataData(appliedFilterData: FilterData?) {
        itemHierarchyList.clear()
        nutritionList.clear()
        brandList.clear()

        appliedFilterData?.searchFilter?.nutritions?.let {
            nutritionList.addAll(it)
        }

        appliedFilterData?.searchFilter?.brands?.let {
            brandList.addAll(it)
        }

        appliedFilterData?.itemHierarchy?.let {
            itemHierarchyList.addAll(it)
        }

        sortItemId = appliedFilterData?.sortItem?.id
    }

    fun onCurrentFilterDataApplied(filterData: FilterData?) {
        // Apply is enabled only when there is a current filter and it differs from the copied one.
        val applyState = filterData != null && !isSame(filterData)
        var resetState = true
        // Reset is only disabled for a default filter that is sorted by relevance
        if (filterData == null || filterData.isDefaultFilter()) {
            resetState = sortItemId != SortItem.relevance.id
        }
        applyResetStateCallback(resetState, applyState)
    }

    fun onCurrentNutritionsApplied(appliedNutritions: MutableList<Nutrition>?) {
        val applyState = !areSameList(
            nutritionList.mapNotNull { it.name },
            appliedNutritions?.mapNotNull { it.name }
        )
        // Reset stays enabled while either the current or the applied selection has any entry.
        val resetState = appliedNutritions?.isNotEmpty() == true || nutritionList.isNotEmpty()
        applyResetStateCallback(resetState, applyState)
    }

    fun onCurrentBrandsApplied(appliedBrands: MutableList<Brand>?) {
        val applyState = !areSameList(
            brandList.mapNotNull { it.name },
            appliedBrands?.mapNotNull { it.name }
        )
        val resetState = appliedBrands?.isNotEmpty() == true || brandList.isNotEmpty()
        applyResetStateCallback(resetState, applyState)
    }

    fun onCurrentDepartmentsApplied(appliedDepartments: List<ItemHierarchy>?) {
        val applyState = !areSameList(
            itemHierarchyList.mapNotNull { it.taxNumber },
            appliedDepartments?.mapNotNull { it.taxNumber }
        )
        // Only the first entry's taxNumber is checked, so a list whose first entry has a null
        // taxNumber counts as empty here.
        val resetState = appliedDepartments?.firstOrNull()?.taxNumber != null ||
            itemHierarchyList.firstOrNull()?.taxNumber != null

        applyResetStateCallback(resetState, applyState)
    }

    /**
     * Utility function to match two lists made of String.
     * NOTE: Used to compare List<ItemHierarchy>, List<Brand> and List<Nutrition> which is done by first "mapping"
     * them to a String property to compare the values with same Type! <br/>
     * [ItemHierarchy.taxNumber] for list of ItemHierarchy and
     * [Nutrition.name] for list of Nutritions <br/>
     */
    private fun areSameList(list1: List<String>?, list2: List<String>?): Boolean {
        // If either list is null, it counts the same as an empty list
        if (list1 == null || list2 == null) {
            // A null equals another null or an empty list, but never a list with entries.
            return list1.isNullOrEmpty() && list2.isNullOrEmpty()
        }

        // Convert both lists to sets to eliminate duplicates
        val set1 = HashSet(list1)
        // Sets ignore order and duplicates: ["a", "a", "b"] equals ["b", "a"].
        val set2 = HashSet(list2)

        // Compare the sets
        return set1 == set2
    }

    /**
     * Entries with a null name or taxNumber are left out before comparing, and sort items are
     * compared by id only.
     */
    fun isSame(filterData: FilterData): Boolean {
        val searchFilter = filterData.searchFilter

        return areSameList(
            itemHierarchyList.mapNotNull { it.taxNumber },
            filterData.itemHierarchy?.mapNotNull { it.taxNumber }
        ) && areSameList(
            brandList.mapNotNull { it.name },
            searchFilter?.brands?.mapNotNull { it.name }
        ) && areSameList(
            nutritionList.mapNotNull { it.name },
            searchFilter?.nutritions?.mapNotNull { it.name }
        ) && filterData.sortItem?.id == sortItemId
    }
}
