package com.taltelin.mobile.pharmacy.domain.authentication;

import java.util.List;

/**
 * The security questions loaded for the account being signed in.
 */
public class SecurityQuestions {

    private final List<SecurityQuestion> questions;

    public SecurityQuestions(List<SecurityQuestion> questions) {
        this.questions = questions;
    }

    public List<SecurityQuestion> getQuestions() {
        return questions;
    }

    /**
     * @return the question with the id, or null when none has it.
     */
    public SecurityQuestion findQuestionById(String id) {
        for (SecurityQuestion question : questions) {
            if (question.getId() != null && question.getId().equals(id)) {
                return question;
            }
        }
        return null;
    }
}
