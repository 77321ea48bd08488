/*
 * Builds the certificate search panel: a server choice, common-name and email fields, a result
 * table and a read-only details pane, all placed at fixed pixel positions. Every button carries an
 * action command that the chooser controller taken from the context dispatches on. A
 * CertTableListener on the table reports selection changes back through setSelectedRows, the
 * enable setters and showCertDetails. The table model is the same one the context hands to the
 * search handler, so rows filled after a search are read here by index, with the certificate taken
 * from the third entry of each row. getSelectedCertificates only sees the selection the listener
 * last stored.
 */
package com.fenvibex.gui.encryptor;

import com.fenvibex.ldap.SearchParams;
import com.fenvibex.logging.Log;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.xml.attribute.Certificate2;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Create the search panel.
 */
public class LdapSearchPanel extends JPanel
{
    /**
     * Callback reference.
     */
    private EncryptorFrame context = null;

    /**
     * The action listener.
     */
    private LdapActionHandler actionListener = null;

    /**
     * Language dependent strings.
     */
    private LanguageManager messages = null;

    /**
     * Resources to build GUI elements.
     */
    private SwingUiHelper resources = null;

    /**
     * Names of the selectable servers.
     */
    private String[] serverNames = null;

    /**
     * Buttons of the search panel.
     */
    private JButton cancelButton = null;
    private JButton detailsButton = null;
    private JButton acceptButton = null;
    private JButton searchButton = null;

    /**
     * Server combo.
     */
    private JComboBox serverCombo = null;

    /**
     * Scroll pane with notes area
     */
    private JScrollPane tableScrollPane = null;

    /**
     * Notes area
     */
    private JTextArea notesArea = null;

    /**
     * Labels
     */
    private JLabel  detailsLabel = null,
                    emailLabel = null,
                    commonNameLabel = null,
                    selectionLabel = null,
                    serverLabel = null;

    /**
     * Scroll panes
     */
    private JScrollPane detailsScroll = null,
                        certScroll = null;

    /**
     * Separator.
     */
    private JSeparator separator = null;

    /**
     * User selection table.
     */
    private JTable certTable = null;

    /**
     * Select all button.
     */
    private JButton selectAllButton = null;

    /**
     * Search fields.
     */
    private JTextField emailField = null,
                       commonNameField = null;

    /**
     * Details pane.
     */
    private JTextPane detailsPane = null;

    /**
     * Associated data model for certificates table.
     */
    private ResultTableModel tableModel = null;

    /**
     * Current user selection.
     */
    private int[] selectedRows = null;

    /**
     * Constructor.<br><br>
     */
    public LdapSearchPanel(EncryptorFrame contextContainer)
    {
        // The context has to be stored first, because every later step, including buildUi, pulls
        // the controller, texts, resources and table model from it.
        context = contextContainer;

        // get action listener
        actionListener = context.getChooserController();
        // get text resources
        messages = context.getLocaleText();
        // get resources
        resources = context.getResources();

        // get algorithm names
        serverNames = contextContainer.getAlgorithmNames();

        // build ui
        buildUi();

        setVisible(true);
    }

