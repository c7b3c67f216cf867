/*
 * Binds one subscription product row. bindItem reads a ProductInfoWrapper, writes the period
 * label, and builds the rounded card background from the selection flag and the page mode's
 * accentColor. It then branches on the subscription period to decide which label layers show and
 * what price text they hold. The year and month branches call the three stateless companion
 * helpers to paint the discount label, style the savings text and pick text colors by mode. Price
 * strings come from VipPriceCalculator, and localized strings are read through
 * CommonUtils.appInstance.
 */
package app.vip.subscribe

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import ai.cyvevia.video.vip.delegate.IProductItemViewBinder
import ai.cyvevia.video.vip.model.ProductInfo
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.VipState
import ai.cyvevia.video.vip.view.CustomBoldFontSpan
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.cyvevia.action.ColorPalette
import app.cyvevia.util.CommonUtils
import app.content.util.CyveviaUtils
import app.vip.model.ProductInfoWrapper
import app.vip.pricing.VipPriceCalculator
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.isChineseLanguage
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as string
import app.util.CommonHelpers.setCornerRadius as applyCornerRadius
import format.formatDecimal
import app.cyvevia.convert.ColorResolver.resolve as color
import ui.font.setFontType as typeFaceWith

/**
 * Holds no per-row state. Everything bindItem draws comes from the binding and data passed in,
 * plus presenter for prices, so one instance can bind any number of rows.
 */
