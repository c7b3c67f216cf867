/*
 * Holds the string resource IDs of the three payment method labels as static ints.
 */
package ai.cyvevia.video.paymanager;

public final class R$string {
    public static int pay_alipay = 2131886637;
    public static int pay_hwpay = 2131886638;
    public static int pay_wxpay = 2131886639;

    private R$string() {
    }
}
