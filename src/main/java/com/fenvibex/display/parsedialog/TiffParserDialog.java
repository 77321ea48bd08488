package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.fenvibex.logging.Log;
import com.fenvibex.jaxb.model.tiff.TiffSegment;
import com.fenvibex.res.SwingUiHelper;

/**
 * TIFF parser dialog class
 *
 */

public class TiffParserDialog extends BaseDialog implements ActionListener  {
	// private fields
	private String m_strInfoTitle="";		// basic Label Text
	private String m_strCloseButton="";
	private String m_strAllTags="";
	private String m_strOnlyTextTags="";
	private String m_strUnknownTags="";
	private String m_strAllPages="";
	private String m_strNotRepeat="";
	private String m_strDataType="";
	private String m_strPage="";
	private String m_strTagID="";
	private String m_strDescription="";
	private String m_strTitle="";
	private String m_strLanguageCode="";
	private String m_strPageTooltip ="";
	private String m_strTagIDTooltip ="";
	private String m_strDescriptionTooltip ="";
	private String m_strAllTagsTooltip= "";
	private String m_strOnlyTextTagsTooltip= "";
	private String m_strUnknownTagsTooltip= "";
	private String m_strAllPagesTooltip= "";
	private String m_strNotRepeatTooltip= "";
	private String m_strDataTypeTooltip= "";
	private String m_strCloseButtonTooltip= "";

	private String m_strLastCommand="";
	private StringBuffer m_sbInfoSelection = null;
	private StringBuffer m_sbData = null;
	private byte[] m_bytSelectedData = null;	// selected Data array
	private byte[] m_bytRowData = null;

	private JPanel m_pnlMain    	 = null;				// Root Panel
	private JPanel m_pnlTable  	 = null;
	private JPanel m_pnlDataType   	 = null;
	private JPanel m_pnlAllTags  	 = null;
	private JPanel m_pnlBottom   	 = null;
	private JPanel m_pnlButton   	 = null;

	private JTable  m_tbTags1   = null;
	private JScrollPane m_scrlOutputArea = null;				// ScrollPane
	private JScrollPane m_scrlTable      = null;
	private JRadioButton  m_rbViewAllTags    = null;		// Text Types
	private JRadioButton  m_rbViewTxtTags   = null;
	private JRadioButton  m_rbUknownTags   = null;
	private JCheckBox m_cbAllPages = null;
	private JCheckBox m_cbNotRepeat = null;
	private JLabel m_lblInfoTitle= null;				// intro text
	private JLabel  m_lblCommandText   	 = null;
	private JTextArea m_taOutputArea    = null;

	private SwingUiHelper m_ResourceLoader = null;

	// private fields
    private TiffTagParser m_TiffTagParser = null;
    private ResultTableModel m_ParseTableModel = null;
    private ConfigChecker m_DataFormatter = null;
    private AppContext m_AppContext = null;
    private MessageCatalog m_LanguageStrings = null;
    private RadioButtonPanelView   m_ViewCommand = null;			// View Command
    private DataViewPanel m_ViewPanel = null;			// View Panel

    public TiffParserDialog(JFrame parent)
	{
		super(parent, true);

		Log.debug("OLSC_TIFFParserGUI()");

		setAlwaysOnTop(true);
	}

    public void initTiffParser (TiffTagParser tiff)
	{
		Log.debug("initTiffParserGUI()");

		super.initComponents();	// Components

		// The locale strings and formatter must be fetched before initGUIComponent, because
		// loadGuiStrings and the table headers read from m_LanguageStrings.
		m_AppContext = AppContext.getInstance();
		m_LanguageStrings = m_AppContext.getMessageCatalog();			// GUI String Table
		m_DataFormatter = m_AppContext.getConfigChecker();			// Data Formatter
		m_strLanguageCode = m_LanguageStrings.getLanguageCode();

		m_ViewCommand = new RadioButtonPanelView();
		m_ViewPanel = new DataViewPanel();
		m_ResourceLoader = new SwingUiHelper();

		// The order of these steps matters: setTiffDoc must run before initGUIComponent, which
		// reads the parser's tags to fill the table, and initGUIComponent must run before
		// addListeners and layoutComponents, which use the widgets it creates.
		setTiffDoc(tiff);

		initGUIComponent();
		addListeners();		// add Action Listener - Handler
		layoutComponents();
	}

