/*
 * Runs DeviceReporterWorker and its dry-run variant against a local ReportingServer, with the
 * app's signature replaced by a known certificate so the reported subject and SHA-256 can be
 * checked. Each test points ApiConfig.baseUrl at the server's port and clears
 * DeviceApiClient.client; tearDown stops the server, restores the URL and turns logging off. The
 * tests also cover the lcid kept in preferences, the foreground notification and log tag trimming.
 */
package com.obtevia.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import api.ApiConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import reporting.ReportingServer;

@RunWith(AppTestRunner.class)
public class DeviceReporterTest {

    // A self-signed certificate, CN=Reporter; its SHA-256 as sha256sum prints it.
    public static final String CERT = "MIIBPjCB5aADAgECAghie6PiKQueyjAKBggqhkjOPQQDAjATMREwDwYDVQQDEwhSZXBvcnRlcjAgFw0yNjEyMTUyMDA3MTBaGA8yMTI2MTEyMTIwMDcxMFowEzERMA8GA1UEAxMIUmVwb3J0ZXIwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATnLtsIPg6HAwQeP9UjWsNmvvMXyUgkwwaBAgwX17mc7OkhKJA5RWQ+x5ZNeNIbeqfkcobs+y+jY5hecmQw+yGIoyEwHzAdBgNVHQ4EFgQU733ZBoRQogxie1xZR2zN1yXa2NswCgYIKoZIzj0EAwIDSAAwRQIgBkyySJplktffW+zLbPiT+Vq6J0Z/00I9WJGhGK91LQ8CIQCXvO8WOuJqSptFspdiSpYqp8jchWt/ZsKVQlyMazaciA==";
    /**
     * The reported signature's sha256 field must equal this hex digest.
     */
    private static final String CERT_SHA256 = "2a00873a9ea0b66c25134f498b8986f9c017f54609d042323fcee7be90cec2a5";

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.obtevia.device", Context.MODE_PRIVATE);
    private final String baseUrl = ApiConfig.baseUrl;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Replacing the package's signatures makes the worker report this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        // The reports list is static and outlives a test, so it is emptied first.
        ReportingServer.reports.clear();
        // Port 0 lets the system pick a free port, read back from the server's address.
        server = ReportingServer.start(0);
        pointAt(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        DeviceApiClient.loggingEnabled = false;
        ApiConfig.baseUrl = baseUrl;
    }

    private static void pointAt(int port) {
        ApiConfig.baseUrl = "http://localhost:" + port + "/";
        // Clearing the client together with the URL keeps a test from using a client made for
        // another port.
        DeviceApiClient.client = null;
    }

    private static WorkerParameters params() {
        // Runnable::run as the executor keeps any worker task on the calling thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void reportSentStoresTheIdFromTheServersAnswer() {
        // doWork is called directly and runs to completion before returning.
        assertEquals(Result.success(), new DeviceReporterWorker(app, params()).doWork());

        assertEquals(1, ReportingServer.reports.size());
        JsonObject appInfo = ReportingServer.reports.get(0).getAsJsonObject("appInfo");
        assertEquals(app.getPackageName(), appInfo.get("appId").getAsString());
        // signatures arrives as a JSON string holding an array, so it is parsed a second time.
        JsonObject signature = JsonParser.parseString(appInfo.get("signatures").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("CN=Reporter", signature.get("subject").getAsString());
        assertEquals(CERT_SHA256, signature.get("sha256").getAsString());
        // The lcid comes from the server's answer to the report.
        assertEquals(1, prefs.getInt("lcid", -1));
    }

    @Test
    public void serverUnreachableFailsAndKeepsLcid() throws Exception {
        int port;
        // Opening and closing a socket yields a port with nothing listening, so the report's
        // connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        pointAt(port);
        // A preset lcid of 7 must survive the failed run.
        prefs.edit().putInt("lcid", 7).commit();

        assertEquals(Result.failure(), new DeviceReporterWorker(app, params()).doWork());
        assertEquals(7, prefs.getInt("lcid", -1));
    }

    @Test
    public void dryRunLogsOnlyWhileLoggingIsEnabledAndSendsNothing() {
        DeviceReporterDryRunWorker worker = new DeviceReporterDryRunWorker(app, params());
        assertEquals(Result.success(), worker.doWork());
        // With logging off, the dry run logs nothing under its tag.
        assertTrue(ShadowLog.getLogsForTag("DR_Worker-Dry").isEmpty());

        DeviceApiClient.loggingEnabled = true;
        assertEquals(Result.success(), worker.doWork());
        assertTrue(ShadowLog.getLogsForTag("DR_Worker-Dry").get(0).msg.startsWith("dryRun: {\"deviceInfo\""));
        // The dry run never contacts the server and never stores an lcid.
        assertTrue(ReportingServer.reports.isEmpty());
        assertTrue(!prefs.contains("lcid"));
    }

    @Test
    public void foregroundInfoPostsOnTheReporterChannel() throws Exception {
        ForegroundInfo info = new DeviceReporterWorker(app, params()).getForegroundInfoAsync().get();

        assertEquals(9456, info.getNotificationId());
        assertEquals("com.obtevia.device:reporter:cid", info.getNotification().getChannelId());
        // Building the foreground info also registers the notification channel with the system.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("com.obtevia.device:reporter:cid"));
    }

    @Test
    public void tagForKeepsUpToTwentyCharactersAndCutsLongerOnesToNineteen() {
        // Tags are DR_ plus the name: Worker gives DR_Worker, a 20-character name is kept whole,
        // and a 21-character name is cut to 19.
        assertEquals("DR_Worker", DeviceApiClient.DeviceLog.tagFor("Worker"));
        assertEquals("DR_abcdefghijklmnopqrst", DeviceApiClient.DeviceLog.tagFor("abcdefghijklmnopqrst"));
        assertEquals("DR_abcdefghijklmnopqrs", DeviceApiClient.DeviceLog.tagFor("abcdefghijklmnopqrstu"));
    }
}
