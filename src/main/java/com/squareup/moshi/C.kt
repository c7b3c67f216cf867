package com.squareup.moshi

/** Range check that Moshi keeps internal to its standard adapters, for the app's own adapters. */
object C {

    /** Reads the next int and rejects one outside [min]..[max], naming [typeMessage] and the path. */
    @JvmStatic
    fun g(reader: JsonReader, typeMessage: String, min: Int, max: Int): Int {
        val value = reader.nextInt()
        if (value < min || value > max) {
            throw JsonDataException("Expected $typeMessage but was $value at path ${reader.path}")
        }
        return value
    }
}
