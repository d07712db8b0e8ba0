/*
 * Orders department filter items so that departments with a ranked id come first, in ranking
 * order, and the rest follow by name. compare looks up both ids in DEPARTMENT_FILTER_ORDER with
 * indexOf, where -1 means unranked. It then picks one of four cases from the two indexes.
 */
package com.taltelin.mobile.home.search.component

import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentFilterData
import com.taltelin.mobile.home.search.filter.model.ExpandableItem

import java.util.Comparator

/**
 * A [Comparator] for [DepartmentFilterData].
 *
 * Specifies an order of most popular departments.
 *
 * Any departments in this set with an id that is present in [DEPARTMENT_FILTER_ORDER] will be sorted based on where
 * their id appears in [DEPARTMENT_FILTER_ORDER]. Otherwise, they will be sorted alphabetically
 *
 */
public class DeptFilterPopularityBasedComparator : Comparator<ExpandableItem<DepartmentFilterData>> {
    /**
     * Ids are two-digit strings matched by exact equality, so an id of "6" would not match "06"
     * and would be treated as unranked. The ranking list holds all 23 ids, each once.
     */
    companion object {
        private const val APPAREL_AND_ACCESSORIES = "16"
        private const val BABY = "10"
        private const val BAKERY = "14"
        private const val BEAUTY = "20"
        private const val BEER_WINE_AND_LIQUOR = "08"
        private const val BEVERAGES = "04"
        private const val BREAKFAST = "03"
        private const val CANDY = "23"
        private const val CLEANING_AND_HOUSEHOLD_ESSENTIALS = "26"
        private const val DAIRY_AND_EGGS = "02"
        private const val DELI = "13"
        private const val FLORAL = "09"
        private const val FRESH_FRUITS_AND_VEGETABLES = "06"
        private const val FROZEN_FOODS = "19"
        private const val GARDEN_PATIO_AND_GRILLS = "24"
        private const val HEALTH_AND_WELLNESS = "22"
        private const val HOUSEWARES_AND_ELECTRONICS = "15"
        private const val MEAT_AND_SEAFOOD = "05"
        private const val NATURAL_AND_ORGANIC = "18"
        private const val PANTRY = "01"
        private const val PERSONAL_CARE = "21"
        private const val PET = "27"
        private const val TOYS_AND_GAMES = "25"

        // In order of people shopping the most -> least.
        private val DEPARTMENT_FILTER_ORDER: List<String> = listOf(
            FRESH_FRUITS_AND_VEGETABLES,
            PANTRY,
            FROZEN_FOODS,
            MEAT_AND_SEAFOOD,
            CLEANING_AND_HOUSEHOLD_ESSENTIALS,
            DAIRY_AND_EGGS,
            DELI,
            BAKERY,
            NATURAL_AND_ORGANIC,
            BEVERAGES,
            HEALTH_AND_WELLNESS,
            HOUSEWARES_AND_ELECTRONICS,
            BEER_WINE_AND_LIQUOR,
            PERSONAL_CARE,
            BREAKFAST,
            BEAUTY,
            GARDEN_PATIO_AND_GRILLS,
            CANDY,
            TOYS_AND_GAMES,
            BABY,
            PET,
            FLORAL,
            APPAREL_AND_ACCESSORIES
        )
    }

    override fun compare(o1: ExpandableItem<DepartmentFilterData>, o2: ExpandableItem<DepartmentFilterData>): Int {
        // indexOf scans the 23-entry list for each side on every comparison.
        val index1 = DEPARTMENT_FILTER_ORDER.indexOf(o1.data.id)
        val index2 = DEPARTMENT_FILTER_ORDER.indexOf(o2.data.id)
        val comparison = when {
            // When both are ranked, the index difference orders them. For example, "06" (index 0)
            // against "01" (index 1) gives -1, so fresh fruits and vegetables sorts first. Indexes
            // are at most 22, so the subtraction cannot overflow.
            index1 != -1 && index2 != -1 -> index1 - index2
            // If only o1 is unranked, the result is 1, so it sorts after o2. If both are unranked,
            // names are compared with String.compareTo, which is case-sensitive. The remaining
            // case, where only o2 is unranked, returns -1.
            index1 == -1 -> if (index2 != -1) {
                1
            } else {
                o1.data.name.compareTo(o2.data.name)
            }
            else -> -1
        }
        return comparison
    }
}
