package com.tandbergtv.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the workflow engine's workflow message: a type, named values and an optional
 * command for the engine.
 */
public class WorkflowMessage {

    public enum MessageType {
        ack, nack
    }

    private MessageType type;

    private Map<String, String> values = new LinkedHashMap<String, String>();

    private WPCLCommand command;

    private String source;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /**
     * Stores the value as text; a null value is kept as unset.
     */
    public void putValue(String name, Object value) {
        values.put(name, value == null ? null : String.valueOf(value));
    }

    public String getParameterValue(String name) {
        return values.get(name);
    }

    public Map<String, String> getValues() {
        return values;
    }

    public WPCLCommand getCommand() {
        return command;
    }

    public void setCommand(WPCLCommand command) {
        this.command = command;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
