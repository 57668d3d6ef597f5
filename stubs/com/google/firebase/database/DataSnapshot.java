// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot), which is not
// served here. It wraps the node's JSON and maps values to classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json == null ? JsonNull.INSTANCE : json;
    }

    /** The children of a list or an object node, in order; none for a plain value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement child : json.getAsJsonArray()) {
                children.add(new DataSnapshot(child));
            }
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields directly, even in a class without a no-argument constructor, which
        // Firebase's own mapper requires.
        return new Gson().fromJson(json, valueType);
    }
}
