/*
 * Carries a payment result's status, memo and result strings, and prints each one in braces.
 */
package app.core;

public final class PayResult {
    public String resultStatus;
    public String memo;

    public String result;

    @Override
    public final String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
