/*
 * Adds one media file, given by URI, to a named media set at a named media location through a
 * single CeriTalk call. The command always returns null. SOAP faults are logged as fatal and then
 * rethrown.
 */
package com.ericsson.cerify.command;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.AddMediaFileToMediaSet;
import tests.vqual.cerify.soap.client.CeriTalk_PortType;

/**
 * Add Media File to Media Set
 */
public class AddMediaFileToMediaSetCommand extends AbstractCerifyCommand {
	private static final Logger logger = Logger.getLogger(AddMediaFileToMediaSetCommand.class);

	private String mediaSetName;
	private String mediaLocationName;
	private String mediaFileURI;
	
	public AddMediaFileToMediaSetCommand(String cerifyUrl, String mediaSetName, String mediaLocationName ,String mediaFileURI){
		super(cerifyUrl);
		this.mediaLocationName = mediaLocationName;
		this.mediaSetName = mediaSetName;
		this.mediaFileURI = mediaFileURI;
	}

	@Override
	public Object execute() throws Exception {
		try {
			CeriTalk_PortType port = getCeriTalkPort();
			// A malformed URI string makes the Axis URI constructor throw before any SOAP call.
			// That exception is not an AxisFault, so it passes up without being logged here.
			URI url = new URI(mediaFileURI);
			AddMediaFileToMediaSet addMediaFile = new AddMediaFileToMediaSet( mediaSetName,  mediaLocationName, url);
			port.addMediaFileToMediaSet(addMediaFile);
		} catch (AxisFault af) {
			logger.fatal("Error while adding media file to media set", af);
			throw af;
		}
		return null;
	}
	
}
