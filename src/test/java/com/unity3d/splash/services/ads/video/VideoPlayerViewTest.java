/*
 * Checks what VideoPlayerView sends to the web page. Each test points WebViewBridge at its own
 * WebView, triggers the view, and waits for the script the bridge evaluates. Progress comes from
 * the timer thread, so awaitEvent idles the main looper until the posted script has run.
 */
package com.unity3d.splash.services.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;

import com.unity3d.splash.services.core.webview.WebViewBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WebView webView = new WebView(app);
    private VideoPlayerView view;

    @After
    public void tearDown() {
        // Cancels the progress timer, whose thread would otherwise keep running into later tests.
        view.stopPlayback();
    }

    @Test
    public void aPlayingViewReportsItsPosition() {
        WebViewBridge.setCurrentApp(webView);
        view = new VideoPlayerView(app, "player1");
        // After seeking to 1234 ms, the first tick, 500 ms after start, reports that position as
        // PROGRESS.
        view.seekTo(1234);
        view.start();
        assertEquals("window.nativebridge.handleEvent(\"VIDEOPLAYER\",\"PROGRESS\",[1234]);", awaitEvent());
    }

    @Test
    public void anUnreadablePositionIsReportedAsIllegalState() {
        WebViewBridge.setCurrentApp(webView);
        // A position read that throws IllegalStateException must become an ILLEGAL_STATE event
        // naming PROGRESS and the player id.
        view = new VideoPlayerView(app, "player1") {
            @Override
            public int getCurrentPosition() {
                throw new IllegalStateException();
            }
        };
        view.start();
        assertEquals("window.nativebridge.handleEvent(\"VIDEOPLAYER\",\"ILLEGAL_STATE\",[\"PROGRESS\",\"player1\",true]);", awaitEvent());
    }

    @Test
    public void infoCodesAreForwardedWithThePlayerId() {
        WebViewBridge.setCurrentApp(webView);
        view = new VideoPlayerView(app, "player1");
        // The listener set in the constructor is read from VideoView's private field and called
        // directly; it must return true and forward both codes with the player id.
        MediaPlayer.OnInfoListener listener = ReflectionHelpers.getField(view, "mOnInfoListener");
        assertTrue(listener.onInfo(null, 701, 7));
        assertEquals("window.nativebridge.handleEvent(\"VIDEOPLAYER\",\"INFO\",[\"player1\",701,7]);", awaitEvent());
    }

    // The timer runs on its own thread: wait for the event with a generous bound.
    private String awaitEvent() {
        long deadline = System.currentTimeMillis() + 20_000;
        String js = null;
        while (js == null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The bridge posts the script to the main looper, which runs it only when idled.
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }
        return js;
    }
}
