package com.tandbergtv.workflow.adaptor;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;

import com.ericsson.cerify.adaptor.mgmt.CerifyAdaptorHBS;

import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.adaptor.dispatcher.AbstractDispatcher;
import com.tandbergtv.workflow.comm.HTTPDevice;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.core.service.ServiceRegistry;
import com.tandbergtv.workflow.message.HTTPMessage;
import com.tandbergtv.workflow.message.HTTPPayload;
import com.tandbergtv.workflow.message.command.ICommandExecutor;
import com.tandbergtv.workflow.resourcemanager.entities.Resource;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.IHeartBeatListener;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

/**
 * Stand-in for the workflow engine's part: builds an adaptor's dispatcher with its settings and a
 * destination, sends it a request and prints the reply; runs the adaptor's heartbeat; runs a jBPM
 * process whose node calls the adaptor's action, and prints the process variables.
 * <p>
 * Usage: AdaptorRunner send &lt;dispatcher class&gt; &lt;request XML file&gt; | heartbeat | process
 * &lt;resource host&gt; [&lt;job name&gt;]. The Cerify URL is the setting cerify.url of
 * host.properties, or the system property of that name.
 */
public class AdaptorRunner {

    /** The adaptor's settings, as the host hands them to its dispatchers */
    public static final String ADAPTOR_SETTINGS = "/cerify-adaptor.properties";

    /** A process whose node initialises the process context with the adaptor's action */
    private static final String PROCESS = "<process-definition name='cerify-qc'>"
            + "<start-state name='start'><transition to='initialize'/></start-state>"
            + "<node name='initialize'><event type='node-enter'>"
            + "<action class='com.ericsson.cerify.adaptor.action.InitializeContextAction'/>"
            + "</event><transition to='end'/></node><end-state name='end'/></process-definition>";

    public static void main(String[] args) throws Exception {
        String cerifyUrl = System.getProperty("cerify.url", load("/host.properties").getProperty("cerify.url"));
        if (args.length == 3 && args[0].equals("send")) {
            ServiceRegistry.getDefault().register(ICommandExecutor.class,
                    message -> System.out.println("task-update: " + message.getCommand().getParameterValue("percent")
                            + "%"));
            System.out.println(send(args[1], new String(Files.readAllBytes(Paths.get(args[2])), "UTF-8"),
                    new HTTPDevice(cerifyUrl)));
        } else if (args.length == 1 && args[0].equals("heartbeat")) {
            heartBeat(cerifyUrl, new IHeartBeatListener() {
                public void heartBeatSucceeded(ResourceHeartBeatEvent event) {
                    System.out.println("heartbeat success: " + event.getMessage());
                }

                public void heartBeatFailed(ResourceHeartBeatEvent event) {
                    System.out.println("heartbeat failure: " + event.getMessage());
                }
            });
        } else if ((args.length == 2 || args.length == 3) && args[0].equals("process")) {
            System.out.println(runProcess(args[1], args.length == 3 ? args[2] : null));
        } else {
            System.err.println("Usage: AdaptorRunner send <dispatcher class> <request XML file> | heartbeat"
                    + " | process <resource host> [<job name>]");
            System.exit(2);
        }
    }

    /**
     * Sends a request to a new dispatcher of the given class, as the host does.
     * 
     * @return the reply's XML
     */
    public static String send(String dispatcherClass, String request, IDestination destination) throws Exception {
        Properties settings = load(ADAPTOR_SETTINGS);
        AbstractDispatcher dispatcher = (AbstractDispatcher) Class.forName(dispatcherClass)
                .getConstructor(IDispatcherConfiguration.class, IDestination.class)
                .newInstance((IDispatcherConfiguration) settings::getProperty, destination);
        return dispatcher.send(new HTTPMessage(new HTTPPayload(request))).getPayload().getContent();
    }

    /**
     * Runs one heartbeat of a Cerify resource at the URL, as the host's scheduler does.
     */
    public static void heartBeat(String cerifyUrl, IHeartBeatListener listener) {
        CerifyAdaptorHBS strategy = new CerifyAdaptorHBS();
        strategy.setResource(new Resource(1, "Cerify", cerifyUrl));
        strategy.setListener(listener);
        strategy.beat();
    }

    /**
     * Runs the process in memory, with the resource that the host allocated to its token set as a
     * transient variable, and the job name as a variable where one is given.
     * 
     * @return the process variables at its end
     */
    public static Map<?, ?> runProcess(String resourceHost, String jobName) {
        ProcessInstance process = new ProcessInstance(ProcessDefinition.parseXmlString(PROCESS));
        ContextInstance context = process.getContextInstance();
        context.setTransientVariable("_allocated_resource_" + process.getRootToken().getId(), resourceHost);
        if (jobName != null) {
            context.setVariable("jobName", jobName);
        }
        process.signal();
        return context.getVariables();
    }

    private static Properties load(String resource) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = AdaptorRunner.class.getResourceAsStream(resource)) {
            properties.load(in);
        }
        return properties;
    }
}
