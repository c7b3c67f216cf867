/*
 * Turns JSON text into Java objects of a requested type. fromJson parses arrays or objects.
 * convertValue, which the adapters also call for nested values, gives each value to the first
 * listed converter that accepts its raw class and returns non-null.
 */
package json2;

import com.alipay.sdk.m.e.i_2;

import org.json.alipay.a_2;
import org.json.alipay.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class JsonParser {
	/**
	 * Order settles ties: the Set adapter comes before the general collection one, and the bean
	 * adapter, which accepts every class, comes last.
	 */
	public static final ArrayList<i_2> converters = new ArrayList<>();

	static {

		converters.add(new JsonTypeAdapter(6));
		converters.add(new JsonTypeAdapter(3));
		converters.add(new JsonTypeAdapter(2));
		converters.add(new JsonTypeAdapter(5));
		converters.add(new SetJsonAdapter());
		converters.add(new JsonTypeAdapter(1));
		converters.add(new JsonTypeAdapter(0));
		converters.add(new JsonTypeAdapter(4));
	}

	public static final Object convertValue(Object compatible, Type type) {
		for (i_2 converter : converters) {
			Type _type_ = type;
			while (true) {
				if (_type_ instanceof Class<?>) {
					break;
				}
				if (_type_ instanceof ParameterizedType) {
					_type_ = ((ParameterizedType) _type_).getRawType();
				} else {
					throw new IllegalArgumentException("TODO");
				}
			}
			// Only the raw class is tested, but the full generic type is passed on to the
			// converter.
			if (converter.a((Class<?>) _type_)) {
				Object value = converter.b(compatible, type);
				if (value != null) {
					return value;
				}
			}
		}
		return null;
	}

	public static final Object fromJson(String json, Type type) {

		if (json == null || json.length() == 0) {
			return null;
		}

		String j = json.trim();
		Object obj;
		if (j.startsWith("[") && j.endsWith("]")) {
			obj = new a_2(j);
		} else if (j.startsWith("{") && j.endsWith("}")) {
			obj = new b_2(j);
		} else {
			// Text that is neither an array nor an object goes to the converters as the trimmed
			// string.
			return convertValue(j, type);
		}
		return convertValue(obj, type);
	}

}
