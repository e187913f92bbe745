package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase's DataSnapshot: the data at one path of the local JSON tree. */
public class DataSnapshot {

    /** A JSONObject, String, Number or Boolean, or null where nothing is stored. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        return new DataSnapshot(node);
    }

    /** null, a String, Long, Double or Boolean, or a Map of the children for an object. */
    public Object getValue() {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : keys()) {
                map.put(key, child(key).getValue());
            }
            return map;
        }
        if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).longValue();
        }
        return value;
    }

    /** A new T whose fields take the children of the same names. */
    public <T> T getValue(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object fieldValue = child(field.getName()).getValue();
                if (fieldValue != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(object, fieldValue);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + valueType.getName(), e);
        }
    }

    /** In Firebase's order: integer keys first, in numeric order, then the others in string order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys()) {
            children.add(new DataSnapshot(((JSONObject) value).opt(key)));
        }
        return children;
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            ((JSONObject) value).keys().forEachRemaining(keys::add);
        }
        keys.sort((a, b) -> {
            Integer x = integerKey(a);
            Integer y = integerKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        });
        return keys;
    }

    private static Integer integerKey(String key) {
        try {
            return key.matches("0|-?[1-9][0-9]*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
