/*
 * Builds and shows a modal signature preview. It turns the session's signature properties into a
 * Signature, applies it to the session's PDF in memory, and hands the resulting bytes to a
 * DocumentNavigator that a PdfPageView draws inside a scroll pane. The constructor must create the
 * page view panel before calling buildPreview, because buildPreview opens the document in
 * pageModel and writes into errorLabel, and both are set up there. createSignature fills
 * currentPage, which buildPreview and onModelUpdate later use to choose the page. Accept, Cancel
 * and Back each release the preview through disposePreview and then hand control back to the
 * SignatureController.
 */
package com.fenvibex.signaturepreview;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.pdf.interaction.HintListener;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signing.SignatureContext;
import com.fenvibex.signing.flow.SignatureController;
import com.pdftools.seca.Secure;
import com.pdftools.seca.Signature;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class PreviewDialog extends JDialog implements HintListener, ActionListener {
	private SignatureContext session = null;
	private SignatureController controller = null;
	private LanguageManager strings = null;
	private SwingUiHelper uiFactory = null;
	private Secure signedDocument = null;
	private Secure previewDocument = null;
	private DocumentNavigator pageModel = null;
	private JButton acceptButton = null;
	private JButton cancelButton = null;
	private JButton backButton = null;
	private JLabel errorLabel = null;
	private Dimension preferredSize = null;
	/**
	 * Package-private so that PreviewScrollPane can use it as its minimum size.
	 */
	Dimension viewSize = null;
	private String tempFilePath = null;
	private String exitCommand = "exit";
	private String okCommand = "ok";
	private String backCommand = "back";
	/**
	 * The page to show. It stays -1 unless a page-number property parses, and buildPreview passes
	 * it to goToPage as it is.
	 */
	private int currentPage = -1;
	
	public PreviewDialog(JFrame owner, SignatureContext session, SignatureController controller) {
		// true makes the dialog modal, so showDialog(true) blocks its caller until the dialog is
		// hidden or disposed.
		super(owner, true);
		this.session = session;
		this.controller = controller;
		this.strings = this.session.getLanguageManager();
		this.uiFactory = this.session.getUiHelper();
		this.errorLabel = new JLabel();
		this.preferredSize = new Dimension(450, 550);
		this.viewSize = new Dimension(400, 520);
		setPreferredSize(this.preferredSize);
		setSize(this.preferredSize);
		// Centres the dialog using the fixed 450 by 550 size, because the real size is only known
		// after pack.
		centerOnScreen(this.preferredSize);
		setTitle(this.strings.getText("ID_TXT_OLSC") + " - " + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW"));
		setLayout(new BorderLayout());
		Log.debug(" processing ...");
		// The panels come first because buildPreview needs pageModel and the styled errorLabel
		// that these calls create.
		JPanel panel = createPageViewPanel();
		JPanel buttonPanel = createButtonPanel();
		add(panel, "Center");
		add(buttonPanel, "South");
		// Build failures are shown in errorLabel. An exception that escapes is logged and shown
		// there too, and the dialog still opens.
		try {
			buildPreview();
		} catch (Exception ex) {
			Log.error(ex.toString(), ex);
			this.errorLabel.setText("<html>" + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_ERROR"));
			this.errorLabel.setVisible(true);
		} 
		// The close button does nothing by itself; PreviewWindowListener routes it to
		// disposePreview so that the documents and the model are released.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new PreviewWindowListener(this));
		Log.debug(" going to pack ...");
		pack();
		// Setting and then clearing always-on-top brings the dialog forward once and leaves it
		// with normal stacking afterwards.
		setAlwaysOnTop(true);
		setAlwaysOnTop(false);
	}
	
	public SwingUiHelper getUiFactory() {
		return this.uiFactory;
	}
	
	public LanguageManager getStrings() {
		return this.strings;
	}
	
	private synchronized JPanel createPageViewPanel() {
		Log.debug("  processing ...");
		JPanel pageViewPanel = new JPanel();
		pageViewPanel.setLayout(new BorderLayout());
		JPanel errLabelPanel = createErrorPanel();
		pageViewPanel.add(errLabelPanel, "North");
		// The navigator is created empty here and only receives a document in buildPreview.
		this.pageModel = new DocumentNavigator();
		this.pageModel.setLanguageManager(this.strings);
		this.pageModel.setUiHelper(this.uiFactory);
		// The dialog is passed as the view's host; the pointer handler asks it isPageReady before
		// acting on presses.
		PdfPageView view = new PdfPageView(this.pageModel, this);
		view.setSize(this.viewSize);
		Log.debug(" page view created ...");
		PreviewScrollPane spvp = new PreviewScrollPane(this, view);
		pageViewPanel.add(spvp, "Center");
		Log.debug("  panel page-view completed ...");
		return pageViewPanel;
	}
	
	/**
	 * Returns true on any failure, after writing the message into errorLabel. createSignature runs
	 * before the document is opened, so currentPage is set by the time a page is chosen.
	 */
	private synchronized boolean buildPreview() {
		Log.debug(" processing ...");
		boolean bError = false;
		String sError = null;
		String sFormattedPrefix = this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_ERROR");
		String csrc = this.session.getFilePath();
		Log.debug(" create signature preview for the file " + csrc);
		String secInfo = "Secure.VERSION --> 1.91.0.0";
		Log.debug(" " + secInfo);
		try {
			// If the document cannot even be constructed, the method stops here and skips every
			// later step.
			this.signedDocument = new Secure(csrc, "");
		} catch (Exception ex) {
			Log.error(" can't create an instance of Secure! ");
			bError = true;
			sError = "<html>" + sFormattedPrefix + "<br>" + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_OPEN_ERROR");
			this.errorLabel.setText(sError);
			this.errorLabel.setVisible(true);
			Log.error(ex.toString(), ex);
			return true;
		} 
		Log.debug(" going to prepare signature");
		Signature sig = createSignature();
		Log.debug(" going to open");
		boolean bOpened = this.signedDocument.open(csrc, "");
		Log.debug(" is document opened - " + bOpened);
		if (null != sig) {
			boolean bSigPrep = false;
			// A failed preparation is reported as an error; saving is still attempted.
			bSigPrep = this.signedDocument.addPreparedSignature(sig);
			if (true == bSigPrep) {
				Log.debug(" The signature was successfully prepared. ");
			} else {
				Log.debug(" prepare of the signature failed! ");
				bError = true;
				sError = "<html>" + sFormattedPrefix + "<br>" + this.strings.getText("ID_TXT_ERROR") + ": " + this.signedDocument.getErrorCode();
			} 
			boolean bSaved = false;
			Log.debug("  going to save in memory ... ");
			try {
				String params = " saveInMemory - parameters: ( \"\", \"\", -1, 128, V2, V2 )";
				Log.debug(params);
				bSaved = this.signedDocument.saveInMemory("", "", -1, 128, "V2", "V2");
				params = " with parameters: ( \"\", \"\", -1, 128, V2, V2 ) is saved-->" + bSaved;
				Log.debug(params);
			} catch (Exception ex) {
				Log.error("Save in memory failed! ");
			Log.error(ex.toString(), ex);
			} 
			// Each later failure overwrites sError, so only the last message is shown. For
			// example, a failed preparation followed by a failed save shows the save message with
			// its error code.
			if (false == bSaved) {
				bError = true;
				Log.debug(" The document could not be saved in memory! error code = " + this.signedDocument.getErrorCode());
				sError = "<html>" + sFormattedPrefix + "<br>" + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_SAVE_ERROR") + "<br>" + this.strings.getText("ID_TXT_ERROR") + ": " + this.signedDocument.getErrorCode();
			} else {
				Log.debug(" save in memopry - successful completion");
			} 
			this.signedDocument.close();
			byte[] pdfbuf = this.signedDocument.getPdf();
			// Each branch from here on destroys sig.
			if (null != pdfbuf) {
				// The same buffer is opened twice: previewDocument is used only to log the
				// signature count, while pageModel renders the page.
				this.previewDocument = new Secure(pdfbuf, "");
				boolean bOpenedBuf = this.previewDocument.openMem(pdfbuf, "");
				Log.debug(" SecureAPI. open the preview file - " + bOpenedBuf);
				int count = this.previewDocument.getSignatureCount();
				Log.debug(" signatures count = " + count);
				if (Log.isDebugEnabled())
					Log.debug(" going to open() ");	
				boolean bModelOpened = this.pageModel.openDocument(pdfbuf, "");
				Log.debug(" Model. the preview file was opened - " + bModelOpened);
				if (true == bModelOpened) {
					Log.debug("  going to show page = " + this.currentPage);
					this.pageModel.resetView();
					this.pageModel.goToPage(this.currentPage);
					this.pageModel.resetView();
					validate();
					Log.debug(" going to close() ");
					// previewDocument is closed here only on success; on the failure paths it
					// stays open until disposePreview closes it.
					this.previewDocument.close();
					sig.destroyObject();
				} else {
					bError = true;
					sig.destroyObject();
					sError = "<html>" + sFormattedPrefix + "<br>" + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_OPEN_ERROR");
				} 
			} else {
				sig.destroyObject();
				bError = true;
				sError = "<html>" + sFormattedPrefix + "<br>" + this.strings.getText("ID_TXT_SIGNATURE_PREVIEW_OPEN_ERROR");
			} 
		} else {
			// A null Signature yields only the generic prefix text, with no detail line.
			bError = true;
			sError = sFormattedPrefix;
		} 
		if (true == bError) {
			this.errorLabel.setText(sError);
			this.errorLabel.setVisible(true);
		} 
		if (true == bError) {
			Log.error(" Signature preview failed!");
		} else {
			Log.debug(" Signature preview was created.");
		} 
		return bError;
	}
	
	@Override
	public Dimension getPreferredSize() {
		return this.preferredSize;
	}
	
	private JPanel createErrorPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		this.errorLabel.setText(" ");
		this.errorLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
		this.errorLabel.setFont(this.uiFactory.createLargeFont());
		this.errorLabel.setForeground(Color.RED);
		panel.add(this.errorLabel, "Center");
		this.errorLabel.setVisible(false);
		return panel;
	} 
	
	private JPanel createButtonPanel() {
		JPanel buttonsPanel = new JPanel();
		Dimension szCancel = new Dimension(100, 20);
		Dimension szAccept = new Dimension(120, 20);
		this.cancelButton = this.uiFactory.createButtonWithDimension(this.strings.getText("ID_TXT_CANCEL"), this.exitCommand, szCancel);
		this.cancelButton.addActionListener(this);
		this.acceptButton = this.uiFactory.createButtonWithDimension(this.strings.getText("ID_TXT_ACCEPT"), this.okCommand, szAccept);
		this.acceptButton.addActionListener(this);
		this.backButton = this.uiFactory.createButton(this.strings.getText("ID_TXT_BACK"), this.backCommand);
		this.backButton.addActionListener(this);
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(this.backButton);
		buttonsPanel.add(Box.createHorizontalStrut(1));
		buttonsPanel.add(this.acceptButton);
		buttonsPanel.add(Box.createHorizontalStrut(10));
		buttonsPanel.add(this.cancelButton);
		buttonsPanel.add(Box.createHorizontalStrut(10));
		Border border = new EmptyBorder(5, 5, 5, 5);
		buttonsPanel.setBorder(border);
		return buttonsPanel;
	} 
	
	/**
	 * Returns a Signature set up from the session properties, or null if its constructor throws.
	 */
	private synchronized Signature createSignature() {
		Log.debug(" processing ...");
		Signature sig = null;
		DecimalFormatSymbols format_symbols = new DecimalFormatSymbols();
		format_symbols.setDecimalSeparator('.');
		DecimalFormat format = new DecimalFormat("###.0#", format_symbols);
		format.setDecimalSeparatorAlwaysShown(true);
		// -1 marks a value as not given. The rectangle is set only when all four values differ
		// from -1, so a property whose value is exactly -1 also leaves it unset.
		double pos_x = -1.0D;
		double pos_y = -1.0D;
		double width = -1.0D;
		double height = -1.0D;
		try {
			sig = new Signature();
			Log.debug(" new instance of Signature created ...");
		} catch (Exception ex) {
			Log.error(ex.toString(), ex);
		} 
		if (null != sig) {
			TreeMap properties = this.session.getSignatureProperties();
			if (!properties.isEmpty()) {
				Log.debug(" signature properties are defined ...");
				for (Iterator<Map.Entry> i = properties.entrySet().iterator(); i.hasNext(); ) {
					Map.Entry propertyItem = i.next();
					String propertyID = (String)propertyItem.getKey();
					String property = (String)propertyItem.getValue();
					Log.debug(" property key >" + propertyID + "<");
					Log.debug(" property value >" + property + "<");
					// Keys are matched case-insensitively, and values that the session rejects are
					// skipped entirely.
					if (true == this.session.isValidValue(property)) {
						if (propertyID.equalsIgnoreCase("SigApp_PageNumber")) {
							try {
								// If the number does not parse, currentPage keeps its earlier
								// value (-1 at first), and that value is still passed to
								// setPageNo.
								this.currentPage = Integer.parseInt(property);
							} catch (NumberFormatException ex) {
								Log.error(ex.toString(), ex);
							} 
							sig.setPageNo(this.currentPage);
							Log.debug(" pageNo=" + this.currentPage);
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Reason")) {
							sig.setReason(property);
							Log.debug(" reason=" + property);
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_ImageFile")) {
							sig.setImageFileName(property);
							// An image also sets a white fill color.
							sig.setFillColor(Color.WHITE.getRGB());
							Log.debug(" image=" + property);
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Location")) {
							sig.setLocation(property);
							Log.debug(" location=" + property);
							continue;
						} 
						// A contact value is accepted but not applied to the signature.
						if (propertyID.equalsIgnoreCase("SigApp_Contact"))
							continue;
						if (propertyID.equalsIgnoreCase("SigApp_UserName")) {
							sig.setName(property);
							Log.debug("  user=" + property);
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Rect_Offset_X")) {
							Log.debug(" (str)PosX=" + property);
							try {
								Number num = format.parse(property);
								pos_x = num.doubleValue();
							} catch (ParseException ex) {
							Log.error(ex.toString(), ex);
							} 
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Rect_Offset_Y")) {
							Log.debug("(str)PosY=" + property);
							try {
								Number num = format.parse(property);
								pos_y = num.doubleValue();
							} catch (ParseException ex) {
								Log.error(ex.toString(), ex);
							} 
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Rect_Height")) {
							Log.debug(" (str)height=" + property);
							try {
								Number num = format.parse(property);
								height = num.doubleValue();
							} catch (ParseException ex) {
								Log.error(ex.toString(), ex);
							} 
							continue;
						} 
						if (propertyID.equalsIgnoreCase("SigApp_Rect_Width")) {
							Log.debug(" (str)width=" + property);
							try {
								Number num = format.parse(property);
								width = num.doubleValue();
							} catch (ParseException ex) {
							Log.error(ex.toString(), ex);
							} 
						} 
					} 
				} 
				// Example: x 100, y 50, width 200 and height 80 give the rectangle [100, 50, 300,
				// 130] as x1, y1, x2, y2.
				if (pos_x != -1.0D && pos_y != -1.0D && width != -1.0D && height != -1.0D) {
					float pdfRect_x2 = (float)(pos_x + width);
					float pdfRect_y2 = (float)(pos_y + height);
					float[] pdfRect = { (float)pos_x, (float)pos_y, pdfRect_x2, pdfRect_y2 };
					sig.setRect(pdfRect);
					String rectString = " rect x=" + (float)pos_x + " y=" + (float)pos_y + " x2=" + pdfRect_x2 + " y2=" + pdfRect_y2;
					Log.debug(rectString);
				} 
			} 
			// The font bytes are applied only when they are present and non-empty, but the font
			// name is set whenever the Signature exists.
			byte[] byte_fnt = this.session.getFontBytes();
			if (null != byte_fnt && byte_fnt.length > 0) {
				Log.debug(" sets Font as byte array ...");
				sig.setFont1(byte_fnt);
			} 
			String fontName = "siqDefaultFont.ttf";
			sig.setFontName1(fontName);
		} else {
			Log.debug(" map of signature properties is empty! ");
		} 
		Log.debug("complete ...");
		return sig;
	} 
	
	public void showDialog(boolean bShow) {
		setVisible(bShow);
	} 
	
	/**
	 * Example: on a 1920 by 1080 screen, a 450 by 550 dialog is placed at (735, 265).
	 */
	private void centerOnScreen(Dimension dim) {
		Toolkit tools = Toolkit.getDefaultToolkit();
		Dimension caSize = tools.getScreenSize();
		int iCenterWidth = dim.width;
		int iCenterHeight = dim.height;
		setLocation((int)(caSize.getWidth() / 2.0D) - iCenterWidth / 2, (int)(caSize.getHeight() / 2.0D) - iCenterHeight / 2);
	}
	
	/**
	 * Delegates to pageModel, so it must not be called after disposePreview or onModelUpdate has
	 * set pageModel to null.
	 */
	public boolean isPageReady() {
		return this.pageModel.isReady();
	}
	
	/**
	 * Commands are compared case-insensitively against the three commands given to the buttons.
	 * Each one disposes the preview before calling the controller, and an unknown command does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent aev) {
		String command = aev.getActionCommand();
		if (command.equalsIgnoreCase(this.okCommand)) {
			disposePreview();
			this.controller.restartSigning();
		} else if (command.equalsIgnoreCase(this.exitCommand)) {
			disposePreview();
			this.controller.pauseSigning();
		} else if (command.equalsIgnoreCase(this.backCommand)) {
			disposePreview();
			this.controller.setRectangleShown(false);
			this.controller.startPlacing();
		} 
	} 
	
	/**
	 * Each released resource is set to null, so a repeated call skips those resources and only
	 * calls dispose() again.
	 */
	public void disposePreview() {
		if (null != this.pageModel) {
			this.pageModel.close();
			this.pageModel = null;
		} 
		if (null != this.signedDocument) {
			this.signedDocument.destroyObject();
			this.signedDocument = null;
		} 
		if (null != this.previewDocument) {
			this.previewDocument.close();
			this.previewDocument.destroyObject();
			this.previewDocument = null;
		} 
		if (null != this.tempFilePath) {
			File f = new File(this.tempFilePath);
			boolean bExists = f.exists();
			if (true == bExists) {
			} 
		} 
		dispose();
	} 
	
	/**
	 * Only the values 8 and 2 trigger an action here; every value, handled or not, ends in
	 * validate().
	 */
	public void onModelUpdate(int what, Object arg) {
		Log.debug(" !!! update ...");
		switch (what) {
			case 8:
				Log.debug("open ...");
				if (null != this.pageModel) {
					Log.debug("open ... going to page=" + this.currentPage);	
					this.pageModel.resetView();
					this.pageModel.goToPage(this.currentPage);
				} 
				break;
			case 2:
				if (Log.isDebugEnabled())
					Log.debug(" close() by update(");
				if (null != this.pageModel) {
					// Clearing pageModel makes disposePreview skip closing it a second time.
					this.pageModel.close();
					this.pageModel = null;
				} 
				break;
		} 
		validate();
	}
}
