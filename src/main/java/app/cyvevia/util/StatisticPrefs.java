/*
 * Abstract holder exposing one preference-name constant, PREF_NAME, for other code.
 */
package app.cyvevia.util;

public abstract class StatisticPrefs {

    public static final String PREF_NAME = "alipay_cashier_statistic_v";

}
