/*
 * Abstract Kotlin one-argument function type with no members of its own.
 */
package ai.cyvevia.video.vip.delegate.chain;

import kotlin.jvm.functions.Function1;

public abstract class ChainAction implements Function1 {
}
