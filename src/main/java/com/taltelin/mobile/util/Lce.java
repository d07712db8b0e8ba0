package com.taltelin.mobile.util;

import androidx.annotation.Nullable;

import com.taltelin.mobile.util.app.ApplicationException;

/**
 * The state of a piece of work that loads data: still Loading, done with its Content (data), or
 * failed with an Error.
 *
 * @param <T> the type of the data
 */
public final class Lce<T> {

    private final boolean loading;
    private final T data;
    private final ApplicationException error;

    private Lce(boolean loading, T data, ApplicationException error) {
        this.loading = loading;
        this.data = data;
        this.error = error;
    }

    /**
     * @return the state of work still running.
     */
    public static <T> Lce<T> loading() {
        return new Lce<>(true, null, null);
    }

    /**
     * @return the state of work done with the data (which may be null).
     */
    public static <T> Lce<T> data(@Nullable T data) {
        return new Lce<>(false, data, null);
    }

    /**
     * @return the state of work that failed.
     */
    public static <T> Lce<T> error(ApplicationException error) {
        return new Lce<>(false, null, error);
    }

    /**
     * @return true when the work is done and did not fail.
     */
    public boolean hasData() {
        return !loading && error == null;
    }

    /**
     * @return the data of finished work; null while loading or after a failure.
     */
    @Nullable
    public T getData() {
        return data;
    }

    /**
     * @return true when the work failed.
     */
    public boolean hasError() {
        return error != null;
    }

    /**
     * @return true while the work is under way.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * @return the failure, or null when the work did not fail.
     */
    @Nullable
    public ApplicationException getError() {
        return error;
    }
}
