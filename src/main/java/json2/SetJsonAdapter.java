/*
 * Reads a parsed JSON array into a HashSet for any declared Set type, converting each element
 * through JsonParser.
 */
package json2;

import com.alipay.sdk.m.e.i_2;

import org.json.alipay.a_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class SetJsonAdapter implements i_2 {

	@Override
	public boolean a(Class type) {
		return Set.class.isAssignableFrom(type);
	}

	@Override
	public Object b(final Object inst, final Type type) {
		// Non-array input returns null, so JsonParser tries its later converters.
		if (inst.getClass().equals(a_2.class)) {
			a_2 adapter = (a_2) inst;
			HashSet<Object> instance = new HashSet<>();
			// With a raw Set, elements are converted to Object, and duplicates collapse on add.
			Type itemType = Object.class;
			if (type instanceof ParameterizedType) {
				itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			}
			for (int i = 0; i < adapter.a(); ++i) {
				Object value = JsonParser.convertValue(adapter.a(i), itemType);
				instance.add(value);
			}
			
			return instance;
		} else {
			return null;
		}
	}

}
