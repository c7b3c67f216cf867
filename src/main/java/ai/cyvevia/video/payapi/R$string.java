/*
 * Holds one string resource ID as a static int for code to look up.
 */
package ai.cyvevia.video.payapi;

public final class R$string {
    public static int str_network_fail_and_retry = 2131886968;

    private R$string() {
    }
}
