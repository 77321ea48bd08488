/*
 * Assembles the signature window body from three titled parts stacked north to south: an
 * application panel showing a value from the CertificateInfo, a files panel wrapping the context's
 * shared SignatureTable and its model with a view button, and an options panel with three include
 * check boxes. The button and all three check boxes report to the single ActionListener taken from
 * the context, and their action commands tell the events apart. The context also supplies the
 * rows, the permissions and the controller that decides whether viewing is allowed. refreshTexts
 * re-localizes the borders and controls after construction has created them.
 */
package com.fenvibex.batch.signature;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 *
 * This class represents the panel which contains the signature window data
 *
 */
public class SignatureDataPanel extends JPanel {

    // the signature context
    private SignatureContext context = null;

    // the signature button listener
    private ActionListener actionListener = null;

    // the LanguageManager object
    private LanguageManager localizer = null;

    // the SwingUiHelper object
    private SwingUiHelper componentFactory = null;

    // certificate info contains card data
    private CertificateInfo cardInfo = null;

    // the show button
    private JButton viewButton = null;

    // the path label
    private JLabel pathLabel = null;

    // the file name label
    private JLabel fileNameLabel = null;

    // information border
    private TitledBorder infoBorder = null;

    // application border
    private TitledBorder applicationBorder = null;

    // data border
    private TitledBorder dataBorder = null;

    // option border
    private TitledBorder optionsBorder = null;

    // the ocsp include check box
    private JCheckBox ocspCheckBox = null;

    // the tsp include check box
    private JCheckBox tspCheckBox = null;

    // the attributes include check box
    private JCheckBox attrCheckBox = null;

    /**
     * The constructor
     *
     * @param context the signature context
     */
    public SignatureDataPanel(SignatureContext context) {
        // Context, helper, localizer, certificate info and listener are all read before the create
        // methods run, because those methods use them.
        this.context = context;
        this.componentFactory = this.context.getUiHelper();
        this.localizer = this.context.getLanguageManager();
        this.cardInfo = this.context.getCertificateInfo();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The listener must be set before createFilesPanel and createOptionsPanel, which register
        // it on the button and the check boxes.
        this.actionListener = this.context.getActionListener();

        JPanel appPanel = createApplicationPanel();
        JPanel filesPanel = createFilesPanel();
        JPanel optionsPanel = createOptionsPanel();
        // The three parts are added under this BorderLayout with 2-pixel gaps: application on top,
        // files in the middle taking the spare space, options at the bottom.
        this.setLayout(new BorderLayout(2, 2));
        add(appPanel, BorderLayout.NORTH);
        add(filesPanel, BorderLayout.CENTER);
        add(optionsPanel, BorderLayout.SOUTH);
    }

    /**
     * This method updates the strings shown at the panel according to the
     * language that has been selected
     */
    public void refreshTexts() {
        // Only the info border and the file-name and path labels are null-checked. The other
        // borders, the button and the check boxes are dereferenced directly, so this must run
        // after construction.
        if (this.infoBorder != null) {
            this.infoBorder.setTitle(this.localizer.getText("ID_TXT_INFO"));
        }
        this.applicationBorder.setTitle(this.localizer.getText("ID_TXT_APPLICATION"));
        this.dataBorder.setTitle(this.localizer.getText("ID_TXT_DATA"));
        this.optionsBorder.setTitle(this.localizer.getText("ID_TXT_OPTIONS"));
        if (this.fileNameLabel != null) {
            this.fileNameLabel.setText(this.localizer.getText("ID_TXT_FILE_NAME")
                    + "  ");
        }
        if (this.pathLabel != null) {
            this.pathLabel.setText(this.localizer.getText("ID_TXT_PATH") + "  ");
        }
        this.viewButton.setText(localizer.getText("ID_TXT_VIEW"));
        this.ocspCheckBox.setText(this.localizer.getText("ID_TXT_OCSP_INCLUDE"));
        this.tspCheckBox.setText(this.localizer.getText("ID_TXT_TSP_INCLUDE"));
        this.attrCheckBox.setText(this.localizer.getText("ID_TXT_ATTR_INCLUDE"));
    }

    /**
     * This method creates a panel which contains the application name
     *
     * @return a panel containing the application name
     */
    public JPanel createApplicationPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        // The application panel shows getHash from the certificate info, or the localized
        // not-defined text when it is null.
        String content = cardInfo.getHash();
        if (null == content) {
            content = localizer.getText("ID_TXT_NOT_DEFINED");
        }
        JLabel textLabel = new JLabel();
        textLabel.setText(content);

        // A single cell at 0,0 stretched horizontally inside the GridBagLayout.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridx = 0;
        constraints.gridy = 0;
        panel.add(textLabel, constraints);

