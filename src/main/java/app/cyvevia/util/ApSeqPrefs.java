/*
 * Abstract holder exposing one preference-name constant, AP_SEQ_PREF_NAME, for other code.
 */
package app.cyvevia.util;

public abstract class ApSeqPrefs {

    public static final String AP_SEQ_PREF_NAME = "alipay_cashier_ap_seq_v";

}
