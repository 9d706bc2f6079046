/*
 * Base for one-shot Cerify SOAP commands. Each subclass stores its arguments in its constructor,
 * and its execute() opens a CeriTalk port aimed at cerifyUrl to make its calls.
 */
package com.ericsson.cerify.command;

import com.ericsson.cerify.util.CerifyConstants;

import tests.vqual.cerify.soap.client.CeriTalk_PortType;
import tests.vqual.cerify.soap.client.CeriTalk_ServiceLocator;

/**
 * Cerify commands base abstract class
 */
public abstract class AbstractCerifyCommand implements CerifyConstants {
	
	protected String cerifyUrl;
	
	public AbstractCerifyCommand(String cerifyUrl){
		this.cerifyUrl = cerifyUrl;
	}
	
	/**
	 * A new service locator is built on every call, so no port object is shared between commands
	 * or calls.
	 */
	protected CeriTalk_PortType getCeriTalkPort() throws Exception {
		CeriTalk_ServiceLocator serviceLocator = new CeriTalk_ServiceLocator();
		serviceLocator.setCeriTalkSOAPEndpointAddress(cerifyUrl);
		return serviceLocator.getCeriTalkSOAP();
	}
	
	public abstract Object execute() throws Exception;

}
