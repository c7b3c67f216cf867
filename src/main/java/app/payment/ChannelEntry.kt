package app.payment

import ai.cyvevia.video.payapi.PayClient
import android.content.Context

/** One payment channel offered to the user: what to show ([info]) and how to make its client. */
class ChannelEntry(val info: ChannelInfo, val factory: (Context) -> PayClient<*>)
