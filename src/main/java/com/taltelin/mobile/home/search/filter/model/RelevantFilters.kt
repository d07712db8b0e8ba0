/*
 * Holds the department, nutrition and brand lists and the sort options offered as filters, plus an
 * action type; defaults are empty lists, relevance then alphabetic sorting, and APPLY.
 */
package com.taltelin.mobile.home.search.filter.model

import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.commons.service.Nutrition

data class RelevantFilters(

    val departments: List<Department> = emptyList(),

    val nutritions: List<Nutrition> = emptyList(),

    val brands: List<Brand> = emptyList(),

    val sortItems: List<SortItem> = listOf(SortItem.relevance, SortItem.alphabetic),
    val actionType: FilterActionType = FilterActionType.APPLY
)
