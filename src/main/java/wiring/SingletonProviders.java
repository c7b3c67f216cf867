package wiring;

import ai.cyvevia.video.ServiceFactory;
import ai.cyvevia.video.SingletonComponentImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** A singleton binding of the application component: ServiceFactory case {@code id}, built once. */
public final class SingletonProviders {
    private SingletonProviders() {
    }

    public static Provider create(SingletonComponentImpl component, int id) {
        return DoubleCheck.provider(new ServiceFactory(component, id));
    }
}
