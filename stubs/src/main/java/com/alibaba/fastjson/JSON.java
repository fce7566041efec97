// Stands in for fastjson's com.alibaba.fastjson.JSON: a small replacement on Gson's JsonElement tree,
// with the parts the app uses. parseObject binds each key to a setter (preferred) or a field, named by
// @JSONField on the setter, else on the field, else on the getter, else by the bean name; unknown keys
// are ignored. toJSONString writes getters and public fields named the same way, nulls left out.
// Dates read "yyyy-MM-dd HH:mm:ss" or milliseconds and are written as milliseconds; enums by name;
// numbers may come as strings; booleans also read 1/0, "Y"/"T"; an empty string reads as null (a primitive
// keeps its default). A field of type JSON keeps the raw value.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class JSON {

    private static final Map<Class<?>, Map<String, Member>> READERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Member>> WRITERS = new ConcurrentHashMap<>();

    /** The raw value, when JSON is used as a field type. */
    private final JsonElement tree;

    JSON(JsonElement tree) {
        this.tree = tree;
    }

    @Override
    public String toString() {
        return tree.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return (T) read(JsonParser.parseString(text), clazz);
    }

    public static String toJSONString(Object object) {
        return write(object).toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(JsonElement e, Type type) {
        Class<?> raw = rawClass(type);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (raw == JSON.class) {
            return new JSON(e);
        }
        if (raw == String.class) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().trim().isEmpty()) {
            return null;
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return toBoolean(e.getAsJsonPrimitive());
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return toNumber(e.getAsJsonPrimitive(), raw);
        }
        if (raw == Date.class) {
            return toDate(e.getAsString());
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class) raw, e.getAsString());
        }
        if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            return toList(e.getAsJsonArray(), type, raw);
        }
        if (raw == Object.class) {
            return new Gson().fromJson(e, Object.class);
        }
        return toBean(e.getAsJsonObject(), raw);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Boolean toBoolean(JsonPrimitive p) {
        if (p.isNumber()) {
            return p.getAsDouble() != 0;
        }
        String s = p.getAsString().trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s) || "T".equalsIgnoreCase(s);
    }

    private static Number toNumber(JsonPrimitive p, Class<?> raw) {
        BigDecimal d = new BigDecimal(p.isBoolean() ? (p.getAsBoolean() ? "1" : "0") : p.getAsString().trim());
        if (raw == int.class || raw == Integer.class) {
            return d.intValue();
        } else if (raw == long.class || raw == Long.class) {
            return d.longValue();
        } else if (raw == double.class || raw == Double.class) {
            return d.doubleValue();
        } else if (raw == float.class || raw == Float.class) {
            return d.floatValue();
        } else if (raw == short.class || raw == Short.class) {
            return d.shortValue();
        } else if (raw == byte.class || raw == Byte.class) {
            return d.byteValue();
        }
        return d.scale() <= 0 ? (Number) d.longValue() : (Number) d.doubleValue();
    }

    private static Date toDate(String s) {
        if (s.matches("-?\\d+")) {
            return new Date(Long.parseLong(s));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("not a date: " + s, ex);
        }
    }

    private static Object toList(JsonArray a, Type type, Class<?> raw) {
        Type item = raw.isArray() ? raw.getComponentType()
                : type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        List<Object> list = new ArrayList<>();
        for (JsonElement x : a) {
            list.add(read(x, item));
        }
        if (!raw.isArray()) {
            return list;
        }
        Object array = Array.newInstance(raw.getComponentType(), list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    private static Object toBean(JsonObject o, Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Member> members = READERS.computeIfAbsent(c, JSON::readers);
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                Member m = members.get(entry.getKey());
                if (m == null) {
                    continue;
                }
                Type t = m instanceof Method ? ((Method) m).getGenericParameterTypes()[0] : ((Field) m).getGenericType();
                Object v = read(entry.getValue(), t);
                if (v == null && rawClass(t).isPrimitive()) {
                    continue;
                }
                if (m instanceof Method) {
                    ((Method) m).invoke(bean, v);
                } else {
                    ((Field) m).set(bean, v);
                }
            }
            return bean;
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static JsonElement write(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        } else if (o instanceof JSON) {
            return ((JSON) o).tree;
        } else if (o instanceof Number) {
            return new JsonPrimitive((Number) o);
        } else if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        } else if (o instanceof CharSequence || o instanceof Character) {
            return new JsonPrimitive(o.toString());
        } else if (o instanceof Date) {
            return new JsonPrimitive(((Date) o).getTime());
        } else if (o instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) o).name());
        } else if (o instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) o) {
                a.add(write(x));
            }
            return a;
        } else if (o.getClass().isArray()) {
            JsonArray a = new JsonArray();
            for (int i = 0; i < Array.getLength(o); i++) {
                a.add(write(Array.get(o, i)));
            }
            return a;
        }
        JsonObject j = new JsonObject();
        try {
            for (Map.Entry<String, Member> e : WRITERS.computeIfAbsent(o.getClass(), JSON::writers).entrySet()) {
                Member m = e.getValue();
                Object v = m instanceof Method ? ((Method) m).invoke(o) : ((Field) m).get(o);
                if (v != null) {
                    j.add(e.getKey(), write(v));
                }
            }
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return j;
    }

    /** JSON key to setter or field; a setter wins over a field of the same key. */
    private static Map<String, Member> readers(Class<?> c) {
        Map<String, Member> members = new HashMap<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) {
                    f.setAccessible(true);
                    members.putIfAbsent(name(f), f);
                }
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                members.put(name(c, m, n.substring(3)), m);
            }
        }
        return members;
    }

    /** JSON key to getter or public field, in key order. */
    private static Map<String, Member> writers(Class<?> c) {
        Map<String, Member> members = new TreeMap<>();
        for (Field f : c.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                members.put(name(f), f);
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            Class<?> r = m.getReturnType();
            boolean is = n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class);
            if ((is || n.startsWith("get") && n.length() > 3) && m.getParameterCount() == 0 && r != void.class
                    && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                m.setAccessible(true);
                members.put(name(c, m, n.substring(is ? 2 : 3)), m);
            }
        }
        return members;
    }

    private static String name(Field f) {
        JSONField a = f.getAnnotation(JSONField.class);
        return a != null && !a.name().isEmpty() ? a.name() : f.getName();
    }

    /** The key of an accessor: @JSONField on it, else on the property's field, else on its getter. */
    private static String name(Class<?> c, Method accessor, String property) {
        String bean = Character.toLowerCase(property.charAt(0)) + property.substring(1);
        for (AnnotatedElement place : new AnnotatedElement[]{accessor, field(c, bean),
                method(c, "get" + property), method(c, "is" + property)}) {
            JSONField a = place == null ? null : place.getAnnotation(JSONField.class);
            if (a != null && !a.name().isEmpty()) {
                return a.name();
            }
        }
        return bean;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Method method(Class<?> c, String name) {
        try {
            return c.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
