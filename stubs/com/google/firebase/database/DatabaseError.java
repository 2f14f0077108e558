// Stand-in for Firebase's com.google.firebase.database.DatabaseError (not served): why a read failed.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
