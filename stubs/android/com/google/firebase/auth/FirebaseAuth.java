package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, a sign-in service that no registry here serves. It holds
 * no account: the app keeps the reader's email itself, so signing out has nothing to end here.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
