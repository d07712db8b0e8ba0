package com.taltelin.mobile.settings.supportlog

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.dumplog.domain.DumpLogWrapper

interface SupportLogContract {
    interface View {
        /**
         * Hands the collected support log to an email app, for the user to send to support.
         */
        fun sendEmail(dumpLogWrapper: DumpLogWrapper)
    }

    abstract class SupportLogPresenter : AbstractPresenter<View>() {
        /**
         * Collects the app's log; the attached view gets it through sendEmail.
         */
        abstract fun buildLogFile()
    }
}
