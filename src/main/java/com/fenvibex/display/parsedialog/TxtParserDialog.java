/*
 * A modal dialog lists the tables that a TxtDocument reports and lets the user pick one. It then
 * shows the row and position of each line found for that table, and the parser's current text
 * converted by one of three encoding options. open builds everything in a fixed order: parser,
 * components, listeners, then layout. After that, user events drive the rest. A row selection in
 * the upper table refills the position table, enables the radio buttons and sets selectionMade.
 * Radio button events redraw the output through refreshDisplay and updateConvertedText. The
 * parser, both table models and the selectionMade flag are the state these methods share.
 */
package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

/**
 * Acts as its own listener for the three radio buttons and the inherited close button, and tells
 * them apart by action command.
 */
public class TxtParserDialog extends BaseDialog implements ActionListener {

    /**
     * Starts false and is set true only in outputSelection after a row is read.
     * updateConvertedText writes nothing while it is false.
     */
    private boolean selectionMade = false;
    /**
     * Must be non-null before initGUIComponent, getInfoText or refreshInfoText runs, since each of
     * them calls into it without a check.
     */
    private TxtDocument parser = null;
    /**
     * Replaced by a fresh list on every outputSelection call and filled by the parser. It is then
     * handed to positionTableModel as that table's rows.
     */
    private ArrayList<String[]> parsedRows = null;
    private StringBuffer outputBuffer = null;
    private JPanel emptyPanel = null; // Empty ContentPanel
    private JPanel basePanel = null;
    private JPanel centerPanel = null;
    private JPanel northPanel = null;
    private JPanel southPanel = null;
    private JPanel westPanel = null;
    private JPanel contentPanel = null;
    private JPanel tablePanel = null;
    private JPanel labelPanel = null;
    private JPanel textPanel = null;
    private JPanel comparePanel = null;
    private JPanel titlePanel = null;
    /**
     * Unlike the other panels, it is built when the field is initialised rather than in
     * initGUIComponent.
     */
    private JPanel radioPanel = new JPanel();
    private JTable convertTable = null;
    private JTable positionTable = null;
    /**
     * Its headers are description, OEM, ANSI and found, in that order. installHeaderTooltips
     * relies on this order through column indexes 0 to 3.
     */
    private ResultTableModel convertTableModel = null;
    private ResultTableModel positionTableModel = null;
    private JScrollPane textScroll = null;
    private JScrollPane convertScroll = null;
    private JScrollPane positionScroll = null;
    private JRadioButton oem2ansiButton = null;
    private JRadioButton ansi2oemButton = null;
    private JRadioButton utf8Button = null;
    private JLabel exampleLabel = null;
    private JLabel positionLabel = null;
    private JLabel infoLabel = null; // Info Text
    private JTextArea outputArea = null;
    private GridBagConstraints constraints = null;
    private GridBagConstraints gridConstraints = null;
    /**
     * All of these strings stay empty until loadStrings fills them from the message catalog.
     */
    private String positionTitle = "";
    private String exampleTitle = "";
    private String rowHeader = "";
    private String positionHeader = "";
    private String convertedText = "";
    private String dialogTitle = "";
    private String infoWarningText = "";
    private String infoOkText = "";
    private String infoFormatText = "";
    private String closeButtonText;
    private String oem2ansiText = "";
    private String ansi2oemText = "";
    private String utf8Text = "";
    private String tableFoundHeader = "";
    private String tableDescriptionHeader = "";
    private String oemHeader = "";
    private String ansiHeader = "";
    private String encoding = "";
    private String oem2ansiTooltip = "";
    private String ansi2oemTooltip = "";
    private String utf8Tooltip = "";
    private String closeTooltip = "";
    private String notDefinedViewTooltip = "";
    private String oemViewTooltip = "";
    private String ansiViewTooltip = "";
    private String countTooltip = "";
    private String rowNrTooltip = "";
    private String columnNrTooltip = "";
    private String positionTitleTooltip = "";
    private String exampleTitleTooltip = "";
    /**
     * Created in initGUIComponent and used only by updateConvertedText for the three conversions.
     */
    private ConfigChecker converter = null;
    private SwingUiHelper resourceHelper = null;
    private AppContext appContext = null;
    private MessageCatalog resources = null;

