/*
 * Collects the string constants shared around job handling: priorities, job, file and task status
 * values, result labels, map or message keys for job fields and media properties, and dotted
 * property names for the same media values. Every field in an interface is implicitly public,
 * static and final, so any class implementing it can use these names unqualified. Several
 * constants share a value, and some key spellings differ from the matching CerifyJobResult field
 * names, so lookups must use the constant rather than a field name.
 */
package com.ericsson.cerify.util;

/**
 * Has no methods; it serves only as a holder of constants.
 */
public interface CerifyConstants {

	// Job priorities
	public static final String LOW_PRIORITY = "low";
	/**
	 * Priority values are lower-case words, so case-sensitive string matching needs the exact
	 * spelling.
	 */
	public static final String MEDIUM_PRIORITY = "medium";
	public static final String HIGH_PRIORITY = "high";

	// job or FIle status
	public static final String WAITING = "waiting";
	/**
	 * WAITING, PROCESSING and COMPLETE carry the same strings as JOB_WAITING, JOB_PROCESSING and
	 * JOB_COMPLETE, so a test against either constant matches the same value.
	 */
	public static final String PROCESSING = "processing";
	public static final String PAUSED = "paused";
	public static final String COMPLETE = "complete";
	public static final String ABORTED = "aborted";
	public static final String COPYING = "copying";

	// Task status
	public static final String JOB_WAITING = "waiting";
	/**
	 * Task statuses add "stopped" and "stopping" and have no paused, aborted or copying states.
	 */
	public static final String JOB_PROCESSING = "processing";
	public static final String JOB_STOPPED = "stopped";
	public static final String JOB_COMPLETE = "complete";
	public static final String JOB_STOPPING = "stopping";

	/**
	 * These result labels start with a capital letter, unlike every status value above.
	 */
	public static final String ERROR = "Error";
	public static final String WARNING = "Warning";
	public static final String SUCCESS = "Success";

	/**
	 * These keys use hyphens, while the keys that follow use camelCase.
	 */
	public static final String STATUS = "status";
	public static final String ERROR_MESSAGE = "error-message";
	public static final String PERCENT = "percent";
	public static final String DESCRIPTION = "description";
	public static final String TASK_UPDATE = "task-update";

	public static final String MEDIA_SET_NAME = "mediaSetName";
	public static final String MEDIA_LOCATION_NAME = "mediaLocationName";
	public static final String MEDIA_FILE_URI = "mediaFileURI";
	public static final String PROFILE_NAME = "profileName";
	public static final String PRIORITY = "priority";
	public static final String JOB_NAME = "jobName";
	public static final String DELAY = "delay";

	// JobFileStatus
	public static final String FILE_STATUS = "fileStatus";
	/**
	 * The value of SIZE is "fileSize", which differs from both the constant name and the size
	 * field in CerifyJobResult.
	 */
	public static final String JOB_RESULT = "jobResult";
	public static final String PROGRESS = "progress";
	public static final String SIZE = "fileSize";
	public static final String NODE_PROCESSED = "nodeProcessed";
	public static final String MEDIA_FILE_INFO_URL = "mediaFileInfoUrl";
	public static final String CERIFY_JOB_URL = "cerifyJobURL";
	public static final String ALERT_COUNT = "alertCount";
	
	//MediaFileInfo
	public static final String AUDIO_FORMAT = "audioFormat";
	/**
	 * The spellings "audioBitRate", "videoBitRate" and "videofps" do not match the field names
	 * audioBitrate, videoBitrate and videoFps, so the constant is the only reliable key.
	 */
	public static final String AUDIO_BITRATE = "audioBitRate";
	public static final String AUDIO_HERTZ = "audioHertz";
	public static final String AUDIO_TYPE = "audioType";
	public static final String VIDEO_FPS = "videofps";
	public static final String CONTAINER_FORMAT = "containerFormat";
	public static final String VIDEO_BITRATE = "videoBitRate";
	public static final String VIDEO_COLOR_FORMAT = "videoColorFormat";
	public static final String VIDEO_DISPLAY_ASPECT_RATIO = "videoDisplayAspectRatio";
	public static final String VIDEO_FORMAT = "videoFormat";
	public static final String VIDEO_SAMPLE_ASPECT_RATIO = "videoSampleAspectRatio";
	public static final String VIDEO_COLOR_DEPTH = "videoColorDepth";
	
	//Cerify Properties 
	public static final String CERIFY_AUDIO_FORMAT = "cerify.audio.standard";
	/**
	 * Each dotted property name here has a counterpart without the CERIFY_ prefix above, twelve in
	 * each group; note the British "colour" and the lower-case "colourdepth".
	 */
	public static final String CERIFY_AUDIO_BITRATE = "cerify.audio.bitsPerSecond";
	public static final String CERIFY_AUDIO_HERTZ = "cerify.audio.sampleRate";
	public static final String CERIFY_AUDIO_TYPE = "cerify.audio.profile";
	public static final String CERIFY_VIDEO_FPS = "cerify.video.averageFrameRate";
	public static final String CERIFY_CONTAINER_FORMAT = "cerify.system.container";
	public static final String CERIFY_VIDEO_BITRATE = "cerify.video.bitsPerSecond";
	public static final String CERIFY_VIDEO_COLOR_FORMAT = "cerify.video.colourFormat";
	public static final String CERIFY_VIDEO_DISPLAY_ASPECT_RATIO = "cerify.video.displayAspectRatio";
	public static final String CERIFY_VIDEO_FORMAT = "cerify.video.standard";
	public static final String CERIFY_VIDEO_SAMPLE_ASPECT_RATIO = "cerify.video.sampleAspectRatio";
	public static final String CERIFY_VIDEO_COLOR_DEPTH = "cerify.video.colourdepth";
}
