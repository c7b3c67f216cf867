/*
 * Holds the drawable resource IDs of the three payment icons as static ints.
 */
package ai.cyvevia.video.paymanager;

public final class R$drawable {
    public static int ic_alipay = 2131231183;
    public static int ic_huawei_pay = 2131231233;
    public static int ic_wxpay = 2131231359;

    private R$drawable() {
    }
}
