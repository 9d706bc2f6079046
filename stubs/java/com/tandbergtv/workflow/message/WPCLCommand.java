package com.tandbergtv.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the workflow engine's command: a named command with named parameters, attached to
 * a workflow message.
 */
public class WPCLCommand {

    private String name;

    private Map<String, String> parameters = new LinkedHashMap<String, String>();

    public WPCLCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String getParameterValue(String name) {
        return parameters.get(name);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
