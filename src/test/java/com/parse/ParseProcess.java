package com.parse;

import android.Manifest;

/** Drops Parse's process-wide state after a test, as the end of the app's process does. */
public class ParseProcess {
    public static void end() {
        // Waits for the queue that initialize makes in the background. Without network access it
        // never started, so there is nothing of it to stop.
        Parse.getEventuallyQueue();
        if (!Parse.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            Parse.eventuallyQueue = null;
        }
        Parse.destroy();
    }
}
