package com.taltelin.mobile.espot.viewmodel

import com.taltelin.mobile.espot.Espot

/**
 * Places e-spot banners among a list of products: each e-spot sits at its own position in the
 * list, and the products fill the other positions in order.
 */
class EspotController {
    private var eSpots: MutableList<Espot> = mutableListOf()

    val espotsCount: Int
        get() = eSpots.size

    fun setESpots(eSpots: MutableList<Espot>) {
        this.eSpots = eSpots.sortedBy { it.position }.toMutableList()
    }

    fun isEspotPosition(position: Int): Boolean = eSpotForPosition(position) != null

    fun eSpotForPosition(position: Int): Espot? = eSpots.firstOrNull { it.position == position }

    fun removeEspot(espot: Espot) {
        // The e-spots after the removed one move up by one, so the products fill the gap.
        val index = eSpots.indexOf(espot)
        if (index >= 0) {
            eSpots.removeAt(index)
            for (i in index until eSpots.size) {
                eSpots[i].position = eSpots[i].position - 1
            }
        }
    }

    /**
     * The product index shown at [position]: the position less the e-spots placed before it.
     */
    fun translateToProductPosition(position: Int): Int =
        position - eSpots.count { it.position < position }

    companion object {
        /**
         * The e-spots that can be placed: a non-negative position within the list that the
         * products and the e-spots before them make, each position once.
         */
        fun filterInvalidEspots(productCount: Int, eSpots: List<Espot>): List<Espot> {
            val valid = mutableListOf<Espot>()
            eSpots.sortedBy { it.position }.forEach { espot ->
                if (espot.position >= 0 && espot.position <= productCount + valid.size &&
                    valid.none { it.position == espot.position }) {
                    valid.add(espot)
                }
            }
            return valid
        }
    }
}
