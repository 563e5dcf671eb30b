/*
 * Starts one StandInServer for the whole JVM and writes its URL into the static address fields of
 * the app's tasks and DetailActivity. Every test class that calls start therefore shares one
 * server.
 */
package madrid.catalogo.bibliometro;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import madrid.catalogo.bibliometro.activity.DetailActivity;
import madrid.catalogo.bibliometro.task.CheckDisponibilidadTask;
import madrid.catalogo.bibliometro.task.CheckNewVersionAvalaibleTask;
import madrid.catalogo.bibliometro.task.RefreshRemoteConfigTask;
import standin.StandInServer;

/**
 * Starts the stand-in server of stubs/standin on this machine and points every address the app
 * calls at it.
 */
public final class StandIn {

    /**
     * Shared by every test in the JVM; the synchronized start keeps two callers from creating two
     * servers.
     */
    private static StandInServer server;

    private StandIn() {
    }

    /** The stand-in over the data that stubs/standin ships, started once. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = new StandInServer(Paths.get("stubs/standin/data"), 0).start();
        }
        // point runs on every call, not only the first, so addresses that a test moved with
        // startOver are reset to the shared server.
        point(server.getUrl());
        return server.getUrl();
    }

    /** Another stand-in over other data, for a test's own files; the caller stops it. */
    public static StandInServer startOver(Path data) throws IOException {
        StandInServer other = new StandInServer(data, 0).start();
        point(other.getUrl());
        return other;
    }

    public static void point(String url) {
        CheckDisponibilidadTask.URL_CATALOGO = url;
        DetailActivity.URL_COVERS = url + "/b/isbn/";
        // Only the first config address is replaced, but both version addresses are, so whichever
        // version address is used reaches the server.
        RefreshRemoteConfigTask.URLS_XML[0] = url + "/config.xml";
        CheckNewVersionAvalaibleTask.URLS_XML[0] = url + "/version.xml";
        CheckNewVersionAvalaibleTask.URLS_XML[1] = url + "/version.xml";
    }
}
