/*
 * Builds two display strings for a VIP product, a price line and a savings line, each chosen by
 * the product's subscription period and filled into a localized string resource. Permanent
 * products show the plain price. Yearly and monthly products show the price divided by a fixed
 * fraction. Each fraction equals one minus the percentage that savingsText shows for the same
 * case.
 */
package app.vip.pricing;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;
import ai.cyvevia.video.vip.delegate.PriceCalculator;

import format.FormatDecimalKt;
import app.cyvevia.util.CommonUtils;
import app.vip.model.VipProductInfo;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import kotlin.NoWhenBranchMatchedException;

public final class VipPriceCalculator implements PriceCalculator {
    /**
     * Formats with the pattern %.1f, one decimal place.
     */
    public String formatFloat(PriceCalculator priceCalculator, float f) {
        return FormatDecimalKt.formatDecimal(priceCalculator, f, "%.1f");
    }

    public String formatPrice(VipProductInfo vipProductInfo) {
        String str = "";
        float f;
        String currency = vipProductInfo.currency;
        float price = vipProductInfo.price;
        App instance = App.instance;
        App appInstance = (App) CommonUtils.getAppInstance();
        // A period other than the three handled cases throws NoWhenBranchMatchedException instead
        // of returning the empty string.
        switch (vipProductInfo.subscribePeriod) {
            case PERMANENT:
                // Currency is joined to the float's default string form, so "$" with 10f gives
                // "$10.0".
                str = currency + price;
                break;
            case YEAR:
                if (vipProductInfo.isSvipYear()) {
                    // Example: an SVIP yearly price of 23 gives 23 / 0.23000002, just under 100,
                    // which formats as 100.0 after the currency.
                    f = price / 0.23000002f;
                } else {
                    f = price / 0.14999998f;
                }
                str = String.format(ContextUtils.getStringRes(R.string.str_price_per_year, appInstance), new Object[]{com.huawei.hms.activity.ActivityUtils.concat(currency, formatFloat(this, f))});
                break;
            case MONTH:
                str = String.format(ContextUtils.getStringRes(R.string.str_price_per_month, appInstance), new Object[]{com.huawei.hms.activity.ActivityUtils.concat(currency, formatFloat(this, price / 0.19f))});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public String savingsText(VipProductInfo vipProductInfo) {
        String str = "";
        App instance = App.instance;
        App appInstance = (App) CommonUtils.getAppInstance();
        int i;
        switch (vipProductInfo.subscribePeriod) {
            case PERMANENT:
                // Permanent products get an empty savings string.
                break;
            case YEAR:
                if (vipProductInfo.isSvipYear()) {
                    // Each percentage pairs with a divisor in formatPrice: 77 with 0.23, 85 with
                    // 0.15 and 81 with 0.19. In each pair the divisor is one minus the percentage
                    // over one hundred.
                    i = 77;
                } else {
                    i = 85;
                }
                str = String.format(ContextUtils.getStringRes(R.string.str_vip_save_n, appInstance), new Object[]{i});
                break;
            case MONTH:
                str = String.format(ContextUtils.getStringRes(R.string.str_vip_save_n, appInstance), new Object[]{81});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
