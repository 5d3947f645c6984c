// Stand-in for the Firebase Realtime Database client: a node of the JSON tree, mapped onto the
// asked type as the real client maps it (numbers, strings, booleans, beans through their setters).
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only a JSON object has children here; a JSON array gives none, while the real client
        // lists its elements.
        if (value instanceof JSONObject)
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); )
                children.add(child(keys.next()));
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) convert(value, valueType);
        } catch (Exception e) {
            throw new RuntimeException("Failed to convert " + value + " to " + valueType.getSimpleName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) throws Exception {
        if (v == null || v == JSONObject.NULL)
            return null;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Float.class || type == float.class) return n.floatValue();
        }
        if (type == boolean.class)
            type = Boolean.class;
        // An object or array asked for as Object comes back as the org.json type itself, where the
        // real client gives a Map or List.
        if (!(v instanceof JSONObject) || type.isInstance(v))
            return type.cast(v);
        Object bean = type.getDeclaredConstructor().newInstance();
        JSONObject node = (JSONObject) v;
        for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
            String k = keys.next();
            String setter = "set" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            for (Method m : type.getMethods())
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1)
                    m.invoke(bean, convert(node.get(k), m.getParameterTypes()[0]));
        }
        return bean;
    }
}
