/*
 * Runs four account-form validators under Robolectric against real widgets built on the test
 * application context, so text changes reach each validator's listeners the way they would in a
 * form. Each test builds fresh widgets, sets text, and then checks two things: the result of
 * isValid, and the effects on other views. Those effects are a hint's visibility, the activated
 * state of the checklist rows, and whether the confirm field is enabled.
 */
package com.taltelin.mobile.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account form checks: e-mail address, password rules with their checklist, the repeated
 * password and a minimum length.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormValidatorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emailMustBeAnAddressAndMayBeEmptyOnlyWhenOptional() {
        EditText email = new EditText(context);
        View hint = new View(context);
        // The third argument marks the field as required. With empty text the required validator
        // fails, while the optional one on the same field, with no hint view, passes.
        EmailValidator required = new EmailValidator(email, hint, true, null);
        EmailValidator optional = new EmailValidator(email, null, false, null);

        assertFalse(required.isValid());
        assertTrue(optional.isValid());

        // A value with no domain suffix fails, and the failure makes the hint visible.
        email.setText("shopper@example");
        assertFalse(required.isValid());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // Leading and trailing spaces don't fail the address, and a passing check hides the hint
        // again.
        email.setText(" shopper@example.com ");
        assertTrue(required.isValid());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void passwordRulesDriveChecklistAndConfirmField() {
        EditText password = new EditText(context);
        EditText confirm = new EditText(context);
        LinearLayout checklist = new LinearLayout(context);
        // The validator finds its rows by these rule ids inside the checklist, so row() must give
        // each TextView its id before it is added.
        TextView length = row(checklist, R.id.password_rule_length);
        TextView letter = row(checklist, R.id.password_rule_letter);
        TextView number = row(checklist, R.id.password_rule_number);
        PasswordValidator validator = new PasswordValidator();
        validator.setPasswordChecklistView(password, checklist);
        validator.setContext(context);
        validator.setConfirmPasswordView(confirm);
        // The confirm field starts disabled and is enabled only once the password passes every
        // rule.
        assertFalse(confirm.isEnabled());

        // Eight letters meet the length and letter rules but not the number rule. So only two rows
        // are activated, isValid is false and confirm stays disabled.
        password.setText("abcdefgh");
        assertTrue(length.isActivated());
        assertTrue(letter.isActivated());
        assertFalse(number.isActivated());
        assertFalse(validator.isValid("abcdefgh"));
        assertFalse(confirm.isEnabled());

        // Changing the last letter to a digit activates the third row, and the password now
        // passes.
        password.setText("abcdefg1");
        assertTrue(number.isActivated());
        assertTrue(validator.isValid("abcdefg1"));
        assertTrue(confirm.isEnabled());
        // "abc1" has a letter and a digit but only four characters, so the length rule alone fails
        // it.
        assertFalse(validator.isValid("abc1"));
    }

    @Test
    public void confirmationMustRepeatThePasswordAndEitherFieldRechecksTheForm() {
        EditText password = new EditText(context);
        EditText confirm = new EditText(context);
        // A one-element array lets the lambda count calls, since a local int can't be changed
        // inside it.
        int[] checks = {0};
        ConfirmPasswordValidator validator = new ConfirmPasswordValidator(confirm, password, null,
                () -> checks[0]++);

        password.setText("secret12");
        confirm.setText("secret1");
        assertFalse(validator.isValid());
        confirm.setText("secret12");
        assertTrue(validator.isValid());
        // One password change plus two confirm changes gives 3 runs. So the callback fires once
        // for each text change, in either field.
        assertEquals(3, checks[0]);
    }

    @Test
    public void minimumLengthCountsTrimmedText() {
        EditText field = new EditText(context);
        // The minimum is 3 characters and the field is required.
        MinimumLengthTextValidator validator = new MinimumLengthTextValidator(field, null, 3, true, null);
        // The raw text has five characters but trims to "ab", which is two, so it is below the
        // minimum of 3.
        field.setText("  ab ");
        assertFalse(validator.isValid());
        field.setText("abc");
        assertTrue(validator.isValid());
    }

    private TextView row(LinearLayout checklist, int id) {
        TextView row = new TextView(context);
        row.setId(id);
        checklist.addView(row);
        return row;
    }
}
