/*
 * Shows the page whose address arrives in its arguments under "key_url" and hands it to the base
 * class as playgroundUrl.
 */
package ai.cyvevia.video.playground.common

import ai.cyvevia.video.playground.BasePlaygroundFragment
import android.os.Bundle

class PlaygroundCommonFragment : BasePlaygroundFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the arguments or the key are missing, and playgroundUrl must not be read
        // before onCreate.
        url = requireArguments().getString("key_url")!!
    }

    override val playgroundUrl: String
        get() = url
}
