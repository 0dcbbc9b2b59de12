// Stand-in for Firestore's DocumentSnapshot (Firestore is not served here): a copy of one stored document at read time.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /** Reads a field; a dotted path reads into nested maps. */
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    /** Maps the document onto a class with a no-argument constructor, field by field (@PropertyName, @DocumentId). */
    public <T> T toObject(Class<T> type) {
        if (data == null) {
            return null;
        }
        return type.cast(toBean(data, type, getId()));
    }

    /**
     * Sets each non-static field declared on this class itself, private ones too, and calls no
     * setters; Firestore's mapper instead goes through public fields and setters, superclasses'
     * included.
     */
    private static Object toBean(Map<?, ?> map, Class<?> type, String id) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(DocumentId.class)) {
                    if (id != null) {
                        field.set(bean, id);
                    }
                    continue;
                }
                PropertyName propertyName = field.getAnnotation(PropertyName.class);
                String key = propertyName != null ? propertyName.value() : field.getName();
                if (map.containsKey(key)) {
                    field.set(bean, convert(map.get(key), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document onto " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Type type) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
            : type instanceof Class ? (Class<?>) type : Object.class;
        if (value instanceof Number) {
            Number number = (Number) value;
            // An int field takes a long outside int range by wrapping around, where Firestore's
            // mapper throws for values outside 32-bit range.
            if (raw == int.class || raw == Integer.class) return number.intValue();
            if (raw == long.class || raw == Long.class) return number.longValue();
            if (raw == double.class || raw == Double.class) return number.doubleValue();
            if (raw == float.class || raw == Float.class) return number.floatValue();
        }
        if (value instanceof Timestamp && raw == Date.class) {
            return ((Timestamp) value).toDate();
        }
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (value instanceof List && List.class.isAssignableFrom(raw)) {
            List<Object> result = new ArrayList<>();
            for (Object element : (List<?>) value) {
                result.add(args == null ? element : convert(element, args[0]));
            }
            return result;
        }
        if (value instanceof Map && Map.class.isAssignableFrom(raw)) {
            Map<Object, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(entry.getKey(), args == null ? entry.getValue() : convert(entry.getValue(), args[1]));
            }
            return result;
        }
        if (value instanceof Map && raw != Object.class) {
            return toBean((Map<?, ?>) value, raw, null);
        }
        return value;
    }
}
