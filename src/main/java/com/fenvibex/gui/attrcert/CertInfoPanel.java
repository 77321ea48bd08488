package com.fenvibex.gui.attrcert;

import com.fenvibex.components.StyledTextPane;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.StyledDocument;

import com.fenvibex.res.LanguageManager;

/**
 * Panel showing the intended use and the details of a certificate.
 */

public class CertInfoPanel extends JPanel {
    /**
     * Read from ctrl once in the constructor, so ctrl must not be null.
     */
    private LanguageManager strings = null;
    private CertContext controller = null;

    /**
     * Field for the Intended use
     */
    private JTextPane intendedUseText = null;
    private JTextPane detailsText = null;
    /**
     * Exists only after createTestInfoPane, which must run before setTestInfo.
     */
    private JTextPane testInfoText = null;

    /**
     * Creates the panels for the intended use and the details.
     *
     * @param ctrl Instance of {@link CertContext} to get access to text resources
     */
    protected CertInfoPanel(CertContext ctrl) {
        super();

        this.controller = ctrl;
        this.strings = controller.getStrings();

        // Stacked vertically: the intended use, a 5 pixel gap, then the details.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // These calls create the text panes, so setIntendedUse and setDetails work only after
        // construction.
        JPanel panelIntendedUse = createIntendedUsePanel();
        JPanel panelDetails = createDetailsPanel();

        add(panelIntendedUse);
        add(Box.createVerticalStrut(5));
        add(panelDetails);

        setBorder(new EmptyBorder(5, 5, 5, 5));
    }

    /**
     * Creates the panel and sets all necessary parameters.
     * The panel displays information about the intended use of the certificate.
     *
     */
    public JPanel createIntendedUsePanel() {
        JPanel usePanel = new JPanel();

        String text = strings.getText("ID_TXT_INTENDED_USE")+ ":";

        this.intendedUseText = new StyledTextPane();
        this.intendedUseText.setEditable(false);
        this.intendedUseText.setMargin(new Insets(3, 3, 3, 3));
        this.intendedUseText.setText(" ");
        // With the caret at 0, the pane starts scrolled to the top.
        this.intendedUseText.setCaretPosition(0);

        JScrollPane scrolls = new JScrollPane();
        scrolls.setViewportView(this.intendedUseText);

        // Minimum and preferred size are equal, so BoxLayout keeps at least 420 by 100 pixels.
        Dimension myDimension = new Dimension(420, 100);
        scrolls.setMinimumSize(myDimension);
        scrolls.setPreferredSize(myDimension);

        JLabel iuLabel = new JLabel(text);
        JPanel labelPanel = createLabelRow(iuLabel);

        JSeparator iuSepar = new JSeparator();
        iuSepar.setOrientation(JSeparator.HORIZONTAL);

        usePanel.setLayout(new BoxLayout(usePanel, BoxLayout.Y_AXIS));
        usePanel.add(Box.createVerticalStrut(3));
        usePanel.add(labelPanel);
        usePanel.add(Box.createVerticalStrut(2));
        usePanel.add(scrolls);

        return usePanel;
    }

    /**
     * Creates a panel to hold labels in order to assign to any container.
     *
     * @param label A label object
     * @return The instance of current container.
     */
    private JPanel createLabelRow(JLabel label) {
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
        pane.add(label);
        // The glue pushes the label to the left edge of the row.
        pane.add(Box.createHorizontalGlue());
        return pane;
    }

    /**
     * Sets the text description for the intended use text pane.
     *
     */
    protected void setIntendedUse(StyledDocument text) {
        // A null document shows the localized "not defined" text instead of an empty pane.
        if(null != text) {
            this.intendedUseText.setStyledDocument(text);
        } else {
            this.intendedUseText.setText(strings.getText("ID_TXT_NOT_DEFINED"));
        }
        // The tooltip mirrors the full text so it can be read when the pane is clipped.
        this.intendedUseText.setToolTipText(this.intendedUseText.getText());
        intendedUseText.updateUI();
    }

    /**
     * Provides a graphical panel to display the texts about a digital identity
     */
    public JPanel createDetailsPanel() {
        this.detailsText = new StyledTextPane();
        this.detailsText.setEditable(false);
        Dimension myDimension = new Dimension(420, 110);

        JScrollPane scrolls = new JScrollPane();
        scrolls.setViewportView(detailsText);
        scrolls.setPreferredSize(myDimension);
        scrolls.setMinimumSize(myDimension);

        JLabel iuLabel = new JLabel(strings.getText("ID_TXT_DETAILS")+ ":");
        JPanel labelPanel = createLabelRow(iuLabel);

        JPanel panel = new JPanel();
        
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(3));
        panel.add(labelPanel);
        panel.add(scrolls);
        
        return panel;
    }

    /**
     * Provides text description about the certificate
     *
     * @param text - text description for the "end entity" certificate.
     */
    protected void setDetails(StyledDocument text) {
        if (null != text) {
            detailsText.setStyledDocument(text);
        } else {
            // Unlike the intended use, a null document simply clears the details.
            detailsText.setText("");
        }
        detailsText.setToolTipText(detailsText.getText());
        detailsText.updateUI();
    }

    /**
     * Creates a scroll pane with a text pane for test information.
     * 
     * @return Scrollpane that contains a text pane
     */
    protected JScrollPane createTestInfoPane() {
        this.testInfoText = new StyledTextPane();
        this.testInfoText.setEditable(false);
        this.testInfoText.setMargin(new Insets(3, 3, 3, 3));
        // The placeholder stays until setTestInfo gets a non-null document.
        this.testInfoText.setText("test info");
        this.testInfoText.setCaretPosition(0);

        JScrollPane scrolls = new JScrollPane();
        scrolls.setViewportView(this.testInfoText);

        Dimension myDimension = new Dimension(420, 100);
        scrolls.setMinimumSize(myDimension);
        scrolls.setPreferredSize(myDimension);
        return scrolls;
    }
    
    /**
     * Sets the test information; a null document leaves the text unchanged.
     *
     * @param text test information
     */
    protected void setTestInfo(StyledDocument text) {
        // A null document keeps the previous content.
        if (null != text) {
            testInfoText.setStyledDocument(text);
        }
    }
}
