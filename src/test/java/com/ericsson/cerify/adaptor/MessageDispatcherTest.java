package com.ericsson.cerify.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.tandbergtv.workflow.adaptor.AdaptorRunner;
import com.tandbergtv.workflow.adaptor.dispatcher.DispatcherException;
import com.tandbergtv.workflow.adaptor.util.XMLDocumentUtility;
import com.tandbergtv.workflow.comm.HTTPDevice;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.core.service.ServiceRegistry;
import com.tandbergtv.workflow.message.HTTPMessage;
import com.tandbergtv.workflow.message.HTTPPayload;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.command.ICommandExecutor;
import com.tandbergtv.workflow.message.util.Marshaller;
import com.tandbergtv.workflow.message.util.Unmarshaller;

import tests.vqual.cerify.soap.server.CerifyServer;

/**
 * Each dispatcher's send, as the host calls it, against the stand-in Cerify
 * server on a free loopback port.
 */
public class MessageDispatcherTest {

    /**
     * Class-wide temporary folder for the clip; JUnit creates it before startCerify and deletes it
     * after the last test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once for all tests and stopped in stopCerify, so media sets and jobs from one test
     * stay on the server for the next.
     */
    private static SimpleAxisServer server;

    /**
     * Destination handed to every dispatcher unless a test passes its own.
     */
    private static HTTPDevice cerify;

    /**
     * Media file registered in the media sets; its size is the fileSize that the result tests
     * expect.
     */
    private static File clip;

    @BeforeClass
    public static void startCerify() throws Exception {
        // Port 0 lets the system choose a free port, so the URL below must read the bound port
        // back from the server socket.
        server = CerifyServer.start(0);
        cerify = new HTTPDevice("http://127.0.0.1:" + server.getServerSocket().getLocalPort()
                + "/axis/services/CeriTalkSOAP");
        clip = folder.newFile("clip.mp4");
        // 4321 zero bytes; the reply's fileSize must equal this length, e.g. "4321".
        Files.write(clip.toPath(), new byte[4321]);
    }

    @AfterClass
    public static void stopCerify() {
        server.stop();
    }

    /** Sends a request holding the given name/value pairs and reads the reply back. */
    private static WorkflowMessage send(Class<?> dispatcher, IDestination destination, String... values)
            throws Exception {
        // Values alternate name, value: ("jobName", "JOB-1") puts one value, and an odd count
        // fails at values[i + 1].
        WorkflowMessage request = new WorkflowMessage();
        for (int i = 0; i < values.length; i += 2) {
            request.putValue(values[i], values[i + 1]);
        }
        // The request reaches the dispatcher as XML text, the same way AdaptorRunner.send receives
        // it; AdaptorRunner loads the adaptor settings and builds the dispatcher by its class
        // name.
        String xml = XMLDocumentUtility.convertToString(Marshaller.newMarshaller().marshal(request));
        return Unmarshaller.unmarshal(XMLDocumentUtility.loadXml(AdaptorRunner.send(dispatcher.getName(), xml,
                destination)));
    }

    private static WorkflowMessage send(Class<?> dispatcher, String... values) throws Exception {
        return send(dispatcher, cerify, values);
    }

    private static void createMediaSet(String name, File file) throws Exception {
        assertAck(send(CreateMediaSetMessageDispatcher.class, "mediaSetName", name, "mediaLocationName", "local",
                "mediaFileURI", file.toURI().toString()));
    }

    private static String createJob(String mediaSetName, String... values) throws Exception {
        // Every job uses profile "qc" on the given media set; any extra pairs (such as priority)
        // follow these two.
        List<String> request = new ArrayList<String>(List.of("mediaSetName", mediaSetName, "profileName", "qc"));
        request.addAll(List.of(values));
        WorkflowMessage reply = send(CreateJobMessageDispatcher.class, request.toArray(new String[0]));
        assertAck(reply);
        // The name is chosen by the server, so later requests must use the returned value.
        return reply.getParameterValue("jobName");
    }

    private static void assertAck(WorkflowMessage reply) {
        // The reply's error-message is the assertion text, so a failed ack shows Cerify's reason.
        assertEquals(reply.getParameterValue("error-message"), WorkflowMessage.MessageType.ack, reply.getType());
    }

    private static void assertNack(WorkflowMessage reply, String error) {
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertEquals(error, reply.getParameterValue("error-message"));
    }

    @Test
    public void createMediaSetTakesItsName() throws Exception {
        createMediaSet("j1", clip);
        // A second create with the same name must be refused with the name in the message.
        assertNack(send(CreateMediaSetMessageDispatcher.class, "mediaSetName", "j1", "mediaLocationName", "local",
                "mediaFileURI", clip.toURI().toString()), "Media set already exists: j1");
    }

    @Test
    public void addFileGoesToAnExistingMediaSetOnly() throws Exception {
        createMediaSet("j2", clip);
        assertAck(send(AddFileToMediaSetMessageDispatcher.class, "mediaSetName", "j2", "mediaLocationName",
                "local", "mediaFileURI", clip.toURI().toString()));
        // "none" was never created, so the file has no set to go to.
        assertNack(send(AddFileToMediaSetMessageDispatcher.class, "mediaSetName", "none", "mediaLocationName",
                "local", "mediaFileURI", clip.toURI().toString()), "No such media set: none");
    }

