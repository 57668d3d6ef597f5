// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError), which is not
// served here. It carries the reason a fetch failed.
package com.google.firebase.database;

public class DatabaseError {

    private final Throwable cause;

    DatabaseError(Throwable cause) {
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException(String.valueOf(cause.getMessage()), cause);
    }
}
