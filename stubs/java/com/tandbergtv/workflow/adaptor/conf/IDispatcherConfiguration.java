package com.tandbergtv.workflow.adaptor.conf;

/**
 * Stand-in for the workflow engine's dispatcher configuration: the named settings of one
 * dispatcher.
 */
public interface IDispatcherConfiguration {

    /**
     * @return the value of the named parameter, or null when it is not set
     */
    String getParameterValue(String name);
}
