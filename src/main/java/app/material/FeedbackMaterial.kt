/*
 * Carries the texts for a feedback screen: type, level, contact, titles, submit texts and four
 * chat lines.
 */
package app.material

import app.base.BaseItem

/**
 * BaseItem gets null category and cover and isVip false, and each chatN has a matching chatNBold
 * string.
 */
class FeedbackMaterial (
    id: String,
    name: String,
    val type: Int,
    val level: Int,
    val qq: String,
    val footer: String?,
    val title: String,
    val subtitle: String,
    val submitTitle: String,
    val submitSubtitle: String,

    val chat1: String,
    val chat1Bold: String,
    val chat2: String,
    val chat2Bold: String,
    val chat3: String,
    val chat3Bold: String,
    val chat4: String,
    val chat4Bold: String,
) : BaseItem(
    id,
    null,
    name,
    null,
    false
)
