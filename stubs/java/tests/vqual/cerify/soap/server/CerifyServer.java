package tests.vqual.cerify.soap.server;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.axis.types.URI;
import org.apache.log4j.Logger;

import tests.vqual.cerify.soap.client.Acknowledgement;
import tests.vqual.cerify.soap.client.AddMediaFileToMediaSet;
import tests.vqual.cerify.soap.client.CeriTalkSOAPBindingImpl;
import tests.vqual.cerify.soap.client.ControlJob;
import tests.vqual.cerify.soap.client.ControlMediaSet;
import tests.vqual.cerify.soap.client.CreateJob;
import tests.vqual.cerify.soap.client.CreateMediaSet;
import tests.vqual.cerify.soap.client.GetJobResultsResponse;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJob;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafile;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafileStreaminfo;
import tests.vqual.cerify.soap.client.GetJobResultsResponseJobJobmediafileStreaminfoAttribute;
import tests.vqual.cerify.soap.client.GetJobStatus;
import tests.vqual.cerify.soap.client.GetJobStatusResponse;
import tests.vqual.cerify.soap.client.GetSystemStatus;
import tests.vqual.cerify.soap.client.JobResultType;
import tests.vqual.cerify.soap.client.JobStatusType;
import tests.vqual.cerify.soap.client.MediaFileStatusType;
import tests.vqual.cerify.soap.client._20101220.GetJobResults;

/**
 * Stand-in for a Cerify server: serves the CeriTalk operations that the adaptor calls, filling in
 * the service implementation that wsdl2java generates, with Axis's SimpleAxisServer on the loopback
 * address, and keeps media sets and jobs in memory. Each status
 * request moves a job's files on by {@link #STEP} percent; a file that cannot be read from its
 * file: URI is aborted. No media is decoded: the only stream attribute reported is the container,
 * taken from the file name's extension.
 * <p>
 * Usage: CerifyServer &lt;port&gt;; it prints the URL of the service.
 */
public class CerifyServer extends CeriTalkSOAPBindingImpl {
    private static final Logger logger = Logger.getLogger(CerifyServer.class);

    /** Progress, in percent, that each status request adds to a job's files */
    private static final int STEP = 25;

    private final Map<String, List<String>> mediaSets = new HashMap<String, List<String>>();

    private final Map<String, Job> jobs = new HashMap<String, Job>();

    /** A job: the files of its media set when it was created, and the status requests so far */
    private static class Job {
        private List<String> files;
        private int steps;
    }

    public synchronized Acknowledgement createMediaSet(CreateMediaSet request) throws RemoteException {
        String name = request.getMediaSetName();
        if (mediaSets.containsKey(name)) {
            throw new AxisFault("Media set already exists: " + name);
        }
        mediaSets.put(name, new ArrayList<String>());
        mediaSets.get(name).add(request.getMediaFileURI().toString());
        return new Acknowledgement();
    }

    public synchronized Acknowledgement addMediaFileToMediaSet(AddMediaFileToMediaSet request) throws RemoteException {
        mediaSet(request.getMediaSetName()).add(request.getMediaFileURI().toString());
        return new Acknowledgement();
    }

    public synchronized Acknowledgement createJob(CreateJob request) throws RemoteException {
        if (jobs.containsKey(request.getJobName())) {
            throw new AxisFault("Job already exists: " + request.getJobName());
        }
        Job job = new Job();
        job.files = new ArrayList<String>(mediaSet(request.getMediaSetName()));
        jobs.put(request.getJobName(), job);
        logger.info("Created job " + request.getJobName() + " with priority " + request.getPriority());
        return new Acknowledgement();
    }

    public synchronized Acknowledgement controlJob(ControlJob request) throws RemoteException {
        job(request.getJobName());
        jobs.remove(request.getJobName());
        return new Acknowledgement();
    }

    public synchronized Acknowledgement controlMediaSet(ControlMediaSet request) throws RemoteException {
        mediaSet(request.getMediaSetName());
        mediaSets.remove(request.getMediaSetName());
        return new Acknowledgement();
    }

    public Acknowledgement getSystemStatus(GetSystemStatus request) {
        return new Acknowledgement();
    }

