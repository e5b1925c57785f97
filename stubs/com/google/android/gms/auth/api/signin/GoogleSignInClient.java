// Stand-in for Google Sign-In's client (see GoogleSignIn): it keeps the signed-in account in this process.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Starts the sign-in screen, which is asked for an id token for the options' client id. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN")
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.requestEmail);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null) {
            return GoogleSignIn.failure(CommonStatusCodes.SIGN_IN_REQUIRED);
        }
        return Tasks.forResult(GoogleSignIn.signedIn);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }

    /**
     * In this stub revoking only signs out. The real call also withdraws the access the app was
     * granted.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
