package com.taltelin.mobile.util.app;

import java.util.Collections;
import java.util.List;

/**
 * The "detail" part of a service error body: what went wrong, in technical and in user-facing
 * words, plus codes that tell the app how to react.
 */
public class DetailItem {

    /**
     * Where the problem lies, when the service says so.
     */
    public enum ProblemArea {
        /**
         * A passing problem: the same request may succeed when sent again.
         */
        RETRY
    }

    /**
     * Which rule the request broke, when the service says so.
     */
    public enum ValidationCode {
        POS_ZERO_DOLLAR_ORDER,
        POS_EAS_ITEMS,
        MAX_QUANTITY_ERROR
    }

    private ProblemArea problemArea;
    private ValidationCode validationCode;
    private String errorMessage;
    private String userFacingTitle;
    private String userFacingMessage;
    private String cartTitle;
    private String cartMessage;
    private List<RelevantEntity> relevantEntities;

    public ProblemArea getProblemArea() {
        return problemArea;
    }

    public ValidationCode getValidationCode() {
        return validationCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUserFacingTitle() {
        return userFacingTitle;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    public String getCartTitle() {
        return cartTitle;
    }

    public String getCartMessage() {
        return cartMessage;
    }

    /**
     * @return the entities the error names; empty when it names none.
     */
    public List<RelevantEntity> getRelevantEntities() {
        return relevantEntities == null ? Collections.emptyList() : relevantEntities;
    }
}
