package com.ericsson.cerify.adaptor.mgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.Test;

import com.tandbergtv.workflow.adaptor.AdaptorRunner;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.IHeartBeatListener;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

import tests.vqual.cerify.soap.server.CerifyServer;

/**
 * The heartbeat, as the host runs it, against the stand-in Cerify server and against a
 * port where nothing listens.
 */
public class CerifyAdaptorHBSTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Prefixes each event's message with its outcome, so one list shows both which callback ran
     * and what it said.
     */
    private final IHeartBeatListener listener = new IHeartBeatListener() {
        public void heartBeatSucceeded(ResourceHeartBeatEvent event) {
            events.add("success: " + event.getMessage());
        }

        public void heartBeatFailed(ResourceHeartBeatEvent event) {
            events.add("failure: " + event.getMessage());
        }
    };

    private static String url(int port) {
        return "http://127.0.0.1:" + port + "/axis/services/CeriTalkSOAP";
    }

    @Test
    public void heartBeatSucceedsWhileCerifyAnswers() throws Exception {
        SimpleAxisServer server = CerifyServer.start(0);
        try {
            // The server's bound port is read back because it was started on port 0.
            AdaptorRunner.heartBeat(url(server.getServerSocket().getLocalPort()), listener);
        } finally {
            // Stopped in finally so a failing heartbeat does not leave the server running; the
            // assertions only need the recorded events.
            server.stop();
        }
        assertEquals(1, events.size());
        // "1 Cerify" is the resource id and name that AdaptorRunner.heartBeat gives the resource.
        assertTrue(events.get(0), events.get(0).startsWith("success: HB for 1 Cerify"));
    }

    @Test
    public void heartBeatFailsWhenCerifyIsNotThere() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port number that nothing listens
        // on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AdaptorRunner.heartBeat(url(port), listener);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failure: Cerify not available -"));
    }
}
