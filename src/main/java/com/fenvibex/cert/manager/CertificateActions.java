package com.fenvibex.cert.manager;


import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.fenvibex.cert.crl.CrlTable;
import com.fenvibex.cert.crl.CrlPanel;
import com.fenvibex.cert.crl.CrlTableModel;
import com.fenvibex.certchooser.ChooserDialog;
import com.fenvibex.certchooser.ChooserFrame;
import com.fenvibex.crl2.CrlDialog;
import com.fenvibex.gui.jni.data.CertificateExporter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * Runs the certificate manager's user actions: choosing files, showing certificate, attribute
 * certificate and CRL details, exporting CRLs, reloading and relabelling table headers. It also
 * keeps at most one open CRL dialog per CRL search key.
 */
public class CertificateActions
{
	private LanguageManager			messages		= null;

	private SwingUiHelper			messageBox		= null;

	private AdminContext			context			= null;

	private CertificateManager		parentWindow	= null;

	private NativeCommitter			commitClient	= null;

	private java.awt.Window			detailsDialog	= null;

	private FileDialogs				fileDialogs		= null;

	/**
	 * Keys are "crls/" followed by the CRL search key. Entries stay until closeCrlWindows,
	 * disposeCrlWindows or closeAll disposes them and clears the map.
	 */
	private TreeMap<String, CrlDialog>	crlWindows	= null;

	/**
	 * The context must already supply the language manager, UI helper and committer, because
	 * FileDialogs is built from them here.
	 */
	protected CertificateActions(AdminContext controller)
	{
		this.context = controller;
		this.messages = this.context.getLanguageManager();
		this.messageBox = this.context.getUiHelper();
		this.commitClient = this.context.getCommitter();
		this.crlWindows = new TreeMap<String, CrlDialog>();
		this.fileDialogs = new FileDialogs(messages, messageBox);
	}

	/**
	 * Must be called before setFrameEnabled or refreshAll, which both use parentWindow without a
	 * null check.
	 */
	public void setParentWindow(CertificateManager window)
	{
		this.parentWindow = window;
	}

	/**
	 * @param startDir
	 *            - the start directory when showing dialog
	 * @return a path entered by user to load certificates
	 */
	public String chooseCertZipFile(String startDir)
	{
		String file = null;

		// default directory
		if (null == startDir)
		{
			startDir = SwingUiHelper.certMgrStoreArchive;
		}

		FileFilter type = new FileFilter("zip", messages.getText("ID_TXT_CERT_FILES"));
		type.addExtension("xml");

		// A null result is returned unchanged, so callers see null when nothing was chosen.
		file = fileDialogs.showSaveDialog(type, startDir);

		// Only an exact lowercase ".xml" or ".zip" ending is kept. For example, "backup" becomes
		// "backup.zip", while "backup.xml" stays as it is.
		if ((null != file) && ((!file.endsWith(".xml") && !file.endsWith(".zip"))))
		{
			// append the default suffix if none was entered
			file += ".zip";
		}

		return file;
	}

	/**
	 * choose a file to (import) load into restore folder. File may be one of the
	 * following formats - one or more certificates - one or more CRLs - one or more
	 * trust featured certificates - operating system store certificates xml file
	 * 
	 * @param type
	 *            Extension filter
	 * @return file to load
	 */
	public String chooseFile(FileFilter type, String path)
	{
		return fileDialogs.showOpenFileDialog(type, path);
	}

	/**
	 * Invokes file-save dialog to choose a file for export.
	 * 
	 * @param sFile
	 *            proposed file name
	 * @param type
	 *            extension filter
	 * @return chosen file or null
	 */
	public String chooseExportFile(String sFile, FileFilter type)
	{
		return fileDialogs.showSaveDialogWithName(type, messages.getText("ID_TXT_EXPORT"), sFile);
	}

