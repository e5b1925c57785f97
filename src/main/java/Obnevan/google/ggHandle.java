/*
 * Wraps Google Sign-In for an Android activity and reports the outcome to a Lua handler through
 * GatherSDK.callbackLuaFunc. init must run first: it builds a client that asks for an ID token and
 * an email. getIdToken then stores the Lua handle and launches the sign-in screen, and the
 * activity result must be passed to onGetToken. That path and the silent refresh both end in
 * handleSignInResult, which sends a JSON object with result 0 and the token, or result 1 on
 * failure.
 */
package Obnevan.google;

import Obnevan.GatherSDK;
import Obnevan.MainActivity;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class ggHandle {
    /**
     * Given to requestIdToken, so the returned account carries an ID token issued for this client
     * ID.
     */
    static final String GOOGLE_KEY = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Request code for startActivityForResult; the activity result is matched on this value.
     */
    public static int tooken_flag= 123456789;
    private static ggHandle instance;

    /**
     * Overwritten by each getIdToken call, so results, including refresh results, go only to the
     * latest handle.
     */
    static int lua_google_login;

    private static GoogleSignInClient signInClient;

    /**
     * Creates the single instance on first use; that instance holds the activity set by init.
     */
    public static ggHandle getInstance(){
        if (instance == null){
            instance = new ggHandle();
        }
        return  instance;
    }
    private  MainActivity myApp = null;
    /**
     * Must run before any static sign-in call, since signInClient stays null until this line and every
     * static method dereferences it.
     */
    public void init(MainActivity activity){
        myApp =activity;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GOOGLE_KEY)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(myApp, gso);
    }

    //拉取 google token
    public static void getIdToken(int handle_id){
        // Stored before launching so handleSignInResult can report to this handle when the result
        // arrives.
        lua_google_login=handle_id;
        Intent signInIntent = signInClient.getSignInIntent();
        System.out.println("logOutd"+"safad"+"sff"+258);
        // Android delivers the result to the activity's onActivityResult, so processing continues
        // only once that data reaches onGetToken.
        getInstance().myApp.startActivityForResult(signInIntent, tooken_flag);

        System.out.println("wi"+"cl" +"vo"+"a" +"vf"+"dr"+"a"+15);
    }

    //如果 google已经 登录请求一个新的 tooken
    public static void refreshIdToken() {
        // Silent sign-in needs no UI, and its result reports to the handle last stored by getIdToken.
        signInClient.silentSignIn()
                .addOnCompleteListener(getInstance().myApp, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        try {
                            handleSignInResult(task);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public static void signOut() {
        // The completion listener is empty, so sign-out success or failure is not reported to Lua.
        signInClient.signOut()
                .addOnCompleteListener(getInstance().myApp, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }
    public static void revokeAccess() {
        // As with signOut, the outcome of revoking access is not reported anywhere.
        signInClient.revokeAccess()
                .addOnCompleteListener(getInstance().myApp, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    //取得 tooken 结果
    public void onGetToken(Intent data){
        // A cancelled or failed sign-in comes back as a failed task, which surfaces as
        // ApiException in handleSignInResult.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            handleSignInResult(task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //回调上行
    private static void handleSignInResult (Task<GoogleSignInAccount> completedTask) throws JSONException {
        JSONObject result_data= new JSONObject();
        try {
            // Throws ApiException when sign-in failed, so control jumps to the catch and no token
            // key is written.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Log.i("GoogleSdk", "handleSignInResult: token received " + (idToken != null));
            // org.json leaves the key out for a null value, so a missing token still yields result
            // 0 with no token.
            result_data.put("token",idToken);
            result_data.put("result",0);

            System.out.println("handleSignInResult" + "12"+"56"+15);

        } catch (ApiException e) {
            Log.w("GoogleSdk", "handleSignInResult:error", e);
            result_data.put("result",1);
        }

        // Runs after both success and failure, so each completed task sends one object to the
        // stored handle.
        GatherSDK.callbackLuaFunc(lua_google_login , result_data);
    }
}
