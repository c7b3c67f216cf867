/*
 * Chat and highlight text for JSON; a missing gravity becomes Gravity.CENTER and a missing margin
 * becomes 0.
 */
package com.renbenix.cyvevia.model.resource

import android.view.Gravity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetainmentChatModel(
  val chat: String,
  val highlight: String,
  val gravity: Int = Gravity.CENTER,
  val margin: Int = 0,
)
