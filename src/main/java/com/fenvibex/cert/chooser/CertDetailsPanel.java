/*
 * Builds a Swing panel where the user picks a certificate from a table and reads its details in a
 * text pane below it. The constructor takes its helpers from the ChooserSession, creates the
 * details button, and then calls createSplitPane. That method puts the instruction line, the
 * two-column table and the button row on top of a vertical split, with a read-only styled text
 * pane underneath. showCertInfo and createPlaceholderDocument turn a certificate, or its absence,
 * into parallel arrays of text chunks and style names, and buildDocument renders them with the
 * "regular" and "bold" styles that addStyles registers. selectedRow is the shared selection state:
 * createSplitPane and setSelectedRow write it, and getSelectedCertInfo reads it.
 */
package com.fenvibex.cert.chooser;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.DetailsTextPane;
import com.fenvibex.xml.attribute.Certificate2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class CertDetailsPanel extends JPanel
{
	/**
	 * GUI helper taken from the session; it creates the details button and supplies the large font
	 * for the details pane.
	 */
	private SwingUiHelper styleFactory = null;
	private LanguageManager texts = null;
	/**
	 * Session that supplies the texts, the row data, the button listener and the chooser that
	 * refresh repaints.
	 */
	private ChooserSession parent = null;

	private RendererFactory factory = null;
	private CertTableModel model = null;


	private JButton detailsButton = null;
	private JTextPane detailsPane = null;

	private JTable certTable = null;
	/**
	 * Index into the model's rows of the current selection, or -1 when nothing is selected;
	 * getSelectedCertInfo uses it directly as a row index.
	 */
	private int selectedRow = -1;

	/**
	 * The details button must exist before createSplitPane runs, because createButtonPanel
	 * attaches the session listener to it and may disable it.
	 */
	public CertDetailsPanel(ChooserSession parent)
	{
		this.parent = parent;
		this.styleFactory = this.parent.getGuiFactory();
		this.texts = this.parent.getTexts();
		this.detailsButton 
				= this.styleFactory.createButton(this.texts.getText("ID_TXT_DETAILS"),
				ButtonActionListener.DETAILS_COMMAND);

		// createSplitPane uses this factory for both the table model and the cell renderer, so it
		// has to be set first.
		this.factory = new RendererFactory(this.texts);

		JSplitPane splitPane = this.createSplitPane();
		Log.debug("is contain ePA -> "+this.parent.isContainsEpa());
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);

	}

	public void setDetailsEnabled(boolean value)
	{
		this.detailsButton.setEnabled(value);
	}


	/**
	 * Assembles the whole view and loads the session rows into the model; when there is at least
	 * one row, it also selects the first one.
	 */
	public synchronized JSplitPane createSplitPane()
	{
		Log.debug("going to create JTextPane ");

		// Switches the calling thread's context class loader to the ClassLoaderProxy loader before
		// the text pane is created; the change stays on that thread after the method returns.
		Thread.currentThread().setContextClassLoader(ClassLoaderProxy.getClassLoader());
		Log.debug("class loader " +Thread.currentThread().getContextClassLoader());
		// The pane starts with the placeholder text until a certificate is shown.
		StyledDocument doc = this.createPlaceholderDocument();
		try
		{
			this.detailsPane = new DetailsTextPane();
		} catch (Exception e)
		{
			Log.error(e.toString(),e);
		}
		this.detailsPane.setStyledDocument(doc);

		// Column order is owner, then email; the model receives these captions as its headers.
		Vector<String> columnsNames = new Vector<String>();
		columnsNames.add(this.texts.getText("ID_TXT_OWNER"));
		columnsNames.add(this.texts.getText("ID_TXT_EMAIL"));

		this.model = this.factory.createTableModel();
		this.model.setColumnNames(columnsNames);

		this.certTable = new CertTable(this.model,parent);
		this.certTable.setModel(this.model);
		this.certTable.requestFocusInWindow();

		JTableHeader header = this.certTable.getTableHeader();

		header.setUpdateTableInRealTime(true);
		// Clicks on the header go to a TableSortListener that shares this table and model.
		header.addMouseListener(new TableSortListener(this.certTable,this.model));
		//Dont allow change up of columns
		header.setReorderingAllowed(false);

		this.certTable.setBorder(BorderFactory.createLoweredBevelBorder());
		CertCellRenderer certRenderer = factory.createCellRenderer();

		// One listener serves both keyboard and mouse input; it also gets this panel along with
		// the model and table.
		CertTableInputListener inputListener = new CertTableInputListener(this.model,this.certTable,this);

		this.certTable.addKeyListener(inputListener);
		this.certTable.addMouseListener(inputListener);
		// Icon and String cells share one renderer instance.
		this.certTable.setDefaultRenderer(IconItem.class,certRenderer);
		this.certTable.setDefaultRenderer(String.class,certRenderer);
		this.certTable.setMinimumSize(new Dimension(450, 120));

		JScrollPane tableScrollPane = new JScrollPane();

		tableScrollPane.getViewport().add(this.certTable);

		tableScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

		JPanel buttonPanel = this.createButtonPanel();

		ImageIcon certificate = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
		JLabel bestCert = new JLabel(certificate);
		bestCert.setBorder(new EmptyBorder(3, 3, 3, 3));

		JLabel instruction = new JLabel(this.texts.getText("ID_TXT_CHOOSE_CERT_TOUSE"));

		JPanel instructionPanel = new JPanel();
		instructionPanel.setLayout(new BoxLayout(instructionPanel, BoxLayout.LINE_AXIS));
		instructionPanel.add(Box.createHorizontalStrut(15));
		instructionPanel.add(bestCert);
		instructionPanel.add(Box.createHorizontalStrut(15));
		instructionPanel.add(instruction);
		instructionPanel.add(Box.createHorizontalGlue());
		instructionPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		JPanel northPanel = new JPanel();

		northPanel.setLayout(new BorderLayout());

		northPanel.add(instructionPanel, BorderLayout.NORTH);
		northPanel.add(tableScrollPane, BorderLayout.CENTER);
		northPanel.add(buttonPanel, BorderLayout.SOUTH);
		northPanel.setMinimumSize(new Dimension(450, 250));

		//configure the detailed info pane
		detailsPane.setEditable(false);
		detailsPane.setFont(this.styleFactory.createLargeFont());

		JScrollPane paneScrollPane = new JScrollPane();
//Add the text area to the JScrollPane.
		paneScrollPane.setViewportView(detailsPane);
		paneScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.darkGray));
		paneScrollPane.setMinimumSize(new Dimension(450, 150));