	public void showCertificateDetails()
	{
		// exactly one row must be selected for the details dialog
		int index = -1;

		CertTableModel tableModel = this.context.getCertTableModel();
		if (null != tableModel)
		{
			CertificateChain chain = null;
			// With no row or several rows selected, index stays -1 and no request is sent.
			int nSelectedCount = tableModel.getSelectedCount();
			if (nSelectedCount == 1)
			{
				index = tableModel.getSelectedRows()[0];
			}

			if (Log.isEnabled())
			{
				Log.debug("display details of the certificate table's row =" + index);
			}

			if (index != -1)
			{
				// The request is keyed by the model's search key. The row index only tells
				// setChain which row receives the chain.
				String sKey = tableModel.getSelectedCertName();

				String request = NativeCommandBuilder.getInstance().getCertPath(commitClient.getData(), sKey);
				try
				{
					String xml = commitClient.commit(request);

					if (null != xml)
					{
						if (Log.isEnabled())
						{
							Log.debug("received certificates chain ...");
						}

						// The response is logged before the failure check, so failed responses are
						// recorded too.
						messageBox.logXmlData(xml, "certPathSK_" + sKey);

						// if an error happened OLSC sends a <FAILED/> only
						if (xml.equalsIgnoreCase("<FAILED/>"))
						{
							String sMsg = messages.getText("ID_TXT_ERROR") + "\n"
									+ messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
							messageBox.showMessageWithTitle(sMsg, 3, messages
									.getText("ID_TXT_OLSC_CERTSMGR"));
						}
						else
						{
							// parse the certificate chain
							XmlParser parser = new XmlParser(XmlParser.TYPE_CHAIN);
							parser.parse(xml);
							chain = parser.getCertificateChain();
						}
					}
					// This also runs when the response is null or "<FAILED/>". In that case the
					// row's chain is set to null.
					tableModel.setChain(index, chain);
				}
				catch (UnsatisfiedLinkError ex)
				{
					messageBox.showMessageWithTitle(messages.getText("ID_TXT_ERROR") + " \n  " + ex.getMessage(),
							3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
					Log.error(ex.toString(), ex);
				}
			}
		}
	}

	/**
	 * Shows dialog with attribute certificates in a separate thread.
	 * 
	 * @param certsData
	 *            available attribute certificates
	 */
	protected void showAttrCertsAsync(TreeMap<String, Certificate2> certsData)
	{
		Log.debug("processing...");
		// The chooser runs off the calling thread. The thread is non-daemon, so the JVM does not
		// exit while it runs.
		Thread loader = new Thread(new AttrCertsLoader(this, this, certsData));
		loader.setName("AttrCertChooser");
		loader.setDaemon(false);
		loader.start();
	}

	/**
	 * Requests the attribute certificates of the selected certificate and shows them.
	 */
	public void loadAttrCerts()
	{
		Log.debug("processing...");

		int index = -1;
		boolean show = false;

		// This message is shown at the end whenever no chooser was started. That covers no single
		// selection, a null or "<FAILED/>" response, an empty map, and a parse or commit
		// exception.
		String sMsg = messages.getText("ID_TXT_ERROR") + "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");

		CertTableModel tableModel = this.context.getCertTableModel();
		if (null != tableModel)
		{
			int nSelectedCount = tableModel.getSelectedCount();
			if (nSelectedCount == 1)
			{
				index = tableModel.getSelectedRows()[0];
			}

			if (Log.isEnabled())
			{
				Log.debug("display details of the certificate table's row =" + index);
			}

			// request attribute certificates
			if (index != -1)
			{
				String sKey = tableModel.getSelectedCertName();

				String request = NativeCommandBuilder.getInstance().getCertAttributes(commitClient.getData(), sKey);

				Log.debug("request for attr certs >" + request + "<");

				try
				{
					String response = commitClient.commit(request);
					if (null != response)
					{
						messageBox.logXmlData(response, "jxmlMgrAttrCerts_" + sKey);

						// OLSC sends <FAILED/> XML only if an error happened
						if (response.equalsIgnoreCase("<FAILED/>"))
						{
							Log.error("Response contain \"<FAILED/>\"");
						}
						else
						{
							// the parser returns the attribute data
							try
							{
								XmlParser parser = new XmlParser(XmlParser.TYPE_ATTRIBUTES);
								parser.parse(response);
								CertificateStore attributeData = parser.getAttributes();

								TreeMap<String, Certificate2> certsData = attributeData.getSigners();
								if (!certsData.isEmpty())
								{
									show = true;

									// sets attribute date to certificate instance of table model
									this.context.getAttributes().getSigners().get(sKey).setAttributeData(attributeData);

									// at least one certificate
									showAttrCertsAsync(certsData);
								}
								else
								{
									Log.debug("no data of an attribute certificate!");
								}
							}
							catch (Exception pex)
							{
								Log.error(pex.toString(), pex);
							}
						}
					}

				}
				catch (Exception ex)
				{
					Log.error(ex.toString(), ex);
				}

			}

		}

		if (!show)
		{
			messageBox.showMessageWithTitle(sMsg, 3, messages.getText("ID_TXT_OLSC_CERTSMGR"));
		}

	}

