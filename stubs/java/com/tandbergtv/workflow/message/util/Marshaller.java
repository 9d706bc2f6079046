/*
 * Writes a workflow message as XML for Unmarshaller to read back, leaving out null values.
 */
package com.tandbergtv.workflow.message.util;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.tandbergtv.workflow.message.WPCLCommand;
import com.tandbergtv.workflow.message.WorkflowMessage;

/**
 * Stand-in for the workflow engine's marshaller: writes a workflow message as XML, e.g.
 * &lt;workflow-message type="ack"&gt;&lt;value name="jobName"&gt;...&lt;/value&gt;
 * &lt;command name="task-update"&gt;&lt;parameter name="percent"&gt;50&lt;/parameter&gt;&lt;/command&gt;
 * &lt;/workflow-message&gt;. {@link Unmarshaller} reads it back.
 */
public class Marshaller {

    public static Marshaller newMarshaller() {
        return new Marshaller();
    }

    public Document marshal(WorkflowMessage message) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("workflow-message");
        document.appendChild(root);
        if (message.getType() != null) {
            root.setAttribute("type", message.getType().name());
        }
        if (message.getSource() != null) {
            root.setAttribute("source", message.getSource());
        }
        addNamedElements(root, "value", message.getValues());
        WPCLCommand command = message.getCommand();
        if (command != null) {
            Element commandElement = document.createElement("command");
            commandElement.setAttribute("name", command.getName());
            root.appendChild(commandElement);
            addNamedElements(commandElement, "parameter", command.getParameters());
        }
        return document;
    }

    /** Unset values are left out. */
    private void addNamedElements(Element parent, String tag, Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                Element element = parent.getOwnerDocument().createElement(tag);
                element.setAttribute("name", entry.getKey());
                element.setTextContent(entry.getValue());
                parent.appendChild(element);
            }
        }
    }
}
