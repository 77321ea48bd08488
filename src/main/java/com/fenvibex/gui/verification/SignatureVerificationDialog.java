/*
 * Shows the outcome of a signature check in a fixed-size Swing dialog: one tab per signer, plus a
 * summary tab when there are several signers, or a single panel when there are no signatures. A
 * constructor stores the controller and certificate store and counts the signatures. setupDialog
 * (called through build) then picks the layout. createSignatureTabs groups each certificate's
 * SignatureDetails by signer key and feeds each group to a single-signer or multi-signer panel
 * builder. The result code, status icon labels, summary messages and button fields are shared
 * state, written while these builders run and read by the button, combo-box and refresh handlers
 * afterwards.
 */
package com.fenvibex.gui.verification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.fenvibex.ui.document.ListItemRenderer;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.semk.TrayActions;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateStore;

/**
 * The dialog keeps one dialog-wide result code that the builders overwrite, so its final value
 * comes from the last evaluation that ran. It reacts to the Details, Close and combo-box actions
 * through actionPerformed.
 */
public class SignatureVerificationDialog extends BaseDialog implements com.fenvibex.display.verify.api.VerifyDialog, ActionListener {

	private TabChangeHandler2 		tabChangeHandler 			= null;

	private SwingUiHelper 			resources 					= null;
	private LanguageManager 		messages 					= null;

	private DetailsController 			controller 					= null;

	private JButton 				detailsButton 				= null;
	private JButton 				closeButton 				= null;
	private String 					errorKey 					= null;
	private Vector<String> 			summaryMessages 			= null;
	private JLabel 					summaryLabel 				= null;
	private JLabel 					okLabel 					= null;
	private JLabel 					notOkLabel 					= null;
	private JLabel 					statusLabel 				= null;
	private JTabbedPane 			tabbedPane 					= null;
	private Dialog 					ownerDialog 				= null;
	/**
	 * -1 until evaluated. Then 0 for OK, 2 for the Warnung icon, 3 for any other matched icon, 4
	 * for an invalid certificate, and -5 when the store holds no signatures.
	 */
	private int 					resultCode 					= -1;
	/**
	 * Starts as the raw number of signatures in the store. createSignatureTabs later replaces it
	 * with the number of signer groups, which decides whether a summary tab and the Details button
	 * appear.
	 */
	private int 					signerCount 				= 0;
	private int 					dialogHeight 				= 300;
	private int 					dialogWidth 				= 600;
	boolean 						active 						= true;
	/**
	 * Set by release and closeDialog before any disposal work starts.
	 */
	boolean 						disposing 					= false;

	/**
	 * SignatureVerificationDialog
	 * @param owner                - the owner frame
	 * @param controller           - provides the resources and the signature data
	 * @param certStore            - the signatures to display, may be null
	 */
	protected SignatureVerificationDialog(JFrame owner, DetailsController controller, CertificateStore certStore) {
		super(owner);

		// Marks the tray as busy for the dialog's lifetime; only release clears the flag again.
		TrayActions.getInstance().setBusy(true);
		Log.info(" owner - instance of JFrame ...");
		this.controller = controller;
		this.messages = this.controller.getLanguageManager();
		this.resultCode = -1;

		// A null store leaves signerCount at 0, so setupDialog will build the no-signature panel.
		if (certStore != null) {
			this.controller.setCertificateStore(certStore);

			this.signerCount = certStore.getSignatures().size();
		}
		// Unlike the JDialog-owned constructor, this one also sets the window title.
		setTitle(this.messages.getText("ID_TXT_OLSC") + " - " + this.messages.getText("ID_TXT_SIGN_VERIFY"));
	}

	public void setupDialog() {
		// Must run after a constructor. It creates the shared labels, errorKey and resources that
		// createSignatureTabs and createNoSignaturePanel read, so those builders cannot be called
		// earlier.
		resources = controller.getUiHelper();
		errorKey = "ID_TXT_ERROR_NATIVE_DATA";

		// The size follows the raw signature count taken in the constructor, not the regrouped
		// count. For example, three signatures from one titled signer keep 600x300 even though
		// only one tab results.
		if (signerCount == 1) {
			dialogHeight = 260;
			dialogWidth = 550;
		}

		okLabel = createIconLabel("OK_32x32.png");
		notOkLabel = createIconLabel("NichtOK_32x32.png");
		summaryLabel = new JLabel();

		resources.initLookAndFeel();
		JPanel mainPanel = null;

		// An initial resultCode of 0 may later be overwritten per signer by applySignatureResult
		// and createSummaryTab.
		if (signerCount > 0) {
			Log.info("signer size=" + signerCount);
			resultCode = 0;
			showOkIcon();
			mainPanel = createSignatureTabs();
		} else {
			// With no signatures, the title changes and the status label is switched to the not-OK
			// icon before the panel is built, because createNoSignaturePanel places whatever
			// getStatusLabel returns.
			dialogHeight = 180;
			dialogWidth = 400;
			setTitle(messages.getText("ID_TXT_OLSC") + " - " + messages.getText("ID_TXT_SIGNATURE_NOT_AVAILABLE"));
			showNotOkIcon();
			mainPanel = createNoSignaturePanel(false);
		}
		getContentPane().add(mainPanel);
		// Size, minimum and maximum are set to the same value and resizing is turned off, so the
		// layout never adapts to its contents.
		Dimension siz = new Dimension(dialogWidth, dialogHeight);
		Log.info("set size " + siz);
		setSize(siz);
		setMaximumSize(siz);
		setMinimumSize(siz);

		setResizable(false);
		// The window's close button does not dispose the dialog directly. Closing is left to the
		// registered WindowCloseListener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseListener(this));
		setAlwaysOnTop(true);
	}