    /**
     * Build GUI for search panel.
     */
    private void buildUi()
    {
        // All components are created up front; the search, select-all, details, accept and cancel
        // buttons are later replaced by buttons from the resource helper, and only those
        // replacements get listeners and are added.
        tableScrollPane = new JScrollPane();
        notesArea = new JTextArea();
        serverCombo = new JComboBox();
        serverLabel = new JLabel();
        commonNameLabel = new JLabel();
        commonNameField = new JTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();
        searchButton = new JButton();
        certScroll = new JScrollPane();
        certTable = new JTable();
        detailsScroll = new JScrollPane();
        detailsPane = new JTextPane();
        selectAllButton = new JButton();
        detailsButton = new JButton();
        separator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();
        selectionLabel = new JLabel();
        detailsLabel = new JLabel();

        notesArea.setColumns(20);
        notesArea.setRows(5);
        tableScrollPane.setViewportView(notesArea);

        // With no layout manager each component keeps only the bounds set here, so a component
        // added without setBounds would have zero size; the coordinates reach 540 pixels across
        // (440 plus 100) and 250 down (230 plus 20).
        setLayout(null);

        // server selection
        if (serverNames != null)
        {
            // When the context gives no names, the combo keeps its empty default model, and
            // getSearchCriteria then reads a null selected item as the server.
            serverCombo.setModel(new DefaultComboBoxModel(serverNames));
        }
        serverCombo.setEditable(false);
        serverCombo.addActionListener(actionListener);
        add(serverCombo);
        serverCombo.setBounds(10, 30, 160, 22);

        // create the table listener
        tableModel = context.getLdapTable();

        // The listener gets this panel and the shared model, so selection changes on the table are
        // pushed back into setSelectedRows and the button enable setters.
        CertTableListener listen = new CertTableListener(tableModel,
                                                         certTable,
                                                         this,
                                                         context);

        // create the certificate renderer
        CertCellRenderer cellRenderer = new RendererFactory(messages).createRenderer();

        //Create a vector which holds the column headers
        Vector colHeaders = new Vector();
        // Header order follows the row layout built by the search handler: first an IconItem
        // holding the icon and owner name, then the first email address.
        colHeaders.add(messages.getText("ID_TXT_CERTIFICATE_1"));
        colHeaders.add(messages.getText("ID_TXT_EMAIL"));

        // Add column headers to the data model
        tableModel.setColumnNames(colHeaders);

        // Set table model
        certTable.setModel(tableModel);

        // Disable reordering
        certTable.getTableHeader().setReorderingAllowed(false);

        // Add key listener
        certTable.addKeyListener(listen);
        // The same listener object handles both key and mouse input: a mouse release updates the
        // selection, and so do up and down arrows, on both press and release.
        certTable.addMouseListener(listen);

        // Add custom renderers
        certTable.setDefaultRenderer(IconItem.class, cellRenderer);
        // JTable picks a default renderer by the column class the model reports, so this one
        // renderer covers both the icon column and the email column.
        certTable.setDefaultRenderer(String.class, cellRenderer);

        // server label
        serverLabel.setText(messages.getText("ID_TXT_SERVER"));
        add(serverLabel);
        serverLabel.setBounds(10, 10, 42, 14);
        // setSize after setBounds replaces the width and height, so this label ends up 50 by 20 at
        // position 10,10; the common name label below behaves the same way.
        serverLabel.setSize(50, 20);

        // common name label
        commonNameLabel.setText(messages.getText("ID_TXT_COMMON_NAME"));
        add(commonNameLabel);
        commonNameLabel.setBounds(180, 10, 50, 14);
        commonNameLabel.setSize(50, 20);

        // common name field
        add(commonNameField);
        commonNameField.setBounds(180, 30, 140, 20);

        // email label
        emailLabel.setText(messages.getText("ID_TXT_EMAIL"));
        emailLabel.setSize(80,20);
        add(emailLabel);
        // Here the order is reversed: setBounds runs after setSize and wins, leaving the email
        // label 80 by 14.
        emailLabel.setBounds(330, 10, 80, 14);

        // email field
        add(emailField);
        emailField.setBounds(330, 30, 120, 20);

        // selection label
        selectionLabel.setText(messages.getText("ID_TXT_SELECTION"));
        add(selectionLabel);
        selectionLabel.setBounds(10, 60, 60, 14);

        // details label
        detailsLabel.setText(messages.getText("ID_TXT_DETAILS"));
        add(detailsLabel);
        detailsLabel.setBounds(290, 60, 50, 14);

        // search button
        searchButton = resources.createButtonWithDimension( messages.getText("ID_TXT_SEARCH"),
                                              "LDAPsearch",
                                              resources.getNormalButtonDimension());
        // The command string given to the helper, here LDAPsearch, is what the controller compares
        // case-insensitively to choose its action; the other buttons work the same way with their
        // own commands.
        searchButton.addActionListener(actionListener);
        add(searchButton);
        searchButton.setBounds(460, 30, 75, 20);

        // scroll pane for certificates
        certScroll.setViewportView(certTable);
        add(certScroll);
        // The table sits in its own scroll pane, so its column header is shown and long result
        // lists scroll within the fixed 260 by 100 area.
        certScroll.setBounds(10, 80, 260, 100);

        // details pane
        detailsPane.setEditable( false);
        // The pane is read-only; showCertDetails replaces its whole content and setSelectedRows
        // clears it.
        detailsScroll.setViewportView(detailsPane);
        add(detailsScroll);
        detailsScroll.setBounds(290, 80, 250, 100);



        // select all
        selectAllButton = resources.createButtonWithDimension(messages.getText("ID_TXT_SELECT_ALL_CERTS"),
                                                "LDAPselect",
                                                resources.getNormalButtonDimension());
        selectAllButton.addActionListener(actionListener);
        add(selectAllButton);
        selectAllButton.setBounds(10, 190, 120, 20);

        // Starts disabled; the search handler enables it once a search returns at least one
        // certificate, and the table listener disables it when the selection becomes empty.
        selectAllButton.setEnabled(false);

        // details
        detailsButton = resources.createButtonWithDimension(messages.getText("ID_TXT_DETAILS"),
                                                "LDAPshowDetails",
                                                resources.getNormalButtonDimension());
        detailsButton.addActionListener(actionListener);
        add(detailsButton);
        detailsButton.setBounds(440, 190, 100, 20);

        // Details, like accept below, stays off until the table listener sees at least one
        // selected row.
        detailsButton.setEnabled(false);

        // separator
        add(separator);
        separator.setBounds(10, 220, 530, 10);

        // accept
        acceptButton = resources.createButtonWithDimension(messages.getText("ID_TXT_ACCEPT"),
                                              "LDAPaccept",
                                              resources.getNormalButtonDimension());

        acceptButton.addActionListener(actionListener);
        add(acceptButton);
        acceptButton.setBounds(330, 230, 100, 20);
        acceptButton.setEnabled(false);

        // cancel
        cancelButton = resources.createButtonWithDimension(messages.getText("ID_TXT_CANCEL"),
                                        "LDAPcancel",
                                        resources.getNormalButtonDimension());
        cancelButton.addActionListener(actionListener);
        add(cancelButton);
        // Cancel is never disabled here, so the dialog can always be closed through the
        // controller.
        cancelButton.setBounds(440, 230, 100, 20);

    }

