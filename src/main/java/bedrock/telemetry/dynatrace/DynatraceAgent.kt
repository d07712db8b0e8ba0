package bedrock.telemetry.dynatrace

import com.dynatrace.android.agent.DTXAction
import com.taltelin.bedrock.telemetry.Telemetry
import java.util.Collections

/**
 * The state of the Dynatrace agent as the Dynatrace relay sees it.
 */
object DynatraceAgent {

    /**
     * Whether the agent has been started; until then the relay reports nothing.
     */
    @Volatile
    var isInitialized: Boolean = false

    /**
     * The open action of each telemetry scope that has started and not yet ended. Looking up a
     * top-level scope's (null) parent must give null, so the map takes null keys.
     */
    val actions: MutableMap<Telemetry.Scope?, DTXAction> = Collections.synchronizedMap(HashMap())

    /**
     * Thrown to the relay's caller when the agent has not been started.
     */
    class NotInitializedException : IllegalStateException("The Dynatrace agent is not initialized")
}
