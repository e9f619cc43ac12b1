package com.callerix.server;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in once per JVM (shared by every test class) and resets its state before
 * each test: {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        BackendServer.start();
        BackendServer.reset();
    }
}
