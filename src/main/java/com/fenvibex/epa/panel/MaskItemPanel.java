/*
 * Row panel that shows one MaskItem as a switch labelled with the item's text. setupItem must run
 * before the other methods, since it creates the switch that isChecked and getCheckBox use. The
 * item's mask state sets the start: REQUIRED is selected, OPTIONAL is unselected, and DISABLED is
 * greyed out and flagged. Any other state is only logged and leaves the switch in its default
 * state.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.message.MaskItem;
import com.fenvibex.message.MaskItemState;
import com.fenvibex.logging.Log;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BasePanel;
import com.fenvibex.ui.ItemSwitch;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class MaskItemPanel extends BasePanel {

    private ItemSwitch checkBox  = null;

    /**
     * True only for items in the DISABLED state, in which case the switch is disabled too.
     */
    private boolean    disabled  = false;

    private MaskItem     item   = null;

    protected MaskItemPanel() {
        // NOP
    }

    protected void setupItem(MaskItem item) {
        this.item = item;
        checkBox = new ItemSwitch();
        checkBox.setText(item.getText());
        checkBox.setFont(FontProvider.getInstance().getNormalFont());

        checkBox.getAccessibleContext().setAccessibleName(item.getText());
        checkBox.setRequestFocusEnabled(true);
        checkBox.setFocusable(true);

        if (MaskItemState.EsiqCHATMaskItemREQUIRED == item.getMask()) {
            checkBox.setSelected(true);

        } else if (MaskItemState.EsiqCHATMaskItemOPTIONAL == item.getMask()) {
            checkBox.setSelected(false);

        } else if (MaskItemState.EsiqCHATMaskItemDISABLED == item.getMask()) {
            checkBox.setEnabled(false);
            disabled = true;

        } else {
            Log.debug("State for the field " + item.getText() + " is not set!");
        }

        setLayout(new BorderLayout());
        add(checkBox, BorderLayout.WEST);
        // The empty center label takes the remaining width, so the switch stays at the left edge.
        add(new JLabel(), BorderLayout.CENTER);
    }

    protected ItemSwitch getCheckBox() {
        return checkBox;
    }

    protected boolean isChecked() {
        return checkBox.isSelected();
    }

    protected boolean isDisabled() {
        return disabled;
    }

    protected MaskItem getItem() {
        return item;
    }
}
