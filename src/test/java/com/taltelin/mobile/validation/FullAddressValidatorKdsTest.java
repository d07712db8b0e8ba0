package com.taltelin.mobile.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.view.ContextThemeWrapper;

import com.taltelin.design.components.input.KdsSpinner;
import com.taltelin.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address form check: an optional address may stay empty, a filled one needs every field, and
 * the zip must suit the country of the chosen state or province.
 */
@RunWith(RobolectricTestRunner.class)
public class FullAddressValidatorKdsTest {

    private EditText line1;
    private EditText line2;
    private EditText city;
    private EditText zip;
    private KdsSpinner state;

    @Before
    public void setUp() {
        // The design component is built in a context carrying the app theme rather than the bare
        // application.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        line1 = new EditText(context);
        line2 = new EditText(context);
        city = new EditText(context);
        zip = new EditText(context);
        state = new KdsSpinner(context);
        ((Spinner) state.findViewById(R.id.spinner_entry)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.state_and_province_abbreviations)));
    }

    private FullAddressValidatorKds validator(boolean required) {
        // Only required differs between validators; the callbacks do nothing and one argument is
        // null.
        return new FullAddressValidatorKds(line1, line2, city, state, position -> { }, zip, null, required,
                () -> { });
    }

    private void fill(String stateAbbreviation, String zipCode) {
        line1.setText("100 Main St");
        city.setText("Springfield");
        String[] states = state.getContext().getResources().getStringArray(R.array.state_and_province_abbreviations);
        // indexOf gives the spinner position for the abbreviation, or -1 if the array lacks it.
        state.setSelection(java.util.Arrays.asList(states).indexOf(stateAbbreviation));
        zip.setText(zipCode);
    }

    @Test
    public void optionalAddressLeftEmptyIsValidButRequiredIsNot() {
        assertTrue(validator(false).isValid());
        // With every field empty, an optional address passes and a required one fails.
        assertFalse(validator(true).isValid());
    }

    @Test
    public void zipMustSuitTheCountryOfTheState() {
        FullAddressValidatorKds validator = validator(true);
        fill("OH", "45202");
        assertTrue(validator.isValid());

        // A five-digit zip that suits OH no longer passes once ON is chosen; a postal code in ON's
        // format does.
        fill("ON", "45202");
        assertFalse(validator.isValid());

        fill("ON", "K1A 0B1");
        assertTrue(validator.isValid());
    }

    @Test
    public void partlyFilledOptionalAddressIsInvalid() {
        line1.setText("100 Main St");
        // Once any field is filled the address counts as entered, so the rest become needed even
        // when it is optional.
        assertFalse(validator(false).isValid());
    }
}