        String title = this.localizer.getText("ID_TXT_APPLICATION");
        this.applicationBorder = componentFactory.createTitledBorder(title);
        panel.setBorder(this.applicationBorder);
        return panel;
    }

    /**
     * This method creates a panel containing the files table
     *
     * @return a panel containing the files table
     */
    public JPanel createFilesPanel() {
        // the column name vector
        Vector names = new Vector();
        // Three columns: blank, file name, blank. Only the middle header is localized, and
        // refreshTexts does not update it.
        names.add(" ");
        names.add(this.localizer.getText("ID_TXT_FILE_NAME"));
        names.add(" ");
        Vector rows = this.context.getSignatureRows();

        // the files table model
        SignatureTableModel model = this.context.getTableModel();

        model.setColumnNames(names);
        model.setRows(rows);

        // the files table
        SignatureTable table = this.context.getTable();
        table.getTableHeader().setUpdateTableInRealTime(true);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        // Preferred viewport of 485 by 230 pixels; the scroll pane adds scrolling beyond that.
        table.setPreferredScrollableViewportSize(new Dimension(485, 230));

        scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane.getViewport().setBackground(
                this.componentFactory.getBackgroundColor());
        scrollPane.getViewport().setOpaque(true);

        // button show data
        this.viewButton = componentFactory.createButton(this.localizer
                .getText("ID_TXT_VIEW"),
                TextFieldFactory.lookKey);
        this.viewButton.addActionListener(this.actionListener);

        // getSelectedRow of -1 means no row is selected, so viewing starts disabled. Any row index
        // of 0 or more asks for it to be enabled, subject to setViewEnabled's check. This must
        // follow the button's creation, because setViewEnabled dereferences viewButton.
        if (model.getSelectedRow() == -1) {
            setViewEnabled(false);
        } else {
            setViewEnabled(true);
        }
        JPanel buttonPanel = componentFactory.createButtonPanel(this.viewButton);
        JPanel rootPanel = new JPanel();
        rootPanel.setLayout(new BorderLayout(3, 3));
        rootPanel.add(scrollPane, BorderLayout.CENTER);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);
        String title = this.localizer.getText("ID_TXT_FILES");
        this.dataBorder = componentFactory.createTitledBorder(title);
        rootPanel.setBorder(this.dataBorder);
        return rootPanel;
    }

    /**
     * This method sets view button enable or disable
     *
     * @param flag if it is true or false
     */
    public void setViewEnabled(boolean flag) {
        // Once the controller reports the signature as processed, the button stays disabled
        // whatever flag says; for example, setViewEnabled(true) after signing still disables it.
        // Only the other branch is logged.
        if (true == this.context.getController().isSignProcessed()) {
            this.viewButton.setEnabled(false);
        } else {
            Log.write("sets show data enable to - " + flag);
            this.viewButton.setEnabled(flag);
        }
    }

    /**
     * This method creates a panel which contains options such as ocsp include
     * and others
     *
     * @return a panel containing Options
     */
    public JPanel createOptionsPanel() {
        String textAttr, textOcsp, textTsp;

        // All three texts are looked up here, and refreshTexts sets them again on a language
        // change.
        textAttr = this.localizer.getText("ID_TXT_ATTR_INCLUDE");
        textOcsp = this.localizer.getText("ID_TXT_OCSP_INCLUDE");
        textTsp = this.localizer.getText("ID_TXT_TSP_INCLUDE");
        this.ocspCheckBox = new JCheckBox();
        this.ocspCheckBox.setText(textOcsp);
        // Each check box starts unselected and is enabled only when the matching context
        // permission is true, so a disallowed option can be neither ticked nor unticked.
        this.ocspCheckBox.setSelected(false);

        if (true == this.context.isOcspAllowed()) {
            this.ocspCheckBox.setEnabled(true);
        } else {
            this.ocspCheckBox.setEnabled(false);
        }
        // The action command lets the shared listener tell the OCSP box apart from the TSP and
        // attributes boxes.
        this.ocspCheckBox.setActionCommand(TextFieldFactory.ocspKey);
        this.ocspCheckBox.addActionListener(this.actionListener);

        this.tspCheckBox = new JCheckBox();
        this.tspCheckBox.setText(textTsp);
        this.tspCheckBox.setSelected(false);

        if (true == this.context.isTspAllowed()) {
            this.tspCheckBox.setEnabled(true);
        } else {
            this.tspCheckBox.setEnabled(false);
        }
        this.tspCheckBox.setActionCommand(TextFieldFactory.tspKey);
        this.tspCheckBox.addActionListener(this.actionListener);

        this.attrCheckBox = new JCheckBox();
         this.attrCheckBox.setText(textAttr);
         this.attrCheckBox.setSelected(false);

         if (true == this.context.isAttributesAllowed()) {
            this.attrCheckBox.setEnabled(true);
         } else {
            this.attrCheckBox.setEnabled(false);
         }
         this.attrCheckBox.setActionCommand(TextFieldFactory.attrsKey);
         this.attrCheckBox.addActionListener(this.actionListener);

         JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

         // Row 0 holds the attributes and TSP boxes side by side with weightx 0.2 each; the same
         // constraints object carries fill and weight into each cell.
         GridBagConstraints constraints = new GridBagConstraints();
         constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.weightx = 0.2;

         constraints.gridx = 0;
         constraints.gridy = 0;
         panel.add(this.attrCheckBox, constraints);

         constraints.gridx = 1;
         constraints.gridy = 0;
         panel.add(this.tspCheckBox, constraints);

         // weightx is reset and gridwidth set to 2 so the OCSP box spans both columns of row 1
         // without taking extra horizontal weight.
         constraints.weightx = 0.0;
         constraints.gridwidth = 2;
         constraints.gridx = 0;
         constraints.gridy = 1;
         panel.add(this.ocspCheckBox, constraints);

         // Kept in optionsBorder so refreshTexts can retitle it.
         this.optionsBorder = componentFactory.createTitledBorder(this.localizer.getText("ID_TXT_OPTIONS"));
        panel.setBorder(this.optionsBorder);
        return panel;
    }
}
