package com.fenvibex.batch.signature;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Editor of the first column: editing a row toggles whether its file is signed, and the row is
 * redrawn with the new selection text and icon.
 */
public class CheckBoxCellEditor extends DefaultCellEditor {

    private final SignatureContext context;

    public CheckBoxCellEditor(SignatureContext context, JCheckBox checkBox) {
        super(checkBox);
        this.context = context;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        SignatureTableModel model = this.context.getTableModel();
        SignatureRow signatureRow = (SignatureRow) model.getValueAt(row, 3);
        signatureRow.setSelected(!signatureRow.isSelected());
        JCheckBox checkBox = (JCheckBox) getComponent();
        checkBox.setSelected(signatureRow.isSelected());
        model.replaceRow(row, signatureRow.toRow());
        return checkBox;
    }
}