	/**
	 * Creates attribute certificate chooser as an independent frame and displays
	 * dialog with attribute certificates.
	 * 
	 * @param certsData
	 *            Map (hash) with available attribute certificates
	 */
	protected void showAttrCertDialog(TreeMap<String, Certificate2> certsData)
	{
		// A new frame and dialog are built on every call; nothing is cached between calls.
		ChooserFrame chooser = new ChooserFrame();
		chooser.setConfirmed(true);
		chooser.setSelectedName(commitClient.getData());

		ChooserDialog certDialog = null;

		// A null or empty map shows nothing.
		if ((null != certsData) && !certsData.isEmpty())
		{
			int nNumberOfAttrCerts = certsData.size();
			Log.debug("number of attribute certificate = " + nNumberOfAttrCerts);

			if (null == certDialog)
			{
				chooser.loadCertificates(certsData);
				certDialog = chooser.createDialog();
			}

			certDialog.setAlwaysOnTop(true);
			certDialog.setVisible(true);
		}
	}

	/**
	 * Displays dialog with details of a CRL.
	 */
	public synchronized void showCrlDetails()
	{
		CrlTableModel tableModel = this.context.getCrlTableModel();
		int nSelectedCount = tableModel.getSelectedCount();

		if (nSelectedCount == 1)
		{
			Log.debug("display CRL details, selected row count=" + nSelectedCount);

			String sKey = tableModel.getSelectedDetail();

			if (null != sKey)
			{
				CrlList crlList = this.context.getCrlList();
				CertificateDetails crlInfo = crlList.find(sKey);

				CrlDialog dialog = null;

				// A second request for the same CRL reuses the cached dialog instead of opening
				// another.
				String mapKey = "crls/" + sKey;

				// A dialog is created and cached only when none exists for this key; both branches
				// do the same.
				if (crlWindows.isEmpty())
				{
					dialog = this.context.createCrlDialog(sKey, crlList);
					this.crlWindows.put(mapKey, dialog);
				}
				else if (!crlWindows.containsKey(mapKey))
				{
					dialog = this.context.createCrlDialog(sKey, crlList);
					this.crlWindows.put(mapKey, dialog);
				}
				dialog = this.crlWindows.get(mapKey);

				if (null != dialog)
				{
					dialog.setCrlInfo(crlInfo);
					// A dialog that is already visible is hidden and then shown again after
					// setCrlInfo.
					if (dialog.isVisible())
					{
						dialog.setDialogVisible(false);
					}
					dialog.setDialogVisible(true);
				}
			}
			else
			{
				Log.error("SearchKey is undefined!");
			}

		}
	}