	/**
	 *
	 * @param isShown
	 */
	public void setDialogVisible(boolean isShown) {
		Log.info("processing ...");
		setVisible(isShown);
	}

	/**
	 * @return the signerCount
	 */
	protected int getSignerCount() {
		return signerCount;
	}

	/**
	 * @param signerCount the signerCount to set
	 */
	protected void setSignerCount(int signerCount) {
		this.signerCount = signerCount;
	}

	/**
	 *
	 * @param signer
	 */
	public boolean applySignatureResult(SignatureDetails signer) {
		// Classifies one signer and writes the outcome into it: position, chain message IDs and
		// the icon file name as signature format. Returns true only when a summary result matched
		// a row of ActionConstants.SUMMARY_RESULTS. When it returns false for missing or unmatched
		// results, the signer is left unchanged.
		Log.info("processing ...");
		Vector<String> vector = new Vector<String>();
		String state = null;

        Certificate2 certificate = signer.getSignature();
        // An invalid certificate short-circuits: the code becomes 4 and the only message is
        // ID_TXT_SIGNATURE_INVALID. The signature format stays null because state has not been
        // assigned yet.
        if (true == certificate.isInvalid()) {
            Log.info("has an invalid signature ...");
            // setup tab-pane signature messages here,
			// sets message as an invalid signature ...
			setResultCode(4);
			vector.add("ID_TXT_SIGNATURE_INVALID");
			signer.setPosition(getResultCode());
			signer.setChainIds(vector);
			signer.setSignatureFormat(state);
			return false;
		}
		// Each summary result is compared case-insensitively with column 0 of the table rows.
		// Column 1 is the icon file and column 2 the message ID, and only the first matching row
		// per result is used.
		Vector<String> totalSummaryResults = certificate.getSummaryResults();
		if (null != totalSummaryResults && !totalSummaryResults.isEmpty()) {
			for (int i = 0; i < totalSummaryResults.size(); i++) {
				String name = totalSummaryResults.elementAt(i);
				Log.info("signer's summary result >" + name + "<");
				for (int j = 0; j < ActionConstants.SUMMARY_RESULTS.length; j++) {
					if (name.equalsIgnoreCase(ActionConstants.SUMMARY_RESULTS[j][0])) {

						String imageFileName = ActionConstants.SUMMARY_RESULTS[j][1];
						String massageID = ActionConstants.SUMMARY_RESULTS[j][2];

						// A later match replaces an earlier icon unless the earlier one is
						// NichtOK_32x32.png. For example, results [Warnung, OK] end as OK (code
						// 0), while [NichtOK, OK] end as NichtOK (code 3).
						if (null == state) {
							state = imageFileName;
						} else {
							if (!state.equalsIgnoreCase("NichtOK_32x32.png")) {
								state = imageFileName;
							}
						}
						vector.add(massageID);
						break;
					}
				}
			}
			// The icon is mapped to the dialog-wide result code, so with several signers the last
			// one processed determines the value at this point.
			if (null != state) {
				if (state.equalsIgnoreCase("OK_32x32.png")) {
					setResultCode(0);

				} else if (state.equalsIgnoreCase("Warnung_32x32.png")) {
					setResultCode(2);

				} else {
					setResultCode(3);
				}

				// The signer's position receives the code just set, e.g. 2 for a warning.
				signer.setPosition(getResultCode());
				signer.setChainIds(vector);

				signer.setSignatureFormat(state);

			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public void showNotOkIcon() {
		statusLabel = notOkLabel;
	}

	public void showOkIcon() {
		statusLabel = okLabel;
	}

	/**
	 *
	 * @return JLabel
	 */
	public JLabel getStatusLabel() {
		return statusLabel;
	}

	/**
	 * @param summaryMessages the summaryMessages to set
	 */
	public void setSummaryMessages(Vector<String> summaryMessages) {
		this.summaryMessages = summaryMessages;
	}

	/**
	 * @return the summaryMessages
	 */
	public Vector<String> getSummaryMessages() {
		// Never returns null, so callers may call isEmpty directly. A stored empty vector is
		// returned as is.
		if (summaryMessages == null) {
			return new Vector<String>();
		} else {
			return summaryMessages;
		}
	}

	/**
	 *
	 * @return JPanel
	 */
	public JPanel createSignatureTabs() {
		Log.info("processing ...");
		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());
		// Builds the tab pane, the button panel and the tab-change handler. It returns either this
		// pane or, when the store is empty, the no-signature panel.
		final CertificateStore certificateStore = controller.getCertificateStore();

		tabbedPane = new JTabbedPane();

		TreeMap<String, Vector<SignatureDetails>> signatures = new TreeMap<String, Vector<SignatureDetails>>();
		TreeMap<String, Certificate2> certificates = certificateStore.getSignatures();

        // Empty store: code -5, not-OK icon, and errorKey as the only summary message. setupDialog
        // must already have set errorKey, statusLabel's icons and summaryLabel.
        if (certificates.isEmpty() ) {
        	setResultCode(-5);
			Vector<String> problems = new Vector<String>();
			showNotOkIcon();
			problems.add(errorKey);
			setSummaryMessages(problems);
			return createNoSignaturePanel(false);
        }
        int count = 0;
        String key = null;
		for (Map.Entry<String,Certificate2> entry : certificates.entrySet()) {
			count++;
			Certificate2 certificate = entry.getValue();

			String id = certificate.getSignerName();
			// Signers without a title get their own key from the running count, so they never
			// merge. Titled signers with the same name share one key and thus one tab. In TreeMap
			// string order, "unique_index_10" sorts before "unique_index_2".
			if ( false == controller.hasTitle(id) ) {
				key = "unique_index_" + count;
			} else {
				key = id;
			}
			SignatureDetails signer = new SignatureDetails(count, controller);
			signer.applySignature(certificate);

			applySignatureResult(signer);

			// All three branches end the same way: the signer is appended to the vector for its
			// key, and a new vector is created on the first occurrence.
			if (signatures.isEmpty()) {

				Vector<SignatureDetails> vector = new Vector<SignatureDetails>();
				vector.add(signer);
				signatures.put(key, vector);

			} else {
				if (signatures.containsKey(key)) {

					Vector<SignatureDetails> vector = signatures.get(key);
					vector.add(signer);
					signatures.put(key, vector);

				} else {
					Vector<SignatureDetails> v = new Vector<SignatureDetails>();
					v.add(signer);
					signatures.put(key, v);
				}
			}
		}
		// From here on, signerCount means the number of groups (tabs excluding the summary), not
		// the number of signatures.
		int index = signatures.size();
		setSignerCount(index);
		Log.info("signaturs size = " + index);

		controller.setSignaturesByName(signatures);

		index = 0;
		// The summary tab exists only for more than one group and is always inserted first, at
		// index 0. refreshTexts relies on this position.
		if (signerCount > 1) {
			Log.info("going to create summary tab ...");
			JScrollPane scrollPane = createSummaryTab(signatures);
			tabbedPane.addTab(messages.getText("ID_TXT_SUMMARY"), scrollPane);
			index++;
		}
		//
		for (Map.Entry<String, Vector<SignatureDetails>> tab : signatures.entrySet()) {
			String id = tab.getKey();
			Log.info("signature index >" + id + "<");
			//
			JScrollPane panel = null;
			String title = null;
			//
			Vector<SignatureDetails> v = tab.getValue();
			if (v.isEmpty()) {
				continue;
			}
			// The tab title comes from the group's first signer. A current index of 4 shows the
			// bad-signature text instead.
			SignatureDetails signer = v.elementAt(0);
			if (signer.getCurrentIndex() == 4) {
				// setup signature title tab setup error ...
				title = messages.getText("ID_TXT_SIGNATURE_BAD");
			} else {
				title = signer.getSignerId();
			}
			panel = createSignerTab(id, v);
			Log.info("title for tab-signer >" + title + "<");
			tabbedPane.addTab(title, panel);
			index++;
		}

		JPanel buttonPanel = createButtonPanel();
		buttonPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

		// On a first build tabChangeHandler is still null at this point, so updateDetailsButton
		// finds no selected signer and hides the button. Whether it appears later depends on the
		// change listener registered below.
		if (getSignerCount() == 1) {
			// case: only one signer exists, the details button may be shown directly ...
			updateDetailsButton(true, 0);
		} else {
			updateDetailsButton(false, 0);
		}
		pane.add(tabbedPane, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		// create an instance of the tabbed pane change handler
		tabChangeHandler = new TabChangeHandler2(this);
		//
		tabbedPane.addChangeListener(tabChangeHandler);
		// Resetting to -1 before selecting 0 makes the selection actually change, so the listener
		// receives an event for tab 0. Adding the first tab has already selected index 0, so
		// selecting 0 alone would not change anything.
		tabbedPane.setSelectedIndex(-1);
		//
		Log.info("going sets selected index 0 ...");
		tabbedPane.setSelectedIndex(0);

		return pane;
	}

	public void updateDetailsButton(boolean isShown, int selectedIndex) {
		// selectedIndex is only logged. Visibility depends on the details selected in the current
		// SignerTabPane. detailsButton must already exist, so createButtonPanel has to run before
		// this method.
		Log.info("processing, details display ->" + isShown);
		Log.info("processing, index=" + selectedIndex);
		SignatureDetails signer = null;
		try {
			if (null != tabChangeHandler) {
				Component component = tabChangeHandler.getSelectedComponent();
				if (component instanceof SignerTabPane) {
					signer = ((SignerTabPane) component).getSelectedDetails();
				}
			}
			if (null == signer) {
				Log.info(" (1) sets button invisible ... ");
				detailsButton.setVisible(false);

			} else {

				if (signer.getCurrentIndex() == 4) {
					Log.info(" (2) sets button invisible ... ");
					detailsButton.setVisible(false);
				} else {
					Log.info(" (3) sets button to " + isShown);
					detailsButton.setVisible(isShown);
				}
			}
		} catch (Exception ex) {
			// Any failure while looking up the selected signer falls back to the caller's
			// requested visibility.
			Log.info(" (4) sets button to " + isShown);
			detailsButton.setVisible(isShown);
		}
	}

	/**
	 *
	 * @return JScrollPane
	 */
	public JScrollPane createSignerTab(String id, Vector<SignatureDetails> signers) {
		Log.info("processing ...");
		JScrollPane scrollPane = null;
		// An empty vector yields null. createSignatureTabs skips empty groups before calling this.
		// Both branches store the key and signer list on the SignerTabPane so the selected details
		// can be looked up later.
		if (!signers.isEmpty()) {
			if (signers.size() > 1) {
				// case: signer has multiple signatures ...
				JPanel panel = createMultiSignerPanel(signers);
				scrollPane = new SignerTabPane();
				scrollPane.setViewportView(panel);

				((SignerTabPane) scrollPane).setKey(id);
				((SignerTabPane) scrollPane).setSignatures(signers);

			} else {
				// case: signer has only one signature ...
				JPanel panel = createSingleSignerPanel(signers.elementAt(0));
				scrollPane = new SignerTabPane();
				scrollPane.setViewportView(panel);

				((SignerTabPane) scrollPane).setKey(id);
				((SignerTabPane) scrollPane).setSignatures(signers);
			}
		}
		return scrollPane;
	}

	/**
	 *
	 * @param signers an intput vector of Signer elements (PropertiesSigner), verification results stores here
	 * @return JPanel
	 */
	public synchronized JPanel createMultiSignerPanel(Vector<SignatureDetails> signers) {
		// The header (signer ID, container and signature type) comes from the first signer only.
		// Every signer becomes one combo-box entry, and the status line shows the most severe icon
		// found, together with the message IDs of the signer that supplied it.
		Log.info("processing ...");
		JLabel status = null;

		String signatureType = null;
		String containerId = null;

		String signerName = null;
		Vector<ValidationTimeItem> times = new Vector<ValidationTimeItem>();

		String statusIcon = null;
		String containerMessage = null;

		Vector<String> ids = null;

		for (int i = 0; i < signers.size(); i++) {
			SignatureDetails signer = signers.elementAt(i);
			//
			if (i == 0) {
				// localized signature type...
				signatureType = signer.getSignerId();
				containerId = signer.getContainerMessageId();

				containerMessage = signer.getSignatureTypeMessage();
			}
			String trust = signer.getFinalTrust();

			String country = signer.getSignerCountry();
			String name = signer.getSignerName();
			String text = null;
			text = null;
			// Entry text is "trust - country  (name <default time>)". The trust prefix is dropped
			// when trust is null, and the no-data text is used when country or name is null.
			if (null != country && null != name) {
				StringBuffer buffer = new StringBuffer();
				if (null != trust) {
					buffer.append(trust + " - ");
				}
				buffer.append(country + "  (" + name + " " + messages.getText("ID_TXT_DEFAULT_TIME") + ")");
				text = new String(buffer);
			} else {
				text = messages.getText("ID_TXT_ERROR_NO_DATA");
			}
			// The item keeps a reference to its SignatureDetails, so selecting it in the combo box
			// can pick that signature.
			ValidationTimeItem item = new ValidationTimeItem(this, text);
			item.setDetails(signer);
			times.add(item);

			Vector<String> chainVector = signer.getContainerIds();
			String chain = null;
			if (null != chainVector) {
				chain = buildMessage(chainVector);
			}
			// keeps the most severe status: not ok before warning before ok
			String image = signer.getSignatureFormat();
			// The first signer seeds the status. Later ones replace it only by severity. For
			// example, icons [OK, Warnung, OK] leave Warnung with the second signer's IDs, and a
			// null icon never replaces anything.
			if (null == statusIcon) {
				statusIcon = image;
				ids = chainVector;
				continue;
			} else {
				if (statusIcon.equalsIgnoreCase("NichtOK_32x32.png")) {
				} else if (null == image || statusIcon.equalsIgnoreCase(image)) {

				} else {
					if (image.equalsIgnoreCase("NichtOK_32x32.png")) {
						statusIcon = image;
						ids = chainVector;
					} else if (image.equalsIgnoreCase("Warnung_32x32.png")) {
						statusIcon = image;
						ids = chainVector;
					} else {
						if (statusIcon.equalsIgnoreCase("Warnung_32x32.png")) {
						} else {
							statusIcon = image;
							ids = chainVector;
						}
					}
				}
			}
		}
		// The status line is omitted when no icon was found or the chosen signer had no message
		// IDs.
		if (null != statusIcon) {
			if (null != ids && !ids.isEmpty()) {
				ImageIcon icon = SwingUiHelper.loadImageIcon(statusIcon);
				String message = buildMessage(ids);
				Log.info("message >" + message + ">");
				status = new JLabel(message, icon, SwingConstants.LEFT);
				status.setBorder(new EmptyBorder(5, 5, 5, 5));
			}
		}

		JLabel multiTab = new JLabel(signatureType);
		multiTab.setBorder(new EmptyBorder(0, 5, 1, 1));

		JLabel detailsContainer = null;
		JLabel chainLabel = null;
		if (null != containerMessage) {
			detailsContainer = new JLabel(messages.getText("ID_TXT_SIGN_TYPE") + ": " + containerMessage);
			detailsContainer.setBorder(new EmptyBorder(0, 5, 1, 1));
		}
		if (null != containerId) {
			chainLabel = new JLabel(messages.getText("ID_TXT_SIGNATURE_CONTAINER") + ": " + messages.getText(containerId));
			chainLabel.setBorder(new EmptyBorder(0, 5, 1, 1));
		}
		JPanel tBox = createValidationTimeBox(times);
		tBox.setBorder(new EmptyBorder(0, 5, 1, 1));

		JSeparator sep0 = new JSeparator();
		JSeparator sep1 = new JSeparator();

		JPanel errorPanel = new JPanel();
		errorPanel.setLayout(new BoxLayout(errorPanel, BoxLayout.Y_AXIS));
		if (null != status) {
			errorPanel.add(status);
			status.setAlignmentX(Component.LEFT_ALIGNMENT);
			errorPanel.add(sep0);
			errorPanel.add(Box.createVerticalStrut(5));
		}
		errorPanel.add(multiTab);
		multiTab.setAlignmentX(Component.LEFT_ALIGNMENT);
		if (null != chainLabel) {
			errorPanel.add(chainLabel);
			chainLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		}
		if (null != detailsContainer) {
			errorPanel.add(detailsContainer);
			detailsContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
		}
		errorPanel.add(tBox);
		tBox.setAlignmentX(LEFT_ALIGNMENT);

		errorPanel.add(sep1);
		errorPanel.add(Box.createVerticalStrut(10));
		errorPanel.add(Box.createVerticalGlue());
		errorPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		return errorPanel;
	}

	/**
	 *
	 * @param elements
	 * @return JPanel
	 */
	protected JPanel createValidationTimeBox(Vector elements) {
		// The raw Vector is expected to hold ValidationTimeItem objects. actionPerformed casts the
		// selected item on that assumption.
		Dimension d = new Dimension(450, 20);
		int count = elements.size();

		JComboBox cBox = new JComboBox<ValidationTimeItem>(elements);
		cBox.setActionCommand(ActionConstants.COMBO_BOX);

		ListItemRenderer cr = new ListItemRenderer();
		if (!elements.isEmpty()) {
			// The first entry is selected before the listener is attached, so this initial
			// selection does not reach actionPerformed.
			cBox.setSelectedIndex(0);
		}
		cBox.setRenderer(cr);
		cBox.addActionListener(this);
		// The row count equals the number of entries, so the popup lists every validation time
		// without scrolling.
		cBox.setMaximumRowCount(count);
		cBox.setBorder(new EmptyBorder(0, 10, 1, 1));
		//
		JLabel label = new JLabel(messages.getText("ID_TXT_CHOOSED_VALIDATION_TIME") + ": ");
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(label);
		panel.add(cBox);
		panel.add(Box.createHorizontalGlue());
		panel.setMinimumSize(d);

		return panel;
	}

	/**
	 *
	 * @param signer
	 * @return JPanel
	 */
	public JPanel createSingleSignerPanel(SignatureDetails signer) {
		// Builds the tab body for a group with exactly one signature: a status line with icon and
		// chain message, then signer ID, container, validation time and signature type. An
		// attribute line follows when one exists.
		SignatureDetails handler = signer;
		//
		String m1 = messages.getText("ID_TXT_SIGNATURE_CONTAINER")
				+ ": " + messages.getText(handler.getContainerMessageId());
		JLabel tabLabel0 = new JLabel(m1);

		String m2 = messages.getText("ID_TXT_SIGN_TYPE")
				+ ": " + signer.getSignatureTypeMessage();
		JLabel tabLabel1 = new JLabel(m2);

		JLabel tabLabel2 = new JLabel();

		boolean attrExists = false;
		// The attribute line is added to the panel only when the signer has an attribute certificate.
		if ( true == signer.getSignature().hasAttributeCertificate() ) {
			attrExists = true;
			tabLabel2.setText(messages.getText("ID_TXT_HAS_ATTRIBUTE"));
		}
		String trust = handler.getFinalTrust();

		String country = handler.getSignerCountry();
		String name = handler.getSignerName();

		String text = null;

		// The same "trust - country  (name <default time>)" format as the multi-signer combo
		// entries.
		if (null != country && null != name) {
			StringBuffer buffer = new StringBuffer();
			if (null != trust) {
				buffer.append(trust + " - ");
			}
			buffer.append(country + "  (" + name + " " + messages.getText("ID_TXT_DEFAULT_TIME") + ")");
			text = new String(buffer);
		} else {
			text = messages.getText("ID_TXT_ERROR_NO_DATA");
		}

		Vector<String> ids = handler.getContainerIds();

		String chain = null;
		if (null != ids) {
			chain = buildMessage(ids);
		} else {
			chain = " test - xml-- signaturen!";
		}

		ImageIcon icon = SwingUiHelper.loadImageIcon(handler.getSignatureFormat());
		JLabel status = new JLabel(chain, icon, SwingConstants.LEFT);
		status.setBorder(new EmptyBorder(5, 5, 5, 5));

		JLabel chainLabel = new JLabel(handler.getSignerId());
		JLabel timeLabel = new JLabel(text);

		chainLabel.setBorder(new EmptyBorder(0, 5, 1, 1));

		tabLabel0.setBorder(new EmptyBorder(0, 10, 1, 1));
		timeLabel.setBorder(new EmptyBorder(0, 10, 1, 1));
		tabLabel1.setBorder(new EmptyBorder(0, 10, 1, 1));

		tabLabel2.setBorder(new EmptyBorder(0, 10, 1, 1));

		// For a signer with current index 4, the heading becomes the bad-signature text and the
		// time line is emptied. The labels stay in the layout.
		if (signer.getCurrentIndex() == 4) {
			chainLabel.setText(messages.getText("ID_TXT_SIGNATURE_BAD"));
			timeLabel.setText(new String(""));
		}
		JPanel verifyPanel = new JPanel();
		JSeparator sep0 = new JSeparator();
		JSeparator sep1 = new JSeparator();

		verifyPanel.setLayout(new BoxLayout(verifyPanel, BoxLayout.Y_AXIS));
		verifyPanel.add(status);
		status.setAlignmentX(Component.LEFT_ALIGNMENT);
		verifyPanel.add(sep0);
		verifyPanel.add(Box.createVerticalStrut(5));
		verifyPanel.add(chainLabel);
		verifyPanel.add(tabLabel0);
		verifyPanel.add(timeLabel);
		verifyPanel.add(tabLabel1);

		if (true == attrExists) {
			verifyPanel.add(tabLabel2);
		}
		verifyPanel.add(Box.createVerticalStrut(10));
		verifyPanel.add(sep1);
		verifyPanel.add(Box.createVerticalGlue());
		verifyPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		return verifyPanel;
	}

	/**
	 *
	 * @param signatures
	 * @return JScrollPane
	 */
	public JScrollPane createSummaryTab(TreeMap<String, Vector<SignatureDetails>> signatures) {
		// Parallel arrays indexed by group position in the TreeMap's key order. Index 0 is the
		// first key, and the rendering loop below walks them in the same order.
		int size = signatures.size();

		String[] signerNames = new String[size];
		String[] signatureTypes = new String[size];
		String[] containerNames = new String[size];

		Vector<String>[] timeVectors = new Vector[size];
		Vector<String>[] typeVectors = new Vector[size];
		Vector<String>[] attrVectors = new Vector[size];

		String icon = null;
		Vector<String> summaryResult = new Vector<String>();

		int count = 0;
		for (Map.Entry<String,Vector<SignatureDetails>> tab : signatures.entrySet()) {
			String id = tab.getKey();
			Log.info("signature index >" + id + "<");

			// Per-group lists of time text, signature type and "true"/"false" attribute flags.
			// Entries are added together, so equal indices refer to the same signature.
			timeVectors[count] = new Vector<String>();
			typeVectors[count] = new Vector<String>();
			attrVectors[count] = new Vector<String>();

			Vector<SignatureDetails> v = tab.getValue();
			int valSize = v.size();
			Log.info(" validation size =" + valSize);
			for (int i = 0; i < valSize; i++) {
				SignatureDetails signer = v.elementAt(i);
				if (i == 0) {
					if (signer.getCurrentIndex() == 4) {
						signerNames[count] = messages.getText("ID_TXT_SIGNATURE_BAD");
					} else {
						signerNames[count] = signer.getSignerId();
					}
					signatureTypes[count] = signer.getSignatureTypeMessage();
					containerNames[count] = signer.getContainerMessageId();

					// The overall icon and messages come from getTotalSummaryResults of the first
					// group's first signer that produces a match. Once icon is set, later groups
					// are not consulted. This also overwrites the dialog-wide result code.
					if (null == icon) {
						Vector<String> resultBox = signer.getSignature().getTotalSummaryResults();
						if (null != resultBox && !resultBox.isEmpty()) {
							for (int j = 0; j < resultBox.size(); j++) {
								String name = resultBox.elementAt(j);
								Log.info("total signers summary result >" + name + "<");
								for (int j1 = 0; j1 < ActionConstants.SUMMARY_RESULTS.length; j1++) {
									if (name.equalsIgnoreCase(ActionConstants.SUMMARY_RESULTS[j1][0])) {

										String aFile = ActionConstants.SUMMARY_RESULTS[j1][1];
										String signID = ActionConstants.SUMMARY_RESULTS[j1][2];

										Log.info("Image file name for the concentrate >" + aFile + "<");
										Log.info("massage ID for the concentrate >" + signID + "<");

										if (null == icon) {
											icon = aFile;
										} else {
											if (!icon.equalsIgnoreCase("NichtOK_32x32.png")) {
												icon = aFile;
											}
										}
										// A table row without a message ID still contributes a
										// line, through ID_TXT_NOT_DEFINED.
										if (null == signID) {
											signID = "ID_TXT_NOT_DEFINED";
										}
										summaryResult.add(signID);
										break;
									}
								}
							}
							if (null != icon) {
								if (icon.equalsIgnoreCase("OK_32x32.png")) {
									setResultCode(0);

								} else if (icon.equalsIgnoreCase("Warnung_32x32.png")) {
									setResultCode(2);

								} else {
									setResultCode(3);
								}
							}
						}
					}
				}
				// Signers with current index 4 still give the group its name when first, but they
				// add no time, type or attribute entries.
				if (signer.getCurrentIndex() == 4) {
					// case the signer based signature verification has failed!
					continue;
				}
				String country = signer.getSignerCountry();
				String name = signer.getSignerName();
				if (null != country && null != name) {
					StringBuffer tBuffer = new StringBuffer();

					tBuffer.append(country + " - ");
					tBuffer.append(name + " " + messages.getText("ID_TXT_DEFAULT_TIME"));

					timeVectors[count].add(tBuffer.toString());

				} else {
					timeVectors[count].add(messages.getText("ID_TXT_ERROR_NO_DATA"));
				}
				String localizedSignType = signer.getSignatureTypeMessage();

				typeVectors[count].add(localizedSignType);

				String hasAttr = "false";
				if ( true == signer.getSignature().hasAttributeCertificate() ) {
					Log.info("has attributes ...");
					hasAttr = "true";
				}
				attrVectors[count].add(hasAttr);
			}
			count++;
		}
		// An empty summaryResult makes buildMessage return null, leaving the status label without
		// text.
		String chain = null;
		if (null != summaryResult) {
			chain = buildMessage(summaryResult);
			Log.info("summary message >" + chain + "<");
		}
		ImageIcon sIcon = SwingUiHelper.loadImageIcon(icon);
		JLabel status = new JLabel(chain, sIcon, SwingConstants.LEFT);
		status.setBorder(new EmptyBorder(5, 5, 5, 5));

		Font summaryFont = null;
		summaryFont = FontProvider.getInstance().getFont();

		JLabel tabLabel0 = new JLabel(messages.getText("ID_TXT_SIGNATURE_AVAILABLE") + ":\n");
		tabLabel0.setFont(summaryFont);
		tabLabel0.setBorder(new EmptyBorder(3, 3, 3, 3));

		JLabel summaryLabel  = null;

		JPanel mainPanel = new JPanel();
		JSeparator sep0 = new JSeparator();

		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(status);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(sep0);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(tabLabel0);
		mainPanel.add(Box.createVerticalStrut(5));

		// Per group: name, signature type, container, a "Time:" heading, then one line per
		// signature. An attribute line follows where the flag is "true", and a separator closes
		// the group.
		for (int i = 0; i < size; i++) {
			summaryLabel = new JLabel(signerNames[i]);
			summaryLabel.setBorder(new EmptyBorder(0, 10, 1, 1));
			mainPanel.add(summaryLabel);

			summaryLabel = new JLabel(messages.getText("ID_TXT_SIGN_TYPE") + ": " + signatureTypes[i]);
			summaryLabel.setBorder(new EmptyBorder(0, 15, 0, 0));
			mainPanel.add(summaryLabel);

			summaryLabel = new JLabel(messages.getText("ID_TXT_SIGNATURE_CONTAINER") + ": " + messages.getText(containerNames[i]));
			summaryLabel.setBorder(new EmptyBorder(0, 15, 0, 0));
			mainPanel.add(summaryLabel);

			mainPanel.add(Box.createVerticalStrut(5));

			summaryLabel = new JLabel(messages.getText("ID_TXT_TIME") + ":");
			summaryLabel.setBorder(new EmptyBorder(0, 10, 2, 2));

			mainPanel.add(summaryLabel);

			for (int j = 0; j < timeVectors[i].size(); j++) {
				String timeElement = timeVectors[i].elementAt(j);
				String typeElement = typeVectors[i].elementAt(j);

				String attrElement = attrVectors[i].elementAt(j);

				summaryLabel = new JLabel(timeElement);
				summaryLabel.setBorder(new EmptyBorder(0, 15, 0, 0));
				mainPanel.add(summaryLabel);

				if (attrElement.equalsIgnoreCase("true")) {
					summaryLabel = new JLabel();
					String msg = messages.getText("ID_TXT_HAS_ATTRIBUTE");

					Log.info(" attr-text: >" + msg + "<");
					summaryLabel.setText(msg);
					summaryLabel.setBorder(new EmptyBorder(0, 15, 0, 0));
					mainPanel.add(summaryLabel);

				}
				mainPanel.add(Box.createVerticalStrut(5));
			}
			mainPanel.add(new JSeparator());
		}
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(Box.createVerticalGlue());
		mainPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		//
		JScrollPane scrollPane = new JScrollPane(mainPanel);
		//
		return scrollPane;
	}

    /**
     *
     * @param messages
     * @return String
     */
    public String buildMessage(Vector<String> messages) {
		// The vector must not be null. An empty vector returns null. A single entry is localized
		// when it starts with "ID_" and is used verbatim otherwise. Several entries become
		// "<html>" followed by each text and "<br>".
		String message = null;
		Vector<String> messgs = messages;
		if (!messgs.isEmpty()) {
			if (messgs.size() == 1) {
				String mID = messgs.elementAt(0);
				if (mID.startsWith("ID_")) {
					message = this.messages.getText(mID);
				} else {
					message = mID;
				}
				// long comma separated messages are wrapped into html lines
				if (message.length() > 80 && message.indexOf(",") != -1) {
					StringBuffer buffer = new StringBuffer();
					// For example, a 90-character text "a, b, c" becomes "<html>a,<br> b,<br> c":
					// commas are kept and no trailing break is added.
					String[] vector = message.split(",");
					int count = vector.length;
					for (int i = 0; i < count; i++) {
						buffer.append(vector[i]);
						if (i == count - 1) {

						} else {
							buffer.append(",<br>");
						}
					}
					message = "<html>" + new String(buffer);
				}
			} else {
				message = "<html>";
				for (int i = 0; i < messgs.size(); i++) {
					String mID = messgs.elementAt(i);
					String text;
					if (mID.startsWith("ID_")) {
						text = this.messages.getText(mID);
					} else {
						text = mID;
					}
					message = message + text + "<br>";
				}
			}
		}
		return message;
	}

	/**
	 *
	 * @param details
	 * @return JPanel
	 */
	public JPanel createNoSignaturePanel(boolean details) {
		// Reuses the shared summaryLabel and the status label chosen by showOkIcon/showNotOkIcon,
		// so setupDialog must have created them first. Without summary messages the label keeps
		// its previous text.
		Vector<String> _summaryMessages = getSummaryMessages();

		String message = null;
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new GridBagLayout());
		//
		JLabel statusLabel = getStatusLabel();
		if (!_summaryMessages.isEmpty()) {

			message = buildMessage(_summaryMessages);

			summaryLabel.setText(message);
		}
		//
		Font largeFont = resources.createLargeFont();
		summaryLabel.setFont(largeFont);

		JPanel buttonPanel = createButtonPanel();
		buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Only an explicit true leaves the freshly created Details button visible.
		if (false == details) {
			detailsButton.setVisible(false);
		}
		// Icon in column 0 and text in column 1 of a single row. Both stretch horizontally with
		// equal weight.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.5;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		textPanel.add(statusLabel, gridBagConstraints);

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		textPanel.add(summaryLabel, gridBagConstraints);

		//
		JScrollPane scroll = new JScrollPane(textPanel);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(scroll, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		panel.setBorder(new EmptyBorder(2, 2, 2, 2));
		return panel;
	}

	/**
	 *
	 * @return JPanel
	 */
	public JPanel createButtonPanel() {
		// Each call creates new buttons and replaces the detailsButton and closeButton fields.
		// Later visibility and text changes therefore act on the most recently built panel.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

		//
		detailsButton = new JButton(messages.getText("ID_TXT_DETAILS"));
		// Both buttons report to actionPerformed, which tells them apart by their action command.
		detailsButton.setActionCommand(ActionConstants.DETAILS);
		detailsButton.addActionListener(this);
		//
		closeButton = new JButton(messages.getText("ID_TXT_CLOSE"));
		closeButton.setActionCommand(ActionConstants.CLOSE);
		closeButton.addActionListener(this);

		panel.add(Box.createHorizontalGlue());
		panel.add(detailsButton);
		panel.add(Box.createHorizontalStrut(3));
		//
		panel.add(closeButton);
		panel.add(Box.createHorizontalStrut(3));
		return panel;
	}

	/**
	 *
	 * @return JLabel
	 */
	public JLabel createIconLabel(String fileName) {
		ImageIcon icon = SwingUiHelper.loadImageIcon(fileName);
		return new JLabel(icon);
	}

	/**
	 * Refresh and localization ...
	 */
	public void refreshTexts() {
		// Relabels tab 0 only when a summary tab can exist there: more than one group and more
		// than one tab.
		if (tabbedPane != null && signerCount > 1 && tabbedPane.getTabCount() > 1) {
			tabbedPane.setTitleAt(0, messages.getText("ID_TXT_SUMMARY"));
		}
		String localizedMessage = null;
		Vector<String> _summaryMessages = getSummaryMessages();
		if (!_summaryMessages.isEmpty()) {
			localizedMessage = buildMessage(_summaryMessages);
			summaryLabel.setText(localizedMessage);
		}
		if (null != detailsButton) {
			detailsButton.setText(messages.getText("ID_TXT_DETAILS"));
		}
		// No null check here, so this needs setupDialog to have built a button panel.
		closeButton.setText(messages.getText("ID_TXT_CLOSE"));
	}

	/**
	 *
	 * @param code
	 */
	public void setResultCode(int code) {
		this.resultCode = code;
	}

	/**
	 *
	 * @return integer
	 */
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		//
		if (action.equals(ActionConstants.DETAILS)) {
			// The tab index from the change handler is passed to a background task.
			int index = tabChangeHandler.getSelectedIndex();
			Log.info("display verification details for tab index=" + index);
			try {
				showDetailsAsync(index);

			} catch (NullPointerException ex) {
				Log.error(ex.toString(), ex);
			} catch (Exception ex) {
				Log.error(ex.toString(), ex);
			}
		} else if (action.equals(ActionConstants.COMBO_BOX)) {
			Log.info("combo-box ...");
			Object eventSource = event.getSource();
			if (eventSource instanceof JComboBox) {
				// The combo index is copied to the selected SignerTabPane, so that pane's selected
				// details follow the chosen validation time when Details is used next.
				int index = ((JComboBox) eventSource).getSelectedIndex();
				Log.info("combo-box selected index= " + index);
				Object item = ((JComboBox) eventSource).getSelectedItem();
				if (item instanceof ValidationTimeItem) {
					Log.info("instanceof VerificationResultElement");
					((ValidationTimeItem) item).select();
					//
					Log.info("validation time >" + ((ValidationTimeItem) item).toString());
					//
					if (null != tabChangeHandler) {
						Component component = tabChangeHandler.getSelectedComponent();
						if (component instanceof SignerTabPane) {
							Log.info("going to set on tabbedpane component a combo-box selected index= " + index);
							((SignerTabPane) component).setSelectedIndex(index);
						}
					}
				}
				((JComboBox) eventSource).revalidate();
			}
		} else if (action.equals(ActionConstants.CLOSE)) {
			Log.info(" going to complete this dialog ...");
			closeDialog();
		}
	}

	public void openDetailsDialog(SignatureVerificationDialog owner, int index) {
		Log.info("processing ...");
		// The index parameter is not used. The signer comes from the currently selected tab, and
		// without one the Details button is hidden instead of opening anything.
		SignatureDetails signer = null;
		int _index = -1;
		if (null != tabChangeHandler) {
			Component component = tabChangeHandler.getSelectedComponent();
			if (component instanceof SignerTabPane) {
				signer = ((SignerTabPane) component).getSelectedDetails();
				int cbIndex = ((SignerTabPane) component).getSelectedIndex();
				Log.info("combobox index =" + cbIndex);
			}
		}
		if (null == signer) {
			Log.info("SignerDetails is null!");
			detailsButton.setVisible(false);
			return;
		} else {
			VerifyDialog dialog = new VerifyDialog(controller, owner, signer);
			dialog.setShown(true);
			dialog.setAlwaysOnTop(true);
		}
	}

	public void showDetailsAsync(int index) {
		Log.info("processing ..." + index);

		// Runs the details task on a new thread, so the event handler returns at once.
		Thread search = new Thread(new DetailsVerifyTask(this, this, index));
	    search.start();
	}

	public void release() {
		// Undoes the constructor's setup: clears the tray's busy flag, disposes the owning dialog
		// if there is one, releases the controller, then disposes this dialog.
		disposing = true;
		Log.info("processing ...");
		TrayActions.getInstance().setBusy(false);

		if (null != ownerDialog) {
			Log.info("dispose dialog as an owner ...");
			ownerDialog.dispose();
		}
		Log.info("dispose by admin ...");
		controller.release();

		Log.info("complete ...");

		dispose();

		// Sets the interrupt flag of whichever thread called release.
		Thread.currentThread().interrupt();
	}

	@Override
	public void closeDialog() {
		Log.info("processing ...");
		// release runs before super.closeDialog. Any exception from the superclass is logged and
		// not rethrown.
		disposing = true;

		Log.info("going to dispose resources ...");
		release();

		Log.info("going to super.closeDialog() ...");
		try {
			super.closeDialog();

		} catch (Exception ex) {
			Log.error(ex.toString(), ex);
		}
	}


	/**
	 * The time-stamp dialog's verify button opens this dialog by name (tsp.VerificationLauncher),
	 * owned by that dialog (released with this one), with the time stamp's verification that the
	 * controller read (its signers); where it read none (a signer's time stamp opened from the
	 * details has no session of its own), with the time stamp's certificates it was handed.
	 */
	public SignatureVerificationDialog(javax.swing.JDialog owner, com.fenvibex.display.verify.api.DisplayListener controller, CertificateStore certStore) {
		// The owner is kept so release can dispose it together with this dialog.
		super(owner);
		ownerDialog = owner;
		TrayActions.getInstance().setBusy(true);
		// The listener must actually be a DetailsController, otherwise this cast throws
		// ClassCastException.
		this.controller = (DetailsController) controller;
		this.messages = this.controller.getLanguageManager();
		// A store the controller already holds takes precedence over the certStore argument.
		if (null != this.controller.getCertificateStore()) {
			certStore = this.controller.getCertificateStore();
		}
		// As in the frame constructor, a null store leaves signerCount at 0. No title is set here.
		if (certStore != null) {
			this.controller.setCertificateStore(certStore);
			this.signerCount = certStore.getSignatures().size();
		}
	}

	public void build() {
		// Entry point for building the dialog after either constructor. It must run before the
		// dialog is made visible.
		setupDialog();
	}

	public void toggleView(Boolean shown) {
		// A null Boolean would throw on unboxing.
		setDialogVisible(shown.booleanValue());
	}
}
// end of class SignatureVerificationDialog
