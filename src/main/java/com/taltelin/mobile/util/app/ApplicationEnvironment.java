package com.taltelin.mobile.util.app;

/**
 * A backend environment the app talks to: its name ("Production", "Stage", "Test" or
 * "Development", as callers match on it) and the base URL of its web services.
 */
public class ApplicationEnvironment {
    private final String name;
    private final String baseUrl;

    public ApplicationEnvironment(String name, String baseUrl) {
        this.name = name;
        this.baseUrl = baseUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the base URL of the web services, ending with a slash
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
