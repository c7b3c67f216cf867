/*
 * Turns Java objects into JSON text. toJsonCompatible reduces a value to simple values, lists and
 * string-keyed maps, using the first converter that accepts its class and returns non-null. toJson
 * then renders that result with the parsed-JSON types.
 */
package json2;

import com.alipay.sdk.m.e.j_2;

import org.json.alipay.a_2;
import org.json.alipay.b_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.util3.CommonUtils;

public abstract class JsonWriter {

	/**
	 * Same order as JsonParser but with no Set entry, so sets go through the collection kind.
	 */
	public static final ArrayList<j_2> converters = new ArrayList<>();
	
	static {

		converters.add(new JsonTypeAdapter(6));
		converters.add(new JsonTypeAdapter(3));
		converters.add(new JsonTypeAdapter(2));
		converters.add(new JsonTypeAdapter(5));
		converters.add(new JsonTypeAdapter(1));
		converters.add(new JsonTypeAdapter(0));
		converters.add(new JsonTypeAdapter(4));
	}
	
    public static String toJson(Object obj) {

		if (obj == null) {
			return null;
		}
		Object jsonCompatible = toJsonCompatible(obj);
		if (CommonUtils.isSimpleType(jsonCompatible.getClass())) {
			return b_2.c(jsonCompatible.toString());
		}
		
		if (Collection.class.isAssignableFrom(jsonCompatible.getClass())) {
			// Kinds 0 and 1 build ArrayLists, so the List cast holds for their results.
			List<Object> list = (List<Object>) jsonCompatible;
	    	return new a_2(list).toString();
		} else if (Map.class.isAssignableFrom(jsonCompatible.getClass())) {
			Map<String, Object> map = (Map<String, Object>) jsonCompatible;
	    	return new b_2(map).toString();
		} else {
			throw new IllegalArgumentException("Unsupported Class : " + jsonCompatible.getClass());
		}
   }
    
    public static Object toJsonCompatible(final Object inst) {
		if (inst == null) {
			return null;
		}
		for (j_2 converter : converters) {
			if(converter.a(inst.getClass())) {
				Object value = converter.a(inst);
				if (value != null) {
					return value;
				}
			}
		}
		// Reached only if no converter accepts the class or every one that does returns null.
		throw new IllegalArgumentException("Unsupported Class : " + inst.getClass());
	}
}
