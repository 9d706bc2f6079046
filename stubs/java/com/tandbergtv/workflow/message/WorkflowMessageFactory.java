package com.tandbergtv.workflow.message;

/**
 * Stand-in for the workflow engine's message factory: makes the replies to a request.
 */
public class WorkflowMessageFactory {

    public static WorkflowMessage createAckMessage(WorkflowMessage request) {
        return createReply(request, WorkflowMessage.MessageType.ack);
    }

    public static WorkflowMessage createNackMessage(WorkflowMessage request) {
        return createReply(request, WorkflowMessage.MessageType.nack);
    }

    /**
     * A reply goes back to the request's source with the given type and no values of its own.
     */
    private static WorkflowMessage createReply(WorkflowMessage request, WorkflowMessage.MessageType type) {
        WorkflowMessage reply = new WorkflowMessage();
        reply.setType(type);
        reply.setSource(request.getSource());
        return reply;
    }
}
