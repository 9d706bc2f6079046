package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.AddMediaFileToMediaSetCommand;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

public class AddFileToMediaSetMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(AddFileToMediaSetMessageDispatcher.class);

    /** Default constructor */
    public AddFileToMediaSetMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public AddFileToMediaSetMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Used to add file to an existing media set
     * 
     * @param workflowMessage workflow message
     * @return workflow ack/nack message
     */
    @Override
    protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {

        // Validate required fields
        Util.validateRequired(workflowMessage, new String[] {
                MEDIA_SET_NAME, MEDIA_LOCATION_NAME, MEDIA_FILE_URI
        });

        // All three values are read trimmed, after the required-field check, and passed to the
        // command as read.
        String mediaSetName = Util.getStringValueTrimmed(workflowMessage, MEDIA_SET_NAME);
        String mediaLocation = Util.getStringValueTrimmed(workflowMessage, MEDIA_LOCATION_NAME);
        String mediaFileUri = Util.getStringValueTrimmed(workflowMessage, MEDIA_FILE_URI);

        // This call sits outside the try below. A missing or invalid destination URL propagates to
        // send, which replies with a NACK.
        String cerifyUrl = getConnectionUrl().toString();

        AddMediaFileToMediaSetCommand command = new AddMediaFileToMediaSetCommand(cerifyUrl, mediaSetName,
                mediaLocation, mediaFileUri);

        // creates ack message by default for now, command execution will change it to NACK if needed
        WorkflowMessage message = WorkflowMessageFactory.createAckMessage(workflowMessage);

        // Command failures are caught here. The ACK built above is then turned into a NACK in
        // place instead of the exception propagating.
        try {

            logger.debug("Adding file:" + mediaFileUri + " to media set:" + mediaSetName);
            command.execute();

        } catch (Exception e) {

            logger.fatal("Error while adding file:" + mediaFileUri + " to media set:" + mediaSetName, e);
            generateNACKMessage(message, e);
        }

        return message;
    }
}