	/**
	 * add Action Listener  Handler : setButtons, Radio Buttons ,...
	 */
	private void addListeners()
	{
		Log.debug("initTiffParserGUI()");

		// RadioButton Commands
		m_rbViewTxtTags.setActionCommand("txt");
		// These command strings must match the literals tested in doCommand; a command no branch
		// there recognises is treated as a table refresh with an empty list.
		m_rbViewAllTags.setActionCommand("all");
		m_rbUknownTags.setActionCommand("unknown");
		m_cbAllPages.setActionCommand("allPages");
		m_cbNotRepeat.setActionCommand("notRepeat");

		m_ViewCommand.setActionListener(this);
		m_ViewPanel.getActionButton().addActionListener(this);
		m_rbViewTxtTags.addActionListener(this);
		m_rbViewAllTags.addActionListener(this);
		m_rbUknownTags.addActionListener(this);
		m_cbAllPages.addActionListener(this);
		m_cbNotRepeat.addActionListener(this);

		m_btnClose.addActionListener(this);

		// The group makes the three radio buttons mutually exclusive once the user clicks them. It
		// is created only after initGUIComponent has set their initial states, which is why that
		// method deselects the other buttons itself.
		ButtonGroup OptionsGroup = new ButtonGroup();
		OptionsGroup.add(m_rbViewAllTags);
		OptionsGroup.add(m_rbViewTxtTags);
		OptionsGroup.add(m_rbUknownTags);
	}

	/**
	 * doLayoutGUIComponent()
	 */
	private int layoutComponents()
	{
		Log.debug("doLayoutGUIComponent()");

		setTitle(m_strTitle);

		// The byte view starts empty and disabled; it is enabled only after an unused-space row is
		// selected.
		m_ViewPanel.setLength(0);
		m_ViewPanel.setEnabledState(false);

		JPanel pnlMain = new JPanel();
		JPanel pnlButton2 = new JPanel();
		JPanel pnlOutputArea = new JPanel();

		pnlMain.setLayout (new BorderLayout(5,5));
		pnlButton2.setLayout(new BoxLayout(pnlButton2, BoxLayout.PAGE_AXIS));
		pnlOutputArea.setLayout(new BoxLayout(pnlOutputArea, BoxLayout.PAGE_AXIS));

		m_pnlAllTags.setLayout(new BoxLayout(m_pnlAllTags, BoxLayout.PAGE_AXIS));
		m_pnlDataType.setLayout(new BorderLayout());

		m_pnlAllTags.add(m_rbViewAllTags, 	0.0f);
		m_pnlAllTags.add(m_rbViewTxtTags, 	0.0f);
		m_pnlAllTags.add(m_rbUknownTags, 	0.0f);

		m_pnlAllTags.add(new JLabel(" "), 	0.0f);

		m_pnlAllTags.add(m_cbAllPages, 	0.0f);
		m_pnlAllTags.add(m_cbNotRepeat, 	0.0f);

		m_lblCommandText.setVisible(true);
		m_pnlDataType.add(m_lblCommandText, BorderLayout.BEFORE_LINE_BEGINS);	// for the output form

		m_pnlDataType.setBorder(new EmptyBorder(5, 0, 5, 0));
		m_ViewPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

		pnlOutputArea.add(m_scrlTable, 		0.0f);
		pnlOutputArea.add (Box.createVerticalGlue());
		pnlOutputArea.add(m_pnlDataType, 	0.0f);
		pnlOutputArea.add (Box.createVerticalGlue());
		pnlOutputArea.add(m_ViewPanel, 		0.0f);

		pnlOutputArea.add (Box.createVerticalGlue());
		pnlOutputArea.add(m_scrlOutputArea, 		0.0f);

		pnlButton2.add (m_pnlAllTags, 	0.0f);
		pnlButton2.add (Box.createVerticalGlue());
		pnlButton2.add (m_ViewCommand.getPanel(), 	0.0f);

		// Layout panels
		pnlMain.add(pnlOutputArea, BorderLayout.CENTER);

		m_ViewPanel.setVisible(true);
		m_pnlDataType.setVisible(true);
		m_ViewCommand.getPanel().setVisible(true);
		m_scrlTable.setVisible(true);
		m_scrlOutputArea.setVisible(true);
		m_pnlAllTags.setVisible(true);
		pnlOutputArea.setVisible(true);
		pnlButton2.setVisible(true);
		pnlMain.setVisible(true);

		// getInfoText is empty until loadGuiStrings has run, so this must come after
		// initGUIComponent.
		super.setInfoText(getInfoText());
		super.layoutBasicComponents (pnlMain);
		super.setComponentEast(pnlButton2);
		super.setBasicSize(600, 500);
		return 553648129;
	}


