package com.ericsson.cerify.command;

import org.apache.axis.AxisFault;
import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.CeriTalk_PortType;
import tests.vqual.cerify.soap.client.ControlJob;
import tests.vqual.cerify.soap.client.ControlMediaSet;
import tests.vqual.cerify.soap.client.JobActionType;
import tests.vqual.cerify.soap.client.MediaSetActionType;

/**
 * Deletes a Cerify media set
 */
public class DeleteMediaSetCommand extends AbstractCerifyCommand {
	private static final Logger logger = Logger.getLogger(DeleteMediaSetCommand.class);

	private String mediaSetName;
	private String jobName;
	
	public DeleteMediaSetCommand(String cerifyUrl, String mediaSetName, String jobName){
		super(cerifyUrl);
		this.mediaSetName = mediaSetName;
		this.jobName = jobName;
	}

	/**
	 * Returns Null 
	 * deletes the comma separated jobs mentioned and then deletes the media set
	 */
	@Override
	public Object execute() throws Exception {
		try {
			CeriTalk_PortType port = getCeriTalkPort();
			// A null or blank jobName skips job deletion, but the media set is still deleted.
			if(null != jobName && jobName.trim().length() != 0){
				// Parts are trimmed, so "a, b" deletes "a" and "b". Jobs go before the media set,
				// and the first failure stops every later delete, including the media set.
				String[] jobNameArray = jobName.split(",");
				 for (int index = 0; index < jobNameArray.length; index++) {
					String job = jobNameArray[index].trim();
					port.controlJob(new ControlJob(job, JobActionType.delete));
				}
			} else {
				logger.info("Received empty job name while deleting media set name:" + mediaSetName);
			}
			port.controlMediaSet(new ControlMediaSet(mediaSetName, MediaSetActionType.delete));
		} catch (AxisFault af) {
			logger.fatal("Error while deleting media set", af);
			throw af;
		}
		return null;
	}
}
