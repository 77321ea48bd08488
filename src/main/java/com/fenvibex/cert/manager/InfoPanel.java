/*
 * Shows a bordered strip with one label, an info icon plus text, pinned to its west side. The
 * label starts with the localized "ID_TXT_OL_CERTSMGR" text, and setTitleText replaces that text
 * later. Language and resources come from the AdminContext passed in.
 */
package com.fenvibex.cert.manager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Das Titel-Panel
 * 
 */
public class InfoPanel extends JPanel
{
    private JLabel            titleLabel           = null;
    private LanguageManager   language             = null;
    private AdminContext      admin                = null;
    private SwingUiHelper          resources            = null;

    /**
     * Konstruktor
     * 
     * @param admin Hauptobjekt
     */
    protected InfoPanel(AdminContext admin)
    {
        this.admin = admin;
        language = this.admin.getLanguage();
        resources = this.admin.getResources();
        // createTitleLabel reads language and resources, so both must be assigned before this call
        // or it fails with a NullPointerException.
        titleLabel = createTitleLabel();
        // Layout for the panel
        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.WEST);
        setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Setzt den Text des Titels.
     * 
     * @param description
     */
    public void setTitleText(String description)
    {
        // Only the text changes; the icon, font and border set when the label was built stay as
        // they are.
        titleLabel.setText(description);
    }

    /**
     * Erzeugt das Titel-Label mit Info-Icon.
     * 
     * @return label
     */
    private JLabel createTitleLabel()
    {
        ImageIcon image = SwingUiHelper.loadImageIcon("Info_16x16.png");
        String title = language.getText("ID_TXT_OL_CERTSMGR");
        JLabel titleLabel = new JLabel();
        titleLabel.setIcon(image);
        titleLabel.setText(title);
        titleLabel.setVerticalTextPosition(SwingConstants.CENTER);
        titleLabel.setFont(resources.createDefaultFont());
        // The 4-pixel empty border keeps the icon and text off the etched panel edge.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return titleLabel;
    }
}
