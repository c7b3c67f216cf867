/*
 * Checks that CreateShortLinkLambda gets a short link for project p42 from the stub server.
 * Parsing the returned code through the project api must give the project id back, with type
 * project and source app.
 */
package app.project.usecase

import ai.video.cyvevia.api.project.data.ShortLinkType
import api.ApiHolder
import app.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CreateShortLinkLambdaTest {

    /** A shared project gets a short code and link that the server resolves back to it. */
    @Test
    fun shortLinkResolvesToTheProject() = runBlocking {
        TestNetwork.install(RuntimeEnvironment.getApplication())

        val link = CreateShortLinkLambda("p42", ShortLinkType.PROJECT).createShortLink()

        // The link must end with /s/ followed by the returned code.
        assertTrue(link.shortLink.endsWith("/s/" + link.code))
        val parsed = ApiHolder.projectApi.parseCode(link.code)
        // Wrapping the three parsed fields in a Triple checks them in one assertion and shows all
        // three on failure.
        assertEquals(Triple("p42", "project", "app"), Triple(parsed.sourceID, parsed.type, parsed.source))
    }
}
