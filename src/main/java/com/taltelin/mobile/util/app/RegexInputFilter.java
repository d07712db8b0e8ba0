package com.taltelin.mobile.util.app;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * An input filter that lets typed or pasted text in only when all of it matches the pattern; text
 * that doesn't is dropped whole. Deletions always pass.
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern pattern;

    public RegexInputFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        return pattern.matcher(source.subSequence(start, end)).matches() ? null : "";
    }
}
