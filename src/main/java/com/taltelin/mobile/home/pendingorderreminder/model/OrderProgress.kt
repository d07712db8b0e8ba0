package com.taltelin.mobile.home.pendingorderreminder.model

/**
 * Order progress as a percentage of completion.
 */
enum class OrderProgress(val progress: Int) {
    /**
     * Values rise in steps of 25, from 25 to 100.
     */
    OneQuarter(progress = 25),
    Half(progress = 50),
    ThreeQuarters(progress = 75),
    Complete(progress = 100)
}
