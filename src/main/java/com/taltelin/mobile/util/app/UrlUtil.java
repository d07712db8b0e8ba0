package com.taltelin.mobile.util.app;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers for URLs.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * @return the scheme, host and (if given) port of the URL, e.g. "https://host:8080" for
     * "https://host:8080/a/b?c".
     * @throws MalformedURLException when the text is not a URL
     */
    public static String baseUrl(String url) throws MalformedURLException {
        URL parsed = new URL(url);
        StringBuilder base = new StringBuilder(parsed.getProtocol()).append("://").append(parsed.getHost());
        if (parsed.getPort() != -1) {
            base.append(':').append(parsed.getPort());
        }
        return base.toString();
    }
}
