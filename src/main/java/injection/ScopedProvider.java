package injection;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** A scoped binding: the wrapped provider runs once and its instance is kept (Dagger's DoubleCheck). */
public final class ScopedProvider {
    private ScopedProvider() {
    }

    public static Provider of(Provider delegate) {
        return DoubleCheck.provider(delegate);
    }
}
