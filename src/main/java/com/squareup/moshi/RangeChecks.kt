package com.squareup.moshi

/** Moshi's StandardJsonAdapters.rangeCheckNextInt, package-private there, for the app's own adapters. */
object RangeChecks {

    /** Reads the next int and rejects one outside [min]..[max], naming [typeMessage] and the path. */
    @JvmStatic
    fun rangeCheckNextInt(reader: JsonReader, typeMessage: String, min: Int, max: Int): Int {
        val value = reader.nextInt()
        if (value < min || value > max) {
            throw JsonDataException("Expected $typeMessage but was $value at path ${reader.path}")
        }
        return value
    }
}
