package com.fenvibex.xmldocument;

import java.util.HashMap;
import java.util.Map;

/**
 * The XML signature jobs that the kernel has set and not yet closed, by the id it was handed for
 * each. Ids start at 1; 0 stands for no job.
 */
public class JobRegistry {

  private final Map<Integer, XmlSignatureJob> jobs = new HashMap<Integer, XmlSignatureJob>();
  private int lastId = 0;

  public synchronized int addJob(XmlSignatureJob job) {
    lastId++;
    jobs.put(Integer.valueOf(lastId), job);
    return lastId;
  }

  public synchronized XmlSignatureJob getJob(int jobId) {
    return jobs.get(Integer.valueOf(jobId));
  }

  public synchronized void removeJob(int jobId) {
    jobs.remove(Integer.valueOf(jobId));
  }
}
