package com.fenvibex.cert.manager;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements an informational banner panel for 
 * showing actual data (certificates) etc. 
 *
 **/
public class InfoBanner extends JPanel
{
	private JLabel label = null;
	private LanguageManager messages = null;
	private ManagerContext context = null;
	private UiSettings style = null;

	/**
	 * Constructor of a text panel
	 */
	protected InfoBanner(ManagerContext context)
	{
		this.context = context;
		this.messages = this.context.getTextResources();
		this.style = this.context.getUiResources();
		// The label must exist before it is added. WEST keeps its preferred width and holds it at
		// the left edge.
		label = createInfoLabel();
		setLayout(new BorderLayout());
		add(label, BorderLayout.WEST);
		setBorder(BorderFactory.createEtchedBorder());
	}

	/**
	 * Shows message passed by argument <code>text</code> 
	 * on the informational label
	 * @param text	message to show label with information
	 */
	public void setMessage(String text)
	{
		// Replaces only the text; the info icon stays.
		label.setText(text);
	}

	/**
	 * Constructs label for information messages
	 * 
	 * @return JLabel object
	 */
	private JLabel createInfoLabel()
	{
		ImageIcon icon = UiSettings.loadIcon("Info_16x16.png");
		// The banner shows the manager title until the first setMessage.
		String text = messages.getText("ID_TXT_OL_CERTSMGR");

		JLabel label = new JLabel();
		label.setIcon(icon);
		label.setText(text);
		label.setVerticalTextPosition(SwingConstants.CENTER);
		label.setFont(style.getFont());
		// 4 pixels of padding on every side.
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		return label;
	}
}
