/*
 * Sends telemetry items to Crashlytics. A Throwable value is logged as an exception. A
 * user-identifier facet sets the user email, name or identifier. Any other item becomes a log line
 * built from its facets, followed by the chain of its enclosing scope names. Failure facets are
 * mapped to a separate handler in customizeProcessing. Each Crashlytics call sits inside a try, so
 * a thrown error is returned as NotProcessed instead of propagating.
 */
package bedrock.telemetry.crashlytics

import com.crashlytics.android.Crashlytics
import com.taltelin.bedrock.telemetry.Metroid
import com.taltelin.bedrock.telemetry.ProcessingResult
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.facets.Emoji
import com.taltelin.bedrock.telemetry.facets.Failure
import com.taltelin.bedrock.telemetry.facets.HasName
import com.taltelin.bedrock.telemetry.facets.LogEntry
import com.taltelin.bedrock.telemetry.facets.Reports
import com.taltelin.bedrock.telemetry.facets.UserIdentifier

public class CrashlyticsRelay: Relay {
    override suspend fun process(relayID: String, metroid: Metroid): ProcessingResult {
        return try {
            metroid.metron.run {
                if (this.value is Throwable) {
                    Crashlytics.logException(value)
                } else {
                    val userID = compoundValues.filterIsInstance<UserIdentifier>()
                    when {
                        // any() is true only when there is at least one UserIdentifier, so
                        // firstOrNull is not null here. Only the first identifier is applied.
                        userID.any() -> userID.firstOrNull()?.let {
                            when(it) {
                                is UserIdentifier.Email -> Crashlytics.setUserEmail(it.emailAddress)
                                is UserIdentifier.Name -> Crashlytics.setUserName(it.userName)
                                else -> Crashlytics.setUserIdentifier(it.value)
                            }
                        }
                        else -> {
                            // The message has an optional emoji prefix with a trailing space, then
                            // the first of these that exists: LogEntry text, Reports as "name:
                            // value", HasName as "name: value", or the plain value. For example, a
                            // Reports facet with value 5 on an item named "load" and no emoji
                            // gives "load: 5".
                            val error = (compoundValues.filterIsInstance<Emoji>().firstOrNull()?.let { "${it.emoji} " } ?: "") +
                                    (compoundValues.filterIsInstance<LogEntry>().firstOrNull()?.toString()
                                            ?: compoundValues.filterIsInstance<Reports>().firstOrNull()?.let { "$name: ${it.value}" }
                                            ?: compoundValues.filterIsInstance<HasName>().firstOrNull()?.let { "$name: $value" }
                                            ?: value.toString())
                            // The scope context follows a space. When the item has no scope, the
                            // context is empty and the line ends with that space.
                            Crashlytics.log("$error ${getContextOutput(metroid)}")
                        }
                    }
                }
            }
            ProcessingResult.Processed()
        } catch (throwable: Throwable) {
            ProcessingResult.NotProcessed(throwable)
        }
    }

    /**
     * Starts at the first Scope facet and follows telemeter while it is still a Scope, so the
     * innermost scope is listed first. If scope b has telemeter scope a, the output is "::b", then
     * the separator, then "a". Returns "" when there is no Scope facet.
     */
    private fun getContextOutput(metroid: Metroid): String =
        metroid.metron.compoundValues.filterIsInstance<Telemetry.Scope>().firstOrNull()
            ?.let { scope ->
                generateSequence(scope) { it.telemeter as? Telemetry.Scope }
                    .joinToString(separator = "\u2BA9", prefix = "::") {
                        "${it.scopeName}"
                    }
            }
            ?: ""

    override fun customizeProcessing(setup: Relay.ProcessingSetup) {
        // Maps the Failure facet class to processFailure.
        setup.handle(Failure::class to ::processFailure)
    }

    /**
     * Logs the failure's value as an exception. Errors from Crashlytics become NotProcessed, as
     * they do in process.
     */
    fun processFailure(relayID: String, metroid: Metroid, failure: Failure): ProcessingResult {
        return try {
            Crashlytics.logException(failure.value)
            ProcessingResult.Processed()
        } catch (throwable: Throwable) {
            ProcessingResult.NotProcessed(throwable)
        }
    }
}
