package com.fenvibex.gui.encryptor;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.ldap.SearchParams;
import com.fenvibex.ldap.LdapSearchTask;
import com.fenvibex.logging.Log;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 *  Ldap action listener.
 */
public class LdapActionHandler implements ActionListener
{

    /**
     * Frame that supplies the dialog, panel, table model, options and search term.
     */
    private EncryptorFrame context = null;

    private CertChooserDialog dialog = null;

    /**
     * Panel containing all gui elements of the chooser dialog.
     */
    private LdapSearchPanel searchPanel = null;

    /**
     * Does the ldap search.<br>
     * Controls the search process.
     */
    private LdapSearchTask searcher = null;

    /**
     * Icon q cert.
     */
    private ImageIcon qualifiedIcon = null;

    /**
     * Icon unqualified certificate.
     */
    private ImageIcon certIcon = null;

    /**
     * Windows for cert. details.
     */
    private TreeMap certWindows = null;

    /**
     * Temporary table data.
     */
    private Vector tableRows = null;

    /**
     * Result data model.
     */
    private ResultTableModel tableModel = null;

    /**
     *  Custom dialogs.
     */
    private SwingUiHelper dialogs = null;


    /**
     * Language dependent strings.
     */
    private LanguageManager messages = null;

    /**
     * Initialization flag.
     */
    private static boolean initialized = true;

    /**
     * Constructor.<br><br>
     */
    public LdapActionHandler(EncryptorFrame contextContainer)
    {
        // The frame must already provide the LDAP table model, the UI helper and the language
        // texts. They are read once here and never read again, so later replacements in the frame
        // are not seen.
        context = contextContainer;

        searcher = context.getLdapModel();
        
        // Detail windows are cached per table row index and certificate id, using a String key,
        // for the handler's lifetime. Nothing here removes entries.
        certWindows = new TreeMap();

        // load icons
        qualifiedIcon = SwingUiHelper.loadImageIcon("ZertifikatQualifiziert_16x16.png");
        certIcon = SwingUiHelper.loadImageIcon("Zertifikat_16x16.png");

        // create temporary data object
        tableRows = new Vector();

        // get table model
        tableModel = context.getLdapTable();

        dialogs = context.getResources();
        messages = context.getLocaleText();
    }

    /**
     * Called when button event is fired.
     *
     * @param e event
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = null;

        // Dialog and panel are fetched again for every event rather than kept from construction.
        // clearResults sets searchPanel to null, and runSearch relies on it being restored here.
        dialog = context.getChooserDialog();

        cmd = e.getActionCommand();

        searchPanel = context.getChooserPanel();

        // Commands match case-insensitively. Anything else falls through and is ignored. That
        // includes the command the server combo sends, since this handler also listens to the
        // combo, so picking a server never starts a search.
        if (cmd.equalsIgnoreCase("LDAPcancel"))
        // Cancel
        {
            dialog.handleClose();
        } else if (cmd.equalsIgnoreCase("LDAPsearch"))
        // Start the search
        {
            runSearch();
        } else if (cmd.equalsIgnoreCase("LDAPshowDetails"))
        // Show selected certificates details
        {
            showDetails();
        } else if (cmd.equalsIgnoreCase("LDAPselect"))
        // Select all certificates
        {
            Log.debug("LDAP SELECT PRESSED");
            selectAllRows();
        } else if (cmd.equalsIgnoreCase("LDAPaccept"))
        // Accept certificate selection
        {
            Log.debug("ACCEPT PRESSED");
            acceptSelection();

            // The dialog closes after accept even when nothing was selected and only the prompt
            // was shown.
            dialog.handleClose();
        }
    }

    /**
     * Select all or no rows.
     */
    private void selectAllRows()
    {
        // Toggle: if every row is already selected the selection becomes empty, otherwise every
        // row is selected. With 3 rows and 2 selected the result is {0, 1, 2}; with all 3 selected
        // it is {}.
        int[] selRows = null;

        if (tableModel.getSelectedRows() != null)
        {
            if (tableModel.getSelectedRows().length == tableModel.getRowCount())
            // deselect all rows
            {
                selRows = new int[0];
            } else
            // select all rows
            {
                selRows = new int[tableModel.getRowCount()];

                for (int i = 0; i < tableModel.getRowCount(); i++)
                {
                    selRows[i] = i;
                }
            }
        }

        if (tableModel.getSelectedRows() == null)
        {
        }

        // When the model reports no selection at all, selRows is still null here and null is
        // stored. Only the model's record changes; the panel's selectedRows, which accept and
        // details read, is set by CertTableListener.
        tableModel.setSelectedRows(selRows);

        tableModel.fireTableDataChanged();
    }

