package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.CreateJobCommand;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

public class CreateJobMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(CreateJobMessageDispatcher.class);

    /** Default constructor */
    public CreateJobMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation. Manages the interaction with cerify rest services.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public CreateJobMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Creates a new job on cerify for processing a media set.
     * 
     * @param workflowMessage workflow message
     * @return workflow ack/nack message
     */
    @Override
    protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {

        // Validate required fields
        Util.validateRequired(workflowMessage, new String[] {
                MEDIA_SET_NAME, PROFILE_NAME
        });

        String mediaSetName = Util.getStringValueTrimmed(workflowMessage, MEDIA_SET_NAME);
        String profileName = Util.getStringValueTrimmed(workflowMessage, PROFILE_NAME);

        // A priority given in the message takes precedence over the configured default.
        String priority = getPriorityValue(workflowMessage);

        String cerifyUrl = getConnectionUrl().toString();

        CreateJobCommand command = new CreateJobCommand(cerifyUrl, mediaSetName, profileName, priority);

        // creates ack message by default for now, command execution will change it to NACK if needed
        WorkflowMessage message = WorkflowMessageFactory.createAckMessage(workflowMessage);

        try {
            logger.debug("Creating job for :" + mediaSetName);

            // "jobName" is added only after execute returns, so a failed creation yields a NACK
            // without a job name.
            command.execute();

            // set the job name
            message.putValue(JOB_NAME, command.getJobName());

        } catch (Exception e) {

            // The caught exception is logged and recorded on the ACK created above, which becomes
            // a NACK.
            logger.fatal("Error while creating job for media set:" + mediaSetName, e);
            generateNACKMessage(message, e);
        }

        return message;
    }

    /**
     * Returns the trimmed "priority" from the message. If that value is null or blank, it returns
     * the dispatcher configuration's "priority" parameter unchanged.
     */
    private String getPriorityValue(WorkflowMessage message) {
        String defaultPriorityValue = getConfiguration().getParameterValue(PRIORITY);
        String priority = Util.getStringValueTrimmed(message, PRIORITY);
        if (priority == null || priority.trim().equals("")) {
            logger.info(
                    "Priority value is not provided as part of the command. Using default delay value:"
                            + defaultPriorityValue);
            return defaultPriorityValue;
        }
        return priority;
    }
}
