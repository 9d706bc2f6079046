package com.tandbergtv.workflow.message.command;

import com.tandbergtv.workflow.message.WorkflowMessage;

/**
 * Stand-in for the workflow engine's command executor: runs the command that a message carries,
 * such as a task-update.
 */
public interface ICommandExecutor {

    void execute(WorkflowMessage message);
}
