package lium.buz.zzdbusiness;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** A test class run against its own stub server, started before the app starts (App reads the server's address once). */
public abstract class ServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer(AppRun.sampleData());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
