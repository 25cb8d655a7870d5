/*
 * Checks that ParsePushActivity opens full screen with one web view and that Parse reports the app
 * open to its configured server. A ServerSocket on localhost receives that report. The test first
 * initialises Parse again, as a new process would, then builds the activity, accepts one
 * connection and answers its first request.
 */
package com.mivino.TrampolineCocos2dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.parse.ParseProcess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ParsePushActivityTest extends AppTest {
    @Test
    public void pushPageShowsItsPageAndReportsTheAppOpenToTheServer() throws Exception {
        // The socket is bound, with a backlog of 1, before Parse starts, so the request has
        // somewhere to connect.
        try (ServerSocket server = new ServerSocket(1337, 1, InetAddress.getByName("localhost"))) {
            // A device grants the permissions at install, before the app starts.
            Application app = RuntimeEnvironment.getApplication();
            // Ends the Parse set-up done when the test application started, so that onCreate can
            // run it again after the grant.
            ParseProcess.end();
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            app.onCreate();

            ParsePushActivity page = Robolectric.buildActivity(ParsePushActivity.class).setup().get();
            int flags = page.getWindow().getAttributes().flags;
            assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(1, layout.getChildCount());
            // The only child is the web view, loaded with the page's fixed address.
            assertEquals("https://www.baidu.com", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());

            // The report is sent in the background; accept waits up to 30 s for it and fails the
            // test with an exception on timeout.
            server.setSoTimeout(30000);
            try (Socket client = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POST /parse/events/AppOpened HTTP/1.1", request.readLine());
                OutputStream response = client.getOutputStream();
                // A 200 reply with an empty JSON body, its length of 2 given, lets the client
                // finish the call.
                response.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\n\r\n{}".getBytes(StandardCharsets.UTF_8));
                response.flush();
            }
        }
    }
}