    /**
     * Accept certificates selection, return values to caller.
     */
    private void acceptSelection()
    {
        // A null and an empty array lead to the same prompt. Entries can be null where a selected
        // row had no data.
        Certificate2[] certs = context.getChooserPanel().getSelectedCertificates();

        // create & pass certificate(s)
        if (certs != null)
        {
            if (certs.length == 0)
            // no certificate selected
            {
                dialogs.showMessageWithTitle( messages.getText("ID_TXT_ENCRYPT_CHOOSE_ONLY_ONE_CERT"),
                        2, messages.getText("ID_TXT_CHOOSE_CERT") );
            } else
            // certificates selected
            {
                context.setSelectedNodes(certs);
            }
        } else
        // no certificate selected
        {
             dialogs.showMessageWithTitle( messages.getText("ID_TXT_ENCRYPT_CHOOSE_ONLY_ONE_CERT"),
                    2, messages.getText("ID_TXT_CHOOSE_CERT") );
        }

        // Runs on both paths, so tableRows and searchPanel are reset even when only the prompt was
        // shown.
        clearResults();
    }


    /**
     * Show certificate details.
     */
    private void showDetails()
    {
        // Details need exactly one selected row. No selection array gives the select prompt; an
        // empty array or several rows give the "choose only one" message.
        LdapSearchPanel currentPanel = context.getChooserPanel();

        Certificate2[] certs = currentPanel.getSelectedCertificates();
        int[] rows = currentPanel.getSelectedRows();

        if (rows != null)
        {
            if (rows.length == 1)
            // details for 1 selected certificate
            {
                // get selected cert 2 object and pass it to the DetailsPanel
                if (certs != null)
                {
                    // certs[0] can be null for a row without data; showCertWindow still opens a
                    // window, with an empty chain.
                    showCertWindow(certs[0], rows[0]);
                } else
                {
                    // no certificate selected

                    showSelectPrompt();
                }
            } else
            // more than one node selected
            {
                // display warning message
                dialogs.showMessageWithTitle(
                        messages.getText("ID_TXT_ENCRYPT_CHOOSE_ONLY_ONE_CERT"),
                        2,
                        messages.getText("ID_TXT_CHOOSE_CERT"));
            }
        } else
        // no node selected
        {
            // display message which tells what to do
            showSelectPrompt();
        }
    }

    /**
     * Show certificate details.
     * <br><br>
     *
     * @param cert certificate to show in the window
     * @param index node index, used as key into cert-window map
     */
    private synchronized void showCertWindow(Certificate2 cert, int index)
    {
        // Asks the native layer for the certificate's chain, then opens or reuses the details
        // window for the row. A missing id, a failed answer or a missing native library still
        // opens the window, with an empty chain.
        CertificateDetailsDialog window = null;
        CertificateChain chain = null;
        String certID = null;
        String nativeCmd = null;
        String nativeAnswer = null;

        if (cert != null)
        {
            certID = cert.getCertId();
        }

        if (certID != null)
        {
            // Without a certificate id no command is built and doCommit receives null.
            nativeCmd = NativeCommandBuilder.getInstance().getCertPath(context.getSearchTerm(), certID);
        }

        try
        {
            // Only UnsatisfiedLinkError is caught. Other runtime errors from the native call or
            // the parser leave this method before any window is shown.
            nativeAnswer = OLSC_NativeData.getInstance().doCommit(nativeCmd);

            if(null != nativeAnswer)
            {
                if (Log.isDebugEnabled())
                {
                    Log.debug("received certificates chain ...");
                }

                // log certificate chain
                dialogs.logXmlData(nativeAnswer,
                                   "ED-certPathSK_" + certID);

                // The failure marker is compared case-insensitively. chain stays null and is
                // replaced by an empty chain below.
                if (nativeAnswer.equalsIgnoreCase("<FAILED/>"))
                {
                    // native query failed
                    String errorMessage =
                            messages.getText("ID_TXT_QUERY_ERROR") +
                            "\n" +
                            messages.getText("ID_TXT_ERROR_ACTION_CANCEL");

                    dialogs.showMessageWithTitle(errorMessage, 3,
                                                messages.getText("ID_TXT_OLSC_CERTSMGR"));
                }
                else
                {
                    // parse resulting xml and create chain object
                    XmlParser xmlParser = new XmlParser(XmlParser.TYPE_CHAIN);
                    xmlParser.parse(nativeAnswer);
                    chain = xmlParser.getCertificateChain();
                }
            }
        }
        catch(UnsatisfiedLinkError e)
        {
            dialogs.showMessageWithTitle(
                    messages.getText("ID_TXT_ERROR_NATIVE_DATA") +
                    " \n  " + e.getMessage(), 3,
                    messages.getText("ID_TXT_OLSC_CERTSMGR"));

            Log.error(getClass().getName() + " " + e.getMessage());
        }

        String key = null;

        // The key is the row position together with the certificate id. certWindows is never
        // cleared, so a row showing the same certificate again returns the window built earlier.
        key = String.valueOf(index) + "_" + certID;

        if(null == chain)
        {
            // backend error
            // at least open the details dialog window
            chain = new CertificateChain();
        }

        // get window for certificate chain
        certWindow:
        {
            // The empty-map branch and the missing-key branch do the same thing. Only a cached key
            // leaves the freshly fetched chain unused.
            if (certWindows.isEmpty())
            {
                // create certificate chain window
                window = context.createCertWindow(null, chain);

                window.setCertificate(cert);

                certWindows.put(key,
                                window);
            }
            else
            if (certWindows.containsKey(key))
            {
                // window already created - reuse it
                window = (CertificateDetailsDialog)certWindows.get(key);
            }
            else
            {
                // create a new window
                window = context.createCertWindow(null, chain);

                window.setCertificate(cert);

                certWindows.put(key,
                                window);
            }
        }

        if (null != window)
        {
            // Hiding a visible window before showing it again makes it repaint and come back into
            // view.
            if (window.isVisible())
            {
                // force repainting
                window.toggleView(false);
            }

            // show certificate window
            window.toggleView(true);
        }
    }

