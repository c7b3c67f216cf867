package injection;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import dagger.internal.LazyClassKeyMap;

/**
 * The key set of the @HiltViewModel classes, given by class name and read by class (Dagger's
 * LazyClassKeyMap), so a view model's class is loaded only when it is asked for.
 */
public final class ClassKeyMap extends AbstractMap<Class<?>, Boolean> {
    private final Map<Class<?>, Boolean> delegate;

    public ClassKeyMap(Map<String, Boolean> byName) {
        this.delegate = LazyClassKeyMap.of(byName);
    }

    @Override
    public Boolean get(Object key) {
        return delegate.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public Set<Entry<Class<?>, Boolean>> entrySet() {
        return delegate.entrySet();
    }
}
