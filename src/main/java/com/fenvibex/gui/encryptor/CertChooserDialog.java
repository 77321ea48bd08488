package com.fenvibex.gui.encryptor;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that shows the frame's shared LdapSearchPanel.
 */
public class CertChooserDialog extends JDialog {

	private SwingUiHelper resources = null;

	private LanguageManager localeText = null;

	private EncryptorFrame owner = null;

	/** Platz fuer Arbeitsgaenge */
	private LdapSearchPanel chooserPanel = null;

	private LdapActionHandler chooserController = null;	
	
	public CertChooserDialog(JFrame owner, EncryptorFrame userInterface) {
		super(owner, true);

		this.owner = userInterface;
		// Instanz der Klasse zum Setzen des Look and Feel
		this.resources = this.owner.getResources();
		// Klasse die Zeichenkombinationen aktualisieren kann
		this.localeText = this.owner.getLocaleText();
		// Ruft die Logik der Leiste auf
		this.chooserController = userInterface.getChooserController();
		// Look and Feel initialisieren
		this.resources.initLookAndFeel();
		// Mehr Info
		this.setTitle(this.localeText.getText("ID_TXT_OLSC") + " - " + this.localeText.getText("ID_TXT_CHOOSE_CERT"));
		// Definierte Größe dem Dialog zuweisen, merken und bereit stellen
		Dimension defaultSize = new Dimension(560, 290);
		this.setPreferredSize(defaultSize);
		this.setMaximumSize(defaultSize);
		this.setMinimumSize(defaultSize);
		// Mittig
		this.centerOnScreen(defaultSize);
		defaultSize = null;
		// Platz aufteilen
		this.setLayout(new BorderLayout());
		JPanel contentPanel = this.createContentPanel();
		// Wunsch registrieren
		this.addWindowListener(new DialogCloseListener(this));
		// fuegt Platz hinzu
		this.add(contentPanel, BorderLayout.CENTER);
		this.setResizable(false);
		// Referenz an System weitergeben
		this.pack();
		// Nach oben schwimmen, bis fertig 
		this.setAlwaysOnTop(true);

		contentPanel = null;
	}

	protected JPanel createContentPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		// The panel comes from the frame and is the same instance for every dialog.
		this.chooserPanel = this.owner.getChooserPanel();
		result.add(this.chooserPanel, BorderLayout.CENTER);

		result.setBorder(new EmptyBorder(5, 5, 5, 5));

		return result;
	}

	/**
	 * The controller's results are cleared before the dialog is disposed.
	 */
	protected void closeDialog() {
		this.chooserPanel = null;
		this.chooserController.clearResults();
		this.dispose();
	}

	/**
	 * Dialog schliessen.
	 */
	protected void handleClose() {
		// Referenz zum Dialog verlieren
		this.closeDialog();
	}

	/**
	 * Sichtbarkeit de/aktivieren.
	 * @param visible
	 */
	protected void setDialogVisible(boolean visible) {
		this.setVisible(visible);
	}

	/**
	 * Zentrieren auf dem Bildschirm vom Nutzer
	 * @param size <code>Dimension</code>
	 */
	protected void centerOnScreen(Dimension size) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = size.width;
		int y = size.height;
		// On a 1920x1080 screen with size 560x290 this gives (680, 395).
		this.setLocation((int) (d.getWidth() / 2) - (x / 2), (int) (d.getHeight() / 2) - (y / 2));
		d = null;
	}
}
