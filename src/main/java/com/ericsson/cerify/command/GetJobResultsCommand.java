/*
 * Fetches a named job's status and results in two SOAP calls and flattens them into a
 * CerifyJobResult. Job-level fields come from both responses. File-level fields come only from the
 * first media file of the job. The alert count and stream attributes are copied only when that
 * file's status equals the COMPLETE constant; otherwise their setters are never called.
 */
package com.ericsson.cerify.command;

import com.ericsson.cerify.model.CerifyJobResult;

import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.CeriTalk_PortType;
import tests.vqual.cerify.soap.client.GetJobResultsResponse;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafile;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafileAlert;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafileStreaminfo;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafileStreaminfoAttribute;
import tests.vqual.cerify.soap.client.GetJobStatus;
import tests.vqual.cerify.soap.client.GetJobStatusResponse;
import tests.vqual.cerify.soap.client._20101220.GetJobResults;

/**
 * Gets the Job status and results by the job name using the job results service
 */
public class GetJobResultsCommand extends AbstractCerifyCommand {
	private static final Logger logger = Logger.getLogger(GetJobResultsCommand.class);

	private String jobName;
	
	public GetJobResultsCommand(String cerifyUrl, String jobName){
		super(cerifyUrl);
		this.jobName = jobName;
	}
	
	
	
	@Override
	public Object execute() throws Exception {
		CerifyJobResult jobResult = new CerifyJobResult();
		try {
			CeriTalk_PortType port = getCeriTalkPort();
			// Status and results are two separate requests made one after the other, so their
			// values may reflect different moments of a job that is still running.
			GetJobStatusResponse jobStatusResponse = port.getJobStatus(new GetJobStatus(jobName));
			GetJobResultsResponse jobResultResponse = port.getJobResults(new GetJobResults(jobName));
			// Only index 0 is read. An empty media file array throws
			// ArrayIndexOutOfBoundsException, which the catch below logs and rethrows like any
			// other failure.
			GetJobResultsResponseJobJobmediafile jobMediaFile = jobResultResponse.getJob().getJobmediafile()[0];
		
			//Populate the job result object
			populateJobInfo(jobResultResponse, jobStatusResponse, jobResult);
			//Populate the job result object with media file info
			populateMediaFileInfo(jobMediaFile, jobResult);
	
		} catch (Exception e) {
			// Every exception is caught here, not only SOAP faults. A null field in either
			// response is therefore logged as fatal before it propagates.
			logger.fatal("Error while getting job results", e);
			throw e;
		}
		return jobResult;
	}
	
	/**
	 * Populate the job result object
	 * @param jobResultResponse
	 * @param jobStatusResponse
	 * @param jobResult
	 * @throws Exception
	 */
	private void populateJobInfo(GetJobResultsResponse jobResultResponse,
			GetJobStatusResponse jobStatusResponse, CerifyJobResult jobResult) throws Exception {
		//job info
		jobResult.setCerifyJobURL(jobResultResponse.getUrl().toString());
		jobResult.setJobResult(jobResultResponse.getResult().getValue());
		jobResult.setJobStatus(jobStatusResponse.getStatus().getValue());
	}
	
	/**
	 * Populate the job result object with media file info
	 * @param jobMediaFile
	 * @param jobResult
	 * @throws Exception
	 */
	private void populateMediaFileInfo(
			GetJobResultsResponseJobJobmediafile jobMediaFile,
			CerifyJobResult jobResult) throws Exception {

		jobResult.setProgress(jobMediaFile.getProgress().longValue());
		jobResult.setSize(jobMediaFile.getSize().longValue());
		jobResult.setMediaFileInfoUrl(jobMediaFile.getUrl().toString());
		jobResult.setNodeProcessed(jobMediaFile.getOwner());
		// The file status stored here is the value tested against COMPLETE just below, so this
		// setter must run before that check.
		jobResult.setFileStatus(jobMediaFile.getStatus().getValue());

		
		// Get and Populate alert count
		if (COMPLETE.equals(jobResult.getFileStatus())) {
			GetJobResultsResponseJobJobmediafileAlert[] alertArray = jobMediaFile.getAlert();
			// A null alert array leaves the alert count unset. An empty array sets it to 0.
			if(alertArray != null){
				jobResult.setAlertCount(alertArray.length);
			} 

			GetJobResultsResponseJobJobmediafileStreaminfo streamInfo = jobMediaFile.getStreaminfo();
	
			// Extract out whatever data is available.
			for (int attrIndex = 0; attrIndex < streamInfo.getAttribute().length; attrIndex++) {
				GetJobResultsResponseJobJobmediafileStreaminfoAttribute attribute = streamInfo.getAttribute(attrIndex);
				String name = attribute.getName();
				
				if (name.equals(CERIFY_AUDIO_FORMAT)) {
					jobResult.setAudioFormat(attribute.getValue());
				}
				if (name.equals(CERIFY_AUDIO_BITRATE)) {
					jobResult.setAudioBitrate(attribute.getValue());
				}
				if (name.equals(CERIFY_AUDIO_HERTZ)) {
					jobResult.setAudioHertz(attribute.getValue());
				}
				if (name.equals(CERIFY_AUDIO_TYPE)) {
					jobResult.setAudioType(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_FPS)) {
					jobResult.setVideoFps(attribute.getValue());
				}
				if (name.equals(CERIFY_CONTAINER_FORMAT)) {
					jobResult.setContainerFormat(attribute.getValue());	
				}
				if (name.equals(CERIFY_VIDEO_BITRATE)) {
					jobResult.setVideoBitrate(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_COLOR_FORMAT)) {
					jobResult.setVideoColorFormat(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_DISPLAY_ASPECT_RATIO)) {
					jobResult.setVideoDisplayAspectRatio(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_FORMAT)) {
					jobResult.setVideoFormat(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_SAMPLE_ASPECT_RATIO)) {
					jobResult.setVideoSampleAspectRatio(attribute.getValue());
				}
				if (name.equals(CERIFY_VIDEO_COLOR_DEPTH)) {
					jobResult.setVideoColorDepth(attribute.getValue());	
				}
			}
		}
	}

}
