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

    /** Set once the question has been shown and answered, so the next one is asked instead. */
    private transient boolean hasBeenAsked;

    public boolean isHasBeenAsked() {
        return hasBeenAsked;
    }

    public void setHasBeenAsked(boolean hasBeenAsked) {
        this.hasBeenAsked = hasBeenAsked;
    }

    /**
     * @return the first question not asked yet; when all have been asked, they are all marked
     * unasked again and the first one is asked. Null when there are no questions.
     */
    public static SecurityQuestion determineWhichQuestionToAsk(SecurityQuestions questions) {
        if (questions.getQuestions() == null || questions.getQuestions().isEmpty()) {
            return null;
        }
        for (SecurityQuestion question : questions.getQuestions()) {
            if (!question.isHasBeenAsked()) {
                return question;
            }
        }
        for (SecurityQuestion question : questions.getQuestions()) {
            question.setHasBeenAsked(false);
        }
        return questions.getQuestions().get(0);
    }
}
