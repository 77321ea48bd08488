/*
 * Builds a scrollable, titled summary panel for one signature. It holds a heading label, then
 * either an e-mail signature combo or a read-only file path field, then up to ten status labels
 * that are fetched by reflection from a StatusLabels object supplied by the DetailsController. The
 * constructor runs createSummaryPanel once. In the e-mail case, loadEmailSignatures must run
 * before createSignaturePanel, because it creates the signatureCombo field that the panel places.
 * selectSignature later changes that combo's selection, and release drops the helper, text and
 * action references.
 */
package com.fenvibex.gui.verification;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.fenvibex.ui.document.ListItemRenderer;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * This is a panel for a certificate summary.
 * 
 */
public class CertificateSummaryPanel extends JPanel {

	private SwingUiHelper resources = null;
	private LanguageManager texts = null;

	private SignatureActionListener actions = null;
	private DetailsController context = null;

	/**
	 * Ten slots; slot N holds the label returned by getLabelInfo_N, or an error label when that
	 * call fails.
	 */
	private JLabel infoLabels[] = null;

	/**
	 * Created only in the e-mail context, by loadEmailSignatures; otherwise it stays null.
	 */
	private JComboBox signatureCombo = null;

	/**
	 * constructor with a reference to the action handler and the context ...
	 * 
	 * @param actions
	 *            the action handler
	 * @param controller
	 *            context
	 */
	protected CertificateSummaryPanel(SignatureActionListener actions, DetailsController controller) {
		super();

		this.context = controller;
		// The controller supplies both helpers, so it must be non-null here.
		this.resources = this.context.getUiHelper();
		this.texts = this.context.getLanguageManager();
		this.actions = actions;

		setLayout(new BorderLayout());

		JPanel summaryPanel = createSummaryPanel();

		// createSummaryPanel has already read resources, texts and actions, so all four fields
		// must be set before it runs.
		summaryPanel.setBorder(this.resources.createTitledBorder(this.texts.getText("ID_TXT_SUMMARY")));

		add(new JScrollPane(summaryPanel), BorderLayout.CENTER);
	}