    private void setTiffDoc(TiffTagParser m_TiffDoc) {

		Log.debug("setTiffDoc()");
		if( null != m_TiffDoc)
		{
			m_TiffTagParser = m_TiffDoc;
			Log.info("OLSC_TIFFParserGUI m_TiffDocParser");
		}
		else
		{
			Log.info("OLSC_TIFFParserGUI m_TiffDocParser set new ");
			// A null argument is never kept; the dialog then builds its own parser for the current
			// session, so m_TiffTagParser is non-null after this call.
			m_TiffTagParser = new TiffTagParser(super.getSessionId());
		}
	}

	private void loadGuiStrings()
	{
		Log.info("getGUIProperties()");

		// get GUI strings from the properties file
		m_strInfoTitle = 		m_LanguageStrings.getString("IDS_TXT_INFO_TXT_GUI");
		m_strCloseButton = 	    m_LanguageStrings.getString("IDS_TXT_CLOSE_BUTTON_GUI");
		m_strAllTags = 			m_LanguageStrings.getString("IDS_TXT_ALL_TAGS_GUI");
		m_strOnlyTextTags = 	m_LanguageStrings.getString("IDS_TXT_ONLY_TEXT_TAGS_GUI");
		m_strUnknownTags =		m_LanguageStrings.getString("IDS_TXT_UNKNOW_TAGS_GUI");
		m_strAllPages = 		m_LanguageStrings.getString("IDS_TXT_ALL_PAGES_GUI");
		m_strNotRepeat = 		m_LanguageStrings.getString("IDS_TXT_NOT_REAPET_GUI");
		m_strDataType = 		m_LanguageStrings.getString("IDS_TXT_DATA_TYPE_GUI");

		m_strPage = 			m_LanguageStrings.getString("IDS_TXT_PAGE_GUI");
		m_strTagID = 			m_LanguageStrings.getString("IDS_TXT_ID_GUI");
		m_strDescription = 		m_LanguageStrings.getString("IDS_TXT_DESCRIPTION_GUI");
		m_strTitle = 			m_LanguageStrings.getString("IDS_TXT_DIALOG_TITLE");

		m_strPageTooltip = 			m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_TABLE_PAGE");
		m_strTagIDTooltip = 		m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_TABLE_TAG_ID");
		m_strDescriptionTooltip = 	m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_TABLE_DESCRIPTION");

		m_strAllTagsTooltip = 		m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_ALL_TAGS");
		m_strOnlyTextTagsTooltip = 	m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_ONLY_TEXT_TAGS");
		m_strUnknownTagsTooltip = 	m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_UNKNOW_TAGS");
		m_strAllPagesTooltip = 		m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_ALL_PAGES");
		m_strNotRepeatTooltip = 	m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_NOT_REPEAT");
		m_strDataTypeTooltip = 		m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_DATENTYPE");
		m_strCloseButtonTooltip = 	m_LanguageStrings.getString("IDS_TOOLTIP_TIFF_TXT_PDF_CLOSEBUTTON");
	}

	public String getInfoText()
	{
		return m_strInfoTitle;
	}
	private String boolToString(boolean boolValue) {
		if (boolValue) {
			return "true";
		} else {
			return "false";
		}
	}


