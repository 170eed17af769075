/*
 * Drives MyFirebaseInstanceIDService directly with hand-built RemoteMessage objects and reads back
 * what it posts through the shadow NotificationManager. Images come from a local HttpServer that
 * is started before each test and stopped after, and it serves the same small PNG at any path.
 * awaitNotification alternates main-looper time with real sleeps because the download runs off the
 * main thread. Separate tests cover token logging through ShadowLog and ReviewFlowListener driving
 * a FakeReviewManager.
 */
package com.manager.fileexplorer.filemanager.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.messaging.RemoteMessage;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import reviewflow.ReviewFlowListener;

/** Push messages become notifications (plain, big picture, custom layout); new token; review request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
    /**
     * Created through Robolectric.setupService, so the service's onCreate has run before each test
     * uses it.
     */
    private MyFirebaseInstanceIDService service;
    private HttpServer server;
    private String imageUrl;

    @Before
    public void setUp() throws Exception {
        service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // An 8×8 RGB image encoded to PNG once; the handler sends these same bytes on every
        // request.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port and backlog 0 takes the default; the real port
        // is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // Declaring the exact body length (the PNG's byte count) lets the client read a
            // fixed-size response before the exchange closes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    }

    @After
    public void tearDown() {
        // stop(0) shuts down at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Arguments alternate key, value; an odd count fails with ArrayIndexOutOfBoundsException at
     * the last key. Every value goes in as a string entry of the bundle.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /** Runs the clock and main looper until a notification is posted (the image loads on Picasso's threads). */
    private Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 200 rounds of 100 ms looper time plus a 50 ms real sleep: about 20 s of simulated
        // time and 10 s of waiting before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            if (!posted.isEmpty()) {
                return posted.get(0);
            }
            // The real sleep gives background threads time; idleFor only runs tasks queued on the
            // main looper.
            Thread.sleep(50);
        }
        throw new AssertionError("no notification posted");
    }

    @Test
    public void dataMessagePostsNotificationThatOpensTheApp() throws Exception {
        service.onMessageReceived(message("title", "Hello", "body", "New files"));
        Notification n = awaitNotification();
        assertEquals("Hello", n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("New files", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("10001", n.getChannelId());
        // The content intent must target SplashScreen, checked through the intent saved in the
        // PendingIntent shadow.
        assertEquals(SplashScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void imageMessagePostsBigPictureNotification() throws Exception {
        // Keys prefixed gcm.n. are how RemoteMessage carries a notification payload, so this is
        // the notification form rather than plain data; the image value is the local server's URL.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Photo", "gcm.n.body", "Look", "image", imageUrl));
        Notification n = awaitNotification();
        assertEquals("Photo", n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertNotNull(n.extras.getParcelable(NotificationCompat.EXTRA_PICTURE));
    }

    @Test
    public void dataImageMessagePostsCustomLayoutNotification() throws Exception {
        // Data-only form with both image and iconType pointing at the local server; the service is
        // expected to build the expanded view from R.layout.expanded_lay.
        service.onMessageReceived(message("title", "Tip", "body", "Try it", "image", imageUrl, "iconType", imageUrl));
        Notification n = awaitNotification();
        assertEquals(R.layout.expanded_lay, n.bigContentView.getLayoutId());
        assertEquals(SplashScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-1");
        // The match is on the exact message text under the service's log tag.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").stream().anyMatch(l -> l.msg.equals("onNewToken: token-1")));
    }

    @Test
    public void reviewRequestLaunchesTheReviewFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so the anonymous subclass can set the flag from inside its method.
        boolean[] launched = {false};
        FakeReviewManager manager = new FakeReviewManager(activity) {
            @Override
            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                launched[0] = true;
                return super.launchReviewFlow(a, info);
            }
        };
        // ReviewFlowListener receives the completed request task and is expected to call
        // launchReviewFlow on the same manager.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager, activity));
        // Runs the task listeners queued on the main looper; without it the flag would still be
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launched[0]);
    }
}