	/**
	 * Runs only for exactly one selected CRL. The proposed name is the issuer DN; if that is null,
	 * it is the issuer summary plus ".crl", e.g. "CA1" gives "CA1.crl".
	 */
	private void exportSelectedCrl()
	{
		String sFile = null;

		// start with the CRL search-key as a proposal for the CRL entry name
		CrlTableModel crlTableModel = this.context.getCrlTableModel();
		if (crlTableModel.getSelectedCount() == 1)
		{
			String sKey = crlTableModel.getSelectedDetail();

			if (null != sKey)
			{
				// get attribute of crl-list
				Log.error(" export CRL with SearchKey = " + sKey);
				CertificateDetails crlInfo = this.context.getCrlList().find(sKey);

				if (null != crlInfo)
				{
					sFile = crlInfo.getIssuerDn();
					if (null == sFile)
					{
						sFile = crlInfo.getIssuerSummary();
						sFile += ".crl";
					}

					// start save dialog
					FileFilter type = new FileFilter("crl", "CRL");

					sFile = chooseExportFile(sFile, type);

					if (null == sFile)
					{
						// A cancelled dialog exports nothing.
						return;
					}

					if (!sFile.endsWith(".crl"))
					{
						sFile += ".crl";
					}

					// user has selected a file
					Log.debug("going to export certificate with file name >" + sFile + "<");

					// start exporting
					CertificateExporter certExporter = new CertificateExporter(this.messageBox, this.messages);
					// The count of 1 matches the single search key passed here. The multi-export
					// below passes the selected count instead.
					boolean bFlag = certExporter.exportCrl(this.context.getCommitter().getData(), sKey, sFile, 1); // 1 - one file

					if (false == bFlag)
					{
						Log.error("export CRL failed!");
					}
					else
					{
						Log.debug("export CRL completed successfully.");
					}

				}
			}
			else
			{
				Log.error(" export CRL failed! SearchKey is NULL!");
			}
		}
	}

	
	/**
     * Exports the CRLs selected in the CRL table.
     *
     */
    public void exportCrls()
    {
        // start with the CRL search-key as a proposal for the CRL entry name
        String sKeys = null;

        CrlTableModel crlTableModel = this.context.getCrlTableModel();
        int selectedCount = crlTableModel.getSelectedCount();
        // Zero selected does nothing. One selected goes to the single-file dialog with a name
        // proposal. Several selected are exported into a chosen directory.
        if (selectedCount > 0) {
            if (selectedCount == 1) {
                exportSelectedCrl();
            }
            else {
            	sKeys = this.context.getSelectedCrlKeys();       
            	if  (null != sKeys)
            	{
            	    FileDialogs fileDialogs = new FileDialogs(messages, messageBox);
                    String dir = fileDialogs.showDirectoryDialog(messages.getText("ID_TXT_EXPORT_CRL"));

                    String identifier = System.getProperty("file.separator");

                    Log.error(" export CRL with SearchKey sequence >" + sKeys + "<");

                    if (null != dir) {
                        // The exporter always receives a directory ending in the platform
                        // separator, e.g. "/tmp/crls" becomes "/tmp/crls/" on Unix.
                        if (!dir.endsWith(identifier)) {
                            dir = dir + identifier;
                        }

                        // user has selected a directory
                        Log.debug("directory to export >" + dir + "<");

                        // start exporting
                        CertificateExporter certExporter = new CertificateExporter(this.messageBox, this.messages);
                        boolean ret = certExporter.exportCrl(this.context.getCommitter().getData(), sKeys, dir, selectedCount);

                        if (!ret) {
                            Log.error("export CRL failed!");
                        }
                        else {
                            Log.debug("export CRL completed successfully.");
                        }

                    }
                    else
                    {
                        Log.error("export CRL failed! Directory is NULL!");
                    }

                }
            	else {
                    Log.error("export CRL failed! SearchKeys is NULL!");
                }          
            }
        } 
    }

	protected void setFrameEnabled(boolean enable)
	{
		// parentWindow must have been set through setParentWindow.
		this.parentWindow.setEnabled(enable);
	}

