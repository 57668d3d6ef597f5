// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase), which is
// not served here. Nodes are read as JSON over HTTP from the stand-in server on this machine.
package com.google.firebase.database;

public class FirebaseDatabase {

    /** Where nodes are read from: baseUrl + path + ".json". Set by the "firebase.baseUrl" system property. */
    public static String baseUrl = System.getProperty("firebase.baseUrl", "http://127.0.0.1:8765/firebase/");

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
