package com.taltelin.mobile.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Fragment asking the user to sign in.
 */
class UnauthenticatedFragment : AbstractFragment() {

    companion object {
        private const val INSTRUCTION_ID_KEY = "instructions"

        /**
         * This builds the Unauthenticated fragment. This allows us to easily show the user screen
         * when they arent signed into the app.
         *
         * It can show the user a message so they understand what they need to sign into
         */
        @JvmStatic
        fun buildUnauthenticatedFragment(
            /** Instruction text associated with the unauthenticated fragment */
            @StringRes instructionsResId: Int
        ): UnauthenticatedFragment {
            return UnauthenticatedFragment().apply {
                // Stored on the instance rather than in arguments, so onSaveInstanceState is what
                // carries it across recreation.
                instructions = instructionsResId
            }
        }
    }

    /** The callback to host UI that utilizes the unauthenticated fragment. */
    @JvmField
    var host: UnauthenticatedFragmentHost? = null

    /** Resource Id of the instructions text in the unauthenticated fragment. */
    @StringRes
    private var instructions: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.signin_required
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a restored state overwrites the value; on a fresh create the builder's value stays.
        savedInstanceState?.let {
            instructions = savedInstanceState.getInt(INSTRUCTION_ID_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(INSTRUCTION_ID_KEY, instructions)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unset value 0 fails this check, so the layout's own login text is kept.
        if (instructions > 1) {
            requireView().findViewById<TextView>(R.id.loginText).text = getString(instructions)
        }

        requireView().findViewById<Button>(R.id.login_button).setSafeOnClickListener {
            // With no host set the click does nothing. host is not saved, so it must be set again
            // after recreation.
            host?.onSignInClick()
        }
    }

    /**
     * Defines communication from the [UnauthenticatedFragment] to its host.
     */
    interface UnauthenticatedFragmentHost {
        /**
         * Called when the sign in button is clicked.
         */
        fun onSignInClick()
    }
}
