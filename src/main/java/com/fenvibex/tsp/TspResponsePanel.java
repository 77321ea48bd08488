/*
 * Builds a read-only panel for one timestamp entry, chosen by index from the owner frame's module
 * vector, split vertically into a detail view above and a status view below. The constructor
 * stores the owner, its localizer and the index before creating either pane, because each create
 * method fills its pane right away from those fields. Both fill methods collect text sections and
 * style names in two parallel vectors, one style per section, and hand them to buildDocument.
 * buildDocument then creates a fresh styled document, registers the "regular" and "bold" styles,
 * and appends each section with its style.
 */
package com.fenvibex.tsp;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.ContrastTextPane;
import com.fenvibex.xml.attribute.TimestampInfo;
import com.fenvibex.xml.attribute.XmlConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Display a view of the status message from TSP.
 * 
 */
public class TspResponsePanel extends JPanel {

    private TimestampVerifyFrame owner = null;
    private LanguageManager resources = null;
    private JTextPane detailPane = null;
    private JTextPane statusPane = null;
    private int index = -1;

    public TspResponsePanel(TimestampVerifyFrame owner, int index) {
        this.owner = owner;
        // The localizer and index must be set here, before the panes are created, since both fill
        // methods read them during construction.
        this.resources = this.owner.getLocalizer();
        this.index = index;
        JScrollPane topComponents = createDetailPane();
        JScrollPane botttomComponents = createStatusPane();
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(topComponents);
        splitPane.setBottomComponent(botttomComponents);
        // The divider sits 120 pixels from the top, so the detail view starts at that height.
        splitPane.setDividerLocation(120);
        this.setLayout(new BorderLayout());
        this.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Create the status sub panel.
     */
    private JScrollPane createStatusPane() {
        statusPane = new ContrastTextPane();
        statusPane.setEditable(false);
        statusPane.setBorder(new EmptyBorder(3, 3, 3, 3));
        JScrollPane pane = new JScrollPane();
        pane.setViewportView(statusPane);
        pane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        // Filling happens inside creation, so statusPane must already be assigned when
        // fillStatusPane runs.
        fillStatusPane();
        return pane;
    }

    /**
     * Format the lines of the vector.
     * 
     * @param lines
     *            String vector of lines to modify
     * @return String formated with identation
     */
    private String formatLines(Vector lines) {
        String indent = "    ";
        String lf = "\n";
        String formated = null;
        String line;
        // Returns null for a null or empty vector, and fillStatusPane relies on that to keep its
        // "not defined" text.
        if (null != lines) {
            for (int i = 0; i < lines.size(); i++) {
                line = (String) lines.elementAt(i);
                // When AlgorithmNames has a different name for the entry, the name goes on a
                // second indented line under the raw value; when the lookup returns the value
                // unchanged, only one line is written.
                String name = AlgorithmNames.getInstance().getName(line);
                if (line.equals(name)) {
                    line = indent + line + lf;
                } else {
                    line = indent + line + lf + indent + name + lf;
                }
                // Each entry gets an extra blank line after it. For example, one unnamed entry "x"
                // yields "    x\n\n".
                if (null == formated) {
                    formated = line + lf;
                } else {
                    formated = formated + line + lf;
                }
            }
        }
        return formated;
    }

    /**
     * Fill the status sub panel.
     */
    private void fillStatusPane() {
        String lf = "\n";
        String indent = "    ";
        String statusTitle = resources.getText("ID_TXT_TSP_RESPONSE_STATUS") + ": ";
        // Stays null unless a status string is present and its number indexes a row of the status
        // table, and in that case the whole status section is left out.
        String status = null;
        String signerCertTitle = resources.getText("ID_TXT_ISSUER_SIGNER_CERT") + ":";
        String signerCert = resources.getText("ID_TXT_NOT_DEFINED");
        String signerAttTitle = resources.getText("ID_TXT_SIDNED_ATTR") + ":";
        String signerAtt = resources.getText("ID_TXT_NOT_DEFINED");
        TimestampInfo info = null;
        Vector modules = owner.getModules();
        if (null != modules) {
            if (!modules.isEmpty()) {
                info = (TimestampInfo) modules.elementAt(index);
            }
        }
        if (null != info) {
            // try to get the status info from the TSP response
            String stat = info.getStatus();
            if (null != stat) {
                String[][] start = XmlConstants.pkiStatusTable;
                int num = Integer.parseInt(stat);
                // Only numbers below the table length are looked up. Column 1 of the matching row
                // holds the localizer key for the description.
                if (num < start.length) {
                    String key = XmlConstants.pkiStatusTable[num][1];
                    String statusDesc = resources.getText(key);
                    status = statusDesc;
                    String hashAlgo = info.getHashAlgorithm();
                    if (null != hashAlgo) {
                        // When present, the hash algorithm goes on its own indented line below the
                        // status description.
                        status = status + lf + indent + hashAlgo;
                    }
                }
            }
            // Once a TimestampInfo exists, these values replace the "not defined" defaults; the
            // attributes default stays when there are no signer attributes.
            signerCert = info.getEncodedSignerCertificates();
            String formatedAtt = this.formatLines(info.getSignerAttributes());
            if (null != formatedAtt) {
                signerAtt = formatedAtt;
            }
        }
        // Sections and styles grow in lockstep, so index i of one matches index i of the other in
        // buildDocument. The certificate and attribute sections are added every time, and the
        // status section only when a status was found.
        Vector sections = new Vector();
        Vector styles = new Vector();
        if (null != status) {
            sections.add(statusTitle + lf);
            styles.add("bold");
            sections.add(indent + status + lf + lf);
            styles.add("regular");
        }
        sections.add(signerCertTitle + lf);
        styles.add("bold");
        sections.add(signerCert + lf + lf);
        styles.add("regular");
        sections.add(signerAttTitle + lf);
        styles.add("bold");
        sections.add(signerAtt + lf + lf);
        styles.add("regular");
        int size = sections.size();
        String[] texts = new String[size];
        // toArray fills the presized array, and both arrays have the same length because every add
        // to sections is paired with an add to styles.
        texts = (String[]) sections.toArray(texts);
        String[] types = new String[size];
        types = (String[]) styles.toArray(types);
        StyledDocument document = buildDocument(texts, types);
        statusPane.setStyledDocument(document);
    }

    /**
     * Create the details sub panel.
     */
    private JScrollPane createDetailPane() {
        detailPane = new ContrastTextPane();
        detailPane.setEditable(false);
        detailPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        JScrollPane pane = new JScrollPane();
        pane.setViewportView(detailPane);
        fillDetailPane();
        return pane;
    }

    /**
     * Fill the details sub panel.
     */
    private void fillDetailPane() {
        String lf = "\n";
        // This indent is five spaces, while the status pane uses four.
        String indent = "     ";
        TimestampInfo info = null;
        String creationTime = null;
        String creationDate = null;
        Vector modules = owner.getModules();
        if (null != modules) {
            if (!modules.isEmpty()) {
                info = (TimestampInfo) modules.elementAt(index);
            }
        }
        if (null != info) {
            Vector sections = new Vector();
            Vector styles = new Vector();
            creationTime = info.getCreationTime();
            creationDate = info.getCreationDate();
            // The timestamp section is added only when both time and date exist, formatted as
            // "time - date" followed by the localized default-time text and a blank line.
            if (null != creationTime && null != creationDate) {
                creationTime = creationTime
                        + " - "
                        + creationDate
                        + " " + resources.getText("ID_TXT_DEFAULT_TIME") + lf + lf;
                sections.add(resources.getText("ID_TXT_TIMESTAMP_FROM") + ":" + lf);
                styles.add("bold");
                sections.add(creationTime);
                styles.add("regular");
            }
            String tsa = info.getTsa();
            if (null != tsa) {
                sections.add(resources.getText("ID_TXT_TSA") + ":" + lf);
                styles.add("bold");
                sections.add(indent + tsa + lf);
                styles.add("regular");
            }
            // With no info, or with neither a timestamp nor a TSA name, setStyledDocument is never
            // called and the pane keeps its initial empty document.
            if (!sections.isEmpty()) {
                int size = sections.size();
                String[] texts = new String[size];
                texts = (String[]) sections.toArray(texts);
                String[] types = new String[size];
                types = (String[]) styles.toArray(types);
                StyledDocument document = buildDocument(texts, types);
                detailPane.setStyledDocument(document);
            }
        }
        return;
    }

    private StyledDocument buildDocument(String[] str, String[] style) {
        StyledDocument doc = new DefaultStyledDocument();
        // Styles must be registered before the loop, because getStyle returns them by the names
        // "regular" and "bold".
        initStyles(doc);
        Style s = null;
        String current = null;
        int type = -1;
        try {
            for (int i = 0; i < str.length; i++) {
                current = str[i];
                s = doc.getStyle(style[i]);
                // Each piece is appended at the current end, so the text keeps the order of the
                // arrays.
                doc.insertString(doc.getLength(), current, s);
            }
        } catch (BadLocationException ble) {
            // If an insert fails, the error is logged and the document is returned holding only
            // the pieces inserted before the failure.
            Log.error(ble.getMessage());
        }
        return doc;
    }

    private void initStyles(StyledDocument doc) {
        Font font = FontProvider.getInstance().getFont();
        // standard
        Style regular = doc.addStyle("regular", StyleContext
                .getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
        StyleConstants.setFontFamily(regular, font.getFontName());
        StyleConstants.setFontSize(regular, font.getSize());
        // bold
        Style bold = doc.addStyle("bold", regular);
        StyleConstants.setBold(bold, true);
        StyleConstants.setFontSize(bold, font.getSize());
    }
}
