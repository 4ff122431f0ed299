/*
 * Checks that the application installs CrashHandler as the default uncaught-exception handler. It
 * also checks that the handler logs an exception and forwards it to the handler that was the
 * default before it.
 */
package com.calleren;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void crashHandlerLogsAnUncaughtExceptionAndHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        final List<Throwable> handedOn = new ArrayList<>();
        // Installing a recording handler and rerunning onCreate makes init capture that handler as
        // the previous default, so the crash is forwarded to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        app.onCreate();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new RuntimeException("boom");
        Thread thread = new Thread(() -> { throw crash; });
        thread.start();
        // Joining waits until the thread's uncaught exception has passed through both handlers.
        thread.join();
        assertSame(crash, handedOn.get(0));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable == crash));
    }
}
