package com.fenvibex.cert.ctl;

import com.fenvibex.cert.manager.CertificateMenuBar;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;

/**
 * GUI panel for showing CTL certificate list. 
 * 
 */
public class CtlPanel extends JPanel {

    private CtlContext    context    = null;
    private LanguageManager texts      = null;
    private UiSettings resources  = null;

    private CtlTableModel model      = null;
    private CtlTable      table      = null;

    /**
     * GUI panel for showing CTL certificate list.
     * 
     * @param context context
     */
    protected CtlPanel(CtlContext context) {
        // The context and resources must be assigned first, because createScrollPane reads both of
        // them.
        this.context = context;
        texts = this.context.getTexts();
        resources = this.context.getResources();
        JScrollPane pane = createScrollPane();
        setLayout(new BorderLayout());
        add(pane, BorderLayout.CENTER);
    }

    /**
     * create a scroll pane containing JTable main component of the panel.
     * 
     * @return the JScrollPane created by this method
     */
    public JScrollPane createScrollPane() {

        // The model and the table come from the context, so the header sort listener and the table
        // act on the same model instance.
        model = context.getTableModel();
        table = context.getTable();
        table.requestFocusInWindow();

        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setUpdateTableInRealTime(true);
        tableHeader.addMouseListener(new TableSortListener(table, model));

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

        // The preferred column widths of CtlTable add up to 650, which is 250+120+80+120+80. The
        // preferred viewport is 485 wide.
        table.setPreferredScrollableViewportSize(new Dimension(485, 220));
        scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane.getViewport().setBackground(resources.getBackground());
        scrollPane.getViewport().setOpaque(true);

        return scrollPane;
    }

    /**
     * shows the number of rows in the status text and enables the buttons if there are any rows.
     */
    public void updateStatusText() {
        // The guard treats -1 as no rows.
        int rowCount = model.getRowCount();
        if (rowCount == -1) {
            rowCount = 0;
        }
        
        String shortType = texts.getText("ID_TXT_CTL_SHORT");
        // With three rows the text reads "<short type>: 3 <size text>".
        String statusText = shortType + ": " + rowCount + " " + texts.getText("ID_TXT_CRL_SIZE");
        context.getManager().getCertPanel().setTitleText(statusText);
        
        CertificateMenuBar buttons = context.getManager().getTable();
        // The buttons are enabled only while the table holds at least one row.
        if (rowCount == 0) {
            buttons.setEnabled(false);
        } else {
            buttons.setEnabled(true);
        }
    }

}
