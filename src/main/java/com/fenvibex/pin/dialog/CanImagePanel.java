/*
 * Shows one localized CAN illustration in a single grid cell. The image is picked from four files
 * by two tests: whether the current language equals "de_DE" (case ignored) and whether high
 * contrast is on.
 */
package com.fenvibex.pin.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;

public class CanImagePanel extends JPanel
{
	/**
	 * initialize CAN image panel
	 */
	public CanImagePanel()
	{
		initImage();
	}

	/**
	 * choose of localized can picture
	 */
	private void initImage()
	{
		ImageIcon icon = null;
		// Any other language, including other German variants such as "de_AT", gets the English
		// images.
		if (SwingUiHelper.getInstance().getTranslator()
				.getCurrentLanguage().equalsIgnoreCase("de_DE"))
		{
			if (AccessibilityManager.getInstance().isContrastOn())
			{
				icon = SwingUiHelper
						.loadImageIcon("CAN-Eingabe_unsicher_Kontrast_DE.png");
			}
			else
			{
				icon = SwingUiHelper
						.loadImageIcon("CAN-Eingabe_unsicher_transp_DE.png");
			}
		}
		else
		{
			if (AccessibilityManager.getInstance().isContrastOn())
			{
				icon = SwingUiHelper
						.loadImageIcon("CAN-Eingabe_unsicher_Kontrast_EN.png");
			}
			else
			{
				icon = SwingUiHelper
						.loadImageIcon("CAN-Eingabe_unsicher_transp_EN.png");
			}
		}

		JLabel picLabel = new JLabel(icon);

		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// Five pixels above and below separate the image from the rows stacked around it.
		c.insets = new Insets(5, 0, 5, 0);
		c.gridx = 0;
		c.gridy = 0;
		add(picLabel, c);
	}
}
