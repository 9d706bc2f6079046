/*
 * Creates a named media set at a named media location, seeded with one media file given by URI,
 * through the CeriTalk createMediaSet call. The command returns null. SOAP faults are logged and
 * rethrown, while a malformed URI string fails before any call is made.
 */
package com.ericsson.cerify.command;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.CeriTalk_PortType;
import tests.vqual.cerify.soap.client.CreateMediaSet;

/**
 * Creates a Media set
 */
public class CreateMediaSetCommand extends AbstractCerifyCommand {
	private static final Logger logger = Logger.getLogger(CreateMediaSetCommand.class);

	private String mediaSetName;
	private String mediaLocationName;
	private String mediaFileURI;
	
	public CreateMediaSetCommand(String cerifyUrl, String mediaSetName, String mediaLocationName ,String mediaFileURI){
		super(cerifyUrl);
		this.mediaLocationName = mediaLocationName;
		this.mediaSetName = mediaSetName;
		this.mediaFileURI = mediaFileURI;
	}

	@Override
	public Object execute() throws Exception {
		try {
			CeriTalk_PortType port = getCeriTalkPort();
			URI url = new URI(mediaFileURI);
			port.createMediaSet(new CreateMediaSet( mediaSetName,  mediaLocationName, url));
		} catch (AxisFault af) {
			logger.fatal("Error while creating media set", af);
			throw af;
		}
		return null;
	}
	
}
