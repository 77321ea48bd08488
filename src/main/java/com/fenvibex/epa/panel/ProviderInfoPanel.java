/*
 * A sidebar that lists four wizard steps as stacked labels and shows the current step in bold.
 * setSubtitle maps a step name to a single bold label through applyStepFonts. refreshFonts and
 * onShow then read the labels' own fonts to find the current step. buildLayout must run before the
 * other methods, because they all touch the labels.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BasePanel;
import com.fenvibex.wizard.WizardSidebar;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Sidebar listing the steps of the process; the label of the current step is
 * shown in bold.
 */
public class ProviderInfoPanel extends WizardSidebar {
  private javax.swing.JLabel providerLabel = null;
  private javax.swing.JLabel dataLabel = null;
  private javax.swing.JLabel pinLabel = null;
  private javax.swing.JLabel transferLabel = null;
  private FontProvider fontTheme = null;
  
  public ProviderInfoPanel() {
    
  }

  public void buildLayout() {
    fontTheme = FontProvider.getInstance();
    JPanel thePanel = getPanel();
    thePanel.setLayout(new BorderLayout());
    
    JPanel labelPanel = new BasePanel();
    labelPanel.setLayout(new javax.swing.BoxLayout(labelPanel, javax.swing.BoxLayout.Y_AXIS));
    
    LanguageManager messages = SwingUiHelper.getInstance().getTranslator();
    
    String pName = messages.getText("ID_TXT_EPA_PROVIDER_INFO");
    String dName = messages.getText("ID_TXT_EPA_REQUESTED_DATA");
    String pinName = messages.getText("ID_TXT_STEP_PIN_ENTRY");
    String tName = messages.getText("ID_TXT_EPA_TRANSFER");

    providerLabel = new JLabel(pName);
    providerLabel.getAccessibleContext().setAccessibleName(pName);
    providerLabel.setRequestFocusEnabled(true);
    // The provider step starts out bold, so it counts as current until setSubtitle is first
    // called.
    providerLabel.setFont(fontTheme.getBoldFont());
    providerLabel.setForeground(Color.black);

    dataLabel = new JLabel(dName);
    dataLabel.getAccessibleContext().setAccessibleName(dName);
    dataLabel.setRequestFocusEnabled(true);
    dataLabel.setFont(fontTheme.getPlainFont());
    dataLabel.setForeground(Color.black);

    pinLabel = new JLabel(pinName);
    pinLabel.getAccessibleContext().setAccessibleName(pinName);
    pinLabel.setRequestFocusEnabled(true);
    pinLabel.setFont(fontTheme.getPlainFont());
    pinLabel.setForeground(Color.black);

    transferLabel = new JLabel(tName);
    transferLabel.getAccessibleContext().setAccessibleName(tName);
    transferLabel.setRequestFocusEnabled(true);
    transferLabel.setFont(fontTheme.getPlainFont());
    transferLabel.setForeground(Color.black);

    labelPanel.add(providerLabel);
    labelPanel.add(Box.createVerticalStrut(18));
    labelPanel.add(dataLabel);
    labelPanel.add(Box.createVerticalStrut(18));
    labelPanel.add(pinLabel);
    labelPanel.add(Box.createVerticalStrut(18));
    labelPanel.add(transferLabel);
    // The 100-pixel strut below the last label leaves space at the bottom of the column.
    labelPanel.add(Box.createVerticalStrut(100));
    // WEST keeps the label column at its preferred width on the left edge.
    thePanel.add(labelPanel, BorderLayout.WEST);
  }

  @Override
  public void setSubtitle(final String name) {
    // Names are matched ignoring case. "can" also highlights the PIN step, and an unknown name
    // leaves every label's font unchanged.
    if ("provider".equalsIgnoreCase(name)) {
        applyStepFonts(true, false, false, false);
    }
    else if ("data".equalsIgnoreCase(name)) {
        applyStepFonts(false, true, false, false);
    }
    else if ("pin".equalsIgnoreCase(name)) {
        applyStepFonts(false, false, true, false);
    }
    else if ("transfer".equalsIgnoreCase(name)) {
        applyStepFonts(false, false, false, true);
    }
    else if ("can".equalsIgnoreCase(name)) {
        applyStepFonts(false, false, true, false);
    }
 }
  
  /**
   * Each flag picks bold or plain for one label, in the order provider, data, PIN, transfer; every
   * caller above passes exactly one true, so exactly one label ends up bold.
   */
  private void applyStepFonts(boolean p, boolean d, boolean pin, boolean t) {
    if (p) {
        providerLabel.setFont(fontTheme.getBoldFont());
    }
    else {
        providerLabel.setFont(fontTheme.getPlainFont());
    }
    if (d) {
        dataLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        dataLabel.setFont(fontTheme.getPlainFont());
      }
    if (pin) {
        pinLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        pinLabel.setFont(fontTheme.getPlainFont());
      }
    if (t) {
        transferLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        transferLabel.setFont(fontTheme.getPlainFont());
      }  
  }
  
  /**
   * Reapplies the theme's current fonts while keeping each label's weight: a label whose font
   * reports bold gets the new bold font, and the others get the new plain font. For example, after
   * setSubtitle("pin") only the PIN label stays bold, at the new size.
   */
  @Override
  public void refreshFonts() {
    Log.debug("-------> update left panel <-----------");
    if (providerLabel.getFont().isBold()) {
      providerLabel.setFont(fontTheme.getBoldFont());
    }
    else {
      providerLabel.setFont(fontTheme.getPlainFont());
    }
    if (dataLabel.getFont().isBold()) {
        dataLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        dataLabel.setFont(fontTheme.getPlainFont());
      }
    if (pinLabel.getFont().isBold()) {
        pinLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        pinLabel.setFont(fontTheme.getPlainFont());
      }
    if (transferLabel.getFont().isBold()) {
        transferLabel.setFont(fontTheme.getBoldFont());
      }
      else {
        transferLabel.setFont(fontTheme.getPlainFont());
      }
  }
  
  @Override
  public void onShow() {
    if (providerLabel.getFont().isBold()) {
      providerLabel.requestFocus();
    }
    
    if (dataLabel.getFont().isBold()) {
        dataLabel.requestFocus();
      }
    
    if (pinLabel.getFont().isBold()) {
        pinLabel.requestFocus();
      }
    if (transferLabel.getFont().isBold()) {
        transferLabel .requestFocus();
      }
    }
}
