// Stand-in for the Firebase Realtime Database SDK: DataSnapshot, an immutable view of the JSON
// read at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class DataSnapshot {

    /** A JSONObject, JSONArray, String, Number or Boolean; null when nothing is there. */
    private final Object json;

    DataSnapshot(Object json) {
        this.json = json == JSONObject.NULL ? null : json;
    }

    /** The children: an object's entries or an array's non-null elements. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                if (!object.isNull(childKey)) {
                    children.add(new DataSnapshot(object.opt(childKey)));
                }
            }
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        }
        return children;
    }

    /** The snapshot of the child at the given key (its value is null when there is none). */
    public DataSnapshot child(String childKey) {
        Object child = null;
        // Only a single key is looked up here, so a path such as "a/b" finds nothing. The real
        // child() walks such paths.
        if (json instanceof JSONObject) {
            child = ((JSONObject) json).opt(childKey);
        } else if (json instanceof JSONArray) {
            try {
                child = ((JSONArray) json).opt(Integer.parseInt(childKey));
            } catch (NumberFormatException ignored) {
                // Not an index: no such child.
            }
        }
        return new DataSnapshot(child);
    }

    /** The value: String, Number or Boolean for a leaf, Map or List for a subtree, null if absent. */
    public Object getValue() {
        return toJava(json);
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(object.opt(k)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        // Numbers come back as org.json parsed them, often as Integer. The real getValue gives
        // Long or Double.
        return value == JSONObject.NULL ? null : value;
    }
}
