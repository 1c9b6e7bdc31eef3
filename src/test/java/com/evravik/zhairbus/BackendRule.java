package com.evravik.zhairbus;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evravik.core.user.UserApp;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Starts the backend replacement on a free port for one test and points the app's server address at it. */
public class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Exception {
        backend = new Backend().start(0);
        UserApp.setServerAddress("127.0.0.1:" + backend.port());
    }

    /** Runs the main looper while the app's requests go to the server, until done (10 s at most). */
    public void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the app's request never came back", done.getAsBoolean());
    }

    @Override
    protected void after() {
        backend.stop();
    }
}