    /**
     * Only sets the dialog up to stay on top and fetches the shared message catalog. No components
     * exist until open is called.
     */
    public TxtParserDialog(JFrame frame) {
        super(frame, true);

        Log.debug("OLSC_TXTParserGUI");
        setAlwaysOnTop(true);
        appContext = AppContext.getInstance();
        resources = appContext.getMessageCatalog();
        // loadStrings reads the encoding again later, overwriting this value.
        encoding = resources.getEncoding();
    }

    /**
     * Order matters: the parser must be set before initGUIComponent, which reads its table data and
     * error state; listeners can only be registered once the buttons exist; layout comes last
     * because it places the built components.
     */
    public void open(TxtDocument doc) {

        // The base dialog is set up first. registerListeners later adds this dialog as a listener
        // to the inherited m_closeButton.
        super.initComponents();
        setParser(doc);
        initGUIComponent();
        registerListeners();
        layoutComponents();
    }

    /**
     * Must run after initGUIComponent, because the buttons are null until then. The commands set
     * here are the exact strings actionPerformed compares against.
     */
    public void registerListeners() {

        oem2ansiButton.setActionCommand("oem2ansi");
        ansi2oemButton.setActionCommand("ansi2oem");
        utf8Button.setActionCommand("utf8");
        oem2ansiButton.addActionListener(this);
        ansi2oemButton.addActionListener(this);
        utf8Button.addActionListener(this);
        m_closeButton.addActionListener(this);
    }

    /**
     * Sets the currently active parser
     *
     * @param parser the parser to use, or null to create a new one
     */
    public void setParser(TxtDocument parser) {
        // A null argument is not an error: a new TxtDocument is created for the current session ID
        // instead.
        if (parser != null) {
            this.parser = parser;
            Log.debug("OLSC_TXTParserGUI m_parserTXT");
        } else {
            Log.debug("OLSC_TXTParserGUI m_parserTXT set new ");
            this.parser = new TxtDocument(getSessionID());
        }
    }

    /**
     * Loads gui-strings used within this dialog
     */
    public void loadStrings() {
        Log.debug("getGUIProperties");
        infoWarningText = resources.getString("IDS_TXT_INFO_FOR_TXT_FORMAT_WORRNING");
        infoOkText = resources.getString("IDS_TXT_INFO_FOR_TXT_FORMAT_OK");
        infoFormatText = resources.getString("IDS_TXT_INFO_FOR_TXT_FORMAT");
        closeButtonText = resources.getString("IDS_TXT_CLOSE_BUTTON_GUI");
        oem2ansiText = resources.getString("IDS_TXT_OEM_2_ANSI_GUI");
        ansi2oemText = resources.getString("IDS_TXT_ANSI_2_OEM_GUI");
        utf8Text = resources.getString("IDS_TXT_JRB_UTF8");
        tableFoundHeader = resources.getString("IDS_TXT_TABLE_FOUND_IN_TEXT");
        tableDescriptionHeader = resources.getString("IDS_TXT_TABLE_DESCRIPTION");
        oemHeader = resources.getString("IDS_TXT_TABLE_OEM");
        ansiHeader = resources.getString("IDS_TXT_TABLE_ANSI");
        encoding = resources.getEncoding();
        exampleTitle = resources.getString("IDS_TXT_EXEMPLE_TITLE");
        positionTitle = resources.getString("IDS_TXT_POSITION_TABLE_TITLE");
        rowHeader = resources.getString("IDS_TXT_ROW");
        positionHeader = resources.getString("IDS_TXT_POSITION");
        dialogTitle = resources.getString("IDS_TXT_DIALOG_TITLE");
        positionTitleTooltip = resources.getString("IDS_TOOLTIP_TXT_POSITION_TABLE_TITLE");
        exampleTitleTooltip = resources.getString("IDS_TOOLTIP_TXT_EXEMPLE_TITLE");
        oem2ansiTooltip = resources.getString("IDS_TOOLTIP_TIFF_TXT_OEM2ANSI");
        ansi2oemTooltip = resources.getString("IDS_TOOLTIP_TIFF_TXT_ANSI2OEM");
        utf8Tooltip = resources.getString("IDS_TOOLTIP_TIFF_TXT_UTF8");
        closeTooltip = resources.getString("IDS_TOOLTIP_TIFF_TXT_PDF_CLOSEBUTTON");
        notDefinedViewTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_NOT_DEFINE_VIEW");
        oemViewTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_OEM_VIEW");
        ansiViewTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_ANSI_VIEW");
        countTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_COUNT");
        rowNrTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_ROW_NR");
        columnNrTooltip = resources.getString("IDS_TOOLTIP_TXT_TABLE_COLUMN_NR");
    }