    /**
     * Notify user to select a certificate.
     */
    private void showSelectPrompt()
    {
        dialogs.showMessageWithTitle(
                    messages.getText("ID_TXT_SELECT_INFO1"),
                    2,
                    messages.getText("ID_TXT_CHOOSE_CERT"));
    }

    /**
     * Called when search button pressed.
     */
    private void runSearch()
    {

        // clear table data
        tableModel.clearRows();

        // generate default criterias
        SearchParams searchCriteria = null;
        // Common name or email must be non-empty. Otherwise only a warning is shown, and the table
        // stays cleared from the step above.
        searchCriteria = searchPanel.getSearchCriteria();

        // Start LDAPSearcher if common name or email are not empty
        if (searchCriteria.getName().length() == 0 &&
            searchCriteria.getMail().length() == 0)
        {
            // nothing to search for - display message
            dialogs.showMessageWithTitle(messages.getText("ID_TXT_WARN_SEARCH_CRITERIA"),
                                        2,
                                        messages.getText("ID_TXT_INFO"));
        }
        else
        {
            Map serverOption = null;
            LdapSearchTask searchTask = null;
            List foundCerts = null;

            // An unknown server name or missing options give an empty map, never null.
            serverOption = getServerResults(searchCriteria.getServer());

            // Create new Object
            searchTask = new LdapSearchTask(serverOption,
                                            searchCriteria);

            Log.debug("LDAPSEARCHER Object created");

            // The search runs on its own thread, but the loop below polls it every 200 ms on the
            // calling thread. The event thread is therefore blocked until the search ends. An
            // interrupt is reported and polling goes on.
            Thread searchThread = new Thread(searchTask);
            searchThread.start();

            Log.debug("Thread Object started");

            // Give the Searcher Object time to search, but block the Ui till the
            // work is done
            while (searchThread.isAlive())
            {
                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException ie)
                {
                    // signalize error to user
                    ErrorHandler2.getInstance().report(ie,
                                                       null,
                                                       ErrorHandler2.LEVEL_ERROR);
                }
            }

            // Get found certificates
            foundCerts = searchTask.getResults();

            // Select-all is only ever enabled here. CertTableListener turns it off when the
            // selection becomes empty.
            if (foundCerts != null && foundCerts.size() > 0)
            {
                if (Log.isDebugEnabled()) Log.debug("foundCerts != null");
                // Enable table buttons
                context.getChooserPanel().setSelectAllEnabled(true);
             }

            Certificate2 tmpCert = null;

            // Rows are rebuilt from scratch. addResultRow skips null parse results, so there can
            // be fewer rows than found certificates.
            tableRows.clear();

            if (foundCerts != null)
            {
                for (int i=0; i < foundCerts.size(); i++)
                {
                    // Each search result must be raw certificate bytes; any other element type
                    // throws ClassCastException.
                    tmpCert = parseCertificate((byte[])foundCerts.get(i));

                    if (Log.isDebugEnabled()) Log.debug("CERT" + foundCerts.get(i));
                    addResultRow(tmpCert);
                }
            }

            // Exception occured
            //  Create message dialog with information about failed LDAP search
            // and clear the results
            if (foundCerts == null ||
                foundCerts.size() <= 0)
            {
                // No results: clearResults empties tableRows and nulls searchPanel, so addRows
                // below receives an empty vector.
                if (Log.isDebugEnabled()) Log.debug("LDAP-connect Exception occured");

                // Show message
                dialogs.showMessageWithTitle(messages.getText("ID_TXT_LDAP_NO_RESULTS"),
                                            3,
                                            messages.getText("ID_TXT_INFO"));

                // Clear the results
                clearResults();
            }

            tableModel.addRows(tableRows);
        }
    }

    /**
     * Add result row to table data.
     *
     * @param cert search result
     */
    protected void addResultRow(Certificate2 cert)
    {
        // Row layout is [IconItem(icon, owner), first email or " ", certificate, certificate id].
        // The certificate must stay at index 2, because CertTableListener and
        // getSelectedCertificates read it from there. A null certificate adds no row.
        ImageIcon img = null;
        Vector email = null;
        String user = " ";
        String mailAdr = " ";
        Object[] rowData = null;
        String key = null;

        if (cert != null)
        {
            // create and set icon & text
            if (true == cert.isQualified())
            {
                img = qualifiedIcon;
            }
            else
            {
                img = certIcon;
            }

            // get user & mail address
            user = cert.getOwnerName();

            email = cert.getEmailAddresses();

            if (null != email)
            {
                if (!email.isEmpty())
                {
                    mailAdr = (String)email.elementAt(0);
                }
            }

            // Add certificate as last column data
            key = cert.getCertId();

            rowData = new Object[] {new IconItem(img,
                                                 user),
                                    mailAdr,
                                    cert,
                                    key};

            tableRows.add(rowData);
        }
    }

    /**
     * Get servers result options.
     *
     * @param serverName name of ldap server
     *
     * @return results
     */
    private Map getServerResults(String serverName)
    {
        Map options = null;
        Map serverOptions = null;

        // get all options for the selected server
        options = context.getOptions();

        serverOptions = new TreeMap();

        if (options != null)
        {
            if (options.containsKey(serverName))
            {
                serverOptions = (Map)options.get(serverName);

                if (Log.isDebugEnabled())
                {
                    Log.debug("Result keys " + serverOptions.keySet().toString());
                    Log.debug("Result values " + serverOptions.values().toString());
                }
            }
        }

        return serverOptions;
    }

    /**
     * For each found certificate a detailed info is requested by a JNI call.
     * The certificate data is available in a byte array. The response is given
     * in xml format, a certificate is created.
     * <br><br>
     *
     * @param certData certificate as byte[]
     */
    private Certificate2 parseCertificate(byte[] certData)
    {
        // Returns the first certificate of the native answer, or null when the native library is
        // missing or loadCertificates gives an empty list. Other failures propagate to
        // runSearch.
        Certificate2 cert = null;

        String searchTerm = null;
        String cmd = null;
        List certList = null;
        String answer = null;

        searchTerm = context.getSearchTerm();

        cmd = NativeCommandBuilder.getInstance().getCertInfoByData(searchTerm, certData);

        try
        {
            answer = OLSC_NativeData.getInstance().doCommit(cmd);

            Log.debug("Answer = " + answer);

            certList = CertificateHelper.loadCertificates(answer);

            if (!certList.isEmpty())
            {
                cert = (Certificate2)certList.get(0);
            }
        }
        catch(UnsatisfiedLinkError e)
        {
            // signalize error to user
            ErrorHandler2.getInstance().report(e,
                                               context.getSearchTerm(),
                                               ErrorHandler2.LEVEL_ERROR);
        }

        return cert;
    }

    /**
     * Clear all current search results.
     */
    public void clearResults() 
    {
        // Leaves the table model and the cached detail windows untouched. searchPanel is fetched
        // again on the next action.
        searchPanel = null;

        tableRows.clear();
    }
}
