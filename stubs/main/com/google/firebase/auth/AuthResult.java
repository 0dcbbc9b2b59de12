// Stand-in for Firebase Auth's AuthResult (Auth is not served here): the user a sign-in gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
