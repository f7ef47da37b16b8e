// Stand-in for the Play Games sign-in helper (not served here): an activity holding one client.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private final GoogleApiClient client = new GoogleApiClient();

    public GoogleApiClient getApiClient() {
        return client;
    }

    /**
     * Succeeds at once, unlike the real helper's sign-in flow, which can fail.
     */
    public void beginUserInitiatedSignIn() {
        client.connect();
        onSignInSucceeded();
    }

    public void signOut() {
        client.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!client.isConnected()) {
            onSignInFailed();
        }
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
