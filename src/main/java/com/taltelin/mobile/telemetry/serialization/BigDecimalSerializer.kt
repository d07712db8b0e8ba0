/*
 * Lets kotlinx.serialization write and read BigDecimal values as plain doubles, so each value
 * passes through double precision both ways.
 */
package com.taltelin.mobile.telemetry.serialization

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A simple primitive serializer for big decimal values, encoded as doubles.
 */
@Serializer(forClass = BigDecimal::class)
internal object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.DOUBLE)
    override fun serialize(encoder: Encoder, obj: BigDecimal) = encoder.encodeDouble(obj.toDouble())
    /**
     * BigDecimal(Double) keeps the exact binary value, so 0.1 decodes with many trailing digits,
     * and an infinite or NaN input throws NumberFormatException.
     */
    override fun deserialize(decoder: Decoder) = BigDecimal(decoder.decodeDouble())
}
