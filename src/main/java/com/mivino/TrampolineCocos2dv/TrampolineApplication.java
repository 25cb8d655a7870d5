package com.mivino.TrampolineCocos2dv;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse on every start of the process, so that a push can open ParsePushActivity while
 * the game is not running. The server and keys are string resources.
 */
public class TrampolineApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server))
                .build());
    }
}
