package com.taltelin.mobile.onboarding.model;

/**
 * One action button of an onboarding page: its text, the action it stands for and what it reads
 * out for accessibility.
 */
public class OnboardingButtonData {

    private final String text;
    private final String action;
    private final String contentDescription;

    public OnboardingButtonData(String text, String action, String contentDescription) {
        this.text = text;
        this.action = action;
        this.contentDescription = contentDescription;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