	public void updateInfoText() {
		Log.debug("setInfoText()");
		m_lblInfoTitle.setText(m_strInfoTitle);
		m_lblInfoTitle.updateUI();
	}
  /*
   * initGUIComponent (), i.e. buttons
   */
	private void initGUIComponent()
	{
		// The strings are loaded first because the table headers, button labels and tooltips below
		// are built from them.
		Log.info("initGUIComponent()");

		/// get GUI Strings from LanguageStrings
		loadGuiStrings();

		// Init cache strings and byte arrays
		m_sbInfoSelection = new StringBuffer();
		m_sbData = new StringBuffer();

		m_pnlMain    	 = new JPanel();				// Root Panel
		m_pnlTable  	 = new JPanel();
		m_pnlDataType   	 = new JPanel();
		m_pnlAllTags  	 = new JPanel();
		m_pnlBottom   	 = new JPanel();
		m_pnlButton   	 = new JPanel();

		String strHeaders[] = { m_strPage, m_strTagID, m_strDescription};
		m_ParseTableModel = new ResultTableModel(strHeaders);		// create Table model
		// The model is filled from collectTags before the JTable exists, and initTableTooltips
		// below needs the table, so these steps cannot be reordered.
		m_ParseTableModel.setRows(m_TiffTagParser.collectTags());		m_tbTags1 = new JTable(m_ParseTableModel);

		m_tbTags1.getTableHeader().setReorderingAllowed(false);				// no reorder table
		m_tbTags1.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

		// With single selection, outputSelection only ever needs the first entry of
		// getSelectedRows.
		m_tbTags1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    // select single row
		m_tbTags1.setRowSelectionAllowed(true);

		//set tooltip for Tags table
		initTableTooltips();

		m_rbViewAllTags = new JRadioButton(m_strAllTags);
		m_rbViewTxtTags = new JRadioButton(m_strOnlyTextTags);
		m_rbUknownTags = new JRadioButton(m_strUnknownTags);

		// The three checks run in order and each later one deselects the earlier buttons, so the
		// initial choice has the priority unknown, then text, then all. A button whose category
		// the parser reports as absent is disabled and unselected.
		if(false == m_TiffTagParser.isAllTiffTags())
		{
			m_rbViewAllTags.setSelected(false);
			m_rbViewAllTags.setEnabled(false);
		}
		else
		{
			m_rbViewAllTags.setEnabled(true);
			m_rbViewAllTags.setSelected(true);
		}
		Log.info("m_rbViewAllTags.isSelected() : "+boolToString(m_rbViewAllTags.isSelected()));
		Log.info("m_rbViewAllTags.isEnabled() : "+boolToString(m_rbViewAllTags.isEnabled()));

		if(false == m_TiffTagParser.isOnlyTextTags())
		{
			m_rbViewTxtTags.setSelected(false);
			m_rbViewTxtTags.setEnabled(false);
		}
		else
		{
			m_rbViewAllTags.setSelected(false);
			m_rbViewTxtTags.setEnabled(true);
			m_rbViewTxtTags.setSelected(true);

		}
		Log.info("m_rbViewAllTags.isSelected() : "+boolToString(m_rbViewAllTags.isSelected()));
		Log.info("m_rbViewTxtTags.isEnabled()  : "+boolToString(m_rbViewTxtTags.isEnabled()));
		Log.info("m_rbViewTxtTags.isSelected() : "+boolToString(m_rbViewTxtTags.isSelected()));

		if(false == m_TiffTagParser.isUnknownTags())
		{
			m_rbUknownTags.setSelected(false);
			m_rbUknownTags.setEnabled(false);
		}
		else
		{
			m_rbViewAllTags.setSelected(false);
			m_rbViewTxtTags.setSelected(false);
			m_rbUknownTags.setEnabled(true);
			m_rbUknownTags.setSelected(true);
		}
		Log.info("m_rbViewTxtTags.isSelected() : "+boolToString(m_rbViewTxtTags.isSelected()));
		Log.info("m_rbUknownTags.isEnabled()   : "+boolToString(m_rbUknownTags.isEnabled()));
		Log.info("m_rbUknownTags.isSelected()  : "+boolToString(m_rbUknownTags.isSelected()));

		/// Check Boxes Initialize
		m_cbAllPages = new JCheckBox(m_strAllPages);
		// All pages can only be toggled when the parser reports unique tags.
		if(true == m_TiffTagParser.isUseUniqueTags())
		{
			m_cbAllPages.setEnabled(true);
		}
		else
		{
			m_cbAllPages.setEnabled(false);
		}
		Log.info("m_cbAllPages.isEnabled() : "+boolToString(m_cbAllPages.isEnabled()));

		m_cbNotRepeat = new JCheckBox(m_strNotRepeat);
		// Not repeat is offered only when the parser found repeated tags.
		if (true == m_TiffTagParser.hasRepeatedTags()) {
			m_cbNotRepeat.setEnabled(true);
		} else {
			m_cbNotRepeat.setEnabled(false);
		}
		Log.info("m_cbNotRepeat.isEnabled() : "+boolToString(m_cbNotRepeat.isEnabled()));

		/// Intro Text
		m_lblInfoTitle = new JLabel();
		// m_strInfoTitle must already be loaded here, or the label shows an empty text.
		updateInfoText();

		/// data type ..
		m_lblCommandText = new JLabel(m_strDataType);

		/// Output Area
		m_taOutputArea = new JTextArea();
		m_taOutputArea.setRows(40);
		m_taOutputArea.setTabSize(5);
		m_taOutputArea.setEditable(false);		/// make output area non-editable

		/// Output ScrollPane  (textarea scrollPane)
		m_scrlOutputArea = new JScrollPane(m_taOutputArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// The table view also keeps its vertical scrollbar, so the layout width does not jump when
		// the tag list grows or shrinks.
		m_scrlTable = new JScrollPane(m_tbTags1, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		//set tooltip for radio buttons, checkboxes and data type label
		m_rbViewAllTags.setToolTipText(m_strAllTagsTooltip);
		m_rbViewTxtTags.setToolTipText(m_strOnlyTextTagsTooltip);
		m_rbUknownTags.setToolTipText(m_strUnknownTagsTooltip);
		m_cbAllPages.setToolTipText(m_strAllPagesTooltip);
		m_cbNotRepeat.setToolTipText(m_strNotRepeatTooltip);
		m_lblCommandText.setToolTipText(m_strDataTypeTooltip);
	}

	/**
	 * Shows the data of the selected table row.
	 */
	final void outputSelection()
	{
		Log.debug("outputSelection()");

		String strInfo = "";
		String strFile = "";
		String strLength = "";
		String strOffset = "";
		String strData = "";
		String strMessage = "";
		int iWarnings;
		TiffSegment pWarningItem = null;
		String strPage;
		String strTagID;
		String strDescription;

		// Row-index & Tag Infos
		int[] rows = m_tbTags1.getSelectedRows();	// selected rows
		// The output is cleared even when nothing is selected, for example after clearSelection in
		// doCommand.
		m_taOutputArea.setText("\n");               // clear the content of TaOutputArea
		m_taOutputArea.updateUI();

		if (rows.length != 0) // length = number of selected rows
		{
			Log.info("outputSelection() selectedRows: " + rows.length);
			// Columns 0 to 2 are page, tag ID and description, in the order of strHeaders.
			strPage 	= m_ParseTableModel.getValueAt(rows[0], 0);   // 1. col first selected row
			strTagID 	= m_ParseTableModel.getValueAt(rows[0], 1);   // 2. col first selected row
			strDescription 	= m_ParseTableModel.getValueAt(rows[0], 2);  // 3. col first selected row

			// fill the board with infos..
			if(true == strPage.equals("") && true == strTagID.equals("") && true == strDescription.equals(m_LanguageStrings.getString("IDS_TXT_UNUSED_SPACE")))
			{
				// An unused-space row has an empty page and tag ID and the localised unused-space
				// text as its description; only this kind of row enables the view commands and the
				// byte view.
				Log.info("outputSelection() IDS_TXT_UNUSED_SPACE");

				m_ViewCommand.setAllEnabled(true);
				m_ViewPanel.setEnabledState(true);

				strInfo = m_TiffTagParser.formatDataTypeText("IDS_TXT_MEMORY_AREA");
				m_lblCommandText.setText(strInfo);

				// get Parsed Area
				iWarnings = m_ParseTableModel.getRowCount() - m_TiffTagParser.getWarningCount();
				// Unused-space rows are always appended after the tag rows in doCommand, so the
				// first of them sits at rowCount minus warningCount. With 10 rows and 3 warnings,
				// the first lies at row 7, and selecting row 8 gives warning index 1.
				iWarnings = rows[0] - iWarnings;

				pWarningItem = m_TiffTagParser.getWarningItem(iWarnings);
				if (null != pWarningItem)
				{
					// The raw bytes are kept in m_bytSelectedData so that later view commands can
					// re-render them without a new selection.
					m_bytSelectedData = m_DataFormatter.convertBytes (pWarningItem.getData() );		// get raw data byte array of the unused space

					strOffset 	= pWarningItem.getOffset();		//	get corresponding offset and length
					strLength 	= pWarningItem.getLength();
					// Offset and length arrive as decimal strings; text that is not a decimal
					// number throws NumberFormatException here.
					int iOffset = Integer.valueOf(strOffset);
					int iLength = Integer.valueOf(strLength);
					int iStart = 0;
					// The end is shown as offset plus length: offset 100 and length 20 give 120.
					int iEnd = (iOffset+iLength);

					strMessage = m_LanguageStrings.getString("IDS_TXT_UNUSED_SPACE_AREA");

					m_sbInfoSelection.delete(0, m_sbInfoSelection.length());
					m_sbInfoSelection.append(String.format(strMessage,m_DataFormatter.sizeToString(iOffset),m_DataFormatter.sizeToString(iEnd)));
				}
				// The view command last chosen is reapplied, so switching between unused-space
				// rows keeps the chosen format.
				m_strLastCommand = m_ViewCommand.getSelected();
				int iStart = 0;
				int iEnd = m_bytSelectedData.length;

				m_ViewPanel.setLength(iEnd);			// length of the selected data

				// When a format is chosen, doCommand fills the output area and replaces the text
				// cleared above.
				if (false == m_strLastCommand.equals("noncommand"))
				{
					doCommand(m_strLastCommand);
				}
			}
			else if(false == strPage.equals("") && false == strTagID.equals("") && true == strDescription.equals(m_LanguageStrings.getString("IDS_UNKNOWN")))
			{
				// An unknown tag has a page and an ID but a description equal to the localised
				// unknown text; it is shown like a known tag, as a header and a data type, with
				// the byte view disabled.
				Log.info("outputSelection() IDS_UNKNOWN");

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));			//put wait cursor on
				m_ViewCommand.setAllEnabled(false);
				m_ViewPanel.setEnabledState(false);

				// init the buffers
				if (null != m_sbInfoSelection) {		// text infos for selected table tag
					// Fresh buffers replace the old ones, so no text from an earlier selection
					// carries over.
					m_sbInfoSelection = new StringBuffer();
				}
				if (null != m_sbData) {					//	text of tag data
					m_sbData = new StringBuffer();
				}

				TagInfo pTag = m_TiffTagParser.findTag(strPage, strTagID);	// get tag data for selection

				strInfo = m_TiffTagParser.describeTag(pTag);			// Get the tag description message (a header)
				String strInfo2 = m_TiffTagParser.formatTagType(pTag);		// Get the data type text

				m_lblCommandText.setText(strInfo2);
				m_taOutputArea.setText(strInfo);			//output for tags
				m_taOutputArea.append("\n");
				m_taOutputArea.updateUI();
				setCursor(Cursor.getDefaultCursor());

			}
			else	if(false == strPage.equals("") && false == strTagID.equals(""))
			{
				// Any other row with a page and tag ID is a known tag. This branch must stay after
				// the unknown check, because it matches unknown rows too.
				Log.info("outputSelection() KNOWN ID");

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));			//put wait cursor on
				m_ViewCommand.setAllEnabled(false);
				m_ViewPanel.setEnabledState(false);

				// init the buffers
				if (null != m_sbInfoSelection) {		// text infos for selected table tag
					m_sbInfoSelection = new StringBuffer();
				}
				if (null != m_sbData) {					//	text of tag data
					m_sbData = new StringBuffer();
				}

				TagInfo pTag = m_TiffTagParser.findTag(strPage, strTagID);	// get tag data for selection

				strInfo = m_TiffTagParser.describeTag(pTag);			// Get the tag description message (a header)
				String strInfo2 = m_TiffTagParser.formatTagType(pTag);		// Get the data type text

				m_lblCommandText.setText(strInfo2);
				m_taOutputArea.setText(strInfo);			//output for tags
				m_taOutputArea.append("\n");
				m_taOutputArea.updateUI();
				setCursor(Cursor.getDefaultCursor());
			}
		}
	}


	/**
	 * doCommand (strCommand)
	 * Handles the action commands sent by the buttons, radio buttons,
	 * check boxes and view commands of this dialog.
	 *
	 * @param strCommand = ActionCommand
	 */
	private void doCommand(String strCommand)
	{
    	Log.debug("doActionPerformed() :  "+strCommand);

		boolean bAllPages=false;
		boolean bNotRepeat= false;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		m_taOutputArea.setText("\n");         // clear the content of TaOutputArea
		m_taOutputArea.updateUI();

		m_tbTags1.setEnabled(true);

		ArrayList tagstable= new ArrayList();

		Log.info("strCommand: "+strCommand);

		// Filter changes replace the table contents, so the selection is cleared first; otherwise
		// the old row index would point at a different tag in the new list.
		if(strCommand.equals("all") || strCommand.equals("txt") || strCommand.equals("unknown") || strCommand.equals("allPages") || strCommand.equals("notRepeat"))
		{
			m_taOutputArea.setText("\n");			//clear the content of TaOutputArea
			m_taOutputArea.updateUI();
			m_tbTags1.clearSelection();
			m_tbTags1.updateUI();

			m_ViewCommand.setAllEnabled(false);		//disable all view commands while selecting
		   	m_ViewPanel.setEnabledState(false);

	  		// The checkbox states are read only for filter commands; for every other command both
	  		// flags stay false.
	  		bAllPages = (m_cbAllPages.isSelected()) ? true : false;
			bNotRepeat= (m_cbNotRepeat.isSelected()) ? true : false;

			Log.info("m_cbAllPages.isSelected()  : "+m_cbAllPages.isSelected());
			Log.info("m_cbNotRepeat.isSelected() : "+m_cbNotRepeat.isSelected());
		}

		if(strCommand.equals("all") )
		{
			tagstable= m_TiffTagParser.getAllTags((bAllPages), (bNotRepeat));	// get all tags
			ArrayList unusedSpace_Data = m_TiffTagParser.getUnusedSpaceTags();
			if (null != unusedSpace_Data){
				if( false == unusedSpace_Data.isEmpty())
				{
					// Unused-space rows must stay at the end of the list, because outputSelection
					// derives the warning index from their position.
					tagstable.addAll(unusedSpace_Data);					//add to the resulting list
				}
			}
			Log.info("+resultArrStrList.size() "+tagstable.size());
		}
		else if(strCommand.equals("txt") )
		{
			tagstable = m_TiffTagParser.getTextTags((bAllPages), (bNotRepeat));// get all text tags

			ArrayList unusedSpace_Data = m_TiffTagParser.getUnusedSpaceTags();
			if (null != unusedSpace_Data){
				if (false==unusedSpace_Data.isEmpty())
				{
					tagstable.addAll(unusedSpace_Data);
				}
			}
		}
		else if(strCommand.equals("unknown") )
		{
			tagstable = m_TiffTagParser.getUnknownTags((bAllPages), (bNotRepeat));// get all unknown tags

			ArrayList unusedSpace_Data = m_TiffTagParser.getUnusedSpaceTags();
			if (null != unusedSpace_Data){
				if (false==unusedSpace_Data.isEmpty())
				{
					tagstable.addAll(unusedSpace_Data);
				}
			}
		}
		else if(strCommand.equals("allPages") )
		{
			if(false==m_cbAllPages.isSelected())
			{
				m_cbAllPages.setSelected(false);
			}
			else
			{
				m_cbAllPages.setSelected(true);
			}       //end

			// The rebuild follows the currently selected radio button; if none is selected,
			// tagstable stays the empty list created above.
			if(true==m_rbViewAllTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getAllTags((bAllPages), (bNotRepeat));// get all tags
			}

			if(true==m_rbUknownTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getUnknownTags((bAllPages), (bNotRepeat));// get all unknown tags
			}

			if(true==m_rbViewTxtTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getTextTags((bAllPages), (bNotRepeat));// get text tags
			}
			ArrayList unusedSpace_Data = m_TiffTagParser.getUnusedSpaceTags();
            if (null != unusedSpace_Data){
				if (false==unusedSpace_Data.isEmpty())
				{
					tagstable.addAll(unusedSpace_Data);
				}
            }
		}
		else if(strCommand.equals("notRepeat") )
		{
			if(false==m_cbNotRepeat.isSelected())
			{
				m_cbNotRepeat.setSelected(false);
				Log.info("NotRepeat: "+m_cbNotRepeat.isSelected());
				Log.info("NotRepeat: "+m_cbNotRepeat.isEnabled());
			}
			else
			{
				m_cbNotRepeat.setSelected(true);
				Log.info("NotRepeat: "+m_cbNotRepeat.isSelected());
				Log.info("NotRepeat: "+m_cbNotRepeat.isEnabled());
			}

			if(true==m_rbViewAllTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getAllTags((bAllPages), (bNotRepeat));// get all tags
			}

			if(true==m_rbUknownTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getUnknownTags((bAllPages), (bNotRepeat));// get all unknown tags
			}

			if(true==m_rbViewTxtTags.isSelected())
			{
				tagstable = 	m_TiffTagParser.getTextTags((bAllPages), (bNotRepeat));// get text tags
			}

			ArrayList unusedSpace_Data = m_TiffTagParser.getUnusedSpaceTags();
            if (null != unusedSpace_Data){
				if (false==unusedSpace_Data.isEmpty())
				{
					tagstable.addAll(unusedSpace_Data);
				}
             }
		}

		// View commands leave the table as it is and only re-render the bytes of the current
		// selection.
		if(strCommand.equals("alphanumeric") || strCommand.equals("numeric") || strCommand.equals("dec") || strCommand.equals("hex") ||
		   strCommand.equals("oem2ansi") || strCommand.equals("ansi2oem") || strCommand.equals("utf8") || strCommand.equals("combobox"))
		{
			// numeric and alphanumeric are groups; the concrete sub-command is taken from the view
			// panel after its enabled state is refreshed.
			if(strCommand.equals("numeric")) {
				m_ViewCommand.updateEnabledState(); // so command can get updated
				strCommand = m_ViewCommand.getSelectedNumeric ();
			}
			else if(strCommand.equals("alphanumeric")) {
				m_ViewCommand.updateEnabledState();
				strCommand = m_ViewCommand.getSelectedAlphaNumeric ();
			}

			if(strCommand.equals("combobox"))
			{
			   strCommand = m_ViewCommand.getSelected ();
			}

			Log.info("Command : "+strCommand);
			// noncommand means no format is chosen, so the output stays cleared and
			// m_strLastCommand keeps its previous value.
			if( false == strCommand.equals("noncommand"))
			{
				m_strLastCommand = strCommand;

				// init the buffers
				StringBuffer sbInfo = new StringBuffer();
				StringBuffer sbData = null;

				byte data[] = null;

				// The view panel picks the part of the selected bytes to show; a null result
				// leaves the output empty.
				data=m_ViewPanel.processBytes(m_bytSelectedData);

 				if (null != data)
 				{
 					m_DataFormatter.formatData (strCommand, data, m_sbInfoSelection, sbInfo);

 					Log.info("befor append()");

					// formatData writes into sbInfo, and the result replaces the output text as a
					// whole.
					m_taOutputArea.setText(sbInfo.toString());

 					Log.info("after append()");
				}
			}
		}
		else
		{
			// Every command that is not a view command ends here, including close and unknown
			// strings; without a filter branch, tagstable is the empty list, so the table is
			// emptied.
			m_lblCommandText.setText(m_strDataType);

			m_ParseTableModel.setRows(tagstable);
			m_tbTags1.updateUI();
		}

		Log.info("befor updateUI() ");
		m_taOutputArea.append("\n");
		m_taOutputArea.updateUI();
		Log.info("after updateUI() ");

		setCursor(Cursor.getDefaultCursor());		//put default cursor
		// The dialog closes only after the cursor has been reset to its default.
		if(strCommand.equals("close"))
		{
			super.close();
		}
	}

	/**
	 * Passes the action command of the event to doCommand().
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Log.debug("actionPerformed()");
		String command = "";

		doCommand(e.getActionCommand());
	}




	/**
	 * Initializes the tooltips for the tags table header
	 *
	 */
	private void initTableTooltips()
	{
		Log.debug ("initTableDisplay()");
  	    if (null != m_tbTags1)
  		{
  			TableColumn colColumn = null;
  			TableColumn colRole   = null;
  			TableColumn colOffset = null;
  			TableColumn colLength = null;
  			TableColumn colDesc	  = null;

  		    JTableHeader header = m_tbTags1.getTableHeader();
  			if ( null != header )
  		    {
  		    	// Tooltips are assigned by column index, so they follow the header order page, tag
  		    	// ID and description.
  		    	HeaderTooltipListener listener = new HeaderTooltipListener();
  		    	if ( null != listener )
  				{
  		    		//get column page, tag ID and tag description
  					colColumn = m_tbTags1.getColumnModel().getColumn(0);
  					colRole = m_tbTags1.getColumnModel().getColumn(1);
  					colOffset = m_tbTags1.getColumnModel().getColumn(2);

  					if ( null != colColumn &&
  						 null != colRole &&
  						 null != colOffset )
  					{
  						// set Tooltip text for table headers
  						listener.setColumnTooltip(colColumn, m_strPageTooltip);
  						listener.setColumnTooltip(colRole, m_strTagIDTooltip);
  						listener.setColumnTooltip(colOffset, m_strDescriptionTooltip);
  					}
  				}

  				// add Tooltip Mouselistener to table
  				header.addMouseMotionListener(listener);
  		    }
  		}
	}

}
