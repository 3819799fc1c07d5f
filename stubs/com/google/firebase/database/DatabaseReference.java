package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for a Firebase database reference: a path in the "database" object of the server file.
 */
public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The children at this path in key order, read from the server file; none when it is missing. */
    public List<JSONObject> children() {
        List<JSONObject> children = new ArrayList<>();
        try {
            JSONObject node = FirebaseApp.server("database");
            for (String key : path.split("/")) {
                node = node.getJSONObject(key);
            }
            Iterator<String> keys = node.keys();
            // Keys sort as plain strings, so "10" comes before "9"; Firebase puts integer keys
            // first, in numeric order.
            TreeSet<String> sorted = new TreeSet<>();
            while (keys.hasNext()) sorted.add(keys.next());
            for (String key : sorted) children.add(node.getJSONObject(key));
        } catch (Exception e) {
            // no such path: no children
        }
        return children;
    }
}