	/**
	 * Starts the reload task in a background thread while the window is disabled.
	 */
	public synchronized void reloadInBackground()
	{
		// The window is disabled before the reload thread starts, so no user action can run during
		// the reload. This method does not re-enable it.
		setFrameEnabled(false);
		Thread reloader = new Thread(new CrlExportRunnable(this, this));
		reloader.setDaemon(false);
		reloader.start();
		// The reloader is started before the monitor that waits for it is created.
		runInWorker(reloader);
	}

	/**
	 * Starts the thread monitor to wait for the reload task.
	 * 
	 * @param reloader
	 *            the thread to wait for
	 */
	public void runInWorker(Thread reloader)
	{
		ControllerEnableThread tmon = new ControllerEnableThread(this, this, reloader);
		tmon.start();
	}

	/**
	 * Loads a list of certificate revocation lists.
	 */
	public void loadCrlList()
	{
		// get list of certificate revocation lists
		String request = NativeCommandBuilder.getInstance().getCrlInfoList(commitClient.getData());

		try
		{
			// Only UnsatisfiedLinkError is caught around the native commit.
			String xml = commitClient.commit(request);

			if (null != xml)
			{
				messageBox.logXmlData(xml, "crls-list");

				if (xml.equalsIgnoreCase("<FAILED/>"))
				{
					String message = messages.getText("ID_TXT_QUERY_ERROR") + "\n"
							+ messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
					messageBox.showMessageWithTitle(message, 3, messages
							.getText("ID_TXT_OLSC_CERTSMGR"));
				}
				else
				{
					// parse response
					XmlParser parser = new XmlParser(XmlParser.TYPE_CRLS);
					parser.parse(xml);
					CrlList crlList = parser.getCrlList();

					this.context.setCrlList(crlList);

					CrlPanel crlListPanel = this.context.getCrlListPanel();
					if (null != crlListPanel)
					{
						// Open CRL dialogs were built from the previous CRL list, so they are
						// closed before the panel shows the new one.
						this.closeCrlWindows();
						crlListPanel.refreshTable();
					}
				}
			}

		}
		catch (UnsatisfiedLinkError ex)
		{
			Log.error(this.getClass().getName() + " " + ex.toString());
		}
	}

	/**
	 * Closes all CRL dialogs and removes them.<br>
	 * Used mainly before CRL dialogs are refreshed.
	 */
	public void disposeCrlWindows()
	{
		if (!crlWindows.isEmpty())
		{
			CrlDialog dialog = null;
			for (Map.Entry<String, CrlDialog> entry : crlWindows.entrySet())
			{
				dialog = entry.getValue();
				dialog.dispose();
				dialog = null;
			}
			crlWindows.clear();
		}
	}

	/**
	 * Closes all CRLs windows/dialogs.
	 */
	public synchronized void closeCrlWindows()
	{
		if (!crlWindows.isEmpty())
		{
			CrlDialog dialog = null;
			for (Map.Entry<String, CrlDialog> entry : crlWindows.entrySet())
			{
				dialog = entry.getValue();
				dialog.dispose();
			}
			crlWindows.clear();
		}

	}

	/**
	 * Refreshes user interface components after loading certificates and/or CRLs.
	 */
	public void refreshAll()
	{
		// Requires parentWindow to be set, as updateTitle is called on it.
		this.context.getNavigationSplitPane().refresh();

		this.parentWindow.updateTitle();
		this.updateCertTableHeaders();
		this.updateCrlTableHeaders();
		this.context.getMainTabs().refreshTitles();
		// Only relabels cached CRL dialogs; it neither creates nor closes any.
		this.refreshCrlWindows();

		// After loading certificates the selection should be refreshed.
		this.context.getCertTableModel().refreshStatusLabels();

	}

