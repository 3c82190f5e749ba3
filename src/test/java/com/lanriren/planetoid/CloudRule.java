/*
 * The server is started on the first before() and kept in a static field, so later tests loaded by
 * the same class loader reuse it. Every test then resets it, clears PayTask's payNext flag and
 * points the app's cloud URL property at it.
 */
package com.lanriren.planetoid;

import cloud.CloudServer;

import com.alipay.sdk.app.PayTask;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the cloud server stand-in on a free port of 127.0.0.1 once per sandbox, empties it before
 * each test and points the app at it; a payment that an earlier test readied with
 * PayTask.payNextOrder() and never made is dropped. Use: {@code @Rule public CloudRule cloud = new CloudRule();}
 * then {@code cloud.server()} (e.g. {@code cloud.server().area(AccountRoutes.class)}).
 */
public class CloudRule extends ExternalResource {
    private static CloudServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 takes any free port; the static field keeps this one server for all following
        // tests in the class loader.
        if (server == null) server = CloudServer.start(0);
        server.reset();
        // The static payNext field is written by reflection, so it works whatever access the field
        // has.
        ReflectionHelpers.setStaticField(PayTask.class, "payNext", false);
        // Set before every test, so the property always names the server this class loader holds.
        System.setProperty(HttpUtils.CLOUD_URL_PROPERTY, server.url());
    }

    public CloudServer server() {
        return server;
    }
}
