/*
 * Creates a Cerify job for a media set and profile under a freshly generated unique name, with a
 * priority given as text. execute() returns null. The name is read afterwards through getJobName,
 * which returns null until execute() has run.
 */
package com.ericsson.cerify.command;

import java.util.UUID;

import org.apache.axis.AxisFault;
import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.CeriTalk_PortType;
import tests.vqual.cerify.soap.client.CreateJob;
import tests.vqual.cerify.soap.client.PriorityType;

/**
 * Creates a Cerify job
 */
public class CreateJobCommand extends AbstractCerifyCommand {
	private static final Logger logger = Logger.getLogger(CreateJobCommand.class);

	private String mediaSetName;
	private String profileName;
	private String priority;
	private String jobName;
	
	public CreateJobCommand(String cerifyUrl, String mediaSetName, String profileName,  String priority){
		super(cerifyUrl);
		this.mediaSetName = mediaSetName;
		this.profileName = profileName;
		this.priority = priority;
	}
	
	/**
	 * Returns nothing, sets the job name.
	 */
	@Override
	public Object execute() throws Exception {
		StringBuilder uniqueNameBuilder = new StringBuilder();
		// For example, media set MS1 and profile P give JOB-MS1-P-<random UUID>, so repeated runs
		// on the same pair never share a name. The name is set even if the SOAP call then fails.
		jobName = uniqueNameBuilder.append("JOB-").append(mediaSetName).append("-").append(profileName).append("-").append(UUID.randomUUID()).toString();
		try {
			CeriTalk_PortType port = getCeriTalkPort();
			
			port.createJob(new CreateJob(jobName, mediaSetName, profileName, getPriority(priority)));
		} catch (AxisFault af) {
			logger.fatal("Error while creating job", af);
			throw af;
		}
		//jobName is already set hence no need to return anything here.
		return null;
	}
	
	public String getJobName() {
		return jobName;
	}
	
	/**
	 * Matching ignores case. Any value other than the medium or high constant maps to Low. A null
	 * priority throws NullPointerException.
	 */
	private PriorityType getPriority(String priority) {
	
	    	if(priority.equalsIgnoreCase(MEDIUM_PRIORITY)){
	    		return PriorityType.Medium;
	    	} else if (priority.equalsIgnoreCase(HIGH_PRIORITY)){
	    		return PriorityType.High;
	    	}
		return PriorityType.Low;
	}

}
