package com.ericsson.cerify.adaptor;

import com.ericsson.cerify.util.CerifyConstants;
import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.adaptor.dispatcher.AbstractDispatcher;
import com.tandbergtv.workflow.adaptor.dispatcher.DispatcherException;
import com.tandbergtv.workflow.adaptor.util.XMLDocumentUtility;
import com.tandbergtv.workflow.comm.HTTPDevice;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.HTTPMessage;
import com.tandbergtv.workflow.message.HTTPPayload;
import com.tandbergtv.workflow.message.IMessage;
import com.tandbergtv.workflow.message.WorkflowMessage;
import com.tandbergtv.workflow.message.WorkflowMessageFactory;
import com.tandbergtv.workflow.message.util.Marshaller;
import com.tandbergtv.workflow.message.util.Unmarshaller;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.axis.AxisFault;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Abstract dispatcher class to serve as base for other message dispatcher.
 * 
 */
public abstract class AbstractMessageDispatcher extends AbstractDispatcher implements CerifyConstants {

    /** static logger object */
    private static final Logger logger = Logger.getLogger(AbstractMessageDispatcher.class);

    /** Default constructor */
    public AbstractMessageDispatcher() {

    }

    /**
     * cerify adaptor implementation.
     * 
     * @param configuration {@link IDispatcherConfiguration}
     * @param destination {@link IDestination}
     */
    public AbstractMessageDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        super(configuration, destination);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tandbergtv.workflow.comm.IDispatcher#send(com.tandbergtv.workflow.message.IMessage)
     */
    public IMessage send(IMessage msg) throws DispatcherException {

        // Extract workflow message from input message
        WorkflowMessage workflowMessage = extractWorkflowMessage(msg);

        // Only RuntimeException can escape performOperation, since it declares no checked
        // exceptions; such a failure becomes a NACK reply instead of a dispatcher error.
        WorkflowMessage response;
        try {

            // Parse parameters from the message and perform operation
            response = performOperation(workflowMessage);

        } catch (RuntimeException e) {

            // If the exception has no message, the text ends in "error: null".
            String errorMessage = "Failed to perform operation, error: " + e.getMessage();
            response = generateNackMessage(workflowMessage, errorMessage);
            logger.error(errorMessage, e);
        }

        // Build a workflow message out of the response, serialize it and
        // return it as a response message
        return serializeResponse(response);
    }

    /**
     * Serialize a response object into an HTTP response message
     * 
     * @param response Response to be serialized
     * @return HTTP response message
     * @throws DispatcherException Serialization error
     */
    private IMessage serializeResponse(WorkflowMessage response) throws DispatcherException {

        // Marshalling or conversion failures are wrapped as DispatcherException; no NACK is built
        // at this stage, because the response itself cannot be sent.
        try {
            // Serialize response into a string
            Document responseDocument = Marshaller.newMarshaller().marshal(response);
            String responseValue = XMLDocumentUtility.convertToString(responseDocument);

            HTTPPayload httpPayload = new HTTPPayload(responseValue);
            return new HTTPMessage(httpPayload);
        } catch (Exception e) {

            String errMsg = "Could not serialize the workflow message response to XML, error: " + e.getMessage();
            throw new DispatcherException(errMsg, e);
        }
    }

    /**
     * Extract the workflow message from the input HTTP message.
     * 
     * @param msg Input HTTP message
     * @return Extracted workflow message
     * @throws DispatcherException If message cannot be parsed correctly
     */
    private WorkflowMessage extractWorkflowMessage(IMessage msg) throws DispatcherException {

        // A payload that cannot be parsed or unmarshalled throws DispatcherException; no NACK is
        // possible without a parsed request to answer.
        try {
            Document doc = XMLDocumentUtility.loadXml(msg.getPayload().getContent());
            return Unmarshaller.unmarshal(doc);
        } catch (Exception e) {

            String errMsg = "Failed to parse the workflow message, error: " + e.getMessage();
            throw new DispatcherException(errMsg, e);
        }
    }

    /**
     * Generate a NACK message for a request message
     * 
     * @param request Request message
     * @param errorMessage Error message
     * @return A worfklow NACK message
     */
    protected WorkflowMessage generateNackMessage(WorkflowMessage request, String errorMessage) {
        // This builds a new NACK from the request. generateNACKMessage instead changes an existing
        // message in place.
        WorkflowMessage response = WorkflowMessageFactory.createNackMessage(request);
        response.putValue(ERROR_MESSAGE, errorMessage);
        return response;
    }

    /**
     * Perform the operation requested by the workflow message
     * 
     * @param workflowMessage Input workflow message
     * @return Response of the operation
     */
    protected abstract WorkflowMessage performOperation(WorkflowMessage workflowMessage);

    /**
     * Utility method to convert connection string as URL object
     * 
     * @return URL based on rest services url
     */
    protected URL getConnectionUrl() {
        try {
            // When the destination is not an HTTPDevice, the empty string reaches new URL, which
            // throws MalformedURLException. That surfaces as a RuntimeException, and send turns it
            // into a NACK.
            String connectionUrl = "";
            if (this.getDestination() instanceof HTTPDevice) {

                connectionUrl = ((HTTPDevice) this.getDestination()).getUrl();
            }
            return new URL(connectionUrl);
        } catch (MalformedURLException e) {
            String message = "Error while getting preparing url from connections string: ";
            throw new RuntimeException(message, e);
        }
    }

    /**
     * Turns the given message into a NACK message carrying the error of the given exception
     * 
     * @param message workflow message to update
     * @param e {@link Exception} instance
     */
    @SuppressWarnings("deprecation")
    protected void generateNACKMessage(WorkflowMessage message, Exception e) {
        // For an AxisFault the fault reason is used; for any other exception, its message, or its
        // class name where it has none. The given message is changed in place to NACK and the text
        // is stored under "error-message".
        String errorMessage = null;

        if (e instanceof AxisFault) {
            errorMessage = ((AxisFault) e).getFaultReason();

        } else if (e instanceof Exception) {

            // some framework specific exception
            errorMessage = e.getMessage();
        }

        if (errorMessage == null) {
            errorMessage = e.toString();
        }
        message.setType(WorkflowMessage.MessageType.nack);
        message.putValue(ERROR_MESSAGE, errorMessage);
    }
}
