package com.fenvibex.xmldocument;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

import org.apache.xml.security.Init;

/**
 * Static entry points that manage XML jobs by id.
 * Return values are error codes, 553648129 meaning success.
 */
public class XmlHandlerStatic {
	static {	
    // Runs first, before Init.init() and before the registry is created.
    ClassLoaderProxy.setupCL();

    // A failing Init.init() is only logged. The registry is still created, so the static methods
    // stay callable.
    try {
      Logger2.logTrace("Before Init.init()");
      Init.init();
      Logger2.logTrace("Beyond Init.init()");
    }
    catch( Throwable tex )
    {
      // The stack trace is captured as text so that it reaches the trace log.
      java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
      tex.printStackTrace(new java.io.PrintStream(bos));
      Logger2.logTrace("XML: Throwable catched: "+tex.getMessage()+"\n"+bos.toString());
    }

    JOBHANDLER = new JobRegistry();
  }
    
  static int setJob(int jobType, int complementaryJobType, OLSC_Variant rv_jobId) {
    Logger2.logTrace("XmlHandlerStatic.setJob");

    // Add new job to our registry
    XmlSignatureJob job = new XmlSignatureJob();
    // Registered before initialize so the job already has an id. On failure it is removed and the
    // caller gets 0 as the id.
    int jobId = JOBHANDLER.addJob(job);
    // Set input parameters within XmlJob
    int ecRet = job.setJob(jobType, complementaryJobType);

    // Notify error while initializing the new job...
    if (553648129 != ecRet)
    {
      // Remove job handle from registry...
      JOBHANDLER.removeJob(jobId);
      // Invalidate returned jobId too
      jobId = 0;
    }

    // Set private return value (new jobId needed for following calls)
    rv_jobId.setValue(jobId);
    // rv_jobId is always written, with 0 when initialization failed.
    return ecRet;
  }
    
  static int setData(int jobId, int paramType, int param, OLSC_Variant value) {
    Logger2.logTrace("XmlHandlerStatic.setData");

    // An unknown job id gives the generic failure code; the same holds for doJob and getData.
    int ecRet = -520028161;
    // ... find correct job within jobregistry by jobId
    XmlSignatureJob job = JOBHANDLER.getJob(jobId);
    if (null != job) {
      ecRet = job.setData(paramType, param, value);
    }
    return ecRet;
  }

  static int doJob(int jobId, int numberOfRetries) {
    Logger2.logTrace("XmlHandlerStatic.doJob");

    int ecRet = -520028161;

    // ... find correct job within jobregistry by jobId
    XmlSignatureJob job = JOBHANDLER.getJob(jobId);
    if (null != job) {
      ecRet = job.doJob(numberOfRetries);
    }
    return ecRet;
  }

  static int getData(int jobId, int paramType, int param, OLSC_Variant value) {
    Logger2.logTrace("XmlHandlerStatic.getData");
    int ecRet = -520028161;
    // ... find correct job within jobregistry by jobId
    XmlSignatureJob job = JOBHANDLER.getJob(jobId);
    if (null != job) {
      ecRet = job.getData(paramType, param, value);
    }
    return ecRet;
  }

  static int closeJob(int jobId) {
    Logger2.logTrace("XmlHandlerStatic.closeJob");
    JOBHANDLER.removeJob(jobId);
    // Success is returned whatever removeJob finds, also for an unknown or already closed id.
    return 553648129;
  }

    /**
     * The singleton's job-registry instance.
     */
    static JobRegistry JOBHANDLER;
}