    /**
     * Returns <code>String</code> with TXT info text
     *
     * @return 'found errors' header or 'no errors' based on whether or not
     * parser has errors
     */
    public String getInfoText() {
        // Chooses between the warning text and the ok text from parser.hasErrors().
        // layoutComponents passes the result to the base dialog.
        Log.debug("getInfoTxt");
        // This initial value is always replaced by one of the two branches below.
        String infoText = new String();

        // Call parser to get errorcount
        if (true == parser.hasErrors()) {
            infoText = infoWarningText;
        } else {
            infoText = infoOkText;
        }
        return infoText;
    }

    /**
     * Sets <code>String</code> with TXT info text
     */
    public void refreshInfoText() {

        Log.debug("setInfoText");
        // Needs infoLabel, so it can only run after initGUIComponent has created it. updateUI then
        // resets the label's look-and-feel delegate.
        if (true == parser.hasErrors()) {
            infoLabel.setText("");
            infoLabel.setText(infoWarningText);
            infoLabel.updateUI();
        } else {
            infoLabel.setText("");
            infoLabel.setText(infoOkText);
            infoLabel.updateUI();
        }
    }

    /**
     * Sets the GUI components for user interface
     */
    public void initGUIComponent() {
        Log.debug("initGUIComponent");
        // Must come first: the title, table headers, tooltips and button labels below all read
        // these strings.
        loadStrings();

        setTitle(dialogTitle);

        converter = new ConfigChecker();
        resourceHelper = new SwingUiHelper();
        gridConstraints = new GridBagConstraints();

        // Panels (JPanel)
        emptyPanel = new JPanel();
        basePanel = new JPanel();
        centerPanel = new JPanel();
        northPanel = new JPanel();
        southPanel = new JPanel();
        westPanel = new JPanel();
        contentPanel = new JPanel();
        tablePanel = new JPanel();
        labelPanel = new JPanel();
        textPanel = new JPanel();
        comparePanel = new JPanel();
        titlePanel = new JPanel();

        // Tables (JTable)
        String[] convertHeaders = {tableDescriptionHeader, oemHeader, ansiHeader, tableFoundHeader};

        convertTableModel = new ResultTableModel(convertHeaders);
        // Column 0 of these rows is read back in outputSelection as the key passed to the parser.
        convertTableModel.setRows(parser.getTableData());

        convertTable = new JTable(convertTableModel);

        convertTable.getTableHeader().setReorderingAllowed(false);
        // JTable.getColumn finds a column by its header text here and throws
        // IllegalArgumentException if none matches. If two headers share the same text, the width
        // limit goes to the first match.
        convertTable.getColumn(oemHeader).setMaxWidth(90);
        convertTable.getColumn(ansiHeader).setMaxWidth(90);
        convertTable.getColumn(tableFoundHeader).setMaxWidth(90);
        // The listener gets this dialog. Single selection is set because outputSelection reads
        // only the first selected row.
        convertTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        convertTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        convertTable.setRowSelectionAllowed(Boolean.TRUE);
        // The position table starts with no rows. outputSelection fills it.
        String[] positionHeaders = {rowHeader, positionHeader};

        positionTableModel = new ResultTableModel(positionHeaders);

        positionTable = new JTable(positionTableModel);

        positionTable.getTableHeader().setReorderingAllowed(false);
        // Selection is switched off in every form, so the position table is display only.
        positionTable.setRowSelectionAllowed(Boolean.FALSE);
        positionTable.setColumnSelectionAllowed(Boolean.FALSE);
        positionTable.setCellSelectionEnabled(Boolean.FALSE);
        // Runs only after both tables exist and loadStrings has filled the tooltip strings.
        installHeaderTooltips();

        // RadioButtons(oem2ansi, ansi2oem,utf8)
        oem2ansiButton = new JRadioButton(oem2ansiText);
        ansi2oemButton = new JRadioButton(ansi2oemText);
        utf8Button = new JRadioButton(utf8Text);
        oem2ansiButton.setToolTipText(oem2ansiTooltip);
        ansi2oemButton.setToolTipText(ansi2oemTooltip);
        utf8Button.setToolTipText(utf8Tooltip);
        // UTF-8 is the default choice. All three buttons stay disabled until outputSelection
        // enables them, so no conversion can be chosen before a table row is picked.
        utf8Button.setSelected(true);
        ButtonGroup group = new ButtonGroup();
        group.add(oem2ansiButton);
        group.add(ansi2oemButton);
        group.add(utf8Button);
        oem2ansiButton.setEnabled(false);
        ansi2oemButton.setEnabled(false);
        utf8Button.setEnabled(false);
        // Labels
        infoLabel = new JLabel();
        exampleLabel = new JLabel();
        positionLabel = new JLabel();
        exampleLabel.setText(exampleTitle);
        positionLabel.setText(positionTitle);
        exampleLabel.setToolTipText(exampleTitleTooltip);
        positionLabel.setToolTipText(positionTitleTooltip);
        // Placed after infoLabel is created, since refreshInfoText writes into it.
        refreshInfoText();

        // TextArea
        outputArea = new JTextArea();
        // Ten rows sets the text area's preferred height; it is read-only output.
        outputArea.setRows(10);
        outputArea.setEditable(Boolean.FALSE);

        // Each scroll pane always shows its vertical bar and adds a horizontal bar only when the
        // content is wider.
        textScroll = new JScrollPane(outputArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        convertScroll = new JScrollPane(convertTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        positionScroll = new JScrollPane(positionTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        Log.debug("initGUIComponent succes");

    }

    /**
     * Layouts gui-components
     *
     * @return status code of the layout
     */
    public int layoutComponents() {

        // Returned unchanged: nothing in this method assigns it again.
        int errorStatus = 553648129;
        Log.debug("doLayoutGUIComponent()");

        // The content panel stacks its children from top to bottom in the order they are added
        // below: convert table, position title, position table, radio row, output text.
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        titlePanel.setLayout(new BorderLayout());
        radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.X_AXIS));
        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));
        comparePanel.setLayout(new BoxLayout(comparePanel, BoxLayout.X_AXIS));
        // In a left-to-right layout, BEFORE_LINE_BEGINS places the label at the west edge.
        titlePanel.add(positionLabel, BorderLayout.BEFORE_LINE_BEGINS);
        labelPanel.add(exampleLabel, 0.0f);
        radioPanel.add(labelPanel);
        // The glue between the label and each button shares out any extra width, spacing the
        // buttons across the row.
        radioPanel.add(Box.createHorizontalGlue());
        radioPanel.add(oem2ansiButton);
        radioPanel.add(Box.createHorizontalGlue());
        radioPanel.add(ansi2oemButton);
        radioPanel.add(Box.createHorizontalGlue());
        radioPanel.add(utf8Button);
        tablePanel.add(convertScroll);
        textPanel.add(textScroll);
        comparePanel.add(positionScroll);
        // Adds 5 pixels above and below the title and the radio row, with none at the sides.
        titlePanel.setBorder(new EmptyBorder(5, 0, 5, 0));
        radioPanel.setBorder(new EmptyBorder(5, 0, 5, 0));
        contentPanel.add(tablePanel);
        contentPanel.add(titlePanel);
        contentPanel.add(comparePanel);
        contentPanel.add(radioPanel);
        contentPanel.add(textPanel);
        convertScroll.setVisible(true);
        textScroll.setVisible(true);
        positionScroll.setVisible(true);
        radioPanel.setVisible(true);
        exampleLabel.setVisible(true);
        contentPanel.setVisible(true);
        tablePanel.setVisible(true);
        labelPanel.setVisible(true);
        textPanel.setVisible(true);
        comparePanel.setVisible(true);

