package com.evravik.zhairbus;

import backend.Backend;

import com.evravik.core.user.UserApp;

import org.junit.rules.ExternalResource;

/** Starts the backend replacement on a free port for one test and points the app's server address at it. */
public class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Exception {
        backend = new Backend().start(0);
        UserApp.setServerAddress("127.0.0.1:" + backend.port());
    }

    @Override
    protected void after() {
        backend.stop();
    }
}
