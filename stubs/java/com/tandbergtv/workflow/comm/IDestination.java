package com.tandbergtv.workflow.comm;

/**
 * Stand-in for the workflow engine's destination: where a dispatcher sends its messages.
 */
public interface IDestination {
}
