package com.taltelin.design.components

/**
 * The look of a Kds button.
 */
enum class KdsButtonStyle {
    PRIMARY
}
