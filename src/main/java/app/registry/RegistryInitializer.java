package app.registry;

import app.defaults.DefaultValues;

/**
 * Loading this class forces DefaultValues to initialize first; it holds no state.
 */
public abstract class RegistryInitializer {
    // Reading the field makes sure DefaultValues is initialized
    static {
        final Object defaults = DefaultValues.instance;
    }
}
