/*
 * Moshi JSON model with nine properties, none of them defaulted; chats holds a list of
 * DetainmentChatModel entries, which have defaults of their own.
 */
package com.renbenix.cyvevia.model.resource

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseDetainmentInfo(
  val action: Int,
  val qqType: Int,
  val qq: String,
  val codeImageUrl: String,
  val title: String,
  val subtitle: String,
  val submitTitle: String,
  val submitSubtitle: String,
  val chats: List<DetainmentChatModel>,
)
