// Stand-in for the Firebase Realtime Database SDK: ValueEventListener, the read callbacks.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
