package com.taltelin.mobile.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The outcome of checking an object: valid, or the string resource ids of the messages telling what is wrong with it.
 */
public class ValidationResponse {

    private final List<Integer> errorInfo = new ArrayList<>();

    /**
     * Records one problem, which makes the response invalid.
     */
    public void addErrorInfo(int message) {
        errorInfo.add(message);
    }

    /**
     * @return true when no problem was recorded.
     */
    public boolean isValid() {
        return errorInfo.isEmpty();
    }

    /**
     * @return the recorded problems, first recorded first.
     */
    public List<Integer> getErrorInfo() {
        return Collections.unmodifiableList(errorInfo);
    }
}
