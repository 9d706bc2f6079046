/*
 * Reads Marshaller's XML into a workflow message; only the first command is kept.
 */
package com.tandbergtv.workflow.message.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.tandbergtv.workflow.message.WPCLCommand;
import com.tandbergtv.workflow.message.WorkflowMessage;

/**
 * Stand-in for the workflow engine's unmarshaller: reads the XML that {@link Marshaller} writes
 * back into a workflow message.
 */
public class Unmarshaller {

    public static WorkflowMessage unmarshal(Document document) {
        Element root = document.getDocumentElement();
        if (!"workflow-message".equals(root.getTagName())) {
            throw new IllegalArgumentException("Not a workflow message: " + root.getTagName());
        }
        WorkflowMessage message = new WorkflowMessage();
        if (root.hasAttribute("type")) {
            message.setType(WorkflowMessage.MessageType.valueOf(root.getAttribute("type")));
        }
        if (root.hasAttribute("source")) {
            message.setSource(root.getAttribute("source"));
        }
        NodeList values = root.getElementsByTagName("value");
        for (int i = 0; i < values.getLength(); i++) {
            Element value = (Element) values.item(i);
            message.putValue(value.getAttribute("name"), value.getTextContent());
        }
        NodeList commands = root.getElementsByTagName("command");
        if (commands.getLength() > 0) {
            Element commandElement = (Element) commands.item(0);
            WPCLCommand command = new WPCLCommand(commandElement.getAttribute("name"));
            NodeList parameters = commandElement.getElementsByTagName("parameter");
            for (int i = 0; i < parameters.getLength(); i++) {
                Element parameter = (Element) parameters.item(i);
                command.addParameter(parameter.getAttribute("name"), parameter.getTextContent());
            }
            message.setCommand(command);
        }
        return message;
    }
}