class SubscribePlanBinder(
    viewModel: VipPurchaseViewModel,
    val presenter: VipPriceCalculator
) : IProductItemViewBinder {
    companion object {
        /**
         * In Chinese, only the first "<digits>%" run in content is drawn in Montserrat BoldItalic,
         * through a span, and the rest keeps the view's font. In other languages the whole
         * TextView's typeface is switched instead.
         */
        fun setPercentText(textView: TextView, content: String) {
            if (isChineseLanguage(CommonUtils.appInstance)) {
                val spannableString = SpannableString(content)
                // Only the "<digits>%" part gets the bold font
                val matchResult = Regex("\\d+%").find(content)
                if (matchResult != null) {
                    // For "Save 40% now" the match covers indices 5 to 7, so the span runs from 5
                    // to the exclusive end 8.
                    val startIndex = matchResult.range.first
                    val indexPlus = matchResult.range.last + 1
                    // Clamping keeps the exclusive end within content.length before it is handed
                    // to setSpan.
                    val endIndex = if (indexPlus > content.length) content.length else indexPlus
                    // The font is loaded from the app's resources on every call, not cached.
                    val typeface: Typeface = CommonUtils.appInstance.resources.getFont(
                        FontType.Montserrat_BoldItalic.id
                    )
                    spannableString.setSpan(
                        CustomBoldFontSpan(typeface),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = spannableString
                } else {
                    // No digits-and-percent run was found, so the text is set without a span and
                    // the view's typeface is left untouched.
                    textView.text = content
                }
            } else {
                textView.text = content
                textView.typeFaceWith(FontType.Montserrat_BoldItalic)
            }
        }

        /**
         * Replaces the view's background with a new drawable on every call, so the label always
         * reflects the latest selected flag and mode.
         */
        fun applyLabelBackground(view: View, mode: CyveviaUtils, selected: Boolean) {
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                applyCornerRadius(6, this)
                if (selected) {
                    // A selected label uses mode.accentColor directly as its ARGB fill color. The card's
                    // selected stroke uses the same value.
                    setColor(mode.accentColor)
                } else {
                    // Unselected labels on the VipState page take subscribe_vip_label_color, and
                    // every other mode takes the unselected label color.
                    val labelColor = if (mode == VipState.INSTANCE) {
                        color(UiWidgetR.color.subscribe_vip_label_color)
                    } else {
                        color(UiWidgetR.color.subscribe_vip_label_unselected_color)
                    }
                    setColor(labelColor)
                }
            }
            view.background = background
        }

        /**
         * Sets only the colors of the full-year price and the discount label. SvipState.INSTANCE
         * gets the FFFFFF pair and every other mode the 1A1A1A pair, and the two calls in each
         * pair differ only in their second argument.
         */
        fun applyTextColors(binding: ItemSubscribePlanLayoutBinding, mode: CyveviaUtils) {
            when (mode) {
                SvipState.INSTANCE -> {
                    binding.labelItemFullYearPrice.setTextColor(ColorPalette.instance.colorFromHex("FFFFFF", 0.6f))
                    binding.labelItemDiscount.setTextColor(ColorPalette.instance.colorFromHex("FFFFFF", 1f))
                }

                else -> {
                    binding.labelItemFullYearPrice.setTextColor(ColorPalette.instance.colorFromHex("1A1A1A", 0.6f))
                    binding.labelItemDiscount.setTextColor(ColorPalette.instance.colorFromHex("1A1A1A", 1f))
                }
            }
        }
    }

    override fun bindItem(binding: ItemSubscribePlanLayoutBinding, data: ProductInfoWrapper) {
        val layer = binding.layer
        val labelItemDiscount = binding.labelItemDiscount
        val labelLayerFullYear = binding.labelLayerFullYear
        val labelLayerVacancy = binding.labelLayerVacancy
        val labelItemFullYearPrice = binding.labelItemFullYearPrice
        val labelItemPrice = binding.labelItemPrice
        val productInfo = data.productInfo
        val currencySymbol = productInfo.currency
        val price = productInfo.price
        val mode = data.currentPageType
        val isSelected = data.selected
        // The when covers all three periods, so every product gets a period label from string
        // resources.
        binding.labelItemPeriod.text = when (productInfo.subscribePeriod) {
            ProductInfo.SubscribePeriod.PERMANENT -> R.string.str_forever.string(CommonUtils.appInstance)
            ProductInfo.SubscribePeriod.YEAR -> R.string.str_1_year.string(CommonUtils.appInstance)
            ProductInfo.SubscribePeriod.MONTH -> R.string.str_1_month.string(CommonUtils.appInstance)
        }

        // 设置背景
        binding.viewItemBackground.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            applyCornerRadius(16, this)
            // A selected card gets a 2dp stroke in mode.accentColor, matching a selected label's
            // fill, and other cards get a 1dp trans_6 stroke. The fill color is the same in both
            // cases.
            if (isSelected) {
                setStroke(2.dp, mode.accentColor)
            } else {
                setStroke(1.dp, color(UiWidgetR.color.trans_6))
            }
            setColor(ColorPalette.instance.colorFromHex("FFFFFF", 0.1f))
        }

        // Each branch sets the visibility of labelLayerFullYear, labelLayerVacancy and
        // labelItemPrice explicitly, so the result does not depend on what the binding showed
        // before.
        when (productInfo.subscribePeriod) {
            // 永久订阅
            ProductInfo.SubscribePeriod.PERMANENT -> {
                // isInvisible hides the view but keeps its layout space, unlike setting isVisible
                // to false.
                labelLayerFullYear.isInvisible = true
                labelLayerVacancy.isInvisible = true
                labelItemPrice.isVisible = true
                val app = CommonUtils.appInstance
                // For a permanent plan the text is the currency plus the price truncated by toInt,
                // so "$" and 29.99 give "$29".
                labelItemPrice.text = when (productInfo.subscribePeriod) {
                    ProductInfo.SubscribePeriod.PERMANENT -> currencySymbol + "${price.toInt()}"
                    ProductInfo.SubscribePeriod.YEAR -> String.format(
                        R.string.str_price_per_month.string(app),
                        currencySymbol + presenter.formatDecimal(price / 12, "%.2f")
                    )
                    ProductInfo.SubscribePeriod.MONTH -> String.format(
                        R.string.str_price_per_month.string(app),
                        currencySymbol + "${price.toInt()}"
                    )
                }
            }
            // 年订阅
            ProductInfo.SubscribePeriod.YEAR -> {
                labelLayerFullYear.isInvisible = true
                labelLayerVacancy.isVisible = true
                labelItemPrice.isVisible = true
                val app = CommonUtils.appInstance
                labelItemPrice.text = when (productInfo.subscribePeriod) {
                    ProductInfo.SubscribePeriod.PERMANENT -> currencySymbol + "$price"
                    ProductInfo.SubscribePeriod.YEAR -> {
                        val yearPrice = currencySymbol + "${price.toInt()}"
                        R.string.str_total.string(app)
                        // A yearly plan shows its whole price in str_price_per_year, so "$" and
                        // 59.99 put "$59" into the format.
                        String.format(R.string.str_price_per_year.string(app), yearPrice)
                    }

                    ProductInfo.SubscribePeriod.MONTH -> ""
                }
                // Only the year and month branches style the label layer, full-year price and
                // discount text. The permanent branch hides labelLayerVacancy and leaves those
                // views as they were.
                applyLabelBackground(layer, mode, isSelected)
                labelItemFullYearPrice.text = presenter.formatPrice(productInfo)
                setPercentText(labelItemDiscount, presenter.savingsText(productInfo))
                applyTextColors(binding, mode)
                // paintFlags is assigned rather than OR-ed, so strikethrough becomes the view's
                // only paint flag.
                labelItemFullYearPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            // 月订阅
            ProductInfo.SubscribePeriod.MONTH -> {
                labelLayerVacancy.isVisible = true
                // The full-year price and the savings text come from presenter, the same way as in
                // the year branch.
                labelItemFullYearPrice.text = presenter.formatPrice(productInfo)
                setPercentText(labelItemDiscount, presenter.savingsText(productInfo))
                labelLayerFullYear.isInvisible = true
                labelItemPrice.isVisible = true
                applyLabelBackground(layer, mode, isSelected)
                val app = CommonUtils.appInstance
                labelItemPrice.text = when (productInfo.subscribePeriod) {
                    ProductInfo.SubscribePeriod.PERMANENT -> currencySymbol + "${price.toInt()}"
                    ProductInfo.SubscribePeriod.YEAR -> String.format(
                        R.string.str_price_per_month.string(app),
                        currencySymbol + presenter.formatDecimal(price / 12, "%.2f")
                    )

                    // A monthly plan's price is truncated and put into str_price_per_month, so "$"
                    // and 9.99 give "$9".
                    ProductInfo.SubscribePeriod.MONTH -> String.format(
                        R.string.str_price_per_month.string(app),
                        currencySymbol + "${price.toInt()}"
                    )
                }

                // applyTextColors runs after setPercentText. That is harmless, because
                // setPercentText changes only text and typeface, so these colors stay in place.
                applyTextColors(binding, mode)
                labelItemFullYearPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }
}
