/*
 * Builds the wizard's left panel, with the wizard title and icon above a vertical list of step
 * labels. The list is built from the wizard's shared step table. Labels up to and including the
 * current step stay enabled and later ones are disabled, so the list shows how far the wizard has
 * got. The current step is given once, at construction, so changing it means building a new panel.
 */
package com.fenvibex.signing.wizard;

import com.fenvibex.signature.wizard.SignatureWizard;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class generates the title and step list panel for the wizard.
 */
public class WizardStepsPanel extends JPanel{
      
    private SignatureWizard context = null; 
	private LanguageManager texts = null;
    private SwingUiHelper resources = null;
	private String currentStep  = null;
	
	public WizardStepsPanel(SignatureWizard context, String step) {
		this.context = context;
		this.texts = this.context.getTexts();
		this.resources = this.context.getResources();
		// A null step is stored as empty, which matches no step unless the table has an empty key.
		if (null == step) {
			step = "";
		}
		currentStep = step;
		setLayout(new BorderLayout());
		JPanel p1 = buildTitlePanel();
		JPanel p2 = buildStepList();
		add(p1, BorderLayout.NORTH);
		add(p2, BorderLayout.CENTER);
	}
	
	private JPanel buildTitlePanel() {
		final String text = texts.getText("ID_TXT_WIZARD_TITLE_LEFT");
		JPanel p = new JPanel ();
		ImageIcon im = SwingUiHelper.loadImageIcon("Signieren_32x32.png");
		final JLabel label = new JLabel (text, im, SwingConstants.CENTER);
		p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
		p.add(Box.createHorizontalStrut(5));
        p.add(label);
        p.add(Box.createHorizontalGlue());
        p.setBorder(new EmptyBorder(5, 5, 5, 5)); 
        return p;
	}
	
	
	private JPanel buildStepList() {
		JPanel p = new JPanel ();
		String step = null;
		String text = null;
		// Each row holds a step key at index 0 and a text id at index 1.
		String[][] steps_array = SignatureWizard.stepTextMap;
		JLabel[] stepsList = new JLabel[steps_array.length];
		int activeStep = -1;
		// Finds the index of the current step; if several keys match, the last match wins.
		for (int i = 0; i < stepsList.length; ++i) {
			step = steps_array[i][0];
			text = texts.getText(steps_array[i][1]);
			if (step.equalsIgnoreCase(currentStep)) {
				activeStep = i;
			} 
		}
		// Labels before the active step keep their default enabled state, the active one is
		// enabled, and later ones are disabled. Example: steps A, B, C with current B gives
		// enabled, enabled, disabled. If nothing matches, all three are disabled.
		for (int i = 0; i < stepsList.length; ++i) {
			step = steps_array[i][0];
			text = texts.getText(steps_array[i][1]);
			stepsList[i] = new JLabel (text);
			if (step.equalsIgnoreCase(currentStep)) {
				activeStep = i;
				stepsList[i].setEnabled(true);
			} else if (-1 != activeStep) {
				if (i > activeStep) {
					stepsList[i].setEnabled(false);
				}
			} else {
				stepsList[i].setEnabled(false);
			}
		}
		p.setLayout(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints ();
		cc.fill = GridBagConstraints.NONE;
		cc.anchor = GridBagConstraints.WEST;
		cc.weightx = 1.0;
		// Each label goes in its own row of column 0, anchored west, and weightx 1.0 gives that
		// column the spare width.
		for (int i = 0; i < stepsList.length; i++) {
			cc.insets = new Insets(5, 10, 5, 5);
			cc.gridx = 0;
			cc.gridy = i;
			p.add(stepsList[i], cc);
		}
		return p;
	}
}