    /**
     * Return search criteria.
     *
     * @return search criteria
     */
    protected SearchParams getSearchCriteria()
    {
        SearchParams searchCriteria = null;

        searchCriteria = new SearchParams();

        // Values are passed on exactly as typed; no trimming or validation happens in this method.
        searchCriteria.setServer((String)serverCombo.getSelectedItem());
        searchCriteria.setMail( emailField.getText());
        searchCriteria.setName( commonNameField.getText());

        return searchCriteria;
    }

    /**
     * Selected certificate(s) have to returned to the caller.
     *
     * @return all selected rows
     */
    protected Certificate2[] getSelectedCertificates()
    {
        Certificate2[] selectedItems = null;

        if (selectedRows != null)
        {
            if (selectedRows.length > 0)
            {
                // The result array is sized to the selection, so index i of the result matches
                // selectedRows[i]; for the selection {0, 2} it holds the certificates of rows 0
                // and 2.
                selectedItems = new Certificate2[selectedRows.length];
            }

            // pass to caller
            if (selectedItems != null)
            {
                // loop table data and search for the selected certificates
                for (int i=0; i < selectedRows.length; i++)
                {
                    Object[] rows = null;

                    // If the model has no rows at this point, the whole result is null rather than
                    // a partly filled array.
                    if (tableModel.getRows().size() <= 0)
                    {
                        return null;
                    }

                    // Selected indices are used directly as positions in the model's row vector,
                    // and each row is cast to an Object array.
                    rows = (Object[])tableModel.getRows().elementAt(selectedRows[i]);

                    // A null or empty row leaves its slot in the result null, so callers can
                    // receive an array that contains null entries.
                    if (rows == null || rows.length <= 0)
                    {
                        // no resource data
                    }
                    else
                    {
                        // certificate is stored in the third column
                        selectedItems[i] = (Certificate2)rows[2];
                    }
                }
            }
            else
            {
                // no nodes selected
            }
        }

        // The result is null when no selection has been stored, when the stored selection is
        // empty, or when the model has no rows.
        return selectedItems;
    }

    /**
     * Enable the 'select all' button.
     *
     * @param state true if enabled
     */
    protected void setSelectAllEnabled(boolean state)
    {
        selectAllButton.setEnabled(state);
    }

    /**
     * Enable the 'details' button.
     *
     * @param state true if enabled
     */
    protected void setDetailsEnabled(boolean state)
    {
        detailsButton.setEnabled(state);
    }

    /**
     * Enable the 'accept' button.
     *
     * @param state true if enabled
     */
    protected void setAcceptEnabled(boolean state)
    {
        acceptButton.setEnabled(state);
    }

    /**
     * Set the selected rows of the table.<br><br>     
     *
     * @param rows selected rows
     */
    protected void setSelectedRows(int[] rows)
    {
        // The listener passes the table's current selection. An empty array also clears the
        // details text, while for a non-empty one the listener has already refreshed the details
        // through showCertDetails.
        selectedRows = rows;

        if (selectedRows.length <= 0)
        {
            // clear details text
            detailsPane.setText("");
        }
    }

