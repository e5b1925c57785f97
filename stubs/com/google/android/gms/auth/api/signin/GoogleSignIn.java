// Stand-in for Google Sign-In (a sign-in service, not rebuilt here). The sign-in screen's answer is
// the result Intent that comes back to the activity: it holds the chosen account's id token under
// EXTRA_ID_TOKEN; a result without it (cancelled, or no data) means nobody signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "idToken";

    static GoogleSignInAccount signedIn;

    /**
     * The context is ignored in this stub, unlike the library, whose client is built on it.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID_TOKEN)) {
            return failure(CommonStatusCodes.CANCELED);
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN));
        return Tasks.forResult(signedIn);
    }

    static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }
}
