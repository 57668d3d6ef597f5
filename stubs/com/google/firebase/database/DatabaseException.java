// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseException), which is
// not served here.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