    /**
     * Moves the job on a step, then reports it: complete once none of its files is still going.
     */
    public synchronized GetJobStatusResponse getJobStatus(GetJobStatus request) throws RemoteException {
        Job job = job(request.getJobName());
        job.steps++;
        JobStatusType status = JobStatusType.complete;
        for (String file : job.files) {
            MediaFileStatusType fileStatus = fileStatus(job, size(file));
            if (fileStatus == MediaFileStatusType.waiting) {
                status = JobStatusType.waiting;
            } else if (fileStatus == MediaFileStatusType.processing) {
                status = JobStatusType.processing;
            }
        }
        return new GetJobStatusResponse(status);
    }

    public synchronized GetJobResultsResponse getJobResults(GetJobResults request) throws RemoteException {
        Job job = job(request.getJobName());
        try {
            String jobUrl = MessageContext.getCurrentContext().getStrProp(MessageContext.TRANS_URL) + "?job="
                    + URLEncoder.encode(request.getJobName(), "UTF-8");
            String node = new URL(jobUrl).getHost();
            JobResultType result = JobResultType.Success;
            GetJobResultsResponseJobJobmediafile[] mediaFiles = new GetJobResultsResponseJobJobmediafile[job.files.size()];
            for (int i = 0; i < mediaFiles.length; i++) {
                String file = job.files.get(i);
                long size = size(file);
                MediaFileStatusType status = fileStatus(job, size);
                GetJobResultsResponseJobJobmediafile mediaFile = new GetJobResultsResponseJobJobmediafile();
                mediaFile.setUrl(new URI(jobUrl + "&file=" + (i + 1)));
                mediaFile.setStatus(status);
                mediaFile.setProgress(BigInteger.valueOf(progress(job, size)));
                mediaFile.setSize(BigInteger.valueOf(Math.max(size, 0)));
                mediaFile.setOwner(node);
                if (status == MediaFileStatusType.complete) {
                    mediaFile.setStreaminfo(new GetJobResultsResponseJobJobmediafileStreaminfo(
                            new GetJobResultsResponseJobJobmediafileStreaminfoAttribute[] {
                                new GetJobResultsResponseJobJobmediafileStreaminfoAttribute(
                                        "cerify.system.container", container(file))
                            }));
                } else if (status == MediaFileStatusType.aborted) {
                    result = JobResultType.Error;
                }
                mediaFiles[i] = mediaFile;
            }
            return new GetJobResultsResponse(new URI(jobUrl), result, new GetJobResultsResponseJob(mediaFiles));
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }
    }

    private List<String> mediaSet(String name) throws AxisFault {
        if (!mediaSets.containsKey(name)) {
            throw new AxisFault("No such media set: " + name);
        }
        return mediaSets.get(name);
    }

    private Job job(String name) throws AxisFault {
        if (!jobs.containsKey(name)) {
            throw new AxisFault("No such job: " + name);
        }
        return jobs.get(name);
    }

    /** A file that cannot be read (size -1) makes no progress */
    private static int progress(Job job, long size) {
        return size < 0 ? 0 : Math.min(100, job.steps * STEP);
    }

    private static MediaFileStatusType fileStatus(Job job, long size) {
        if (size < 0) {
            return MediaFileStatusType.aborted;
        }
        int progress = progress(job, size);
        return progress == 0 ? MediaFileStatusType.waiting
                : progress < 100 ? MediaFileStatusType.processing : MediaFileStatusType.complete;
    }

    /**
     * @return the size of the file that a file: URI names, or -1 when it cannot be read
     */
    private static long size(String fileUri) {
        try {
            File file = new File(new java.net.URI(fileUri));
            return file.isFile() && file.canRead() ? file.length() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @return the container format named by the file's extension, such as "MP4"
     */
    private static String container(String fileUri) {
        String name = fileUri.substring(fileUri.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toUpperCase() : "unknown";
    }

    /**
     * Starts the server on the loopback address, with the service deployment that wsdl2java
     * generated, pointed at this class.
     * 
     * @param port the port, or 0 for a free one
     */
    public static SimpleAxisServer start(int port) throws Exception {
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new FileProvider(
                CerifyServer.class.getResourceAsStream("/tests/vqual/cerify/soap/client/deploy.wsdd")));
        server.setServerSocket(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        SOAPService service = server.getAxisServer().getService("CeriTalkSOAP");
        service.setOption("className", CerifyServer.class.getName());
        service.setOption("scope", "Application");
        server.start(true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        SimpleAxisServer server = start(Integer.parseInt(args[0]));
        ServerSocket socket = server.getServerSocket();
        System.out.println("Cerify stand-in at http://" + socket.getInetAddress().getHostAddress() + ":"
                + socket.getLocalPort() + "/axis/services/CeriTalkSOAP");
        Thread.currentThread().join();
    }
}
