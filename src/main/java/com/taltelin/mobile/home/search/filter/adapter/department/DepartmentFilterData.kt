package com.taltelin.mobile.home.search.filter.adapter.department

import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.home.search.filter.model.CategoryLevel

/**
 * A row of the department filter: a department, category or sub-category of the search results,
 * with its result count, and whether it is the one selected. A null [id] stands for all
 * departments.
 */
data class DepartmentFilterData(
    val id: String? = null,
    val name: String = "",
    val displayName: String = "",
    val count: Int = 0,
    val level: CategoryLevel = CategoryLevel.DEPARTMENT
) {
    var selected: Boolean = false

    constructor(department: Department) :
        this(department.id, department.name.orEmpty(), department.name.orEmpty(), department.count, CategoryLevel.DEPARTMENT)

    constructor(category: Department.SubCategory) :
        this(category.id, category.name.orEmpty(), category.name.orEmpty(), category.count, CategoryLevel.CATEGORY)

    constructor(subCategory: Department.SubCommodity) :
        this(subCategory.id, subCategory.name.orEmpty(), subCategory.name.orEmpty(), subCategory.count, CategoryLevel.SUB_CATEGORY)
}
