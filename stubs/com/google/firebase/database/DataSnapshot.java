// Stand-in for Firebase's com.google.firebase.database.DataSnapshot (not served): one node of the
// JSON tree. Children come in key order; getValue fills a class's setters or fields by key.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike Firebase, getValue here handles only object nodes: a leaf such as a string or number
 * throws IllegalStateException instead of being returned for a matching type.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) keys.add(it.next());
            // This is plain string order, so key "10" sorts before "2", unlike Firebase, which
            // puts integer keys first in numeric order.
            Collections.sort(keys);
            for (String key : keys) children.add(new DataSnapshot(((JSONObject) value).opt(key)));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null || value == JSONObject.NULL) return null;
        if (!(value instanceof JSONObject)) throw new IllegalStateException("Cannot convert " + value + " to " + type.getName());
        try {
            T object = type.getDeclaredConstructor().newInstance();
            JSONObject json = (JSONObject) value;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object v = json.opt(key);
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method method = null;
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterTypes().length == 1) method = m;
                }
                if (method != null) {
                    method.invoke(object, convert(v, method.getParameterTypes()[0]));
                    continue;
                }
                try {
                    Field field = type.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(object, convert(v, field.getType()));
                } catch (NoSuchFieldException ignored) {
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName() + ": " + e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        return v == JSONObject.NULL ? null : type == String.class ? String.valueOf(v) : v;
    }
}
