package com.taltelin.mobile.util

/**
 * A result that holds either a [Left] value (by convention the failure) or a [Right] value (the
 * success).
 */
sealed class Either<out L, out R> {

    /**
     * The failure side; its value may be null (an error body with no message).
     */
    data class Left<out L>(val value: L?) : Either<L, Nothing>()

    /**
     * The success side.
     */
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * True for a [Left].
     */
    @get:JvmName("isLeftValue")
    val isLeft: Boolean
        get() = this is Left

    fun isLeft(): Boolean = this is Left

    fun isRight(): Boolean = this is Right

    /**
     * The left value; throws [NoSuchElementException] on a [Right].
     */
    fun left(): L = when (this) {
        is Left -> @Suppress("UNCHECKED_CAST") (value as L)
        is Right -> throw NoSuchElementException("Either.left() on a Right")
    }

    /**
     * The right value; throws [NoSuchElementException] on a [Left].
     */
    fun right(): R = when (this) {
        is Right -> value
        is Left -> throw NoSuchElementException("Either.right() on a Left")
    }

    /**
     * The right value, or null on a [Left].
     */
    fun rightOrNull(): R? = (this as? Right)?.value

    /**
     * Runs [onLeft] or [onRight] with the value this holds and returns its result.
     */
    fun <T> either(onLeft: (L) -> T, onRight: (R) -> T): T = when (this) {
        is Left -> @Suppress("UNCHECKED_CAST") onLeft(value as L)
        is Right -> onRight(value)
    }

    companion object {
        @JvmStatic
        fun <L, R> ofLeft(value: L): Either<L, R> = Left(value)

        @JvmStatic
        fun <L, R> ofRight(value: R): Either<L, R> = Right(value)
    }
}
