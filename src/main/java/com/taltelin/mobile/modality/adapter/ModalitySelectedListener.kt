package com.taltelin.mobile.modality.adapter

/**
 * Told which row of a modality option list the user tapped.
 */
interface ModalitySelectedListener {

    fun onModalitySelected(position: Int)
}
