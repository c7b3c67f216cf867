package json;

import com.squareup.moshi.Types;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/** The array type {@code componentType[]}, for adapters of array properties. */
public final class ImportError implements GenericArrayType {
    private final GenericArrayType arrayType;

    public ImportError(Type componentType) {
        this.arrayType = Types.arrayOf(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return arrayType.getGenericComponentType();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GenericArrayType && Types.equals(this, (GenericArrayType) other);
    }

    @Override
    public int hashCode() {
        return arrayType.hashCode();
    }

    @Override
    public String toString() {
        return arrayType.toString();
    }
}