	/**
	 * builds the content panel
	 *
	 * @return the new content panel
	 */
	public JPanel createSummaryPanel() {

		int i;
		// COUNT sets both the array size and the method suffixes probed, 0 through 9.
		int COUNT = 10;

		this.infoLabels = new JLabel[COUNT];
		JLabel citLabel = null;

		JPanel contentPanel = new JPanel();

		contentPanel.setLayout(new GridBagLayout());

		StatusLabels counterLabels = this.context.createStatusLabels(this.actions);

		int index = 0;

		for (i = 0; i < COUNT; i++) {

			// For example, i = 3 looks up a public no-argument method getLabelInfo_3; getMethod
			// finds only public methods, including inherited ones.
			String methodName = "getLabelInfo_" + i;

			try {
				Method declaredMethod = counterLabels.getClass().getMethod(methodName, (Class[]) null);

				try {
					index = i;

					citLabel = (JLabel) declaredMethod.invoke(counterLabels, (Object[]) null);

					if (Log.isDebugEnabled()) {
						Log.debug(index + ". Label-Text >" + citLabel.getText() + "<");
					}

				} catch (IllegalAccessException _x) {

					// Each caught failure stores an error label instead, so the layout loop below
					// can still call getText on this slot.
					citLabel = counterLabels.createErrorLabel();

					Log.error(_x.toString());
					Log.error(_x.toString(), _x);

				} catch (InvocationTargetException _x) {

					counterLabels.createErrorLabel();
					citLabel = counterLabels.createErrorLabel();

					Log.error(_x.toString());
					Log.error(_x.toString(), _x);
				}
			} catch (SecurityException _x) {

				citLabel = counterLabels.createErrorLabel();

				Log.error(_x.toString());
				Log.error(_x.toString(), _x);

			} catch (NoSuchMethodException _x) {

				citLabel = counterLabels.createErrorLabel();

				Log.error(_x.toString());
				Log.error(_x.toString(), _x);
			}

			this.infoLabels[i] = citLabel;
		}

		ImageIcon icon = SwingUiHelper.loadImageIcon("Info_16x16.png");

		// A null combo means no referenced-objects rows are added.
		JComboBox container = counterLabels.getSignatureCombo();

		JLabel labelReferencedObjects = null;
		JPanel panelSih = new JPanel();

		if (null != container) {

			labelReferencedObjects = new JLabel(this.texts.getText("ID_TXT_REFERENCED_OBJECTS") + ":", icon, SwingConstants.LEFT);
			container.setMinimumSize(this.resources.getExtraWideButtonDimension());


			panelSih.setLayout(new BoxLayout(panelSih, BoxLayout.LINE_AXIS));
			panelSih.add(Box.createHorizontalStrut(20));
			panelSih.add(container);
			panelSih.add(Box.createHorizontalGlue());
		}

		JLabel labelContainer = null;
		JPanel panelContainer = null;

		if (true == this.context.isEmailContext()) {

			Log.debug("creating email signature info ...");

			// This must come first, because createSignaturePanel places the combo that this call
			// creates.
			loadEmailSignatures();

			labelContainer = new JLabel(this.texts.getText("ID_TXT_CHECKED_EMAIL") + ":", icon, SwingConstants.LEFT);
			panelContainer = createSignaturePanel();

		} else {

			labelContainer = new JLabel(this.texts.getText("ID_TXT_CHECKED_FILE") + ":", icon, SwingConstants.LEFT);

			panelContainer = createFilePanel();
		}

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// From here on, i is reused as the grid row counter.
		i = 0;

		/*
		 * ... label for the e-mail-address or the file name ...
		 */
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = i;
		contentPanel.add(labelContainer, constraints);
		i++;

		/*
		 * ... panel for the e-mail-address or the file name ...
		 */
		constraints.insets = new Insets(1, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = i;
		contentPanel.add(panelContainer, constraints);
		i++;

		/*
		 * ... the labels with the counter ...
		 */
		for (int k = 0; k < COUNT; k++) {

			String infoText = this.infoLabels[k].getText();

			Log.debug(k + ".label text >" + infoText + "<");

			// A label with empty text is not added, but the row number still advances;
			// GridBagLayout gives a row without components no height.
			if (infoText.length() > 0) {

				constraints.insets = new Insets(5, 5, 5, 5);
				constraints.gridx = 0;
				constraints.gridy = i;
				contentPanel.add(this.infoLabels[k], constraints);

			}
			// The referenced-objects rows go right after the first status label. For example,
			// heading at row 0, name panel at row 1, label 0 at row 2, referenced label at row 3,
			// combo panel at row 4, and label 1 at row 5.
			if (k == 0 && null != container) {

				i++;

				constraints.insets = new Insets(2, 20, 5, 5);
				constraints.gridx = 0;
				constraints.gridy = i;
				contentPanel.add(labelReferencedObjects, constraints);

				i++;
				constraints.insets = new Insets(1, 5, 5, 5);
				constraints.gridx = 0;
				constraints.gridy = i;
				contentPanel.add(panelSih, constraints);
			}

			i++;
		}
		return contentPanel;
	}

	/**
	 * create the email signature panel
	 * 
	 * @return the initialized panel with the email-address
	 */
	private JPanel createSignaturePanel() {

		JPanel mailPanel = new JPanel();

		mailPanel.setLayout(new BorderLayout());

		mailPanel.add(this.signatureCombo, BorderLayout.CENTER);

		return mailPanel;
	}

	/**
	 * loads the e-mail signatures of the current e-mail
	 */
	private void loadEmailSignatures() {

		Vector container = this.context.getEmailSignatures();

		this.signatureCombo = new JComboBox(container);

		// The listener tells this combo's selection change apart from other actions by this
		// command.
		this.signatureCombo.setActionCommand(ActionConstants.EMAIL_SIGNATURE_CHANGED);

		ListItemRenderer rend = new ListItemRenderer();
		/*
		 * this action has to be caught by the main UI ...
		 */
		this.signatureCombo.addActionListener(this.actions);

		if (!container.isEmpty()) {

			Log.debug("e-mail received ");
		}

		// The renderer is set after the listener; both apply only to this newly built combo.
		this.signatureCombo.setRenderer(rend);
	}

	/**
	 * selects the nth current e-mail address of the list of addresses
	 * 
	 * @param number
	 *            of the current selected address
	 */
	protected void selectSignature(int number) {

		Vector container = this.context.getEmailSignatures();

		// With a null or empty list the selection is left unchanged.
		if (null != container) {

			if (!container.isEmpty()) {

				Log.debug("e-mail signature, sets selected index = " + number);

				// The number must lie within the combo's item range; JComboBox.setSelectedIndex
				// throws IllegalArgumentException outside -1 to size minus one.
				this.signatureCombo.setSelectedIndex(number);

			} else {

				Log.debug("no definition for the e-mail signature ...");
			}
		}
	}

	/**
	 * creates the file name panel for a file name of a single signature

	 */
	private JPanel createFilePanel() {

		String fileName = this.actions.getView().getSignature().getFilePath();

		// A null path stands for signed data held in memory, so the localized text is shown
		// instead.
		if (null == fileName) {

			fileName = this.texts.getText("ID_TXT_DATA_FROM_MEMORY");
		}

		Dimension dimension = new Dimension(240, 20);

		JTextField fileLabel = new JTextField();

		fileLabel.setColumns(40);
		fileLabel.setText(fileName);
		fileLabel.setSize(dimension);
		// Putting the caret at 0 shows the beginning of a long path; the tooltip carries the full
		// text.
		fileLabel.setCaretPosition(0);
		fileLabel.setToolTipText(fileName);
		fileLabel.setEditable(false);

		JPanel filePanel = new JPanel();

		filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.LINE_AXIS));
		filePanel.add(Box.createHorizontalStrut(20));
		filePanel.add(fileLabel);
		filePanel.add(Box.createHorizontalGlue());

		return filePanel;
	}

	/**
	 * release the memory ...
	 */
	public void release() {

		// createSummaryPanel and createFilePanel read these fields, so they must run before
		// release.
		this.resources = null;
		this.texts = null;
		this.actions = null;
	}

}
