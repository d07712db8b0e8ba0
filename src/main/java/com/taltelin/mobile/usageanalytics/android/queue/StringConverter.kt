package com.taltelin.mobile.usageanalytics.android.queue

import com.squareup.tape2.ObjectQueue
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * A basic [ObjectQueue.Converter] used to convert <Strings> to and from [ByteArray] in order to persist
 *  analytics events to disk.
 * @see com.squareup.tape2.ObjectQueue.Converter
 */
class StringConverter : ObjectQueue.Converter<String> {
    override fun from(bytes: ByteArray?): String {
        // String(bytes) uses the platform default charset, the same one OutputStreamWriter uses in
        // toStream.
        bytes?.let { return String(it) }
        // "from" can't return null, so missing bytes become an empty string.
        return ""
    }

    override fun toStream(o: String, outputStream: OutputStream?) {
        val writer = OutputStreamWriter(outputStream)
        writer.write(o)
        // Closing flushes buffered characters and also closes outputStream.
        writer.close()
    }
}
