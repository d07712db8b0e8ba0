package com.taltelin.mobile.validation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R

/**
 * Checks a new password against the password rules: at least [MINIMUM_LENGTH] characters, at
 * least one letter and at least one digit. While the password is typed, the checklist view marks
 * each rule met or not (its rows [R.id.password_rule_length], [R.id.password_rule_letter] and
 * [R.id.password_rule_number]), and the confirmation field is enabled only once every rule is met.
 */
class PasswordValidator {

    private var passwordChecklistView: View? = null
    private var confirmPasswordView: EditText? = null
    private var context: Context? = null

    /**
     * Follows the password field and shows the state of each rule in the checklist view.
     */
    fun setPasswordChecklistView(password: EditText, checklistView: View) {
        passwordChecklistView = checklistView
        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                showRules(s?.toString() ?: "")
            }
        })
        showRules(password.text.toString())
    }

    /**
     * The context whose colours mark the rules met or not.
     */
    fun setContext(context: Context?) {
        this.context = context
        passwordChecklistView?.let { showRules(currentPassword) }
    }

    /**
     * The confirmation field, enabled only while the password meets every rule.
     */
    fun setConfirmPasswordView(confirmPassword: EditText) {
        confirmPasswordView = confirmPassword
        confirmPassword.isEnabled = isValid(currentPassword)
    }

    /**
     * True when the password meets every rule.
     */
    fun isValid(password: String?): Boolean =
        password != null && hasLength(password) && hasLetter(password) && hasNumber(password)

    private var currentPassword: String = ""

    private fun showRules(password: String) {
        currentPassword = password
        passwordChecklistView?.let { checklist ->
            markRule(checklist.findViewById(R.id.password_rule_length), hasLength(password))
            markRule(checklist.findViewById(R.id.password_rule_letter), hasLetter(password))
            markRule(checklist.findViewById(R.id.password_rule_number), hasNumber(password))
        }
        confirmPasswordView?.isEnabled = isValid(password)
    }

    private fun markRule(row: View?, met: Boolean) {
        row ?: return
        row.isActivated = met
        val ctx = context ?: return
        if (row is TextView) {
            row.setTextColor(ContextCompat.getColor(ctx, if (met) R.color.password_rule_met else R.color.password_rule_unmet))
        }
    }

    private fun hasLength(password: String) = password.length >= MINIMUM_LENGTH

    private fun hasLetter(password: String) = password.any { it.isLetter() }

    private fun hasNumber(password: String) = password.any { it.isDigit() }

    private companion object {
        const val MINIMUM_LENGTH = 8
    }
}
