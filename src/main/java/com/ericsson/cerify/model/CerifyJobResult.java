/*
 * Holds what is known about one media-check job and its file as a mutable bean: status text,
 * progress, size, alert count and twelve media properties. Each field is read or written only
 * through its own getter and setter, with no validation and no required call order. Fields start
 * as null or zero until set, and media values such as bitrates and frame rate are kept as text, so
 * any parsing or units are left to the caller.
 */
package com.ericsson.cerify.model;

public class CerifyJobResult {
	/**
	 * Status fields hold free text; CerifyConstants defines lower-case values such as "waiting" or
	 * "complete", but nothing here limits what is stored.
	 */
	private String jobStatus;
	private  String fileStatus;
	private  String jobResult;
	/**
	 * Both are long and default to 0, so a result whose progress or size was never set reads the
	 * same as a real zero.
	 */
	private  long progress;
	private  long size;
	private  String nodeProcessed;
	private  String mediaFileInfoUrl;
	private  String cerifyJobURL;
	/**
	 * Every media property is a String and stays null until set, which tells "not reported" apart
	 * from an empty value.
	 */
	private String audioFormat;
	private String audioBitrate;
	private String audioHertz;
	private String audioType;
	private String videoFps;
	private String containerFormat;
	private String videoBitrate;
	private String videoColorFormat;
	private String videoDisplayAspectRatio;
	private String videoFormat;
	private String videoSampleAspectRatio;
	private String videoColorDepth;
	/**
	 * Defaults to 0; its setter sits near the top of the class and its getter at the end.
	 */
	private int alertCount;
	
	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getCerifyJobURL() {
		return cerifyJobURL;
	}
	
	public void setCerifyJobURL(String cerifyJobURL) {
		this.cerifyJobURL = cerifyJobURL;
	}
	/**
	 * Accepts any int, including negatives, with no check.
	 */
	public void setAlertCount(int alertCount) {
		this.alertCount = alertCount;
	}
	
	public String getFileStatus() {
		return fileStatus;
	}
	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}
	public String getJobResult() {
		return jobResult;
	}
	public void setJobResult(String jobResult) {
		this.jobResult = jobResult;
	}
	public long getProgress() {
		return progress;
	}
	/**
	 * No range is enforced, so values outside 0 to 100 are stored as given.
	 */
	public void setProgress(long progress) {
		this.progress = progress;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getNodeProcessed() {
		return nodeProcessed;
	}
	public void setNodeProcessed(String nodeProcessed) {
		this.nodeProcessed = nodeProcessed;
	}
	public String getMediaFileInfoUrl() {
		return mediaFileInfoUrl;
	}
	public void setMediaFileInfoUrl(String mediaFileInfoUrl) {
		this.mediaFileInfoUrl = mediaFileInfoUrl;
	}
	public String getAudioFormat() {
		return audioFormat;
	}
	public void setAudioFormat(String audioFormat) {
		this.audioFormat = audioFormat;
	}
	public String getAudioBitrate() {
		return audioBitrate;
	}
	public void setAudioBitrate(String audioBitrate) {
		this.audioBitrate = audioBitrate;
	}
	public String getAudioHertz() {
		return audioHertz;
	}
	public void setAudioHertz(String audioHertz) {
		this.audioHertz = audioHertz;
	}
	public String getAudioType() {
		return audioType;
	}
	public void setAudioType(String audioType) {
		this.audioType = audioType;
	}
	public String getVideoFps() {
		return videoFps;
	}
	public void setVideoFps(String videoFps) {
		this.videoFps = videoFps;
	}
	public String getContainerFormat() {
		return containerFormat;
	}
	public void setContainerFormat(String containerFormat) {
		this.containerFormat = containerFormat;
	}
	public String getVideoBitrate() {
		return videoBitrate;
	}
	public void setVideoBitrate(String videoBitrate) {
		this.videoBitrate = videoBitrate;
	}
	public String getVideoColorFormat() {
		return videoColorFormat;
	}
	public void setVideoColorFormat(String videoColorFormat) {
		this.videoColorFormat = videoColorFormat;
	}
	
	public String getVideoDisplayAspectRatio() {
		return videoDisplayAspectRatio;
	}
	public void setVideoDisplayAspectRatio(String videoDisplayAspectRatio) {
		this.videoDisplayAspectRatio = videoDisplayAspectRatio;
	}
	public String getVideoFormat() {
		return videoFormat;
	}
	public void setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
	}
	public String getVideoSampleAspectRatio() {
		return videoSampleAspectRatio;
	}
	public void setVideoSampleAspectRatio(String videoSampleAspectRatio) {
		this.videoSampleAspectRatio = videoSampleAspectRatio;
	}
	public String getVideoColorDepth() {
		return videoColorDepth;
	}
	public void setVideoColorDepth(String videoColorDepth) {
		this.videoColorDepth = videoColorDepth;
	}
	
	public int getAlertCount() {
		return alertCount;
	}
}
