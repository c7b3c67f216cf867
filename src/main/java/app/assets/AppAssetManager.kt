/*
 * Adapts the app's bundled assets to BLAssetManager, forwarding file opens and directory listings
 * to the Context's AssetManager.
 */
package app.assets

import android.content.Context
import us.cyvevia.video.BLAssetManager
import java.io.IOException
import java.io.InputStream

class AppAssetManager(private val context: Context) : BLAssetManager {
    @Throws(IOException::class)
    override fun open2(fileName: String): InputStream {
        return context.assets.open(fileName)
    }

    @Throws(IOException::class)
    override fun list2(dirName: String): Array<String> {
        // AssetManager.list can return null, so that case becomes an empty array.
        return context.assets.list(dirName) ?: emptyArray()
    }
}
