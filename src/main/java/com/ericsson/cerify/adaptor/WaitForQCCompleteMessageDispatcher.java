/*
 * Polls the Cerify job named in the workflow message until its file is reported complete or the
 * job fails. performOperation runs the loop; getJobResultWithTaskUpdateCommand makes one
 * GetJobResultsCommand call and turns its result into either an ACK carrying a TASK_UPDATE command
 * with the percent done, or a NACK. Each ACK is handed to the command executor from the default
 * service registry, then the thread waits for the delay from getDelayValue. The loop ends on a
 * reply at 100 percent or a NACK, and that last reply is the operation's result.
 */
package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.command.GetJobResultsCommand;
import com.ericsson.cerify.model.CerifyJobResult;
import com.tandbergtv.watchpoint.communication.Util;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.core.service.ServiceRegistry;
import com.tandbergtv.workflow.message.WPCLCommand;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;
import com.tandbergtv.workflow.message.command.ICommandExecutor;

import org.apache.log4j.Logger;

public class WaitForQCCompleteMessageDispatcher extends AbstractMessageDispatcher {

    /** logger instance for this class */
    private static final Logger logger = Logger.getLogger(WaitForQCCompleteMessageDispatcher.class);

    /** Default constructor */
    public WaitForQCCompleteMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public WaitForQCCompleteMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /**
     * Used to check the status of the cerify job until it completes.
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

        // Pause between polls in milliseconds, taken from the message or from the configured
        // default.
        long delay = getDelayValue(workflowMessage);

        String cerifyUrl = getConnectionUrl().toString();

        WorkflowMessage responseMessage = getJobResultWithTaskUpdateCommand(cerifyUrl, jobName, workflowMessage);
        WorkflowMessage.MessageType messageType = responseMessage.getType();
        // Starts at "0" and is read from the reply's TASK_UPDATE command only when a command is
        // attached.
        String percent = "0";
        if (responseMessage.getCommand() != null) {
            percent = responseMessage.getCommand().getParameterValue(PERCENT);
        }
        // Execute the command to get the percentage updated
        if (WorkflowMessage.MessageType.ack.equals(messageType)) {
            // Each pass hands the current ACK to the executor, waits, then polls again; a reply
            // whose percent is exactly "100", or any NACK, ends the loop.
            while (!"100".equals(percent) && WorkflowMessage.MessageType.ack.equals(messageType)) {
                // The executor is looked up from the default service registry on every pass rather
                // than held in a field.
                ICommandExecutor executor = (ICommandExecutor) ServiceRegistry.getDefault().lookup(
                        ICommandExecutor.class);
                // This sends the intermediate percent before the wait, so the reply that finally
                // reaches 100 has not been sent when the loop exits.
                executor.execute(responseMessage);

                try {

                    // An interrupt keeps the thread's interrupt status and ends the wait with a
                    // NACK; any other exception from sleep only cuts that wait short.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return generateNackMessage(workflowMessage, "Interrupted while waiting for QC to complete");
                } catch (Exception e) {
                    // do nothing
                }
                responseMessage = getJobResultWithTaskUpdateCommand(cerifyUrl, jobName, workflowMessage);
                messageType = responseMessage.getType();
                if (responseMessage.getCommand() != null) {
                    percent = responseMessage.getCommand().getParameterValue(PERCENT);
                    logger.debug("Percentage completion for encryption:" + percent);
                }
            }
            // send the last one with completion status to move the state machine
            if (WorkflowMessage.MessageType.ack.equals(messageType)) {
                // Only an ACK is sent here, because a NACK has no task-update command to report.
                ICommandExecutor executor = (ICommandExecutor) ServiceRegistry.getDefault().lookup(
                        ICommandExecutor.class);
                executor.execute(responseMessage);
            }
        }

        // Either the final ACK at 100 percent with the job results filled in, or the first NACK
        // met.
        return responseMessage;

    }

    private WorkflowMessage getJobResultWithTaskUpdateCommand(String cerifyUrl, String jobName,
            WorkflowMessage message) {

        String errorMessage = "";
        try {
            logger.debug("Executing get cerify job status command");
            // A new command is built for every poll.
            GetJobResultsCommand command = new GetJobResultsCommand(cerifyUrl, jobName);
            CerifyJobResult result = (CerifyJobResult) command.execute();
            // The reply starts as an ACK and is turned into a NACK below when the job cannot
            // finish.
            WorkflowMessage responseMessage = WorkflowMessageFactory.createAckMessage(message);

            long percentComplete = result.getProgress();
            String fileStatus = result.getFileStatus();
            String jobStatus = result.getJobStatus();

            // A progress of 100 is held at 99 until the file status equals COMPLETE exactly, which
            // keeps the caller polling; for example, progress 100 with any other file status sends
            // "99" and another pass follows.
            if ((percentComplete == 100) && (!fileStatus.equals(COMPLETE))) {
                percentComplete = 99;
            }

            // Aborted or paused files, and stopped jobs, are matched ignoring case and give a NACK
            // with no task-update command; only the stopped case sets an error message.
            if (fileStatus.equalsIgnoreCase(ABORTED) || fileStatus.equalsIgnoreCase(PAUSED)
                    || jobStatus.equalsIgnoreCase(JOB_STOPPED)) {

                responseMessage.setType(WorkflowMessage.MessageType.nack);
                if (jobStatus.equalsIgnoreCase(JOB_STOPPED)) {
                    responseMessage.putValue(ERROR_MESSAGE, "Job got stopped externally.(from UI??)");
                }
            } else {

                // After the clamp above, a value of 100 means the file is complete, so results are
                // copied only then.
                if (percentComplete == 100) {
                    // Populate if all files done
                    populateJobResult(responseMessage, result);
                }
                logger.debug("Attaching task update command for percentage of completion");
                WPCLCommand wpclCommand = new WPCLCommand(TASK_UPDATE);
                // The percent is sent as a decimal string, and performOperation compares it with
                // "100".
                wpclCommand.addParameter(PERCENT, Long.toString(percentComplete));
                responseMessage.setCommand(wpclCommand);
            }
            responseMessage.setSource(null);

            return responseMessage;
        } catch (Exception e) {
            // Any failure here, including a null result or a null status, is logged and returned
            // as a NACK built from the request that carries the exception's text.
            logger.error("Got exception while trying to execute Cerify command", e);
            WorkflowMessage nackMessage = WorkflowMessageFactory.createNackMessage(message);
            generateNACKMessage(nackMessage, e);
            return nackMessage;
        }
    }

    private long getDelayValue(WorkflowMessage message) {
        // The configured DELAY is in seconds; for example, "10" gives 10000 ms.
        long delayValue = Integer.parseInt(getConfiguration().getParameterValue(DELAY)) * 1000;

        String delay = (String) message.getParameterValue(DELAY);
        if (delay == null || delay.trim().equals("")) {
            logger.info("Status verification delay value is not provided as part of the command. Using default delay value:"
                    + delayValue);
        } else {
            try {
                int intDelay = Integer.valueOf(delay);
                // Only a positive whole number of seconds overrides the default, so "30" gives
                // 30000 ms. Zero, negative numbers and text that does not parse as an integer,
                // caught below, keep the default.
                if (intDelay > 0) {
                    delayValue = intDelay * 1000;
                } else {
                    logger.info("Status verification delay value is not provided as part of the command. Using default delay value:"
                            + delayValue);
                }
            } catch (Exception e) {
                logger.info("Status verification delay value is not valid. Using default delay value:" + delayValue);
            }
        }
        return delayValue;
    }

    /**
     * Called only for a reply at 100 percent, so these fields reach the workflow only on the final
     * reply.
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