        // The info text reflects parser.hasErrors() at the moment of layout, and the content panel
        // is handed to the base dialog.
        super.setInfoText(getInfoText());
        super.layoutBasicComponents(contentPanel);
        super.setBasicSize(500, 500);

        return errorStatus;
    }

    /**
     * Converts the current text according to the selected conversion option
     */
    public void updateConvertedText() {

        Log.debug("getConvertStr()");

        // Convert
        if ((true == utf8Button.isSelected()) && (selectionMade == true) ) {
            outputArea.setText("");
            outputArea.append(converter.toUtf8(parser.getCurrentCharacter()));
        } else if ((true == oem2ansiButton.isSelected()) && (selectionMade == true)) {

            convertedText = parser.getCurrentCharacter();
            outputArea.setText("");
            outputArea.append(converter.oemToAnsi(convertedText));

        } else if ((true == ansi2oemButton.isSelected()) && (selectionMade == true)){
            convertedText = parser.getCurrentCharacter();
            outputArea.setText("");
            outputArea.append(converter.ansiToOem(convertedText));

        }

    }

    /**
     * Requests parsing based on action
     *
     * @param event ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        // Every event clears the output and re-enables the convert table first. An unknown command
        // therefore has only that effect.
        Log.debug("actionPerformed");
        String strLabel = "";
        outputArea.setText("");
        convertTable.setEnabled(true);
        String strCommand = event.getActionCommand();
        Log.debug("strCommand " + strCommand);

        // All three conversion commands do the same thing. The choice between them is made later
        // from which button isSelected().
        if (strCommand.equals("oem2ansi")) {

            refreshDisplay();
        } else if (strCommand.equals("ansi2oem")) {

            refreshDisplay();

        } else if (strCommand.equals("utf8")) {

            refreshDisplay();
        }

        // Checked separately from the conversion commands. The command must equal "close" exactly
        // for the dialog to close.
        if (event.getActionCommand().equals("close")) // Close Button was pressed
        {
            super.close();
        }

    }

    // Paint the ContentPanel with the output data from Parsing
    public void refreshDisplay() {

        Log.debug("setDysplayData");
        outputArea.setText("");
        if (false == convertTableModel.isTableEmpty()) {
            updateConvertedText();
        }
        positionTable.updateUI();
        outputArea.updateUI();
        basePanel.updateUI();
        textScroll.updateUI();

    }

    /**
     * Outputs the selection for the user which happens in the table and adjusts
     * display of the txt parser
     */
    public void outputSelection() {

        Log.debug("outputSelection");
        String strLabel = "";
        // Both of these are replaced on every call, even when the method returns early below.
        outputBuffer = new StringBuffer();
        // A fresh list means the position table shows only the rows for the current selection.
        this.parsedRows = new ArrayList<>();
        // Get the first (and only) row selected, the convertTable must use
        // single selection for this to work.
        int[] selectedRow = convertTable.getSelectedRows();
        // With no selection the method returns here, so the output text, position rows, buttons
        // and selectionMade keep their previous values.
        if (selectedRow.length == 0) {
            return;
        }
        outputArea.setText("");
        // Column 0 holds the description string. It is the key that selects which detected table
        // the parser reports on.
        String tableDetection = convertTableModel.getValueAt(selectedRow[0], 0);
        // Collect table rows found from the selected Table string which came from 
        // the detection-process in the parser.
        parser.collectFoundLinesAndPositions(tableDetection, this.parsedRows);
        Log.debug("m_listStrArr.size(): " + this.parsedRows.size());
        // Set the positions in the positionTable
        positionTableModel.setRows(parsedRows);
        // This is the only place the flag becomes true and the buttons become enabled.
        selectionMade = true;
        oem2ansiButton.setEnabled(true);
        ansi2oemButton.setEnabled(true);
        utf8Button.setEnabled(true);
        // The conversion shown right away uses whichever button is selected, which is UTF-8 unless
        // the user has changed it.
        refreshDisplay();
    }

    // Installs tooltips for both tables in this dialog.
    public void installHeaderTooltips() {
        // The tooltip for the convert table in this dialog.
        if (null != convertTable) {
            TableColumn notDefinedColumn = null;
            TableColumn oemColumn = null;
            TableColumn ansiColumn = null;
            TableColumn countColumn = null;

            JTableHeader convertTableHeader = convertTable.getTableHeader();
            if (null != convertTableHeader) {
                HeaderTooltipListener tableToolTips = new HeaderTooltipListener();
                if (null != tableToolTips) {

                    // The indexes follow the convertHeaders order. getColumn throws
                    // ArrayIndexOutOfBoundsException if the model has fewer than four columns.
                    notDefinedColumn = convertTable.getColumnModel().getColumn(0);
                    oemColumn = convertTable.getColumnModel().getColumn(1);
                    ansiColumn = convertTable.getColumnModel().getColumn(2);
                    countColumn = convertTable.getColumnModel().getColumn(3);

                    if (null != notDefinedColumn
                            && null != oemColumn
                            && null != ansiColumn
                            && null != countColumn) {
                        tableToolTips.setColumnTooltip(notDefinedColumn, notDefinedViewTooltip); // register the header tooltips
                        tableToolTips.setColumnTooltip(oemColumn, oemViewTooltip);
                        tableToolTips.setColumnTooltip(ansiColumn, ansiViewTooltip);
                        tableToolTips.setColumnTooltip(countColumn, countTooltip);
                    }
                }
                // Attached whenever the header exists, even if the column checks above skipped the
                // tooltip registration.
                convertTableHeader.addMouseMotionListener(tableToolTips);
            }
        }

        // The tooltip for the position table in this dialog.
        if (null != positionTable) {
            TableColumn rowNrColumn = null;
            TableColumn colNrColumn = null;

            JTableHeader positionTableHeader = positionTable.getTableHeader();
            if (null != positionTableHeader) {
                HeaderTooltipListener tableToolTips = new HeaderTooltipListener();
                if (null != tableToolTips) {

                    // Index 0 is the row column and index 1 the position column, matching the
                    // positionHeaders order.
                    rowNrColumn = positionTable.getColumnModel().getColumn(0);
                    colNrColumn = positionTable.getColumnModel().getColumn(1);

                    if (null != rowNrColumn && null != colNrColumn) {
                        tableToolTips.setColumnTooltip(rowNrColumn, rowNrTooltip); // register the header tooltips
                        tableToolTips.setColumnTooltip(colNrColumn, columnNrTooltip);
                    }
                }
                positionTableHeader.addMouseMotionListener(tableToolTips);
            }
        }
    }
}
