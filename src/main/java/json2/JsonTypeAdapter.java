/*
 * Converts values both ways for the kind chosen at construction: 0 arrays, 1 collections, 2 dates,
 * 3 enums, 4 beans, 5 maps, and any other number simple values. JsonWriter calls the one-argument
 * a to reduce an object to lists, maps, longs and strings, recursing through
 * JsonWriter.toJsonCompatible. JsonParser calls a(Class) to ask whether a kind handles a class,
 * then b to build the typed value, recursing through JsonParser.convertValue.
 */
package json2;

import com.alipay.sdk.m.e.i_2;
import com.alipay.sdk.m.e.j_2;

import org.json.alipay.a_2;
import org.json.alipay.b_2;

import app.util3.CommonUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class JsonTypeAdapter implements i_2, j_2 {

	public final int kind;

	public JsonTypeAdapter(int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object a(final Object inst) {
		// Throwables from reflection are rethrown unchanged through sneakyThrow, so checked
		// exceptions such as IllegalAccessException escape this method undeclared.
		try {
		switch (kind) {
			case 0:// Array
			{
				ArrayList<Object> list = new ArrayList<>();
				// Array.getLength and Array.get also work on primitive arrays, boxing each element
				// before it is converted.
				for (int i = 0; i < Array.getLength(inst); i++) {
					Object obj = Array.get(inst, i);
					Object value = JsonWriter.toJsonCompatible(obj);
					list.add(value);
				}
				return list;
			}
			case 1:// Collection
			{
				ArrayList<Object> list = new ArrayList<>();
				for (Object obj : (Iterable<?>) inst) {
					Object value = JsonWriter.toJsonCompatible(obj);
					list.add(value);
				}
				return list;
			}
			case 2:// Date
				// Dates become epoch milliseconds as a Long, the same form b expects back.
				return ((Date) inst).getTime();
			case 3:// Enum
				// Enums are written by name(), not toString(), which matches Enum.valueOf on the
				// way back.
				return ((Enum) inst).name();
			case 4:// Bean
			{
				// A TreeMap sorts the output keys, so a bean with fields zeta and alpha is written
				// alpha first.
				TreeMap<String, Object> treeMap = new TreeMap<>();

				Class<?> superclass = inst.getClass();
				Field[] fieles;
				// Walks from the runtime class up through each superclass and stops at Object, so
				// inherited fields are included. If a superclass field shares a name with a
				// subclass field, its non-null value is put later and replaces the subclass value
				// in the map.
				do {
					fieles = superclass.getDeclaredFields();
					if (superclass.equals(Object.class)) {
						break;
					}
					if (fieles != null && fieles.length > 0) {
						for (Field field : fieles) {
							Object propertyValue = null;
							if (field != null && !"this$0".equals(field.getName())
									&& !Modifier.isStatic(field.getModifiers())) {
								boolean accessFlag = field.isAccessible();
								field.setAccessible(true);
								propertyValue = field.get(inst);
								if (propertyValue != null) {
									field.setAccessible(accessFlag);
									Object value = JsonWriter.toJsonCompatible(propertyValue);

									propertyValue = value;
								} else {
									propertyValue = null;
								}
							}
							// Null field values are left out of the map rather than written as
							// null.
							if (propertyValue != null) {
								treeMap.put(field.getName(), propertyValue);
							}
						}
					}
					superclass = superclass.getSuperclass();
				} while (true);

				return treeMap;
			}
			case 5:// Map
			{
				TreeMap<String, Object> treeMap = new TreeMap<>();
				Map<?, ?> map = (Map<?, ?>) inst;
				for (Map.Entry<?, ?> entry : map.entrySet()) {
					Object key = entry.getKey();
					if (!(key instanceof String)) {
						throw new IllegalArgumentException("Map key must be String!");
					}
					Object value = entry.getValue();
					Object _value = JsonWriter.toJsonCompatible(value);
					treeMap.put((String) entry.getKey(), _value);
				}
				return treeMap;
			}
			default:
				break;
		}

		// Any kind outside 0 to 5 returns the value unchanged, leaving simple values as they are.
		return inst;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean a(Class type) {
		boolean supports;
		switch (kind) {
			case 0:// Array
				supports = type.isArray();
				break;
			case 1:// Collection
				supports = java.util.Collection.class.isAssignableFrom(type);
				break;
			case 2:// Date
				supports = Date.class.isAssignableFrom(type);
				break;
			case 3:// Enum
				supports = Enum.class.isAssignableFrom(type);
				break;
			case 4:// Bean
				// The bean kind accepts every class, which is why both converter lists put it
				// last.
				supports = true;
				break;
			case 5:// Map
				supports = Map.class.isAssignableFrom(type);
				break;
			default:
				supports = CommonUtils.isSimpleType(type);
		}
		return supports;
	}

	@Override
	public Object b(final Object inst, final Type type) {
		try {
		switch (kind) {
			case 0:
				// Here and in the collection, bean and map kinds, input of the wrong parsed class
				// yields null, so JsonParser moves on to its next converter.
				if (inst.getClass().equals(a_2.class)) {
				a_2 adapter = (a_2) inst;
				if (type instanceof GenericArrayType) {
					throw new IllegalArgumentException("Does not support generic array!");
				}
				// type must be a plain array Class here, and its component type drives both
				// allocation and element conversion; for example, int[] gives an int array filled
				// with converted values.
				Class<?> componentType = ((Class<?>) type).getComponentType();
				int size = adapter.a();
				Object arr = Array.newInstance(componentType, size);
				for (int i = 0; i < size; i++) {
					Object value = JsonParser.convertValue(adapter.a(i), (Class<?>) componentType);
					Array.set(arr, i, value);
				}
				return arr;
				} else {
					return null;
				}
			case 1:
				if (inst.getClass().equals(a_2.class)) {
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

				Class<?> clazz = (Class<?>) _type_;

				a_2 adapter = (a_2) inst;
				Collection collection = null;
				// The checks run from an exact AbstractCollection down to a no-arg constructor,
				// and the first match wins. A declared List gets an ArrayList, while a declared
				// Collection is assignable from HashSet and so gets a HashSet.
				if (clazz == AbstractCollection.class) {
					collection = new ArrayList();
				} else if (clazz.isAssignableFrom(HashSet.class)) {
					collection = new HashSet();
				} else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
					collection = new LinkedHashSet();
				} else if (clazz.isAssignableFrom(TreeSet.class)) {
					collection = new TreeSet();
				} else if (clazz.isAssignableFrom(ArrayList.class)) {
					collection = new ArrayList();
				} else if (clazz.isAssignableFrom(EnumSet.class)) {
					Class<?> enumType = Object.class;
					if (type instanceof ParameterizedType) {
						// The enum class comes from the first type argument, so EnumSet<Color>
						// yields an empty set of Color.
						enumType = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
					}
					collection = EnumSet.noneOf((Class) enumType);
				} else {
					try {
						collection = (Collection) clazz.newInstance();
					} catch (Exception e) {
						throw new IllegalArgumentException("create instane error, class " + clazz.getName());
					}
				}

				if (!(type instanceof ParameterizedType)) {
					throw new IllegalArgumentException("Does not support the implement for generics.");
				}

				Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
				for (int i = 0; i < adapter.a(); ++i) {
					Object value = JsonParser.convertValue(adapter.a(i), itemType);
					collection.add(value);
				}

				return collection;
				} else {
					return null;
				}
			case 2:
				// The parsed value must be a Long; any other boxed number type fails the cast with
				// ClassCastException.
				return new Date(((Long) inst).longValue());
			case 3:
				Class clazz = (Class) type;
				// type must be a plain enum Class; an unknown name makes Enum.valueOf throw
				// IllegalArgumentException.
				return Enum.valueOf(clazz, inst.toString());
			case 4:
				if (inst.getClass().equals(b_2.class)) {
				Class<?> clazz_ = (Class<?>) type;
				b_2 adapter = (b_2) inst;

				// Needs an accessible no-arg constructor; fields are then filled directly, without
				// setters.
				Object bean = clazz_.newInstance();
				do {
					Field[] fieles = clazz_.getDeclaredFields();
					if (clazz_.equals(Object.class)) {
						break;
					}
					if (fieles != null && fieles.length > 0) {
						for (Field field : fieles) {
							String fieldName = field.getName();
							Type fieldType = field.getGenericType();
							// Only fields whose name is a key in the object are set. Other fields
							// keep their constructor values, and keys with no matching field are
							// ignored.
							if (adapter.b(fieldName)) {
								field.setAccessible(true);
								field.set(bean, JsonParser.convertValue(adapter.a(fieldName), fieldType));
							}
						}
					}
					clazz_ = clazz_.getSuperclass();
				} while (true);
				return bean;
				} else {
					return null;
				}
			case 5:
				if (inst.getClass().equals(b_2.class)) {
				b_2 adapter = (b_2) inst;

				Map map = null;
				// Exact matches choose the implementation, and a ParameterizedType is reduced to
				// its raw type and retried. For example, Map<String, Integer> misses every check
				// once, becomes Map.class, and yields a HashMap.
				Type type_ = type;
				while (true) {
					if (type_ == Properties.class) {
						map = new Properties();
						break;
					}
					if (type_ == Hashtable.class) {
						map = new Hashtable();
						break;
					}
					if (type_ == IdentityHashMap.class) {
						map = new IdentityHashMap();
						break;
					}
					if (type_ == SortedMap.class || type_ == TreeMap.class) {
						map = new TreeMap();
						break;
					}
					if (type_ == ConcurrentMap.class || type_ == ConcurrentHashMap.class) {
						map = new ConcurrentHashMap();
						break;
					}
					if (type_ == Map.class || type_ == HashMap.class) {
						map = new HashMap();
						break;
					}

					if (type_ == LinkedHashMap.class) {
						map = new LinkedHashMap();
						break;
					}

					if (type_ instanceof ParameterizedType) {
						type_ = ((ParameterizedType) type_).getRawType();
						continue;
					}
					Class clazz_ = (Class) type_;
					if (clazz_.isInterface()) {
						throw new IllegalArgumentException("unsupport type " + type_);
					}

					try {
						map = (Map) clazz_.newInstance();

					} catch (Exception e) {
						throw new IllegalArgumentException("unsupport type " + type_, e);
					}

					break;
				}

				// Even when a concrete class was found, a raw map type fails here because the key
				// and value types must be known.
				if (!(type instanceof ParameterizedType)) {
					throw new IllegalArgumentException("Deserialize Map must be Generics!");
				}

				ParameterizedType pt = (ParameterizedType) type;
				Type keyType = pt.getActualTypeArguments()[0];
				Type valueType = pt.getActualTypeArguments()[1];

				if (String.class == keyType) {
				} else {
					throw new IllegalArgumentException("Deserialize Map Key must be String.class");
				}
				Iterator<String> keys = adapter.a();
				while (keys.hasNext()) {
					String key = keys.next();
					// Simple values are stored as parsed. Values whose type is not a plain
					// Class, such as List<String>, are converted through JsonParser.
					Object value = valueType instanceof Class && CommonUtils.isSimpleType((Class<?>) valueType)
							? adapter.a(key) : JsonParser.convertValue(adapter.a(key), valueType);
					map.put(key, value);
				}

				return map;
				} else {
					return null;
				}
			default:
				break;
		}
		return inst;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked reflection exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original Throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
