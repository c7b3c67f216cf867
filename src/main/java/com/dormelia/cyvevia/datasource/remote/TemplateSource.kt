/*
 * Template origin, each constant carrying its lowercase string value.
 */
package com.dormelia.cyvevia.datasource.remote

enum class TemplateSource(val value: String) {
    APP("app"),
    UGC("ugc");

    companion object
}
