package com.taltelin.mobile.mockdata.urlmanipulators

/**
 * A non-null result pairs a replacement asset path with the response code to report.
 */
interface UrlManipulator {
    /**
     * should return null if the url should not be manipulated
     * or the filePath and a response code that will be used instead.
     * */
    fun process(url: String): Pair<String, Int>?
}