    /**
     * Get selected rows.<br><br>
     *
     * @return selected rows
     */
    protected int[] getSelectedRows()
    {
        // Returns the stored array itself, the same array the listener also handed to the table
        // model.
        return selectedRows;
    }

    /**
     * Set the selection state; does nothing.
     *
     * @param selected true if at least one row is selected
     */
    protected void updateSelectionState(boolean selected)
    {
    }

    /**
     * Notify details pane about selected certificate.
     *
     * @param cert selected certificate
     */
    protected void showCertDetails(Certificate2 cert)
    {
        String newLine = "\n";
        // Values are indented by five spaces, while the list entries produced by formatLines use
        // four.
        String space = "     ";

        String userCaption = messages.getText("ID_TXT_OWNER"),
               userName = null,
               issuerCaption = messages.getText("ID_TXT_ISSUER"),
               issuerName = null,
               QcCertificateUsageCaption = messages.getText("ID_TXT_GENERAL_PURPOSE"),
               QcCertificateUsage = null,
               extendedKeyUsageCaption = messages.getText("ID_TXT_EXTENDED_KEY_PURPOSE"),
               extendedKeyUsage = null,
               certValidCaption = messages.getText("ID_TXT_VALID"),
               certValidFromCaption = space + messages.getText("ID_TXT_FROM") + " ",
               certValidFrom = null,
               certValidUntilCaption  = space + messages.getText("ID_TXT_UNTIL") + " ",
               certValidUntil = null,
               certValidFromTime = null,
               certValidUntilTime = null;

        StyledDocument doc = null;

        // A null certificate leaves the previous details text in place and only logs a warning.
        if (cert == null)
        {
            if (Log.isWarnEnabled())
            {
                Log.warn(getClass().getName() +
                          " Cannot create owner info. CertDetailsNode is null!");
            }

            return;
        }

        if (null == cert.getOwnerName())
        {
            messages.getText("ID_TXT_NO_CHOICE");
        }

        // formatLines already turns a null vector into the not-defined text and an empty one into
        // an empty string.
        QcCertificateUsage = formatLines(cert.getKeyUsage());

        if (null == QcCertificateUsage)
        {
            // no vector passed
            QcCertificateUsage = space +
                                 messages.getText("ID_TXT_NOT_DEFINED") +
                                 newLine;
        }

        extendedKeyUsage = formatLines(cert.getExtendedKeyUsage());

        if (null == extendedKeyUsage)
        {
            // no vector passed
            extendedKeyUsage = space +
                               messages.getText("ID_TXT_NOT_DEFINED");
        }

        // The second entry of the subject attribute vector is shown as the owner name; the issuer
        // name below is read from the same position of the issuer attributes.
        userName = (String)cert.getSubjectAttributes().elementAt(1);

        if(null == userName)
        {
            // no vector passed
            userName = space + messages.getText("ID_TXT_NOT_DEFINED") + newLine;
        }

        issuerName = (String)cert.getIssuerAttributes().elementAt(1);

        if(null == issuerName)
        {
            // no vector passed
            issuerName = space + messages.getText("ID_TXT_NOT_DEFINED") + newLine;
        }

        // Each missing date or time is replaced by the not-defined text, so the concatenation
        // below never prints the word null.
        certValidFrom = cert.getValidFrom();

        if(null == certValidFrom)
        {
            certValidFrom = messages.getText("ID_TXT_NOT_DEFINED");
        }

        certValidUntil = cert.getValidUntil();

        if(null == certValidUntil)
        {
            certValidUntil = messages.getText("ID_TXT_NOT_DEFINED");
        }

        certValidUntilTime = cert.getValidUntilTime();

        if (null == certValidUntilTime)
        {
            certValidUntilTime = messages.getText("ID_TXT_NOT_DEFINED");
        }

        certValidFromTime = cert.getValidFromTime();

        if(null == certValidFromTime)
        {
            certValidFromTime = messages.getText("ID_TXT_NOT_DEFINED");
        }

        // The two arrays are matched by index, 15 entries each: text i is inserted with style i.
        // The from and until captions are bold, their dates follow on the same line, and each time
        // line is indented by ten spaces and followed by the default-time text.
        doc = buildDocument(new String[] {userCaption + newLine,
                                          userName + newLine,
                                          issuerCaption + newLine,
                                          issuerName + newLine,
                                          QcCertificateUsageCaption + newLine,
                                          QcCertificateUsage + newLine,
                                          extendedKeyUsageCaption + newLine,
                                          extendedKeyUsage + newLine + newLine,
                                          certValidCaption + newLine,
                                          certValidFromCaption,
                                          certValidFrom + newLine,
                                          space + space + certValidFromTime + " " + messages.getText("ID_TXT_DEFAULT_TIME") + newLine,
                                          certValidUntilCaption,
                                          certValidUntil + newLine,
                                          space + space + certValidUntilTime + " " + 
                                          messages.getText("ID_TXT_DEFAULT_TIME") + newLine
                                         },
                                         new String[] {"bold",
                                                       "regular",
                                                       "bold",
                                                       "regular",
                                                       "bold",
                                                       "regular",
                                                       "bold",
                                                       "regular",
                                                       "bold",
                                                       "bold",
                                                       "regular",
                                                       "regular",
                                                       "bold",
                                                       "regular",
                                                       "regular"
                                                      }
                                        );

        // Setting a new document replaces the pane's whole content, so details from earlier
        // selections never pile up.
        detailsPane.setStyledDocument(doc);
    }

