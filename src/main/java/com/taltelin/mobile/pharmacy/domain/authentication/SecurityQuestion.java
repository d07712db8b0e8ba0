package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * One of the customer's pharmacy security questions. The answer goes back with the question's id
 * and group number.
 */
public class SecurityQuestion {
    private String id;
    private String question;
    private String groupNumber;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getGroupNumber() {
        return groupNumber;
    }
}
