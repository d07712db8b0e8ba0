package com.taltelin.mobile.util.app;

import java.util.NoSuchElementException;

/**
 * A value that may be absent, for code that returns "maybe one item" without using null.
 *
 * @param <T> the type of the value
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /**
     * @return an Optional holding the value, which must not be null.
     */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("Optional.of needs a value");
        }
        return new Optional<>(value);
    }

    /**
     * @return the Optional that holds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * @return true when a value is held.
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * @return the value; throws NoSuchElementException when none is held.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
