/*
 * Converts UnityPkgTrack objects to and from JSON objects with the keys pkgTrackGuid and pkgClips,
 * using Moshi. fromJson reads the keys in any order into local variables, skips unknown keys, and
 * then builds the track. toJson writes both keys in a fixed order. Both methods pass each value to
 * an adapter that is taken once from the Moshi instance given to the constructor.
 */
package com.dormelia.demo.effectmodel

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UnityPkgTrackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnityPkgTrack>() {
    /**
     * The position of each key in this list is the index that selectName returns: 0 for
     * pkgTrackGuid and 1 for pkgClips. Reordering these strings means changing the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pkgTrackGuid", "pkgClips")
    private val pkgTrackGuidAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pkgTrackGuid"
    )

    /**
     * Decodes pkgClips as a list of UnityPkgClip. The element adapter is resolved through the same
     * Moshi instance.
     */
    private val pkgClipsAdapter: JsonAdapter<List<UnityPkgClip>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            UnityPkgClip::class.java
        ), emptySet(), "pkgClips"
    )

    /**
     * A repeated key overwrites the earlier value, so the last occurrence wins. pkgClips may be
     * absent or null and then stays null. pkgTrackGuid must be present and non-null.
     */
    override fun fromJson(reader: JsonReader): UnityPkgTrack? {
        var pkgTrackGuid: String? = null
        var pkgClips: List<UnityPkgClip>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            // -1 means the key is not in options. Both the name and its whole value, including any
            // nested object or array, are skipped, so the reader moves on to the next key.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    pkgTrackGuid = this.pkgTrackGuidAdapter.fromJson(reader)
                    // An explicit JSON null for the guid fails here at once, with a different
                    // error from the missing-key error raised after the loop.
                    if (pkgTrackGuid == null) {
                        throw JsonUtil.unexpectedNull(
                            "pkgTrackGuid",
                            "pkgTrackGuid",
                            reader
                        )
                    }
                }

                1 -> {
                    pkgClips = this.pkgClipsAdapter.fromJson(reader)
                }

                else -> Unit
            }
        }
        reader.endObject()
        // Reached only when the key never appeared. For example, {"pkgClips":[]} throws here
        // instead of returning a track.
        if (pkgTrackGuid == null) {
            throw JsonUtil.missingProperty(
                "pkgTrackGuid",
                "pkgTrackGuid",
                reader
            )
        }
        return UnityPkgTrack(pkgTrackGuid, pkgClips)
    }

    /**
     * Writes both keys even when pkgClips is null. A null track is rejected, so callers must wrap
     * this adapter with nullSafe() to write one.
     */
    override fun toJson(jsonWriter: JsonWriter, value: UnityPkgTrack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("pkgTrackGuid")
        this.pkgTrackGuidAdapter.toJson(jsonWriter, value.pkgTrackGuid)
        jsonWriter.name("pkgClips")
        this.pkgClipsAdapter.toJson(jsonWriter, value.pkgClips)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(UnityPkgTrack)", "toString(...)")
    }
}
