/*
 * Coordinates the certificate manager's actions between the models held by ManagerContext and the
 * Swing views. It fetches certificate chains, attribute certificates and CRL lists through the
 * session's native lookup, parses the XML replies with XmlDataReader, and pushes the results into
 * table models and detail windows. Any non-null reply is first passed to storage.storeResponse
 * under a key. A reply equal to "<FAILED/>", ignoring case, counts as a failure. Opened CRL detail
 * frames are cached in crlWindows so they can be reused, refreshed and disposed together. setFrame
 * must be called before setFrameEnabled, refreshAll or exportCrlsAsync, because all of them use
 * the frame.
 */
package com.fenvibex.cert.manager;

import com.fenvibex.res.ManagedWindow;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.fenvibex.cert.crl.CrlPanel;
import com.fenvibex.cert.crl.CrlTable;
import com.fenvibex.cert.crl.CrlTableModel;
import com.fenvibex.certchooser.CertChooserDialog;
import com.fenvibex.certchooser.CertChooserFrame;
import com.fenvibex.frame.details.CrlDetailFrame;
import com.fenvibex.gui.jni.data.ExportHandler;
import com.fenvibex.gui.jni.data.NativeRequestBuilder;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.accessibility.ExtensionFileFilter;
import com.fenvibex.res.accessibility.FileChooserDialog2;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certvalidation.XmlDataReader;

/**
 * CertificateActions - interactions between models and views
 */
public class CertificateActions {

  private LanguageManager           messages = null;
  private UiSettings                storage = null;
  private ManagerContext            context = null;
  private CertificateManager        frame = null;
  private SessionState              connection = null;
  /**
   * Only disposeAll reads this, and it disposes the window only when it is non-null.
   */
  private ManagedWindow             window = null;
  private FileChooserDialog2        fileNames = null;
  /**
   * Cache of CRL detail frames keyed by "crls/" plus the CRL search key. showCrlDetails fills it,
   * and closeCrlWindows and disposeCrlWindows dispose the frames and empty it.
   */
  private TreeMap<String, CrlDetailFrame> crlWindows = null;

  /**
   * Every collaborator is read from the context once, here, so the context must already supply its
   * text resources, UI resources and session.
   */
  protected CertificateActions(ManagerContext mngr) {
    context = mngr;
    messages = context.getTextResources();
    storage = context.getUiResources();
    connection = context.getSession();
    crlWindows = new TreeMap<String, CrlDetailFrame>();
    // This one chooser serves buildCertFileName, buildPath and buildExportPath, while
    // exportSelectedCrls creates its own.
    fileNames = new FileChooserDialog2(messages, storage);
  }

  public void setFrame(CertificateManager certificateFrame) {
    frame = certificateFrame;
  }

  /**
   * A null name falls back to UiSettings.DEFAULT_FILE_NAME before the dialog opens. The dialog
   * offers zip and xml files.
   */
  public String buildCertFileName(String fileName) {
    if (null == fileName) {
      fileName = UiSettings.DEFAULT_FILE_NAME;
    }
    ExtensionFileFilter filter = new ExtensionFileFilter("zip", messages.getText("ID_TXT_CERT_FILES"));
    filter.addExtension("xml");
    String name = fileNames.selectFile(filter, fileName);
    // A name ending in neither ".xml" nor ".zip" gets ".zip", so "certs" becomes "certs.zip" and
    // "certs.xml" stays as it is. The check is case-sensitive, so "certs.ZIP" becomes
    // "certs.ZIP.zip". A null result from the chooser is returned unchanged.
    if (null != name && !name.endsWith(".xml") && !name.endsWith(".zip")) {
      name += ".zip";
    }
    return name;
  }

  public String buildPath(ExtensionFileFilter extensions, String titleKey) {
    return fileNames.saveFile(extensions, titleKey);
  }

  public String buildExportPath(String file, ExtensionFileFilter extensions) {
    return fileNames.saveFile(extensions, messages.getText("ID_TXT_EXPORT"), file);
  }

