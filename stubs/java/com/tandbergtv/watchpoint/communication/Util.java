package com.tandbergtv.watchpoint.communication;

import com.tandbergtv.workflow.message.WorkflowMessage;

/**
 * Stand-in for the workflow engine's message utility: reads and checks a message's values.
 */
public class Util {

    /**
     * @throws IllegalArgumentException naming the first required value that is missing or blank
     */
    public static void validateRequired(WorkflowMessage message, String[] names) {
        for (String name : names) {
            String value = getStringValueTrimmed(message, name);
            if (value == null || value.length() == 0) {
                throw new IllegalArgumentException("Required value '" + name + "' is missing or empty");
            }
        }
    }

    /**
     * @return the value trimmed, or null when it is missing
     */
    public static String getStringValueTrimmed(WorkflowMessage message, String name) {
        String value = message.getParameterValue(name);
        return value == null ? null : value.trim();
    }
}
