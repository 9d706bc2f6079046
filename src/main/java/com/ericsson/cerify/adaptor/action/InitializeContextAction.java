/*
 * Runs as a jBPM action that copies the resource allocated to the current token from a transient
 * process variable into a persistent resource-host variable. It also makes sure the jobName
 * variable exists. Both variable names end with the token id, so parallel tokens keep separate
 * values.
 */
package com.ericsson.cerify.adaptor.action;

import org.apache.log4j.Logger;
import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

/**
 * Sets the Resource Host for the current execution context
 */
public class InitializeContextAction implements ActionHandler {
	private static final long serialVersionUID = 7758619443590596779L;
	private static final Logger logger = Logger.getLogger(InitializeContextAction.class);
	private static final String JOB_NAME = "jobName";

	public void execute(final ExecutionContext context) throws Exception {
		String resourceHostVariable = "_resource_host_" + context.getToken().getId();
		String systemAllocatedResourceVariable = "_allocated_resource_" + context.getToken().getId();
		String systemAllocatedResource = (String) context.getProcessInstance().getContextInstance().getTransientVariable(systemAllocatedResourceVariable);
		logger.debug("System Allocated Resource::" + systemAllocatedResource);
		context.setVariable(resourceHostVariable, systemAllocatedResource);
		
		String jobName = (String) context.getVariable(JOB_NAME);
		// Only a missing value is replaced. An existing name, empty or not, is left as it is.
		if(jobName == null){
			logger.debug("Setting job name to empty string.");
			context.setVariable(JOB_NAME , "");
		}
		
	}
}
