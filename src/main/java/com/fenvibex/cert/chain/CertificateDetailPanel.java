/*
 * Shows one certificate in a vertical split: the upper half holds a label and a read-only text
 * area for intended uses, attribute data and extended key purposes, and the lower half holds a
 * styled pane with owner, issuer, validity, time-validation and revocation status. setCertificate
 * stores the certificate and calls refresh, which rebuilds both halves. All localized text, list
 * formatting, time messages and revocation wording come from the owning VerificationFrame.
 * updateDetails also hands the certificate's verification time back to the frame, and the frame's
 * buildTimeMessages falls back to that stored time when a later certificate lacks its own.
 */
package com.fenvibex.cert.chain;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.DetailsTextPane;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.certificate.CertificateFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class CertificateDetailPanel extends JPanel
{

	private VerificationFrame frame = null;

	/**
	 * Certificate currently displayed; while it is null buildUsageText returns an empty string and
	 * updateDetails clears the details pane.
	 */
	private Certificate2 certificate = null;

	private LanguageManager strings = null;

	private JTextPane detailsPane = null;

	/**
	 * usageArea and attrLabel are created in createTopPanel and rewritten by refresh, reloadAll
	 * and buildUsageText.
	 */
	private JTextArea usageArea = null;

	private JLabel attrLabel = null;

	protected CertificateDetailPanel(VerificationFrame frame)
	{
		super();
		this.frame = frame;
		// The frame's LanguageManager reference is read once here, so a later setStrings on the
		// frame does not reach this panel.
		strings = this.frame.getStrings();

		setLayout(new BorderLayout());

		// The top panel must be built first because it creates attrLabel and usageArea; both
		// builders run with certificate still null, so the usage text is empty and the details
		// pane starts blank.
		JPanel topPanel = createTopPanel();
		JScrollPane detailsScroll = createDetailsScroll();

		JSplitPane splitPane = new JSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(topPanel);
		splitPane.setBottomComponent(detailsScroll);
		splitPane.setDividerLocation(0.4);
		splitPane.resetToPreferredSizes();
		add(splitPane, BorderLayout.CENTER);
	}

	public synchronized void refresh()
	{
		// The label is reset before buildUsageText runs because that method replaces it with the
		// attribute-certificate title for attribute certificates; reversing the two calls would
		// undo that override.
		attrLabel.setText(strings.getText("ID_TXT_INTENDED_USE"));
		final String text = buildUsageText();
		usageArea.setText(text);
		// Moves the caret to the start so the scroll pane shows the first line, not the end of the
		// newly set text.
		usageArea.setCaretPosition(0);
		updateDetails();
	}

	public synchronized void setCertificate(Certificate2 certificate)
	{
		this.certificate = certificate;
		refresh();
	}

	public synchronized Certificate2 getCertificate()
	{
		return certificate;
	}

	public JPanel createTopPanel()
	{
		JPanel topPanel = new JPanel();

		final String labelText = strings.getText("ID_TXT_INTENDED_USE");
		// Certificate is still null during construction, so this returns "" without touching
		// attrLabel, which does not exist yet.
		final String areatext = buildUsageText();

		final ImageIcon attackIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");

		usageArea = new JTextArea();
		usageArea.setEditable(false);
		usageArea.setMargin(new Insets(3, 3, 3, 3));
		usageArea.setText(areatext);
		usageArea.setCaretPosition(0);

		JScrollPane areaSlider = new JScrollPane();
		areaSlider.setViewportView(usageArea);
		areaSlider.setSize(new Dimension(320, 90));
		areaSlider.setMinimumSize(new Dimension(320, 90));

		attrLabel = new JLabel(labelText, attackIcon,
				SwingConstants.RIGHT);
		JPanel labelPanel = createLabelRow(attrLabel);

		JSeparator separator = new JSeparator();
		separator.setOrientation(JSeparator.HORIZONTAL);

		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		topPanel.add(Box.createVerticalStrut(3));
		topPanel.add(labelPanel);
		topPanel.add(Box.createVerticalStrut(2));
		topPanel.add(separator);
		topPanel.add(Box.createVerticalStrut(2));
		topPanel.add(Box.createHorizontalStrut(15));
		topPanel.add(areaSlider);
		topPanel.add(Box.createVerticalStrut(3));

		return topPanel;
	}

	/**
	 * Creates a panel containing the label specified.
	 * 
	 * @param label
	 *            label associated with this panel
	 */
	public JPanel createLabelRow(JLabel label)
	{
		JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(Box.createHorizontalStrut(6));
		panel.add(Box.createVerticalStrut(2));
		panel.add(label);
		panel.add(Box.createVerticalStrut(2));
		panel.add(Box.createHorizontalGlue());

		return panel;
	}

	public JScrollPane createDetailsScroll()
	{

		// Assigned before updateDetails at the end of this method, which writes into detailsPane.
		this.detailsPane = new DetailsTextPane();
		
		detailsPane.setEditable(false);

		detailsPane.setMinimumSize(new Dimension(350, 220));

		JScrollPane detailsScroll = new JScrollPane();
		detailsScroll.setViewportView(this.detailsPane);
		detailsScroll.setMinimumSize(new Dimension(350, 220));
		updateDetails();

		return detailsScroll;

	}

	/**
	 * Attribute certificates get a heading plus their attribute list; other certificates get the
	 * general purposes, then attribute-certificate text if one is contained, then extended key
	 * purposes. Missing sections are skipped and an empty string is returned when nothing applies.
	 */
	public String buildUsageText()
	{
		String text = null;
		final Certificate2 certificate = getCertificate();
		final String nl = "\n";
		Vector<String> keys = null;

		if (null != certificate)
		{

			String resourceId = null;

			// Reaches attrLabel, so it must only run after createTopPanel has created the label.
			if (true == certificate.isAttributeCertificate())
			{
				Log.debug("self an attribute certificate ...");

				attrLabel.setText(strings.getText("ID_TXT_Node_AttrCert"));

				resourceId = "ID_TXT_NODE_Attr";

				String label = strings.getText(resourceId) + ":";

				String string = buildAttributeText(certificate);

				text = label + nl + string;

			}
			else
			{
				resourceId = "ID_TXT_GENERAL_PURPOSE";

				String label = strings.getText(resourceId);
				// formatLines indents each purpose by four spaces and resolves entries that start
				// with ID_ through the string table.
				String purpose = frame.formatLines(certificate.getGeneralPurposes());
				String defaultText = " ";

				// Extended purposes are only collected in this branch, so attribute certificates
				// never show them.
				keys = certificate.getExtendedKeyPurposes();

				if (null != purpose && purpose.length() > 0)
				{
					text = label + nl + purpose;
				}

				if (certificate.containsAttributeCertificate())
				{
					Log.debug("contain an attribute certificate ...");

					resourceId = "ID_TXT_NODE_AttrAvailable";
					label = strings.getText(resourceId);
					label += ":";

					// A null attribute text falls back to a fixed localized sentence saying an
					// attribute certificate exists.
					String attrText = certificate.getAttributeCertificateText();

					if (null != attrText)
					{
						text += nl + label + nl + attrText;
					}
					else
					{
						defaultText = strings.getText("ID_TXT_CERT_ATTR_EXISTENT");
						text += nl + defaultText;
					}

				}
			}

		}

		// Example: keys ["ID_A"] with text "P\n    x\n" appends "\n" + label + ":" + "\n" + "
		// <text of ID_A>\n"; with no earlier text the section starts the result without a leading
		// newline.
		if (null != keys && !keys.isEmpty())
		{
			String label = null;

			if (!keys.isEmpty())
			{
				String extraText = null;
				String resourceId = "ID_TXT_EXTENDED_KEY_PURPOSE";

				label = strings.getText(resourceId);
				label += ":";

				extraText = frame.formatLines(keys);

				if (null != extraText && extraText.length() > 0)
				{
					if (null == text)
					{
						text = label + nl + extraText;
					}
					else
					{
						text += nl + label + nl + extraText;
					}
				}
			}
		}

		if (null == text)
		{
			text = "";
		}

		return text;
	}

	/**
	 * Lists each attribute's OID display name on its own line, indented four spaces and ended with
	 * CRLF; a null or empty attribute list yields the localized not-defined text instead.
	 */
	protected String buildAttributeText(Certificate2 certificate)
	{

		String details = null;

		StringBuffer buffer = new StringBuffer();
		String textEntry = null;
		String text = "    ";
		CertificateAttribute attribute = null;
		String displayName = null;

		Vector<CertificateAttribute> attributes = certificate.getAttributes();

		if (null != attributes)
		{
			if (!attributes.isEmpty())
			{
				for (int n = 0; n < attributes.size(); n++)
				{
					String attributeOid = null;
					attribute = attributes.elementAt(n);

					attributeOid = attribute.getOid();

					// Only the OID is shown, mapped to a readable name through the shared
					// AlgorithmNames instance.
					displayName = AlgorithmNames.getInstance().getDisplayName(attributeOid);

					textEntry = text + displayName + "\r\n";
					buffer.append(textEntry);
				}
			}
		}

		if (buffer.length() <= 0)
		{
			buffer.append(strings.getText("ID_TXT_NOT_DEFINED"));
		}

		details = buffer.toString();

		return details;
	}

	/**
	 * Builds the lower pane as a sequence of text pieces, each paired with a style name, and then
	 * replaces the pane's document in one step; a null certificate just empties the pane.
	 */
	public void updateDetails()
	{
		String[] values = null;
		String[] keys = null;
		String nl = "\n";
		String space = "     ";

		final Certificate2 certificate = getCertificate();

		if (null == certificate)
		{
			detailsPane.setText("");
			return;
		}

		String createdAt = certificate.getVerificationTime();

		if (null != createdAt )
		{
			// Stored on the frame so buildTimeMessages can fall back to it for certificates that
			// carry no verification time of their own.
			frame.setVerificationTime(createdAt);
			Log.debug("verification time >" + createdAt + "<");
		}
		

		String owner = certificate.getOwner();

		// For attribute certificates the owner shown is the formatted base certificate ID,
		// matching the serial-number heading chosen below.
		if (certificate.isAttributeCertificate())
		{
			CertificateFormatter certificateFormatter = new CertificateFormatter();

			owner = certificateFormatter.formatId(certificate.getBaseCertificateId());
		}

		String ownerEmail = certificate.getOwnerEmail();
		String issuer = certificate.getIssuer();
		String issuerEmail = certificate.getIssuerEmail();
		String validFrom = certificate.getValidFrom();
		if (null == validFrom)
			validFrom = strings.getText("ID_TXT_NOT_DEFINED");

		String validUntil = certificate.getValidUntil();
		if (null == validUntil)
			validUntil = strings.getText("ID_TXT_NOT_DEFINED");

		String validUntilTime = certificate.getValidUntilTime();
		if (null == validUntilTime)
			validUntilTime = strings.getText("ID_TXT_NOT_DEFINED");

		String validFromTime = certificate.getValidFromTime();
		if (null == validFromTime)
			validFromTime = strings.getText("ID_TXT_NOT_DEFINED");

		// dataValues and styleTypes are parallel lists: every add to one must be matched by an add
		// to the other, since buildDocument reads styles by the same index.
		Vector<String> dataValues = new Vector<String>();
		Vector<String> styleTypes = new Vector<String>();

		String lineText = null;

		if (true == certificate.isAttributeCertificate())
		{
			lineText = strings.getText("ID_TXT_SERIAL_NUMBER_BASE_CERTIFICATE") + ":" + nl;

		}
		else
		{
			lineText = strings.getText("ID_TXT_OWNER") + ":" + nl;

		}

		dataValues.add(lineText);
		styleTypes.add("bold");

		// With no owner name the email, or else the not-defined text, is shown on a single line;
		// with a name the email follows on its own line. Both paths end with a blank line.
		if (null == owner)
		{
			if (null != ownerEmail)
			{
				lineText = ownerEmail;
			}
			else
			{
				lineText = strings.getText("ID_TXT_NOT_DEFINED");
			}

			lineText = space + lineText + nl + nl;
			dataValues.add(lineText);
			styleTypes.add("regular");

		}
		else
		{
			lineText = space + owner + nl;
			if (null != ownerEmail)
			{
				lineText += space + ownerEmail + nl;
			}

			lineText += nl;
			dataValues.add(lineText);
			styleTypes.add("regular");
		}

		lineText = strings.getText("ID_TXT_ISSUER") + ":" + nl;
		dataValues.add(lineText);
		styleTypes.add("bold");

		if (null == issuer)
		{
			if (null != issuerEmail)
				lineText = issuerEmail;
			else
				lineText = strings.getText("ID_TXT_NOT_DEFINED");

			lineText = space + lineText + nl + nl;
			dataValues.add(lineText);
			styleTypes.add("regular");

		}
		else
		{
			lineText = space + issuer + nl;
			if (null != issuerEmail)
				lineText += space + issuerEmail + nl;

			lineText += nl;
			dataValues.add(lineText);
			styleTypes.add("regular");
		}

		lineText = strings.getText("ID_TXT_VALID") + ":" + nl;
		dataValues.add(lineText);
		styleTypes.add("bold");

		lineText = space + strings.getText("ID_TXT_FROM") + " ";
		dataValues.add(lineText);
		styleTypes.add("bold");

		lineText = new String(validFrom + nl);
		dataValues.add(lineText);
		styleTypes.add("regular");

		// Two indents (ten spaces) place the time under the date, followed by the localized
		// default-time suffix.
		lineText = space + space + validFromTime + " " 
		  + strings.getText("ID_TXT_DEFAULT_TIME")
		  + nl;
		dataValues.add(lineText);
		styleTypes.add("regular");

		lineText = space + strings.getText("ID_TXT_UNTIL") + " ";
		dataValues.add(lineText);
		styleTypes.add("bold");

		lineText = new String(validUntil + nl);
		dataValues.add(lineText);
		styleTypes.add("regular");

		lineText = space + space + validUntilTime + " " 
			+ strings.getText("ID_TXT_DEFAULT_TIME")  
			    + nl + nl;
		dataValues.add(lineText);
		styleTypes.add("regular");
		
		// The whole status block is added only when the frame returns time messages; the frame
		// returns null when there is no verification time or no time problem to report.
		Vector<String> status = frame.buildTimeMessages(getCertificate());
		
		if (null != status)
		{
			lineText = strings.getText("ID_TXT_CERT_STATUS") + ":" + nl;
		    dataValues.add(lineText);
		    styleTypes.add("bold");
		    		    
		    lineText = "\n";
		    dataValues.add(lineText);
		    styleTypes.add("regular");
		    
		    lineText = " - " + strings.getText("ID_TXT_NODE_TimeValidationResult") + ":" + nl;
		    dataValues.add(lineText);
		    styleTypes.add("bold");
			
			lineText = null;
			
			// The first message starts the string and later ones are appended, so all messages
			// land in one regular-style piece, each indented by ten spaces.
			for (int n = 0; n < status.size(); n++)
			{
				if (n == 0)
					lineText = space + space  + status.elementAt(n) + nl;
				else
					lineText += space + space + status.elementAt(n) + nl;
			}

			if (null != lineText )
			{
				lineText += nl;
			    dataValues.add(lineText);
			    styleTypes.add("regular");		
			}
			
			
		  boolean hasOcsp = false;
		  boolean hasCrl = false;
		  
		  hasOcsp = certificate.hasOcsp();
		  hasCrl = certificate.hasCrl();

		  
		  String testSubject = " - " + strings.getText("ID_TXT_OCSP_CONTROL") + "/" + strings.getText("ID_TXT_RevocationCheck");
		  
		  // Heading choice: with neither OCSP nor CRL both names are shown, with CRL only the
		  // revocation-check name is shown (even when OCSP is present too), and with OCSP only the
		  // OCSP name is shown.
		  if (  (false == hasOcsp) & (false == hasCrl) )
		  {
			  testSubject = " - " + strings.getText("ID_TXT_OCSP_CONTROL") + "/" + strings.getText("ID_TXT_RevocationCheck");
		  }
		  else
		  {
			  if ( true == hasCrl )
				  testSubject =  " - " + strings.getText("ID_TXT_RevocationCheck");		  
			  else if ( true == hasOcsp )
				  testSubject  =  " - " + strings.getText("ID_TXT_OCSP_CONTROL");
		  }
		  
		  lineText =  testSubject + ":" + nl;
		  dataValues.add(lineText);
		  styleTypes.add("bold");			
			
		  // The wording comes from the frame, which applies the same CRL-before-OCSP precedence.
		  String details = frame.revocationStatusText(getCertificate());
		  lineText = space + space + details + nl + nl;
		  dataValues.add(lineText);
		  styleTypes.add("regular");				
			
			
		}
		else
		{
		  Log.debug("no certificate's status data !");	
		}

		int length = dataValues.size();

		Log.debug("number of entries=" + length);

		values = new String[length];
		keys = new String[length];

		// The arrays are pre-sized to the list length, so toArray fills them in place.
		values = dataValues.toArray(values);
		keys = styleTypes.toArray(keys);

		StyledDocument doc = buildDocument(values, keys);

		detailsPane.setStyledDocument(doc);

	}

	/**
	 * Appends each row at the current end of a fresh document using the style named at the same
	 * index, so the two arrays must have equal length.
	 */
	public StyledDocument buildDocument(String[] dataValues, String[] styleTypes)
	{
		String[] rows = dataValues;
		String[] styles = styleTypes;

		String message = null;
		String key = null;
		
		// Create an empty document
		StyledDocument document = new DefaultStyledDocument();

		// Create some styles in the document
		addStyles(document);

		// Prepare a varible to hold the style
		Style style = null;

		// Build a message in the document using some styles
		try
		{
			int row = -1;
			for (row = 0; row < rows.length; row++)
			{
				message = rows[row];
				key = styles[row];

				style = document.getStyle(key);
				document.insertString(document.getLength(), message, style);
			}

		}
		catch (BadLocationException e)
		{
			// On failure the error is logged and the document is returned with the rows inserted
			// so far.
			Log.error( getClass().getName() + " " + e.getMessage() );

		}

		return document;
	}

	/**
	 * Defines "regular" from the default style with the provider's default font name and size, and
	 * "bold" as a child of regular that adds bold at the same size.
	 */
	public void addStyles(StyledDocument document)
	{

		String fontName = null;
		int fontSize = 0;	
		

		// Setting with initial font
		Font font = FontProvider.getInstance().getDefaultFont();
		fontName = font.getFontName();
		fontSize = font.getSize();
		
		// Initialize some styles
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

		Style regular = document.addStyle("regular", def);
		StyleConstants.setFontFamily(regular, fontName);
		StyleConstants.setFontSize(regular, fontSize);

		Style bold = document.addStyle("bold", regular);
		StyleConstants.setBold(bold, true);
		StyleConstants.setFontSize(bold, fontSize);
	}


	/**
	 * Unlike refresh, this sets the label to the general-purpose text and does not reset the
	 * caret; buildUsageText may still change the label for attribute certificates.
	 */
	public void reloadAll()
	{

		updateDetails();

		String labelText = strings.getText("ID_TXT_GENERAL_PURPOSE");

		attrLabel.setText(labelText);

		final String text = buildUsageText();

		usageArea.setText(text);
	}	

}
