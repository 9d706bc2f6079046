package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.DeleteMediaSetCommand;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

public class DeleteMediaSetMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(DeleteMediaSetMessageDispatcher.class);

    /** Default constructor */
    public DeleteMediaSetMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation. Manages the interaction with cerify rest services.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public DeleteMediaSetMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Used to delete existing file media from Cerify.
     * 
     * @param workflowMessage workflow message
     * @return workflow ack/nack message
     */
    @Override
    protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {

        // Validate required fields
        Util.validateRequired(workflowMessage, new String[] {
            MEDIA_SET_NAME
        });

        String mediaSetName = Util.getStringValueTrimmed(workflowMessage, MEDIA_SET_NAME);
        // "jobName" is optional: it is not in the required list and is passed to the command as
        // read.
        String jobName = Util.getStringValueTrimmed(workflowMessage, JOB_NAME);

        // The URL is resolved outside the try, so a bad destination fails through send's NACK
        // handling.
        String cerifyUrl = getConnectionUrl().toString();
        DeleteMediaSetCommand command = new DeleteMediaSetCommand(cerifyUrl, mediaSetName, jobName);

        // creates ack message by default for now, command execution will change it to NACK if needed
        WorkflowMessage message = WorkflowMessageFactory.createAckMessage(workflowMessage);

        // Failures while deleting are caught, and the ACK created above is converted in place to a
        // NACK with the error text.
        try {

            logger.debug("Deleting media set:" + mediaSetName);
            command.execute();

        } catch (Exception e) {

            logger.fatal("Error while deleting media set:" + mediaSetName, e);
            generateNACKMessage(message, e);
        }

        return message;
    }
}
