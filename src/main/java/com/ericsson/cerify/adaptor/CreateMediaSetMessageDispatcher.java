package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.CreateMediaSetCommand;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

public class CreateMediaSetMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(CreateMediaSetMessageDispatcher.class);

    /** Default constructor */
    public CreateMediaSetMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation. Manages the interaction with cerify rest services.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public CreateMediaSetMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Used to create a new media set in cerify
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

        // Set name, location and file URI are all required and are trimmed before being passed to
        // the command.
        String mediaSetName = Util.getStringValueTrimmed(workflowMessage, MEDIA_SET_NAME);
        String mediaLocation = Util.getStringValueTrimmed(workflowMessage, MEDIA_LOCATION_NAME);
        String mediaFileUri = Util.getStringValueTrimmed(workflowMessage, MEDIA_FILE_URI);

        // Resolving the URL here, outside the try, means a bad destination is reported through
        // send's RuntimeException handling, not through this method's NACK path.
        String cerifyUrl = getConnectionUrl().toString();

        CreateMediaSetCommand command = new CreateMediaSetCommand(cerifyUrl, mediaSetName, mediaLocation,
                mediaFileUri);

        // creates ack message by default for now, command execution will change it to NACK if needed
        WorkflowMessage message = WorkflowMessageFactory.createAckMessage(workflowMessage);

        // A failing create is logged and recorded on the prepared ACK, which becomes the NACK that
        // is returned.
        try {

            logger.debug("Creating media set:" + mediaSetName);
            command.execute();

        } catch (Exception e) {

            logger.fatal("Error while creating media set:" + mediaSetName, e);
            generateNACKMessage(message, e);
        }

        return message;
    }
}