    /**
     * Build text document which holds the values of an owner and its issuer.<br><br>
     *
     * @param textVals values to be put into text pane
     * @param nodeTypeNames note types for every text field
     *
     * @return styled document used to display text in text pane
     */
    protected StyledDocument buildDocument(String[] textVals,
                                           String[] nodeTypeNames)
    {
        String[] infoFields = textVals;
        String[] types = nodeTypeNames;
        String field = null;
        int offset = -1;
        int fieldLength = -1;
        Style style = null;
        StyledDocument doc = null;

        doc = new DefaultStyledDocument();

        // Styles must be registered in the document before the loop, because getStyle only finds
        // the names that initStyles added.
        initStyles(doc);

        try
        {
            // Only textVals sets the loop count, so nodeTypeNames must be at least as long, or
            // indexing it throws.
            fieldLength = infoFields.length;

            for (int i=0; i < fieldLength; i++)
            {
                // get field (node value) and field format (node type)
                field = infoFields[i];
                style = doc.getStyle(types[i]);
                // Appending at the current document length keeps the fields in array order.
                doc.insertString(doc.getLength(), field, style);
            }
        }
        catch(BadLocationException e)
        {
            // A BadLocationException stops the loop; the document still holds the fields inserted
            // so far and is returned.
            Log.error(getClass().getName() + " " + e.getMessage());
        }

        return doc;
    }

    /**
     * Init text styles.<br><br>
     *
     * @param doc document which gets to display text in text pane
     */
    protected void initStyles(StyledDocument doc)
    {
        // Initialize some styles.
        Style defaultStyle = StyleContext.getDefaultStyleContext().
                                          getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", defaultStyle);
        StyleConstants.setFontFamily(regular, resources.getCurrentFontName());
        StyleConstants.setFontSize(regular, 11);

        // The bold style takes the regular style as its parent, so it inherits the current font
        // family and only adds bold; both end up at 11 points.
        Style style = doc.addStyle("bold", regular);
        StyleConstants.setBold(style, true);
        StyleConstants.setFontSize(style, 11);
    }

    /**
     * Format all vector lines.
     *
     * @param textValues values to be concatenated
     *
     * @return concatenated textvalues
     */
    protected String formatLines(Vector textValues)
    {
        Vector lines = null;
        String line = null,
               formattedLines = null;
        String space = "    ";

        lines = textValues;

        if (null == lines)
        {
            // A null vector gives the bare not-defined text, with no indent and no trailing
            // newline, unlike the formatted lines.
            return messages.getText("ID_TXT_NOT_DEFINED");
        }

        if (!lines.isEmpty())
        {
            for (int i=0; i < lines.size(); i++)
            {
                line = (String)lines.elementAt(i);

                // Entries starting with ID_ are treated as text keys and translated; others are
                // shown as given. For example, ID_A and Signing become four spaces plus the text
                // for ID_A and a newline, then four spaces plus Signing and a newline.
                if (line.startsWith("ID_"))
                {
                    line = space + messages.getText(line);
                }
                else
                {
                    line = space + line;
                }

                if (null == formattedLines)
                {
                    formattedLines = line + "\n";
                }
                else
                {
                    formattedLines = formattedLines + line + "\n";
                }
            }
        }
        else
        {
            // An empty vector gives an empty string, which showCertDetails does not replace with
            // the not-defined text.
            formattedLines = "";
        }

        return formattedLines;
    }
}
