// Stand-in for Firebase's com.google.firebase.database.DatabaseError (not served): a failed read.
package com.google.firebase.database;

/**
 * Empty in this stub, unlike Firebase, whose DatabaseError carries a code and a message.
 */
public class DatabaseError {
}
