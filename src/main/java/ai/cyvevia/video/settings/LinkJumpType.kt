/*
 * Lists eight link targets and gives each one a display title and a web address. Both properties
 * are computed from the application instance on every read. The title comes from a string
 * resource. The url picks a Chinese or a non-Chinese address, depending on whether ContextUtils
 * reports the app language as Chinese. Because the enum is Serializable, a value can travel inside
 * an Intent extra or a Bundle.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import java.io.Serializable

/**
 * Both when expressions below cover every entry without an else branch, so a new entry does not
 * compile until title and url each get a branch for it.
 */
enum class LinkJumpType : Serializable {
    PrivacyPolicy, UserAgreement, VipRight, FeedBack, Archival,CollectingInfoList,SharedInfoList,AutoRenewalAgreement;

    /**
     * Computed on each read, and the result is never cached.
     */
    val title: String
        get() = when (this) {
            PrivacyPolicy -> ContextUtils.getStringRes(R.string.setting_user_privacy, CommonUtils.getAppInstance())
            UserAgreement -> ContextUtils.getStringRes(R.string.setting_user_protocol, CommonUtils.getAppInstance())
            FeedBack -> ContextUtils.getStringRes(R.string.setting_feed_back, CommonUtils.getAppInstance())
            Archival -> ContextUtils.getStringRes(R.string.str_archival_info, CommonUtils.getAppInstance())
            CollectingInfoList -> ContextUtils.getStringRes(R.string.str_collecting_info_list, CommonUtils.getAppInstance())
            SharedInfoList -> ContextUtils.getStringRes(R.string.str_shared_info_list, CommonUtils.getAppInstance())
            VipRight -> ContextUtils.getStringRes(R.string.str_vip_benefits, CommonUtils.getAppInstance())
            AutoRenewalAgreement -> ContextUtils.getStringRes(R.string.str_auto_renewal_agreement, CommonUtils.getAppInstance())
        }

    val url: String
        get() {
            // Read on each access, so a language change takes effect on the next read of url.
            val isChinese = ContextUtils.isChineseLanguage(CommonUtils.getAppInstance())
            return when (this) {
                // Example: with Chinese as the app language, PrivacyPolicy returns
                // PRIVACY_URL_HW_CN, and otherwise it returns PRIVACY_URL_EN.
                PrivacyPolicy -> if (isChinese) PRIVACY_URL_HW_CN else PRIVACY_URL_EN
                UserAgreement -> (if (isChinese) USER_URL_CN else USER_URL_EN)
                VipRight -> if (isChinese) VIP_RIGHT_URL_CN else VIP_RIGHT_URL_EN
                // FeedBack, Archival and AutoRenewalAgreement ignore isChinese and return the same
                // address in every language.
                FeedBack -> FEEDBACK_URL_EN
                Archival -> ARCHIVAL_URL
                // CollectingInfoList and SharedInfoList follow the same two-way choice, using
                // COLLECTING_INFO_URL_HW and SHARED_INFO_URL_CN_DOMESTIC for Chinese.
                CollectingInfoList -> if (isChinese) {
                    COLLECTING_INFO_URL_HW
                } else {
                    COLLECTING_INFO_URL_EN
                }

                SharedInfoList -> if (isChinese) {
                    SHARED_INFO_URL_CN_DOMESTIC
                } else {
                    SHARED_INFO_URL_EN
                }

                AutoRenewalAgreement -> AUTO_RENEWAL_AGREEMENT
            }

        }

    /**
     * The addresses are private compile-time constants, so callers can reach them only through
     * url.
     */
    companion object {
        // 中文
        private const val USER_URL_CN = "https://user.videoapp.example/user.html?lang=zh-Hans"
        private const val PRIVACY_URL_CN = "https://videoapp.example/agreement/android_privacy_1.7.0-0.1.html"
        private const val PRIVACY_URL_HONOR_CN = "https://videoapp.example/agreement/honor_privacy_1.7.0-0.1.html"
        private const val PRIVACY_URL_HW_CN = "https://videoapp.example/agreement/android_privacy_huawei_1.7.0-0.1.html"
        private const val COLLECTING_INFO_URL_CN =
            "https://videoapp.example/agreement/android_info_usage.html"
        private const val COLLECTING_INFO_URL_HW =
            "https://videoapp.example/agreement/android_info_usage_huawei.html"
        private const val SHARED_INFO_URL_CN_DOMESTIC =
            "https://videoapp.example/agreement/android_info_share_1.6.3-0.1.html"
        private const val VIP_RIGHT_URL_CN = "https://videoapp.example/agreement/vip_android.html"

        // 英文
        private const val USER_URL_EN = "https://user.videoapp.example/user.html"
        private const val PRIVACY_URL_EN = "https://videoapp.example/agreement/android_privacy_en_1.5.0-6.html"
        private const val FEEDBACK_URL_EN = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform"
        private const val VIP_RIGHT_URL_EN = "https://ops.videoapp.example/t1?scope=vip&env=prod&id=PAGE_ID_PLACEHOLDER"

        /**
         * ARCHIVAL_URL is outside both language groups because Archival uses it for every
         * language.
         */
        private  const val ARCHIVAL_URL = "https://beian.miit.gov.cn/"
        private const val COLLECTING_INFO_URL_EN =
            "https://videoapp.example/agreement/android_info_usage_en.html";
        private const val SHARED_INFO_URL_EN =
            "https://videoapp.example/agreement/android_info_share_en.html";
        private const val AUTO_RENEWAL_AGREEMENT = "https://videoapp.example/agreement/vip_auto_renewal.html";

    }
}
