package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.GetJobResultsCommand;
import com.ericsson.cerify.model.CerifyJobResult;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

public class GetJobResultMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(GetJobResultMessageDispatcher.class);

    /** Default constructor */
    public GetJobResultMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation. Manages the interaction with cerify rest services.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public GetJobResultMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Gets the result after job completion on cerify
     * 
     * @param workflowMessage workflow message
     * @return workflow ack/nack message
     */
    @Override
    protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {

        // Validate required fields
        Util.validateRequired(workflowMessage, new String[] {
            JOB_NAME
        });

        String jobName = Util.getStringValueTrimmed(workflowMessage, JOB_NAME);

        // The URL is resolved outside the try, so a bad destination propagates to send and becomes
        // a NACK there.
        String cerifyUrl = getConnectionUrl().toString();
        GetJobResultsCommand command = new GetJobResultsCommand(cerifyUrl, jobName);

        // creates ack message by default for now, command execution will change it to NACK if needed
        WorkflowMessage message = WorkflowMessageFactory.createAckMessage(workflowMessage);

        try {

            logger.debug("Getting result for job :" + jobName);
            // The command result is cast to CerifyJobResult. A different result type raises
            // ClassCastException, which is handled by the catch below like any other failure.
            CerifyJobResult result = (CerifyJobResult) command.execute();
            // Copying runs inside the try. A failure partway through can leave some result fields
            // on the message, which then becomes a NACK.
            populateJobResult(message, result);

        } catch (Exception e) {

            logger.fatal("Error while getting result for job:" + jobName, e);
            generateNACKMessage(message, e);
        }

        return message;
    }

    /**
     * These key names form the reply's fields. They match the copy of this method in
     * WaitForQCCompleteMessageDispatcher, so a key added or dropped must be in both places.
     */
    private void populateJobResult(WorkflowMessage message, CerifyJobResult result) {
        // Cerify job info
        message.putValue(FILE_STATUS, result.getFileStatus());
        message.putValue(JOB_RESULT, result.getJobResult());
        message.putValue(PROGRESS, result.getProgress());
        message.putValue(SIZE, result.getSize());
        message.putValue(NODE_PROCESSED, result.getNodeProcessed());
        message.putValue(MEDIA_FILE_INFO_URL, result.getMediaFileInfoUrl());
        message.putValue(CERIFY_JOB_URL, result.getCerifyJobURL());
        message.putValue(ALERT_COUNT, result.getAlertCount());

        // audio details of cerify job
        message.putValue(AUDIO_FORMAT, result.getAudioFormat());
        message.putValue(AUDIO_BITRATE, result.getAudioBitrate());
        message.putValue(AUDIO_HERTZ, result.getAudioHertz());
        message.putValue(AUDIO_TYPE, result.getAudioType());

        // video details of cerify job
        message.putValue(VIDEO_FPS, result.getVideoFps());
        message.putValue(CONTAINER_FORMAT, result.getContainerFormat());
        message.putValue(VIDEO_BITRATE, result.getVideoBitrate());
        message.putValue(VIDEO_COLOR_FORMAT, result.getVideoColorFormat());
        message.putValue(VIDEO_DISPLAY_ASPECT_RATIO, result.getVideoDisplayAspectRatio());
        message.putValue(VIDEO_FORMAT, result.getVideoFormat());
        message.putValue(VIDEO_SAMPLE_ASPECT_RATIO, result.getVideoSampleAspectRatio());
        message.putValue(VIDEO_COLOR_DEPTH, result.getVideoColorDepth());
    }
}
