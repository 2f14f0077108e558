// Stand-in for Firebase's com.google.firebase.database.DatabaseReference (not served): a top-level
// node of the JSON file named by the system property photolab.database. A listener is answered
// on the main thread: onDataChange with the node (empty when absent), onCancelled when the file
// cannot be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.Scanner;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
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
}
