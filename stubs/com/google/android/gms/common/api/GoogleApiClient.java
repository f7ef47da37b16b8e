// Stand-in for Play Games services (not served here): a client that connects at once, with no
// server. It keeps the signed-in player's scores and achievements in memory for Games.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Best score submitted to each leaderboard id. */
    public final Map<String, Long> bestScores = new HashMap<>();
    /** Achievement ids unlocked, in the order first unlocked. */
    public final Set<String> unlocked = new LinkedHashSet<>();
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private boolean connected;

    public void registerConnectionCallbacks(ConnectionCallbacks callback) {
        callbacks.add(callback);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }
}
