package continuation;

import kotlin.coroutines.Continuation;

/**
 * A suspended caller waiting for a callback's result (a Boolean, or a String): resumeWith hands it over.
 */
public interface BooleanResultWaiter<T> extends Continuation<T> {
}
