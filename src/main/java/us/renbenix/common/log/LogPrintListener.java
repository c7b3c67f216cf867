/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package us.renbenix.common.log;

public interface LogPrintListener {
}
