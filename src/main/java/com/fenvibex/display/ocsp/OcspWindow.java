/*
 * Reads the session id from a parameter map, then, on a new thread, schedules showOcspInfo on the
 * Swing event thread, which builds a model, runs a query and opens the frame. This object then
 * listens to that frame. When the frame closes, the dismiss command for the session is committed
 * through the native layer, and the model and frame are released. sessionId, ocspModel and
 * ocspWindow are the state shared between these steps.
 */
package com.fenvibex.display.ocsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.ocsp.OcspFrame;
import com.fenvibex.ocsp.OcspModel;
import com.fenvibex.ocsp.QueryOCSP;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.OcspResponses;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Vector;

public class OcspWindow
  extends WindowAdapter {
  private String sessionId = null;
  private OcspModel ocspModel = null;
  private OcspFrame ocspWindow = null;
  private QueryOCSP ocspInfo = null;

  public OcspWindow(Map<String, String> parameters) {
    Logger2.logTrace("ShowOCSP: constructor");
    readParameters(parameters);
    startLoading();
  }

  /**
   * A map without a "session" key leaves the id null. A null map makes get throw a
   * NullPointerException, which is caught and logged here.
   */
  void readParameters(Map<String, String> parameters) {
    try {
      setSessionId(parameters.get("session"));

    } catch (NullPointerException e) {
      Logger2.logError(getClass().getName() + " Session-ID "
        + e.getMessage());
    }

  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  public void startLoading()
  {
    Thread thread = new Thread(new OcspStarter(this));
    thread.start();
  }

  public void showOcspInfo()
  {
    Logger2.logTrace("ShowOCSP.showOCSPInfo() ...");
    // The model is created on the first call and reused afterwards until dismissOcsp sets it back
    // to null.
    if (ocspModel == null) {
      ocspModel = new OcspModel();
      ocspModel.setSessionId(getSessionId());
    }
    ocspInfo = ocspModel.createQuery();
    OcspResponses response = ocspInfo.getResponse();
    Vector messages = ocspInfo.getMessages();
    CertificateInfo2 certificate = ocspInfo.getCurrentCert();
    ocspModel.setCertificateInfo(certificate);
    Vector certList = ocspInfo.getCertList();
    ocspModel.setCertList(certList);
    ocspWindow = ocspModel.createFrame(ocspModel, response, messages);

    ocspWindow.showWindow(true);
    ocspWindow.setAlwaysOnTop(true);
    // Registered last, so that closing this frame reaches windowClosed and from there dismissOcsp.
    ocspWindow.addWindowListener(this);
  }

  public void dismissOcsp()
  {
    String request = NativeCommandBuilder.getInstance().dismissOk(
      getSessionId());
    try {
      OLSC_NativeData.getInstance().doCommit(request);
    } catch (UnsatisfiedLinkError e) {
      Logger2
        .logError(getClass().getName() + " " + e.toString());
    }
    // The dismiss command is committed before these checks, so it is sent even when no frame or
    // model exists.
    if (null != ocspWindow)
    {
      ocspWindow.close();
    }
    if (null != ocspModel) {
      ocspModel.dispose();
    }
    ocspWindow = null;
    ocspModel = null;
    System.gc();
  }

  @Override
  public void windowClosed(WindowEvent event) {
    // The listener is detached while ocspWindow is still set, since dismissOcsp clears that field.
    ocspWindow.removeWindowListener(this);
    dismissOcsp();
  }

}
