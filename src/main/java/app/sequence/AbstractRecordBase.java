/*
 * Abstract base type that adds no members of its own to AppUtils.
 */
package app.sequence;

import app.cyvevia.util.AppUtils;

public abstract class AbstractRecordBase extends AppUtils {
}
