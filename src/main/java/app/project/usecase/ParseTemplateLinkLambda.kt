/*
 * Turns user input into an ImportResult. An http(s) URL is matched for the template short code in
 * its path and parsed through the URL channel. Any other text is parsed whole as a short code
 * through the CODE channel.
 */
package app.project.usecase

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.usecase.FailedReason
import com.google.firebase.crashlytics.internal.common.EffectTemplateHelper

class ParseTemplateLinkLambda(
    private val url: String,
    private val service: EffectTemplateHelper
) {

    suspend fun parse(): ImportResult {
        val isShareLink = isShareLink(url)
        return if (isShareLink) {
            // 分享模板的link，解析路径中的短代码
            val match = getNameRegex().matchEntire(url)
            // matchEntire needs the whole URL to end with word characters right after the host's
            // slash, so a trailing "/more" fails and yields PARSE_ERROR.
            match?.groupValues?.get(1)?.let {
                service.parseTemplateShortCode(it, ImportChannel.URL)
            } ?: TemplateLoadFailure(FailedReason.PARSE_ERROR)
        } else {
            // 不是链接时直接作为短代码解析
            service.parseTemplateShortCode(url, ImportChannel.CODE)
        }
    }

    private fun isShareLink(
        source: String
    ): Boolean {
        val urlRegex = Regex("^https?://\\S+$")
        return urlRegex.matches(source)
    }

    private fun getNameRegex(): Regex {
        return Regex(".*\\.templates\\.example/(\\w+)")
    }
}
