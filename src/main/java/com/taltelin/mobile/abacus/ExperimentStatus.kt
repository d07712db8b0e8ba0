package com.taltelin.mobile.abacus

/**
 * Where an experiment is in its life: only a RUNNING experiment splits users between its variants;
 * a COMPLETED one shows everyone its winning variant.
 */
enum class ExperimentStatus {
    NOT_STARTED,
    RUNNING,
    COMPLETED,
    DOES_NOT_EXIST
}