    @Test
    public void createJobNamesTheJobAndTakesItsPriorityFromTheMessageElseTheSettings() throws Exception {
        createMediaSet("j3", clip);
        StringWriter log = new StringWriter();
        Logger serverLogger = Logger.getLogger(CerifyServer.class);
        // Log lines go through a writer appender at INFO, so the test can read which priority the
        // server recorded for each job.
        serverLogger.setLevel(Level.INFO);
        serverLogger.addAppender(new WriterAppender(new SimpleLayout(), log));

        String job = createJob("j3");
        assertTrue(job, job.startsWith("JOB-j3-qc-"));
        // " HIGH " with spaces and capitals is recorded as "High", so the dispatcher trims and
        // normalises the value. The job without a priority gets Medium, which comes from the
        // settings.
        String urgentJob = createJob("j3", "priority", " HIGH ");

        assertTrue(log.toString(), log.toString().contains("Created job " + job + " with priority Medium"));
        assertTrue(log.toString(), log.toString().contains("Created job " + urgentJob + " with priority High"));

        // With no priority in the message or the settings, no job is created
        String request = "<workflow-message><value name='mediaSetName'>j3</value>"
                + "<value name='profileName'>qc</value></workflow-message>";
        // Built directly with a configuration that answers null for every name, so no default
        // priority exists and the request carries none.
        String reply = new CreateJobMessageDispatcher(name -> null, cerify).send(
                new HTTPMessage(new HTTPPayload(request))).getPayload().getContent();
        assertEquals(reply, WorkflowMessage.MessageType.nack, Unmarshaller.unmarshal(XMLDocumentUtility.loadXml(reply))
                .getType());
    }

    @Test
    public void getJobResultReportsTheFirstFile() throws Exception {
        createMediaSet("j4", clip);
        // The result of a freshly created job; the server reports it still processing at 25
        // percent.
        WorkflowMessage reply = send(GetJobResultMessageDispatcher.class, "jobName", createJob("j4"));
        assertAck(reply);
        assertEquals("processing", reply.getParameterValue("fileStatus"));
        assertEquals("25", reply.getParameterValue("progress"));
        assertEquals("4321", reply.getParameterValue("fileSize"));
    }

    @Test
    public void waitForQCCompleteHandsOnEachTaskUpdateAndEndsWithTheResult() throws Exception {
        createMediaSet("j5", clip);
        List<String> updates = new ArrayList<String>();
        // Replaces any executor registered under this type in the shared registry and records the
        // percent of each task-update command the dispatcher passes on.
        ServiceRegistry.getDefault().register(ICommandExecutor.class,
                message -> updates.add(message.getCommand().getParameterValue("percent")));

        WorkflowMessage reply = send(WaitForQCCompleteMessageDispatcher.class, "jobName", createJob("j5"), "delay",
                "1");

        assertAck(reply);
        // One update per poll, in order, ending at 100 before the final reply.
        assertEquals(List.of("25", "50", "75", "100"), updates);
        assertEquals("complete", reply.getParameterValue("fileStatus"));
        assertEquals("Success", reply.getParameterValue("jobResult"));
        assertEquals("4321", reply.getParameterValue("fileSize"));
        assertEquals("MP4", reply.getParameterValue("containerFormat"));
    }

    @Test
    public void waitForQCCompleteOnAFileThatCannotBeReadIsNack() throws Exception {
        // missing.mxf is never written, so the server cannot read it and waiting on its job must
        // end in a nack.
        createMediaSet("j5-missing", new File(folder.getRoot(), "missing.mxf"));
        WorkflowMessage reply = send(WaitForQCCompleteMessageDispatcher.class, "jobName", createJob("j5-missing"));
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
    }

    @Test
    public void deleteMediaSetDeletesEachListedJobThenTheSet() throws Exception {
        createMediaSet("j6", clip);
        // Two jobs, sent as one value separated by ", ".
        String jobs = createJob("j6") + ", " + createJob("j6");
        assertAck(send(DeleteMediaSetMessageDispatcher.class, "mediaSetName", "j6", "jobName", jobs));
        // The first delete removed the set, so a delete without jobs now finds nothing.
        assertNack(send(DeleteMediaSetMessageDispatcher.class, "mediaSetName", "j6"), "No such media set: j6");
    }

    @Test
    public void requestsThatCannotBeCarriedOut() throws Exception {
        try {
            // Text that is not XML is not answered with a nack; send throws DispatcherException.
            AdaptorRunner.send(CreateJobMessageDispatcher.class.getName(), "not xml", cerify);
            fail("an unparsable request was answered");
        } catch (DispatcherException e) {
            // expected
        }
        // A name of one space counts as missing once trimmed, so the nack names mediaSetName.
        WorkflowMessage reply = send(CreateMediaSetMessageDispatcher.class, "mediaSetName", " ",
                "mediaLocationName", "local", "mediaFileURI", clip.toURI().toString());
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertTrue(reply.getParameterValue("error-message"), reply.getParameterValue("error-message")
                .startsWith("Failed to perform operation, error: ") && reply.getParameterValue("error-message")
                .contains("mediaSetName"));

        // An empty IDestination gives the dispatcher no URL to reach, so the call fails and is
        // answered with a nack rather than thrown.
        reply = send(GetJobResultMessageDispatcher.class, new IDestination() {
        }, "jobName", "any");
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertTrue(reply.getParameterValue("error-message").startsWith("Failed to perform operation, error: "));
    }
}