  public void showCertificateDetails() {
    // row stays -1 unless exactly one table row is selected, and then no request is made.
    int row = -1;
    CertTableModel certs = context.getTabPanel();
    if (null != certs) {
      ValidationList lst = null;
      if (certs.getSelectedCount() == 1) {
        row = certs.getSelectedRows()[0];
      }
      if (Logger2.isDebugEnabled()) {
        Logger2.logDebug("display details of the certificate table's row =" + row);
      }
      if (row != -1) {
        String serial = certs.getSelectedCertName();
        String req = NativeRequestBuilder.getInstance().certificateRequest(connection.getValue(), serial);
        try {
          String response = connection.lookupText(req);
          if (null != response) {
            if (Logger2.isDebugEnabled()) {
              Logger2.logDebug("received certificates chain ...");
            }
            // The reply is stored before the failure check, so "<FAILED/>" replies are kept as
            // well, under "certPathSK_" plus the selected name.
            storage.storeResponse(response, "certPathSK_" + serial);
            if (response.equalsIgnoreCase("<FAILED/>")) {
              String msg = messages.getText("ID_TXT_ERROR") + "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
              storage.showMessage(msg, 3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
            } else {
              // Reader mode 1 parses the reply as a certificate chain into a ValidationList.
              XmlDataReader xml = new XmlDataReader(1);
              xml.load(response);
              lst = xml.getCertificateGroups();
            }
          }
          // This call runs even for a null or "<FAILED/>" reply, and then lst is still null.
          certs.showCertificateDetails(row, lst);
        } catch (UnsatisfiedLinkError ule) {
          storage.showMessage(messages.getText("ID_TXT_ERROR") +" \n  " + ule.getMessage(), 3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
          Logger2.logException(ule.toString(), ule);
        }
      }
    }
  }

  /**
   * Hands the map to a TreeMapUpdater on a new thread named "AttrCertChooser" so the caller
   * returns at once. Because the thread is non-daemon, the JVM waits for it to finish before
   * exiting.
   */
  protected void processAttrCerts(TreeMap<String, CertificateInfo2> ctmap) {
    Logger2.logDebug("processing...");
    Thread t = new Thread(new TreeMapUpdater(this, this, ctmap));
    t.setName("AttrCertChooser");
    t.setDaemon(false);
    t.start();
  }

  public void requestAttrCerts() {
    Logger2.logDebug("processing...");
    int row = -1;
    boolean isOk = false;
    // The message is built in advance because one error dialog at the end covers every failure
    // path.
    String msg = messages.getText("ID_TXT_ERROR") + "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
    CertTableModel certs = context.getTabPanel();
    if (null != certs) {
      if (certs.getSelectedCount() == 1) {
        row = certs.getSelectedRows()[0];
      }
      if (Logger2.isDebugEnabled()) {
        Logger2.logDebug("display details of the certificate table's row =" + row);
      }
      if (row != -1) {
        String serial = certs.getSelectedCertName();
        // Uses the same single-selection rule as showCertificateDetails, but the reply is stored
        // under "jxmlMgrAttrCerts_" plus the name, and a "<FAILED/>" reply is only logged here.
        String req = NativeRequestBuilder.getInstance().attrCertRequest(connection.getValue(), serial);
        Logger2.logDebug("request for attr certs >" + req + "<");
        try {
          String response = connection.lookupText(req);
          if (null != response) {
            storage.storeResponse(response, "jxmlMgrAttrCerts_" + serial);
            if (response.equalsIgnoreCase("<FAILED/>")) {
              Logger2.logError("Response contain \"<FAILED/>\"");
            } else {
              XmlDataReader xml = null;
              try {
                // Reader mode 14 yields a CertEntryMap, whose entries are the attribute
                // certificates keyed by string.
                xml = new XmlDataReader(14);
                xml.load(response);
                CertEntryMap cem = xml.getSummaryHandler();
                TreeMap<String, CertificateInfo2> tr = cem.getEntries();
                // isOk turns true only when at least one entry exists. In every other case the
                // error message below is shown: no selection or several, a null or failed reply,
                // an empty map, or a caught exception.
                if (!tr.isEmpty()) {
                  isOk = true;
                  CertificateInfo2 ci = certs.getSelectedCertificate();
                  // The selected certificate keeps the whole entry map before the chooser thread
                  // starts.
                  ci.setEntryMap(cem);
                  processAttrCerts(tr);
                } else {
                  Logger2.logDebug("no data of an attribute certificate!");
                }
              } catch (Exception ex) {
                Logger2.logException(ex.toString(), ex);
              }
            }
          }
        } catch (Exception exc) {
          Logger2.logException(exc.toString(), exc);
        }
      }
    }
    if (isOk == false) {
      storage.showMessage(msg, 3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
    }
  }

  /**
   * The frame is marked busy, loaded with the map, and its dialog is shown on top. A null or empty
   * map shows nothing.
   */
  protected void showAttrCertDialog(TreeMap<String, CertificateInfo2> ctmap) {
    CertChooserFrame certDetailFrame = new CertChooserFrame();
    certDetailFrame.setBusy(true);
    CertChooserDialog certDetailDialog = null;
    if (null != ctmap && !ctmap.isEmpty()) {
      int ctCount = ctmap.size();
      Logger2.logDebug("number of attribute certificate = " + ctCount);
      // certDetailDialog is still null at this point, so this branch runs on every call with a
      // non-empty map.
      if (null == certDetailDialog) {
        certDetailFrame.loadCertificates(ctmap);
        certDetailDialog = certDetailFrame.createDialog();
      }
      certDetailDialog.setAlwaysOnTop(true);
      certDetailDialog.setVisible(true);
    }
  }

  /**
   * Synchronized together with closeCrlWindows and refreshCrlWindows because all three use
   * crlWindows. It acts only when exactly one CRL is selected.
   */
  public synchronized void showCrlDetails() {
    CrlTableModel crls = context.getCertSelection();
    int selCount = crls.getSelectedCount();
    if (selCount == 1) {
      Logger2.logDebug("display CRL details, selected row count=" + selCount);
      String searchKey = crls.getSelectedDetail();
      if (null != searchKey) {
        DetailsRegistry sr = context.getSelectedCert();
        // The details node is looked up or created for the search key and is handed to the frame
        // on every call, so a reused frame shows current data.
        CertDetailsNode det = sr.getOrCreateDetails(searchKey);
        String keyx = "crls/" + searchKey;
        CrlDetailFrame crlDetailFrame;
        // Both branches create and cache a frame when none exists for the key, because an empty
        // map never contains the key. If lookupTrust returns null, null is cached and nothing is
        // shown.
        if (crlWindows.isEmpty()) {
          crlDetailFrame = context.lookupTrust(searchKey, sr);
          crlWindows.put(keyx, crlDetailFrame);
        } else {
          if (!crlWindows.containsKey(keyx)) {
            crlDetailFrame = context.lookupTrust(searchKey, sr);
            crlWindows.put(keyx, crlDetailFrame);
          }
        }
        crlDetailFrame = crlWindows.get(keyx);
        if (null != crlDetailFrame) {
          crlDetailFrame.setDetails(det);
          // A visible frame is hidden first so that showWindow(true) reopens it with the new
          // details.
          if (crlDetailFrame.isVisible()) {
            //close and open new one ...
            crlDetailFrame.showWindow(false);
          }
          crlDetailFrame.showWindow(true);
        }
      } else {
        Logger2.logError("SearchKey is undefined!");
      }
    }
  }

  /**
   * Exports one CRL. The file name offered is the subject DN, or the summary text plus ".crl" when
   * the DN is null. The handler is given the count 1.
   */
  private void exportCrl() {
    String path = null;
    CrlTableModel crls = context.getCertSelection();
    if (crls.getSelectedCount() == 1) {
      String searchKey = crls.getSelectedDetail();
      if (null == searchKey) {
        Logger2.logError(" export CRL failed! SearchKey is NULL!");
        return;
      } else {
        Logger2.logError(" export CRL with SearchKey = " + searchKey);
      }
      DetailsRegistry reg = context.getSelectedCert();
      CertDetailsNode det = reg.getOrCreateDetails(searchKey);
      if (null != det) {
        String fileName = det.getSubjectDn();
        if (null == fileName) {
          fileName = det.getSummaryText() + ".crl";
        }
        ExtensionFileFilter np = new ExtensionFileFilter("crl", "CRL");
        String fileName2 = buildExportPath(fileName, np);
        // A null path from the dialog ends the export without a message.
        if (null == fileName2) {
          return;
        }
        // Forces the suffix, so a chosen "issuer" is written as "issuer.crl".
        if (!fileName2.endsWith(".crl")) {
          fileName2 += ".crl";
        }
        Logger2.logDebug("going to export certificate with file name >" + fileName2 + "<");
        ExportHandler exportHandler = new ExportHandler(storage, messages);
        boolean bResult = exportHandler.exportCRLs(context.getSession().getValue(), searchKey, fileName2, 1);
        if (false == bResult) {
          Logger2.logError("export CRL failed!");
        } else {
          Logger2.logDebug("export CRL completed successfully.");
        }
      }
    }
  }

  /**
   * One selected row is delegated to exportCrl. Several rows are exported together into a
   * directory the user picks, using the key sequence from context.getSelectedSerials and the
   * selection count. With zero rows nothing happens.
   */
  public void exportSelectedCrls() {
    String path = null;
    CrlTableModel crls = context.getCertSelection();
    int selCount = crls.getSelectedCount();
    if (selCount > 0) {
      if (selCount == 1) {
        exportCrl();
      } else {
        String searchKey = context.getSelectedSerials();
        if (null != searchKey) {
          path = new FileChooserDialog2(messages, storage).selectDirectory(messages.getText("ID_TXT_EXPORT_CRL"));
          String fileSeparator = System.getProperty("file.separator");
          Logger2.logError(" export CRL with SearchKey sequence >" + searchKey + "<");
          if (null == path) {
            Logger2.logError("export CRL failed! Directory is NULL!");
            return;
          } else {
            String tmpPath = path;
            // Appends the platform separator when it is missing, so "/tmp/out" becomes "/tmp/out/"
            // on Unix and the path passed to the handler always ends in a separator.
            if (false == tmpPath.endsWith(fileSeparator)) {
               tmpPath += fileSeparator;
            }
            Logger2.logDebug("directory to export >" + tmpPath + "<");
            ExportHandler exportHandler = new ExportHandler(storage, messages);
            boolean bResult = exportHandler.exportCRLs(context.getSession().getValue(), searchKey, tmpPath, selCount);
            if (false == bResult) {
              Logger2.logError("export CRL failed!");
            } else {
              Logger2.logDebug("export CRL completed successfully.");
            }
          }
        } else {
          Logger2.logError("export CRL failed! SearchKeys is NULL!");
        }
      }
    }
  }

  protected void setFrameEnabled(boolean enableMode) {
    frame.setEnabled(enableMode);
  }

  /**
   * The frame is disabled before the export thread starts. A ControllerEnableThread then polls
   * that thread every 200 ms and calls setFrameEnabled(true) once it has ended.
   */
  public synchronized void exportCrlsAsync() {
    setFrameEnabled(false);
    Thread exportCrl = new Thread(new CrlExportRunnable(this, this));
    exportCrl.setDaemon(false);
    exportCrl.start();
    reenableAfter(exportCrl);
  }

  public void reenableAfter(Thread main) {
    (new ControllerEnableThread(this, this, main)).start();
  }

  /**
   * Reader mode 5 parses the list into a DetailsRegistry, which becomes the context's current
   * registry.
   */
  public void loadCrlList() {
    String url = NativeRequestBuilder.getInstance().crlListRequest(connection.getValue());
    try {
      String response = connection.lookupText(url);
      if (null != response) {
        storage.storeResponse(response, "crls-list");
        if (response.equalsIgnoreCase("<FAILED/>")) {
          String msg = messages.getText("ID_TXT_QUERY_ERROR") + "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
          storage.showMessage(msg, 3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
        } else {
          XmlDataReader xml = new XmlDataReader(5);
          xml.load(response);
          DetailsRegistry sr = xml.getCrlList();
          context.setSelectedCert(sr);
          CrlPanel crlPanel = context.getCertStore();
          if (null != crlPanel) {
            // Cached CRL frames are closed before the table refresh so that no frame built from
            // the previous list stays open. This happens only when the CRL panel exists.
            closeCrlWindows();
            crlPanel.refreshTable();
          }
        }
      }
    } catch (UnsatisfiedLinkError ule) {
      Logger2.logError(getClass().getName() + " " + ule.toString());
    }
  }

  /**
   * Does the same work as closeCrlWindows, but this method is not synchronized.
   */
  public void disposeCrlWindows() {
    if (!crlWindows.isEmpty()) {
      CrlDetailFrame cf = null;
      for (Map.Entry<String, CrlDetailFrame> v : crlWindows.entrySet()) {
        cf = v.getValue();
        if (null != cf) {
          cf.dispose();
        }
        cf = null;
      }
      crlWindows.clear();
    }
  }

  public synchronized void closeCrlWindows() {
    if (!crlWindows.isEmpty()) {
      CrlDetailFrame cf = null;
      for (Map.Entry<String, CrlDetailFrame> v : crlWindows.entrySet()) {
        cf = v.getValue();
        if (null != cf) {
          cf.dispose();
        }
      }
      crlWindows.clear();
    }
  }

  /**
   * Refreshes, in order, the trust panel, the frame title, both tables' headers, the CRL panel,
   * every cached CRL frame and the status labels. The frame and all these context panels must be
   * present.
   */
  public void refreshAll() {
    context.getTrustPanel().refresh();
    frame.updateTitle();
    updateCertColumnHeaders();
    updateCrlColumnHeaders();
    context.getCrlPanel().refresh();
    refreshCrlWindows();
    context.getTabPanel().refreshStatusLabels();
  }

  public synchronized void refreshCrlWindows() {
    if (!crlWindows.isEmpty()) {
      CrlDetailFrame cf = null;
      for (Map.Entry<String, CrlDetailFrame> v : crlWindows.entrySet()) {
        cf = v.getValue();
        if (null != cf) {
          cf.refresh();
        }
      }
    }
  }

  /**
   * Sets translated headers by column index for indexes 0 to 4: owner, valid, trust, size and
   * serial number. Columns from index 5 on keep their headers and add no name.
   */
  public void updateCertColumnHeaders() {
    CertTableModel module = context.getTabPanel();
    CertTable ctb = context.getRowSelector();
    TableColumnModel columns = ctb.getColumnModel();
    int idx = columns.getColumnCount();
    TableColumn column = null;
    Vector<String> colnames = new Vector<String>();
    for (int i = 0; i < idx; i++) {
      column = columns.getColumn(i);
      switch (i) {
        case 0 :
          String titlex = messages.getText("ID_TXT_OWNER");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 1 :
          titlex = messages.getText("ID_TXT_VALID");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 2 :
          titlex = messages.getText("ID_TXT_TRUST");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 3 :
          titlex = messages.getText("ID_TXT_SIZE");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 4 :
          titlex = messages.getText("ID_TXT_SERIAL_NUMBER");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
      }
      // Runs once per column with the same growing Vector, so after the last pass the model holds
      // every name that was set.
      module.setColumnNames(colnames);
      ctb.getTableHeader().repaint();
    }
  }

  /**
   * Uses the same scheme for the CRL table: issuer, serial number, creation date, update date and
   * size.
   */
  public void updateCrlColumnHeaders() {
    CrlTableModel module = context.getCertSelection();
    CrlTable ctb = context.getCrlSelection();
    TableColumnModel columns = ctb.getColumnModel();
    int idx = columns.getColumnCount();
    TableColumn column = null;
    Vector<String> colnames = new Vector<String>();
    for (int i = 0; i < idx; i++) {
      column = columns.getColumn(i);
      switch (i) {
        case 0 :
          String titlex = messages.getText("ID_TXT_ISSUER");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 1 :
          titlex = messages.getText("ID_TXT_SERIAL_NUMBER");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 2 :
          titlex = messages.getText("ID_TXT_CREATION_DATE");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 3 :
          titlex = messages.getText("ID_TXT_CRL_UPDATE_DATE");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
        case 4 :
          titlex = messages.getText("ID_TXT_CRL_SIZE");
          column.setHeaderValue(titlex);
          colnames.add(titlex);
          break;
      }
      module.setColumnNames(colnames);
      ctb.getTableHeader().repaint();
    }
  }

  public void disposeAll() {
    if (null != window) {
      window.dispose();
    }
    // disposeCrlWindows already clears a non-empty cache, so the extra clear below changes nothing
    // in that case.
    disposeCrlWindows();
    crlWindows.clear();
  }
}