	/**
	 * Refreshes active CRL dialogs.
	 */
	public synchronized void refreshCrlWindows()
	{
		if (!crlWindows.isEmpty())
		{
			CrlDialog actDialog = null;

			for (Map.Entry<String, CrlDialog> entry : crlWindows.entrySet())
			{
				actDialog = entry.getValue();
				actDialog.refreshLabels();
			}
		}
	}

	/**
	 * Refreshes column header texts for certificate table.
	 */
	public void updateCertTableHeaders()
	{
		CertTableModel model = this.context.getCertTableModel();
		CertTable journal = this.context.getCertTable();
		TableColumnModel tca = journal.getColumnModel();
		int vColIndex = 0;
		TableColumn column = null;
		int colCount = tca.getColumnCount();
		String title = null;
		Vector<String> names = new Vector<String>();

		for (int i = 0; i < colCount; i++)
		{
			vColIndex = i;
			// Labels follow the position in the column model: 0 owner, 1 valid, 2 trust, 3 size, 4
			// serial number. Columns past 4 get no label and no name.
			column = tca.getColumn(vColIndex);

			switch (vColIndex)
			{
				case 0: // owner
					title = messages.getText("ID_TXT_OWNER");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_OWNER"));
					break;
				case 1: // valid
					title = messages.getText("ID_TXT_VALID");
					column.setHeaderValue(messages.getText("ID_TXT_VALID"));
					names.add(messages.getText("ID_TXT_VALID"));
					break;
				case 2: // trust
					title = messages.getText("ID_TXT_TRUST");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_TRUST"));
					break;
				case 3: // size

					title = messages.getText("ID_TXT_SIZE");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_SIZE"));
					break;
				case 4: // serial-number

					title = messages.getText("ID_TXT_SERIAL_NUMBER");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_SERIAL_NUMBER"));
					break;
			}
			// The model receives the names gathered so far, so only the last iteration passes the
			// full list.
			model.setColumnNames(names);
			journal.getTableHeader().repaint();
		}

	}


	/**
	 * Refreshes column header texts for CRL table.
	 */
	public void updateCrlTableHeaders()
	{
		CrlTableModel model = this.context.getCrlTableModel();
		CrlTable journal = this.context.getCrlTable();
		TableColumnModel tca = journal.getColumnModel();
		int vColIndex = 0;
		TableColumn column = null;
		int colCount = tca.getColumnCount();
		String title = null;
		Vector<String> names = new Vector<String>();

		for (int i = 0; i < colCount; i++)
		{
			vColIndex = i;
			// Labels follow the position in the column model: 0 issuer, 1 serial number, 2
			// creation date, 3 update date, 4 CRL size. Columns past 4 get no label and no name.
			column = tca.getColumn(vColIndex);

			switch (vColIndex)
			{
				case 0: // issuer
					title = messages.getText("ID_TXT_ISSUER");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_ISSUER"));
					break;
				case 1: // serial-number
					title = messages.getText("ID_TXT_SERIAL_NUMBER");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_SERIAL_NUMBER"));
					break;
				case 2: // creation date
					title = messages.getText("ID_TXT_CREATION_DATE");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_CREATION_DATE"));
					break;
				case 3: // update date
					title = messages.getText("ID_TXT_CRL_UPDATE_DATE");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_CRL_UPDATE_DATE"));
					break;
				case 4: // crl size

					title = messages.getText("ID_TXT_CRL_SIZE");
					column.setHeaderValue(title);
					names.add(messages.getText("ID_TXT_CRL_SIZE"));
					break;
			}
			// As with the certificate table, only the last iteration passes the full name list.
			model.setColumnNames(names);
			journal.getTableHeader().repaint();
		}

	}


	/**
	 * Close all dialogs or frames.<br>
	 * Currently this would be the crl windows.
	 */
	public void closeAll()
	{
		// The details dialog is disposed only if one was set.
		if (null != detailsDialog)
		{
			detailsDialog.dispose();
		}

		this.disposeCrlWindows();

		this.crlWindows.clear();
	}
}
