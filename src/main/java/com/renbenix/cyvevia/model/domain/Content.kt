package com.renbenix.cyvevia.model.domain

import app.transform3.SizeProperty

/**
 * getThumbnail may return null, so callers must handle that case.
 */
interface Content {

    fun getName(): String

    fun getThumbnail(width: Int, height: Int): SizeProperty?

    fun getItems(): List<Any>
}
