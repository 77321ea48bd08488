/*
 * Builds the update window's content: a table of modules inside a scroll pane, an overall progress
 * bar, and update and cancel buttons that send the commands update and abort to the given
 * listener. The controller drives the panel through its setters. These forward per-row progress
 * and the editable state to the UpdateTableModel, and set the overall bar's value and maximum.
 */
package com.fenvibex.updateclient.view;

import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.UpdateModule;
import com.fenvibex.updateclient.support.UiMessages;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * View for update process by using JTable and JComponents
 * 
 */
public class UpdatePanel
    extends JPanel
{
    private UpdateTableModel tableModel = null;
    private javax.swing.JButton updateButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JScrollPane scrollPane;


    /** Creates the update panel */
    public UpdatePanel(Vector<UpdateModule> mlist, ActionListener listener)
    {
        Logger2.logTrace("processing ...");

        // initComponents must run first, because it creates the scroll pane that receives the
        // table.
        initComponents(listener);
        scrollPane.setViewportView(createTable(mlist));
    }


    private JTable createTable(Vector<UpdateModule> mlist)
    {
        JTable tab = new JTable();

        tableModel = new UpdateTableModel(mlist);
        tab.setModel(tableModel);
        tab.setDragEnabled(false);
        tab.getTableHeader().setReorderingAllowed(false);
        // Column 4 holds JProgressBar objects, so it needs the renderer that returns them as
        // components; column indices follow the model's fixed five columns.
        tab.getColumnModel().getColumn(4).setCellRenderer(new ProgressCellRenderer());
        // Narrows the tick box column.
        tab.getColumnModel().getColumn(0).setPreferredWidth(25);
        tab.setRowSelectionAllowed(false);

        return tab;
    }


    /**
     * Method for changing the update-button
     * 
     * @param enable Type: boolean
     */
    public void setUpdateEnabled(boolean enable)
    {
        updateButton.setEnabled(enable);
    }


    public void setProgress(int val)
    {
        progressBar.setValue(val);
    }


    /**
     * modul is the row index, which matches the index each module received when the table model
     * was built.
     */
    public void setModuleProgress(int modul, int progress)
    {
        tableModel.updateProgress(modul, progress);
    }


    /**
     * Set from the number of selected modules before a download starts; the minimum stays 0 from
     * initComponents.
     */
    public void setProgressMax(int max)
    {
        progressBar.setMaximum(max);
    }


    public void setEditable(boolean editable)
    {
        tableModel.setEditable(editable);
    }


    /**
     * Changes only the label. The action command stays abort, so a click still reaches the abort
     * handling.
     */
    public void setCancelToClose()
    {
        String s = UiMessages.localize("ID_TXT_CLOSE");
        cancelButton.setText(s);
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(ActionListener listener)
    {
        progressBar = new javax.swing.JProgressBar();
        progressBar.setMinimum(0);

        // The constructor label is replaced at once by the localized text.
        cancelButton = new javax.swing.JButton("abbrechen");
        cancelButton.setText(UiMessages.localize("ID_TXT_CANCEL"));
        // This command string, and the one on the update button, must match the strings tested in
        // the listener's actionPerformed.
        cancelButton.setActionCommand("abort");
        cancelButton.addActionListener(listener);

        updateButton = new javax.swing.JButton();
        updateButton.setText(UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_BTN"));
        updateButton.setActionCommand("update");
        updateButton.addActionListener(listener);

        scrollPane = new javax.swing.JScrollPane();

        // Horizontally the scroll pane spans the width. Below it, the progress bar, update and
        // cancel sit in one row with 29 and 10 pixel gaps. The progress bar grows from 480 pixels
        // and the scroll pane from 608.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).
            add(org.jdesktop.layout.GroupLayout.TRAILING,
            layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).
                add(org.jdesktop.layout.GroupLayout.LEADING, scrollPane,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE).add(layout.createSequentialGroup().add(progressBar,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE).add(29, 29, 29).add(updateButton).add(10, 10,
                10).add(cancelButton))).add(19, 19, 19)));
        // Vertically the scroll pane is fixed at 128 pixels and the progress bar at 25, with an
        // unrelated gap between them and the remaining space left at the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(scrollPane,
            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 128, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(updateButton).add(cancelButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }
}
