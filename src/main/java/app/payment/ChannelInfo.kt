/*
 * Describes one payment channel for display, giving its label, channel and icon resource.
 */
package app.payment

import ai.cyvevia.video.payapi.PayChannel

class ChannelInfo(
    val label: String,
    val channel: PayChannel,
    val iconRes: Int,
)
