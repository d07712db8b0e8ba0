package com.taltelin.mobile.usageanalytics

/**
 * The [AnalyticManager] is used to initialize and manage
 * the subscribers that will receive [AnalyticEvent]s and
 * provides a centralized location for managing data that
 * should be associated with all [AnalyticEvent]
 */
@Mockable
open class AnalyticManager(private val subscribers: List<AnalyticSubscriber>) {

    internal var metadata: HashMap<String, Any> = HashMap()

    fun initialize() {
        subscribers.forEach { it.initialize() }
    }

    @Throws(IllegalStateException::class)
    fun trackAnalyticEvent(event: AnalyticEvent) {
        // With map plus, the right side wins on duplicate keys, so the event's own metadata
        // overrides shared values.
        event.eventMetadata = metadata + event.eventMetadata

        subscribers.forEach { it.onNewAnalyticEvent(event) }
    }

    /**
     * Replaces any earlier value for the key and applies to every later tracked event.
     */
    fun setMetadata(key: String, value: Any) {
        metadata[key] = value
    }

    fun setMetadata(additionalMetadata: Map<String, Any>) {
        additionalMetadata.forEach { (key, value) -> setMetadata(key, value) }
    }
}
