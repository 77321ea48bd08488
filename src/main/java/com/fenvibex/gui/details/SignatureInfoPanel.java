/*
 * Builds a vertically stacked Swing panel of four titled sections from one shared
 * SignRequestContext: help text, signing application, the data to be signed, and signing options.
 * The constructor takes the text source, the UI helper and one ActionListener from that context,
 * then builds each section in turn. Buttons, combo boxes and check boxes all report to that
 * listener and are told apart by action commands from SignFieldFactory. The data section takes a
 * mail layout, a "sign_file" layout or a compact one, and the option check boxes write their
 * starting flags back into the context.
 */
package com.fenvibex.gui.details;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.ui.document.ListItemRenderer;
import com.fenvibex.ui.document.NamedItem;
import com.fenvibex.batch.signature.MouseHandler;
import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SignatureInfoPanel extends JPanel {

    /**
     * One listener serves every control here; the action command set on each control is what tells
     * events apart.
     */
    private ActionListener actionListener = null;
    private LanguageManager messages = null;
    private SwingUiHelper uiFactory = null;
    private SignRequestContext model = null;
    /**
     * Shared by all placements in createDataPanel and changed between adds, so insets, anchor and
     * weightx set for one cell carry over to later cells until they are set again.
     */
    private GridBagConstraints constraints = null;
    /**
     * These text fields and the labels below are only created on the non-mail path of
     * createDataPanel, so they stay null in mail mode.
     */
    private JTextField fileNameField = null;
    private JTextField pathField = null;
    private JPanel dataPanel = null;
    private JButton viewButton = null;
    private JLabel pathLabel = null;
    private JLabel fileNameLabel = null;
    private JLabel iconLabel = null;
    private JLabel referencedDataLabel = null;
    private TitledBorder infoBorder = null;
    private TitledBorder applicationBorder = null;
    private TitledBorder dataBorder = null;
    private TitledBorder optionsBorder = null;
    private JTextArea infoArea = null;
    private JCheckBox ocspCheckBox = null;
    private JCheckBox tspCheckBox = null;
    private JCheckBox attrCheckBox = null;
    /**
     * Only created when the context is in mail mode.
     */
    private JComboBox emailCombo = null;

    public SignatureInfoPanel(SignRequestContext requestContext) {
        this.model = requestContext;
        // The UI helper comes from getLanguage() and the text source from getResources(); the
        // field types show which is which.
        uiFactory = model.getLanguage();
        messages = model.getResources();
        ClassLoaderProxy.setupCL();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Has to be read before the create* calls below, because each of them attaches this
        // listener to its controls.
        actionListener = model.getButtonActions();
        // Built here rather than in createInfoPanel because refreshTexts also rewrites its text;
        // it is read-only and wraps at word boundaries.
        infoArea = new JTextArea();
        infoArea.setEditable(false);
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        JPanel infoPanel = createInfoPanel();
        JPanel applicationPanel = createApplicationPanel();
        JPanel signaturePanel = createDataPanel();
        JPanel optionsPanel = createOptionsPanel();
        // With a Y_AXIS BoxLayout, the order of these adds is the top-to-bottom order on screen.
        add(infoPanel);
        add(applicationPanel);
        add(signaturePanel);
        add(optionsPanel);
    }

    /**
     * Needs infoArea from the constructor; the area gets at least 500x80 and fills its grid cell
     * both ways. The border is kept in a field so refreshTexts can retitle it.
     */
    public JPanel createInfoPanel() {
        Log.debug("processing ...");
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new GridBagLayout());
        infoArea.setText(getHelpText());
        Dimension dim = new Dimension(500, 80);
        infoArea.setMinimumSize(dim);
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 0;
        gc.gridy = 0;
        infoPanel.add(infoArea, gc);
        String infoTitle = messages.getText("ID_TXT_INFO");
        infoBorder = uiFactory.createTitledBorder(infoTitle);
        infoPanel.setBorder(infoBorder);
        return infoPanel;
    }

    /**
     * Re-reads every localized string after a language change. The file name field is only
     * rewritten when there is no document path, because otherwise it holds the real name set by
     * setFilePath.
     */
    public void refreshTexts() {
        infoBorder.setTitle(messages.getText("ID_TXT_INFO"));
        applicationBorder.setTitle(messages.getText("ID_TXT_APPLICATION"));
        dataBorder.setTitle(messages.getText("ID_TXT_DATA"));
        optionsBorder.setTitle(messages.getText("ID_TXT_OPTIONS"));
        infoArea.setText(getHelpText());
        fileNameLabel.setText(messages.getText("ID_TXT_FILE_NAME") + ":  ");
        pathLabel.setText(messages.getText("ID_TXT_PATH") + "  ");
        viewButton.setText(messages.getText("ID_TXT_VIEW"));
        referencedDataLabel.setText(messages.getText("ID_TXT_REFERENCED_DATA") + ":");
        if (null == model.getDocumentPath())
            fileNameField.setText(messages.getText("ID_TXT_DATA_FROM_MEMORY"));
        ocspCheckBox.setText(messages.getText("ID_TXT_OCSP_INCLUDE"));
        tspCheckBox.setText(messages.getText("ID_TXT_TSP_INCLUDE"));
        attrCheckBox.setText(messages.getText("ID_TXT_ATTR_INCLUDE"));
    }

    /**
     * Joins two resource strings with ". " between them.
     */
    protected String getHelpText() {
        return messages.getText("ID_TXT_HELP_EVERY1") +
                ". " + messages.getText("ID_TXT_INFO_LINE2");
    }

    public JPanel createApplicationPanel() {
        JPanel applicationPanel = new JPanel();
        applicationPanel.setLayout(new GridBagLayout());
        String labelText = messages.getText("ID_TXT_SIGNATURE_APP");
        JLabel applicationLabel = new JLabel();
        applicationLabel.setText(labelText);
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 0;
        gc.gridy = 0;
        applicationPanel.add(applicationLabel, gc);
        String title = messages.getText("ID_TXT_APPLICATION");
        applicationBorder = uiFactory.createTitledBorder(title);
        applicationPanel.setBorder(applicationBorder);
        return applicationPanel;
    }

    /**
     * For a count of 3 the list is: signed file (id -1), then reference 1, 2 and 3 (ids 1 to 3). A
     * count of 0 or less gives an empty combo with nothing selected.
     */
    public JComboBox createReferenceCombo() {
        Vector categories = new Vector();
        int count = model.getSignatureCount();
        if (count > 0) {
            String signedFile = messages.getText("ID_TXT_SIGNED_FILE");
            categories.add(new NamedItem(-1, signedFile));
            for (int i = 0; i < count; i++) {
                // Reference ids start at 1, which keeps -1 free for the signed-file entry.
                int def = i + 1;
                String item = messages.getText("ID_TXT_REFERENCE_ID") + " " + def;
                categories.add(new NamedItem(def, item));
            }
        }
        JComboBox categoryCombo = new JComboBox(categories);
        categoryCombo.setActionCommand(SignFieldFactory.xmReferenceName);
        ListItemRenderer renderer = new ListItemRenderer();
        // The listener is attached before the first entry is selected below.
        categoryCombo.addActionListener(actionListener);
        if (categories.isEmpty() == false) {
            Log.debug("xml-references received ");
            categoryCombo.setSelectedIndex(0);
        } else {
            Log.debug("no xml-references ...");
        }
        categoryCombo.setRenderer(renderer);
        return categoryCombo;
    }

    /**
     * Stores the panel, border, view button and labels in fields for later use by refreshTexts,
     * setFilePath and setViewEnabled.
     */
    public JPanel createDataPanel() {
        dataPanel = new JPanel();
        dataPanel.setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();
        String title = messages.getText("ID_TXT_DATA");
        dataBorder = uiFactory.createTitledBorder(title);
        dataPanel.setBorder(dataBorder);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        viewButton = new JButton(messages.getText("ID_TXT_VIEW"));
        viewButton.setActionCommand(SignFieldFactory.showDataName);
        viewButton.addActionListener(actionListener);
        JPanel bPanel = uiFactory.createButtonPanel(viewButton);
        // Mail layout: the attachment combo and the view button share row 0 and the format label
        // sits below them. The early return means the file fields, labels and icon are never
        // built.
        if (true == model.isMailMode()) {
            createEmailCombo();
            JLabel formatLabel = new JLabel(messages.getText("ID_TXT_FORMAT") + "  " +
                    messages.getText("ID_TXT_MAIL_FORMAT"));
            // The 20-pixel right inset keeps the combo apart from the view button.
            constraints.insets = new Insets(5, 5, 5, 20);
            constraints.gridx = 0;
            constraints.gridy = 0;
            dataPanel.add(emailCombo, constraints);
            constraints.gridx = 1;
            constraints.gridy = 0;
            dataPanel.add(bPanel, constraints);
            constraints.gridx = 0;
            constraints.gridy = 1;
            dataPanel.add(formatLabel, constraints);
            return dataPanel;
        }
        String filePath = model.getDocumentPath();
        JComboBox refCombo = createReferenceCombo();
        referencedDataLabel = new JLabel();
        referencedDataLabel.setText(messages.getText("ID_TXT_REFERENCED_DATA") + ":");
        fileNameLabel = new JLabel();
        fileNameLabel.setText(messages.getText("ID_TXT_FILE_NAME") + ":  ");
        pathLabel = new JLabel();
        pathLabel.setText(messages.getText("ID_TXT_PATH") + "  ");
        String iconFileName = "Dokument_32x32.png";
        iconLabel = createIconLabel(iconFileName);
        Dimension pathDim = new Dimension(240, 20);
        String tmpPath = null;
        MouseHandler fListener = new MouseHandler();
        // Both fields start with null text at 240x20; setFilePath below fills them in.
        fileNameField = model.getOptions().createTextField(tmpPath, pathDim, 0);
        pathField = model.getOptions().createTextField(tmpPath, pathDim, 0);
        fileNameField.addMouseListener(fListener);
        // The etched border is only applied when the helper reports Linux.
        if (true == uiFactory.isLinux())
            fileNameField.setBorder(BorderFactory.createEtchedBorder());
        if (true == uiFactory.isLinux())
            pathField.setBorder(BorderFactory.createEtchedBorder());
        pathField.addMouseListener(fListener);
        // Must come after both text fields exist, since it writes into them.
        setFilePath(filePath);
        // The view button starts enabled only when the context reports itself valid;
        // setViewEnabled can change this later.
        viewButton.setEnabled(model.isValid());
        // Case-insensitive mode check. The layout is: row 0 icon, name label, name field, button;
        // row 1 path label and path field; row 2 reference label and combo.
        if (true == model.getSignMode().equalsIgnoreCase("sign_file")) {
            constraints.weightx = 0.1;
            constraints.gridx = 0;
            constraints.gridy = 0;
            dataPanel.add(iconLabel, constraints);
            iconLabel.setVisible(true);
            constraints.weightx = 0.2;
            constraints.gridx = 1;
            constraints.gridy = 0;
            dataPanel.add(fileNameLabel, constraints);
            constraints.gridx = 2;
            constraints.gridy = 0;
            dataPanel.add(fileNameField, constraints);
            // Only the insets are reset on the next step, so LINE_END stays the anchor for every
            // later cell.
            constraints.insets = new Insets(3, 3, 3, 4);
            constraints.anchor = GridBagConstraints.LINE_END;
            constraints.gridx = 3;
            constraints.gridy = 0;
            dataPanel.add(bPanel, constraints);
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.weightx = 0.2;
            constraints.gridx = 1;
            constraints.gridy = 1;
            dataPanel.add(pathLabel, constraints);
            constraints.gridx = 2;
            constraints.gridy = 1;
            dataPanel.add(pathField, constraints);
            constraints.weightx = 0.2;
            constraints.gridx = 1;
            constraints.gridy = 2;
            dataPanel.add(referencedDataLabel, constraints);
            constraints.insets = new Insets(6, 0, 3, 0);
            constraints.gridx = 2;
            constraints.gridy = 2;
            dataPanel.add(refCombo, constraints);
        } else {
            constraints.weightx = 0.1;
            constraints.gridx = 0;
            constraints.gridy = 0;
            dataPanel.add(iconLabel, constraints);
            iconLabel.setVisible(true);
            constraints.gridx = 1;
            constraints.gridy = 0;
            dataPanel.add(fileNameField, constraints);
            constraints.insets = new Insets(3, 3, 3, 4);
            constraints.anchor = GridBagConstraints.LINE_END;
            constraints.gridx = 2;
            constraints.gridy = 0;
            dataPanel.add(bPanel, constraints);
            constraints.weightx = 0.2;
            constraints.gridx = 0;
            constraints.gridy = 1;
            dataPanel.add(referencedDataLabel, constraints);
            constraints.insets = new Insets(6, 0, 3, 0);
            constraints.gridx = 1;
            constraints.gridy = 1;
            dataPanel.add(refCombo, constraints);
        }
        // The reference row is shown only when signatures exist, which matches
        // createReferenceCombo leaving the list empty for a count of 0.
        if (model.getSignatureCount() > 0) {
            refCombo.setVisible(true);
            referencedDataLabel.setVisible(true);
        } else {
            refCombo.setVisible(false);
            referencedDataLabel.setVisible(false);
        }
        return dataPanel;
    }

    /**
     * The items are the context's attachment Vector; the combo reports to the shared listener
     * under the e-mail signature action command.
     */
    private void createEmailCombo() {
        Vector categories = model.getAttachments();
        emailCombo = new JComboBox(categories);
        emailCombo.setActionCommand(SignFieldFactory.emailSignatureName);
        ListItemRenderer renderer = new ListItemRenderer();
        emailCombo.addActionListener(actionListener);
        if (categories.isEmpty() == false) {
            Log.debug("e-mail received ");
        }
        emailCombo.setRenderer(renderer);
        emailCombo.requestFocus();
    }

    /**
     * The guard checks the attachment list, not the combo. JComboBox rejects a pos below -1 or at
     * or past the item count with IllegalArgumentException, and -1 clears the selection.
     */
    protected void selectEmailSignature(int pos) {
        if (model.getAttachments().isEmpty() == false) {
            Log.debug("e-mail signature, sets selected index = " + pos);
            emailCombo.setSelectedIndex(pos);
        } else {
            Log.debug("no definition for the e-mail signature ...");
        }
    }


    /**
     * Splits at the last platform separator. With "/", the path "/data/in/report.xml" gives
     * directory "/data/in" and name "report.xml". A path with no separator gives a single-space
     * directory, and the name is the path itself when the context has a document path, otherwise
     * the not-defined text. A null path shows the data-from-memory text.
     */
    public void setFilePath(String path) {
        String sPath = null;
        String fileName = null;
        String tmpPath = null;
        String separator = System.getProperty("file.separator");
        tmpPath = path;
        if (null != path) {
            // split into directory and file name at the last separator
            int pos = tmpPath.lastIndexOf(separator);
            if (pos != -1) {
                sPath = tmpPath.substring(0, pos);
                fileName = tmpPath.substring(pos + 1);
            } else {
                // A single space is used rather than an empty string for the directory.
                sPath = " ";
                if (null != model.getDocumentPath())
                    fileName = path;
                else
                    fileName = messages.getText("ID_TXT_NOT_DEFINED");
            }
        } else {
            sPath = " ";
            fileName = messages.getText("ID_TXT_DATA_FROM_MEMORY");
            if (model.getSignMode().equalsIgnoreCase("sign_file") == false)
                fileName = messages.getText("ID_TXT_DATA_FROM_MEMORY");
        }
        fileNameField.setText(fileName);
        // Moving the caret to 0 keeps the start of a long name or path in view, and the tooltip
        // shows the full text.
        fileNameField.setCaretPosition(0);
        fileNameField.setToolTipText(fileName);
        pathField.setText(sPath);
        pathField.setCaretPosition(0);
        pathField.setToolTipText(sPath);
    }

    /**
     * Each check box gets its text, its action command and the shared listener, and then its
     * starting state from the context through the matching update method.
     */
    public JPanel createOptionsPanel() {
        String attrText = messages.getText("ID_TXT_ATTR_INCLUDE");
        String ocspText = messages.getText("ID_TXT_OCSP_INCLUDE");
        String tspText = messages.getText("ID_TXT_TSP_INCLUDE");
        ocspCheckBox = new JCheckBox();
        ocspCheckBox.setText(ocspText);
        ocspCheckBox.setActionCommand(SignFieldFactory.ocspName);
        ocspCheckBox.addActionListener(actionListener);
        updateOcspOption();
        tspCheckBox = new JCheckBox();
        tspCheckBox.setText(tspText);
        tspCheckBox.setActionCommand(SignFieldFactory.tspName);
        tspCheckBox.addActionListener(actionListener);
        updateTspOption();
        attrCheckBox = new JCheckBox();
        attrCheckBox.setText(attrText);
        attrCheckBox.setActionCommand(SignFieldFactory.attrsName);
        attrCheckBox.addActionListener(actionListener);
        updateAttrOption();
        JPanel checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0.2;
        gc.gridx = 0;
        gc.gridy = 0;
        checkboxPanel.add(attrCheckBox, gc);
        String title = messages.getText("ID_TXT_OPTIONS");
        optionsBorder = uiFactory.createTitledBorder(title);
        checkboxPanel.setBorder(optionsBorder);
        return checkboxPanel;
    }

    // mode 0: off and locked, 1: on, 2: on and locked, otherwise: off
    private void updateOcspOption() {
        // Each case also stores the resulting on/off state through setHidePanel, so the context
        // agrees with the box's starting tick.
        switch (model.getPageIndex()) {
            case 0:
                ocspCheckBox.setSelected(false);
                ocspCheckBox.setEnabled(false);
                model.setHidePanel(false);
                break;
            case 1:
                ocspCheckBox.setSelected(true);
                ocspCheckBox.setEnabled(true);
                model.setHidePanel(true);
                break;
            case 2:
                ocspCheckBox.setSelected(true);
                ocspCheckBox.setEnabled(false);
                model.setHidePanel(true);
                break;
            default:
                ocspCheckBox.setSelected(false);
                ocspCheckBox.setEnabled(true);
                model.setHidePanel(false);
                break;
        }
    }

    /**
     * Same mode mapping as the OCSP option, read from getPosX; the resulting state is stored
     * through setTimestampRequested.
     */
    private void updateTspOption() {
        switch (model.getPosX()) {
            case 0:
                tspCheckBox.setSelected(false);
                tspCheckBox.setEnabled(false);
                model.setTimestampRequested(false);
                break;
            case 1:
                tspCheckBox.setSelected(true);
                tspCheckBox.setEnabled(true);
                model.setTimestampRequested(true);
                break;
            case 2:
                tspCheckBox.setSelected(true);
                tspCheckBox.setEnabled(false);
                model.setTimestampRequested(true);
                break;
            default:
                tspCheckBox.setSelected(false);
                tspCheckBox.setEnabled(true);
                model.setTimestampRequested(false);
                break;
        }
    }

    /**
     * Mode from getPosY: 0 off and locked, 1 on, 2 on and locked, 3 off but editable. Any other
     * value is off and locked, unlike the other two options, where other values stay editable. The
     * result is stored through setShowWatermark.
     */
    protected void updateAttrOption() {
        switch (model.getPosY()) {
            case 0:
                attrCheckBox.setSelected(false);
                attrCheckBox.setEnabled(false);
                model.setShowWatermark(false);
                break;
            case 1:
                attrCheckBox.setSelected(true);
                attrCheckBox.setEnabled(true);
                model.setShowWatermark(true);
                break;
            case 2:
                attrCheckBox.setSelected(true);
                attrCheckBox.setEnabled(false);
                model.setShowWatermark(true);
                break;
            case 3:
                attrCheckBox.setSelected(false);
                attrCheckBox.setEnabled(true);
                model.setShowWatermark(false);
                break;
            default:
                attrCheckBox.setSelected(false);
                attrCheckBox.setEnabled(false);
                model.setShowWatermark(false);
                break;
        }
    }

    /**
     * Lets callers replace the starting state that createDataPanel took from model.isValid().
     */
    public void setViewEnabled(boolean pEnabled) {
        viewButton.setEnabled(pEnabled);
    }

    /**
     * Loads the image by file name through SwingUiHelper.loadImageIcon and wraps it in a label
     * with no text.
     */
    public JLabel createIconLabel(String iconPath) {
        ImageIcon image = SwingUiHelper.loadImageIcon(iconPath);
        return new JLabel(image);
    }

}