//Create a split pane with the table panel on top and the details below.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(northPanel);
		splitPane.setBottomComponent(paneScrollPane);
		// The divider starts at 250 pixels, the same as the top panel's minimum height;
		// resetToPreferredSizes then lays the split out from the children's preferred sizes.
		splitPane.setDividerLocation(250);
		splitPane.resetToPreferredSizes();
		splitPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// A null row set is replaced by an empty vector so that setRows and isEmpty still work.
		Vector<Object[]> data = parent.getRows();

		if (null == data)
		{
			data = new Vector<Object[]>();
		}


		this.model.setRows(data);
		if (!data.isEmpty())
		{
			// Selects cell (0,0) as a plain single selection and records row 0 directly before the
			// listener's updateSelection is called.
			this.certTable.changeSelection(0, 0, false, false);
			this.selectedRow  = 0;
			inputListener.updateSelection();
		}


		if (Log.isDebugEnabled())
		{
			Log.debug("entries  count of the table - " + data.size());
		}



		return splitPane;
	}

	/**
	 * Horizontal glue pushes the single details button to the right edge. The button is disabled
	 * when the session has no rows.
	 */
	public JPanel createButtonPanel()
	{
		ButtonActionListener buttonListener = this.parent.getListener();

		JPanel panel = new JPanel();

		this.detailsButton.addActionListener(buttonListener);

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		panel.add(Box.createHorizontalGlue());
		panel.add(this.detailsButton);

		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		if (this.parent.getRows().isEmpty())
		{
			this.setDetailsEnabled(false);
		}
		return panel;
	}

	/**
	 * @return the detailsButton
	 */
	public JButton getDetailsButton()
	{
		return detailsButton;
	}

	public JTable getTable()
	{
		return certTable;
	}

	public int getSelectedRow()
	{
		return selectedRow;
	}

	/**
	 * Returns element 2 of the selected row's Object[] cast to Certificate2. For example, with
	 * selectedRow 0 it returns rows[0][2]; with -1 it returns null.
	 */
	public Certificate2 getSelectedCertInfo()
	{
		Certificate2 retVal = null;

		if (selectedRow != -1)
		{
			// column 2 of a row holds the certificate details
			retVal = (Certificate2) ((Object[]) model.getRows().elementAt(selectedRow))[2];
		}
		return retVal;
	}

	/**
	 * Only -1 swaps in the placeholder document; any other index leaves the pane's text as it is,
	 * for showCertInfo to fill in.
	 */
	public void setSelectedRow(int selectedRow)
	{
		this.selectedRow = selectedRow;
		if (this.selectedRow == -1)
		{
			this.detailsPane.setStyledDocument(this.createPlaceholderDocument());
		}
	}

	public void setDetailsButtonEnabled(boolean detailedInfoEnabled)
	{
		detailsButton.setEnabled(detailedInfoEnabled);
	}

	/**
	 * Builds the text chunks and matching style names for one certificate, then replaces the
	 * pane's document with the result. A null certificate shows the identity-card note instead and
	 * disables the details button.
	 */
	public void showCertInfo(Certificate2 certDetails)
	{
		Log.debug("processing ");

		String newLine = "\n";
		String indent = "     ";

		String[] bufer = null;
		String[] attributes = null;

		if (certDetails == null)
		{
			Log.debug("identity card ... ");
			this.setDetailsEnabled(false);

			if (Log.isWarnEnabled())
			{
				Log.warn(this.getClass().getName()
						+ " Cannot create a certificate info! CertDetailsNode is null!");

			}
			String identityCard = this.texts.getText("ID_TXT_IDENTITY_CARD") + newLine;
			String lineBgn = this.texts.getText("ID_TXT_CHOOSE_PASS_DECLARATION_BGN") + newLine;
			String lineEnd = this.texts.getText("ID_TXT_CHOOSE_PASS_DECLARATION_END") + newLine;

			// Three chunks for the null case: the identity-card heading in bold, then the two
			// declaration lines in regular.
			bufer = new String[]
					{
							identityCard,lineBgn,lineEnd
					};
			attributes = new String[]
					{
							"bold","regular","regular"
					};

		} else
		{
			this.setDetailsEnabled(true);

			String identity = null;
			if (null == certDetails.getIdentity())
			{
				identity = this.texts.getText("ID_TXT_NO_CHOICE");
			}
			// formatEntries gives an empty string for an empty vector, so the purposes section
			// body is left blank in that case.
			String generalPurpouses = this.formatEntries(certDetails.getGeneralPurposes());
			if (null == generalPurpouses)
			{
				generalPurpouses = indent + this.texts.getText("ID_TXT_NOT_DEFINED") + newLine;
			}

			String extendedKeyPurpouses = this.formatEntries(certDetails.getExtendedKeyPurposes());
			if (null == extendedKeyPurpouses)
			{
				extendedKeyPurpouses = indent + this.texts.getText("ID_TXT_NOT_DEFINED");
			}

			// The owner and issuer texts are taken from element 1 of their entry vectors; a null
			// there becomes an indented not-defined line.
			String owner = (String) certDetails.getOwnerEntries().elementAt(1);
			if (null == owner)
			{
				owner = indent + this.texts.getText("ID_TXT_NOT_DEFINED") + newLine;
			}

			String issuer = (String) certDetails.getIssuerEntries().elementAt(1);
			if (null == issuer)
			{
				issuer = indent + this.texts.getText("ID_TXT_NOT_DEFINED") + newLine;
			}

			String bgnDate = certDetails.getValidFromDate();
			if (null == bgnDate)
			{
				bgnDate = this.texts.getText("ID_TXT_NOT_DEFINED");
			}

			String endDate = certDetails.getValidUntilDate();
			if (null == endDate)
			{
				endDate = this.texts.getText("ID_TXT_NOT_DEFINED");
			}

			String endTime = certDetails.getValidUntilTime();
			if (null == endTime)
			{
				endTime = this.texts.getText("ID_TXT_NOT_DEFINED");
			}

			String bgnTime = certDetails.getValidFromTime();
			if (null == bgnTime)
			{
				bgnTime = this.texts.getText("ID_TXT_NOT_DEFINED");
			}

			String issuerTitle = this.texts.getText("ID_TXT_ISSUER") + ":" + newLine;
			String purposes = this.texts.getText("ID_TXT_GENERAL_PURPOSE") + newLine;
			String extPurposes = this.texts.getText("ID_TXT_EXTENDED_KEY_PURPOSE") + ":" + newLine;
			String validity = this.texts.getText("ID_TXT_VALID") + ":" + newLine;
			// Each validity line is a bold indented label followed by a regular date and a time
			// indented twice. Example: "     From " + date + "\n", then "          " + time + " "
			// + the default-time label + "\n".
			String validfrom = indent + this.texts.getText("ID_TXT_FROM") + " ";
			String dateBgn = bgnDate + newLine;
			String timeBgn = indent + indent + bgnTime + " "
					+ this.texts.getText("ID_TXT_DEFAULT_TIME") + newLine;
			String validUntill = indent + this.texts.getText("ID_TXT_UNTIL") + " ";
			String dateEnd = endDate + newLine;
			String timeEnd = indent + indent + endTime + " "
					+ this.texts.getText("ID_TXT_DEFAULT_TIME") + newLine + newLine;
			String ownerTitle = this.texts.getText("ID_TXT_OWNER") + ":" + newLine;

			bufer = new String[]
					{
							issuerTitle, issuer+newLine, purposes, generalPurpouses+newLine,
							extPurposes, extendedKeyPurpouses + newLine + newLine, validity,
							validfrom, dateBgn, timeBgn, validUntill, dateEnd, timeEnd,
							ownerTitle, owner+newLine
					};

			// Index-aligned with bufer, 15 entries each: headings and the from/until labels are
			// bold, and the values are regular.
			attributes = new String[]
					{
							"bold","regular",
							"bold","regular",
							"bold","regular",
							"bold","bold",
							"regular","regular",
							"bold","regular",
							"regular","bold","regular"
					};
		}
		StyledDocument doc = this.buildDocument(bufer, attributes);

		this.detailsPane.setStyledDocument(doc);

	}

	/**
	 * Two chunks, a bold issuer heading and a regular not-defined line. If building fails, the
	 * error is logged and null is returned.
	 */
	public StyledDocument createPlaceholderDocument()
	{
		Log.debug("processing ...");

		String newLine = "\n";

		String[] bufer = null;
		String[] attributes = null;



					String issuerTitle = this.texts.getText("ID_TXT_ISSUER") + newLine;
					String notDefined = this.texts.getText("ID_TXT_NOT_DEFINED") + newLine;



					bufer = new String[]
							{
									issuerTitle, notDefined
							};

					attributes = new String[]
							{
									"bold","regular"
							};

		StyledDocument doc = null;
		try
		{
			doc = this.buildDocument(bufer, attributes);
		} catch (Exception e)
		{
			Log.error(e.toString(),e);
		}
		return doc;
	}

	/**
	 * Appends why[i] using the style named how[i], so how must be at least as long as why. A
	 * BadLocationException is logged, and the document built so far is returned.
	 */
	public StyledDocument buildDocument(String[] why, String[] how)
	{
		Log.debug("processing ...");

		String[] lines = why;
		String[] stylez = how;

		StyledDocument result = new DefaultStyledDocument();
		this.addStyles(result);

		String currentLine = null;
		String currentStyle = null;

		int counter = -1;

		try
		{
			for (int i = 0; i < lines.length; i++)
			{
				currentLine = lines[i];

				// Style names resolve against the styles addStyles just registered on this
				// document.
				Style real = result.getStyle(stylez[i]);

				// Inserting at the current length appends each chunk, which keeps the array order
				// in the document.
				result.insertString(result.getLength(),currentLine, real);
			}
		} catch (BadLocationException ex)
		{
			Log.error(ex.toString(),ex);
		}

		return result;
	}

	/**
	 * "regular" derives from the default style context's default style and takes its family and
	 * size from FontProvider's default font. "bold" is a child of regular, so it inherits those
	 * settings and only adds the bold flag.
	 */
	public void addStyles(StyledDocument doc)
	{
		Font defaultFont = FontProvider.getInstance().getDefaultFont();
		Style regular = doc.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
		StyleConstants.setFontFamily(regular, defaultFont.getFontName());
		StyleConstants.setFontSize(regular, defaultFont.getSize());

		Style bold = doc.addStyle("bold", regular);
		StyleConstants.setBold(bold, true);
		StyleConstants.setFontSize(bold, defaultFont.getSize());
	}

	/**
	 * Turns each entry into a four-space-indented line ending in a newline. Example: ["ID_X",
	 * "abc"] gives "    " + text for ID_X + "\n" + "    abc\n". A null vector gives the bare
	 * not-defined text, and an empty one gives "".
	 */
	public String formatEntries(Vector<String> entries)
	{
		String indent = "    ";

		if (null == entries)
		{
			return this.texts.getText("ID_TXT_NOT_DEFINED");
		}

		String retVal = null;

		if (!entries.isEmpty())
		{
			String element = null;

			for (int i = 0; i < entries.size(); i++)
			{
				element = entries.elementAt(i);
				String constructedOnLanguage = null;
				// Entries starting with "ID_" are treated as keys and looked up in the language
				// texts; all others are shown as they are. Each element must be non-null for
				// startsWith.
				if (element.startsWith("ID_"))
				{
					constructedOnLanguage = indent + this.texts.getText(element);
				} else
				{
					constructedOnLanguage = indent + element;
				}
				if (null == retVal)
				{
					retVal = constructedOnLanguage + "\n";
				} else
				{
					retVal += constructedOnLanguage + "\n";
				}

			}
		} else
		{
			retVal = "";
		}
		return retVal;
	}

	/**
	 * Repaints the session's chooser window as a whole rather than only this panel.
	 */
	public void refresh()
	{
		this.parent.getChooser().repaint();
	}
}
