/*
 * Heart-beat strategy for a Cerify resource that hands itself out as the heart-beat command. Each
 * run sends a system status request to the resource's heartbeat connection string. A normal return
 * fires a success event. Any exception, not only a SOAP fault, fires a failure event that carries
 * the exception message.
 */
package com.ericsson.cerify.adaptor.mgmt;

import com.ericsson.cerify.command.GetSystemStatusCommand;
import com.tandbergtv.workflow.resourcemanager.entities.Resource;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.AbstractHeartBeatStrategy;
import com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

import org.apache.log4j.Logger;

/**
 * Checks the connectivity to the Cerify resource on each heart beat.
 */
public class CerifyAdaptorHBS extends AbstractHeartBeatStrategy implements Runnable {
	private static final Logger logger = Logger.getLogger(CerifyAdaptorHBS.class);

	/**
	 * Returning this makes run() the task that is executed on each heart beat.
	 */
	protected Runnable getHeartBeatCommand() {
		return this;
	}
	
	@Override
	public void run() {
		Resource hbResource = getResource();
		String cerifyUrl =  hbResource.getHeartbeatConnectionString();
		String name = hbResource.getId() + " " + hbResource.getName();
		logger.debug("CerifyAdaptorHBS.run... HB for " + name + " is Successful");
		// The response value is never inspected. Only whether the call throws decides between the
		// success and failure events.
		try {
			GetSystemStatusCommand cmd = new GetSystemStatusCommand(cerifyUrl);
			cmd.execute(); // if there is no exception then Cerify is actually running.
			//fire event that heartbeat is successful.
			fireHeartBeatSuccessEvent(createEvent("HB for " + name + "is Successful"));
		} catch (Exception e) {
			logger.error("Problem with Cerify Get System Status command .", e);
			fireHeartBeatFailureEvent(createEvent("Cerify not available -" + e.getLocalizedMessage()));
		}
	}
	
	private ResourceHeartBeatEvent createEvent(String msg) {
		// Each event reads the resource again when it is created and names this strategy as its
		// source.
		return new ResourceHeartBeatEvent(this, getResource(), msg);
	}	
}
