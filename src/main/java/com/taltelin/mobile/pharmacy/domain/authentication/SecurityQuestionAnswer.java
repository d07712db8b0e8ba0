/*
 * An immutable answer to one security question, set once through the constructor along with the
 * question's id and group number.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * The customer's answer to one security question.
 */
public class SecurityQuestionAnswer {
    private final String id;
    private final String answer;
    private final String groupNumber;

    public SecurityQuestionAnswer(String id, String answer, String groupNumber) {
        this.id = id;
        this.answer = answer;
        this.groupNumber = groupNumber;
    }
}
