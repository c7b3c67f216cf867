/*
 * Exposes the BindingFactory and TypeMappingConfig singletons as static fields, assigned once when
 * the class initializes, between reads of four other classes' value fields.
 */
package app.collect2;

public abstract class ConstantsHolder {
    public static final BindingFactory primaryCache;
    public static final TypeMappingConfig secondaryCache;

    static {
        int flagValue = FlagEditG.value;
        primaryCache = BindingFactory.INSTANCE;
        int adapterValue = EffectPackageInsertAdapter.value;
        int errorValue = ImportError.value;
        int loadingValue = ImportLoading.value;
        secondaryCache = TypeMappingConfig.INSTANCE;
    }
}
