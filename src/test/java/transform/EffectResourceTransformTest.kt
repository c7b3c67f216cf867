package transform

import app.material.PackageInfoMaterial
import app.material.PackageList
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J98: an effect/filter position's materials reach the effect catalogue sync as one package list. */
@RunWith(RobolectricTestRunner::class)
class EffectResourceTransformTest {

    private fun join(materials: Result<List<Any?>>) = runBlocking {
        EffectResourceTransform(3, null, 12).invoke(Result.success(emptyList<Any?>()), materials)
    }

    @Test
    fun packagesOfEveryMaterialInOrder() {
        val (a, b, c) = List(3) { object : PackageInfoMaterial {} }
        val joined = join(Result.success(listOf(PackageList(listOf(a, b)), "not a package", PackageList(listOf(c)))))
        assertEquals(listOf(a, b, c), (joined as PackageList).packages)
    }

    @Test
    fun failedMaterialsGiveNothingToSync() {
        assertNull(join(Result.failure(IOException("HTTP 304"))))
    }
}
