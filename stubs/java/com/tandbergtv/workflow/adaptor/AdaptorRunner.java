package com.tandbergtv.workflow.adaptor;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.adaptor.dispatcher.AbstractDispatcher;
import com.tandbergtv.workflow.comm.HTTPDevice;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.core.service.ServiceRegistry;
import com.tandbergtv.workflow.message.HTTPMessage;
import com.tandbergtv.workflow.message.HTTPPayload;
import com.tandbergtv.workflow.message.command.ICommandExecutor;

/**
 * Stand-in for the workflow engine's part: builds an adaptor's dispatcher with its settings and a
 * destination, sends it a request and prints the reply.
 * <p>
 * Usage: AdaptorRunner send &lt;dispatcher class&gt; &lt;request XML file&gt;. The Cerify URL is
 * the setting cerify.url of host.properties, or the system property of that name.
 */
public class AdaptorRunner {

    /** The adaptor's settings, as the host hands them to its dispatchers */
    public static final String ADAPTOR_SETTINGS = "/cerify-adaptor.properties";

    public static void main(String[] args) throws Exception {
        String cerifyUrl = System.getProperty("cerify.url", load("/host.properties").getProperty("cerify.url"));
        if (args.length == 3 && args[0].equals("send")) {
            ServiceRegistry.getDefault().register(ICommandExecutor.class,
                    message -> System.out.println("task-update: " + message.getCommand().getParameterValue("percent")
                            + "%"));
            System.out.println(send(args[1], new String(Files.readAllBytes(Paths.get(args[2])), "UTF-8"),
                    new HTTPDevice(cerifyUrl)));
        } else {
            System.err.println("Usage: AdaptorRunner send <dispatcher class> <request XML file>");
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

    private static Properties load(String resource) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = AdaptorRunner.class.getResourceAsStream(resource)) {
            properties.load(in);
        }
        return properties;
    }
}
