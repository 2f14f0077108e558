// Stand-in for Firebase's com.google.firebase.database.DatabaseReference (not served): a top-level
// node of the JSON file named by the system property photolab.database. A listener is answered
// on the main thread: onDataChange with the node (empty when absent), onCancelled when the file
// cannot be read; a listener removed before then is not answered.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * Unlike Firebase, each added listener gets at most one answer, read from the file when the posted
 * task runs, and later changes to the file are never delivered.
 */
public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) return;
                JSONObject tree;
                try (Scanner in = new Scanner(new File(System.getProperty("photolab.database")), "UTF-8")) {
                    tree = new JSONObject(in.useDelimiter("\\A").next());
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(new DataSnapshot(tree.opt(path)));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
