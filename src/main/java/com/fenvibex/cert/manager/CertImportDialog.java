/*
 * Collects the inputs for a certificate import in a modal dialog: a file path, a group out of
 * ROOT, CA and USER, and a trust level index. The constructor builds the layout and calls
 * setVisible(true). For a modal dialog this blocks until the dialog is disposed, so when the
 * constructor returns the caller can read isConfirmed, getFilePath, getGroup and
 * getTrustLevelIndex. Both combo boxes and all buttons report to actionPerformed, which dispatches
 * on the action command and records each choice in a field. The file picker itself is delegated to
 * the context's actions.
 */
package com.fenvibex.cert.manager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CertImportDialog extends JDialog implements ActionListener
{
    private com.fenvibex.res.LanguageManager m_language = null;
    private com.fenvibex.res.UiSettings m_resources = null;

    private AdminContext m_instManagerContext = null;

    private JTextField m_InfoFile = null;

    private JComboBox m_objTrustCombo = null;
    private JComboBox m_objGroup = null;

    /**
     * Error message kept hidden until OK is pressed with input missing; every later action hides
     * it again.
     */
    private JLabel m_objInfoLabel = null;

    /**
     * Set only through selectGroup and always one of the m_lsGroups strings.
     */
    private String m_strGroup = null;
    private String m_strFileName = null;

    /**
     * Index order matches the group combo: 0 ROOT, 1 CA, 2 USER.
     */
    private Vector<String> m_lsGroups = null;

    /**
     * True only after OK with a file chosen; Cancel or closing the window leaves it false.
     */
    private boolean m_boolOKPressed = false;

    /**
     * Fixed dialog size, used as the preferred, maximum and minimum size.
     */
    private int m_intDialogMinWidth = 450;
    private int m_intDialogMinHeight = 230;

    /**
     * Selected index in the trust combo, -1 until a selection event arrives.
     */
    private int m_intTl = -1;

    protected CertImportDialog(JFrame owner, AdminContext aMgrContext)
    {
        // super(owner, true) already makes the dialog modal; setModal repeats that.
        super(owner, true);
        setModal(true);

        m_instManagerContext = aMgrContext;

        m_language = m_instManagerContext.getTextResources();
        m_resources = m_instManagerContext.getUiResources();

        // Closing the window disposes the dialog and ends the blocking setVisible call, with
        // m_boolOKPressed still false.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The combo boxes are created here because createContentPanel fills them and
        // actionPerformed reads them.
        m_objTrustCombo = new JComboBox();
        
        m_objGroup = new JComboBox();

      
        setTitle(m_language.getText("ID_TXT_CERT_IMPORT"));

        Dimension objSize = new Dimension(m_intDialogMinWidth, m_intDialogMinHeight);
        setPreferredSize(objSize);
        setMaximumSize(objSize);
        setMinimumSize(objSize);
        centerOnScreen(objSize);

        setBackground(m_resources.getBackgroundColor());

        JPanel objContentPanel = createContentPanel();
        add(objContentPanel);

        pack();

        // Blocks here until dispose() is called from actionPerformed or the window is closed.
        setVisible(true);

    } // END Constructor

    /**
     * Center the window on desktop
     * 
     * @param objSize (Dimension of window)
     */
    public void centerOnScreen(Dimension objSize)
    {
        // With a 1920x1080 screen and the 450x230 dialog, the corner is (960 - 225, 540 - 115) =
        // (735, 425).
        Dimension objScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // set location of the form to center
        int locationX = (int)(objScreenSize.getWidth() / 2) - (objSize.width) / 2;
        int locatioinY = (int)(objScreenSize.getHeight() / 2) - objSize.height / 2;
        setLocation(locationX, locatioinY);
    } // END centerOnScreen()

    /**
     * Create and return the JPanel that is used as the content pan of this
     * window.
     * 
     * @return The JPanel used as the content panel of this frame.
     */
    private JPanel createContentPanel()
    {
        JPanel objContentPanel = null;
        JPanel objCenterPanel = null;
        JPanel objSouthPanel = null;
        JLabel objTrustLabel = null;
        JLabel objInfoLabel = null;
        JLabel objGroup = null;
        JButton objInfoButton = null;
        JButton objOKButton = null;
        JButton objExitButton = null;

        JPanel objInfoButtonPane = null;

        Dimension objInfoPaneSize = new Dimension(240, 25);
        Dimension objButtonSize = new Dimension(70, 25);

        // Shown only when OK is pressed without a file or trust level; it is hidden right after
        // being added to the layout.
        m_objInfoLabel = new JLabel(m_language.getText("ID_TXT_SELECT_ERROR") + " \""
                                  + m_language.getText("ID_TXT_EXIT") + "\"");
        m_objInfoLabel.setForeground(Color.RED);

        objGroup = new JLabel(m_language.getText("ID_TXT_CERTIFICATE_GROUP"));
        objTrustLabel = new JLabel(m_language.getText("ID_TXT_CERT_TRUST_LEVEL"));
        objInfoLabel = new JLabel(m_language.getText("ID_TXT_SELECT_CERT"));

        objTrustLabel.setFont(m_resources.getLabelFont());
        objInfoLabel.setFont(m_resources.getLabelFont());
        objGroup.setFont(m_resources.getLabelFont());

        m_InfoFile = m_resources.createTextField(null, objInfoPaneSize);
        m_InfoFile.setBorder(BorderFactory.createLoweredBevelBorder());

        // The names "file", "ok" and "exit" are the same strings that actionPerformed compares
        // against.
        objInfoButton = createButton("file", 25, 22, " ... ");

        objInfoButtonPane = new JPanel();
        objInfoButtonPane.setLayout(new BoxLayout(objInfoButtonPane, BoxLayout.LINE_AXIS));
        objInfoButtonPane.add(Box.createHorizontalGlue());
        objInfoButtonPane.add(objInfoButton);

        objOKButton = createButton("ok", 100, 22, m_language.getText("ID_TXT_IMPORT"));
        objExitButton = createButton("exit", 100, 22, m_language.getText("ID_TXT_CANCEL"));

        objSouthPanel = new JPanel();
        objSouthPanel.setLayout(new BoxLayout(objSouthPanel, BoxLayout.LINE_AXIS));
        objSouthPanel.add(Box.createHorizontalGlue());
        objSouthPanel.add(objOKButton);
        objSouthPanel.add(Box.createHorizontalStrut(15));
        objSouthPanel.add(objExitButton);
        objSouthPanel.add(Box.createHorizontalStrut(15));
        objSouthPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        // -----------

        m_objGroup.setPreferredSize(objButtonSize);

        // The order of these entries defines the index-to-group mapping that selectGroup relies
        // on.
        m_lsGroups = new Vector();
        m_lsGroups.add("ROOT");
        m_lsGroups.add("CA");
        m_lsGroups.add("USER");

        for (int i = 0; i < m_lsGroups.size(); i++)
        {
            m_objGroup.insertItemAt(m_lsGroups.elementAt(i), i);
        }

        // Listener and command are set before setSelectedIndex(2), so that call fires an action
        // event with command "group" and presets m_strGroup to "USER". Setting the command
        // afterwards would send a command that no branch matches, and adding the listener
        // afterwards would send no event, leaving the group null.
        m_objGroup.addActionListener(this);
        m_objGroup.setActionCommand("group");
        m_objGroup.setSelectedIndex(2);
        m_objGroup.setBorder(BorderFactory.createLoweredBevelBorder());

        // ----------

        m_objTrustCombo.setPreferredSize(objButtonSize);
        m_objTrustCombo.setMinimumSize(objButtonSize);

        // The three texts come from the language resources; their positions 0, 1 and 2 are what
        // getTrustLevelIndex reports.
        Vector<String> lsTrustLevel = new Vector<String>();
        lsTrustLevel.add(m_language.getText("ID_TXT_STATUS_TRUST"));
        lsTrustLevel.add(m_language.getText("ID_TXT_STATUS_NON_TRUST"));
        lsTrustLevel.add(m_language.getText("ID_TXT_STATUS_NEUTRALLY"));

        for (int i = 0; i < lsTrustLevel.size(); i++)
        {
            m_objTrustCombo.insertItemAt(lsTrustLevel.elementAt(i), i);
        }

        // As with the group combo, selecting index 2 after the listener is in place fires "level"
        // and presets m_intTl to 2, so a trust level is set from the start.
        m_objTrustCombo.addActionListener(this);
        m_objTrustCombo.setActionCommand("level");
        m_objTrustCombo.setSelectedIndex(2);
        m_objTrustCombo.setBorder(BorderFactory.createLoweredBevelBorder());

        objCenterPanel = new JPanel();

        objCenterPanel.setLayout(new GridBagLayout());
        GridBagConstraints objConstraint = new GridBagConstraints();

        // Rows 0 to 2 stretch horizontally in a three-column grid of label, input and, on the file
        // row only, the "..." button.
        objConstraint.fill = GridBagConstraints.HORIZONTAL;
        objConstraint.insets = new Insets(5, 5, 5, 5);
        objConstraint.weightx = 0.1;

        objConstraint.gridx = 0;
        objConstraint.gridy = 0;
        objCenterPanel.add(objInfoLabel, objConstraint);

        objConstraint.gridx = 1;
        objConstraint.gridy = 0;
        objCenterPanel.add(m_InfoFile, objConstraint);

        objConstraint.gridx = 2;
        objConstraint.gridy = 0;
        objCenterPanel.add(objInfoButtonPane, objConstraint);

        objConstraint.gridx = 0;
        objConstraint.gridy = 1;
        objCenterPanel.add(objGroup, objConstraint);

        objConstraint.gridx = 1;
        objConstraint.gridy = 1;
        objCenterPanel.add(m_objGroup, objConstraint);

        objConstraint.gridx = 0;
        objConstraint.gridy = 2;
        objCenterPanel.add(objTrustLabel, objConstraint);

        objConstraint.gridx = 1;
        objConstraint.gridy = 2;
        objCenterPanel.add(m_objTrustCombo, objConstraint);

        // The error label spans all three columns in row 3, keeps its natural width and is
        // anchored at the lower left.
        objConstraint.fill = GridBagConstraints.NONE;
        objConstraint.anchor = GridBagConstraints.LAST_LINE_START;
        objConstraint.weightx = 0.0;

        objConstraint.gridx = 0;
        objConstraint.gridy = 3;
        objConstraint.gridwidth = 3;
        objCenterPanel.add(m_objInfoLabel, objConstraint);

        m_objInfoLabel.setVisible(false);

        objContentPanel = new JPanel();
        objContentPanel.setLayout(new BorderLayout());

        objContentPanel.add(objCenterPanel, BorderLayout.CENTER);
        objContentPanel.add(objSouthPanel, BorderLayout.SOUTH);
        objContentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        return objContentPanel;

    } // END createContentPanel()

    /**
     * Create the custon button.
     * 
     * @param strButtonName Name for button.
     * @param intWidth The width of the button.
     * @param intHeight The height of the button.
     * @param strButtonLabel Text inside the button.
     * @return The button.
     */
    private JButton createButton(String strButtonName, int intWidth, int intHeight,
                                 String strButtonLabel)
    {
        // The button name goes to the resource factory together with label and size; this dialog
        // is the listener for every button built here.
        JButton objNewButton = null;
        Dimension objButtonSize = new Dimension(intWidth, intHeight);

        objNewButton = m_resources.createButton(strButtonLabel, strButtonName, objButtonSize);

        objNewButton.addActionListener(this);
        return objNewButton;

    } 

    /**
     * Perform an action when the user clicks the file, exit, ok button
     */
    public void actionPerformed(ActionEvent objActionE)
    {
        String actionCommand = null;
        int intTl = -1;
        int intGroup = -1;

        // Any action hides the error label first, so the label shows only after the OK press that
        // failed validation.
        m_objInfoLabel.setVisible(false);
        actionCommand = objActionE.getActionCommand();
        if (actionCommand.equalsIgnoreCase("level"))
        {
            intTl = m_objTrustCombo.getSelectedIndex();
            if (intTl != -1)
            {
                setTrustLevelIndex(intTl);
            }
        }
        else if (actionCommand.equalsIgnoreCase("group"))
        {
            intGroup = m_objGroup.getSelectedIndex();
            if (intGroup != -1)
            {
                selectGroup(intGroup);
            }
        }
        else if (actionCommand.equalsIgnoreCase("file"))
        {
            String strFile = null;

            // A null from chooseFile means no file was picked: the stored path and the field are
            // cleared, so a later OK fails validation.
            strFile = chooseFile();
            if (null == strFile)
            {
                setFilePath(null);
                m_InfoFile.setText("");
                m_InfoFile.setToolTipText(m_language.getText("ID_TXT_SELECT_INFO"));
                return;
            }

            setFilePath(strFile);
            m_InfoFile.setText(strFile);
            m_InfoFile.setToolTipText(strFile);

            // Moving the caret to 0 shows the start of a long path in the narrow field.
            m_InfoFile.setCaretPosition(0);
            m_InfoFile.setSelectionStart(0);
        }
        else if (actionCommand.equalsIgnoreCase("ok"))
        {
            // OK requires a file and a trust level; the group is not checked here, since the
            // initial selection already sets it.
            if (null == getFilePath() || getTrustLevelIndex() == -1)
            {
                m_objInfoLabel.setVisible(true);
            }
            else
            {
                m_boolOKPressed = true;
                // dispose() ends the modal wait in the constructor, with the results already
                // stored in the fields.
                dispose();
            }
        }
        else if (actionCommand.equalsIgnoreCase("exit"))
        {
            m_boolOKPressed = false;
            dispose();
        }
    } // END actionPerformed(ActionEvent)

    public boolean isConfirmed()
    {
        return m_boolOKPressed;
    }

    private String chooseFile()
    {
        com.fenvibex.res.accessibility.ExtensionFileFilter cerFilter = null;

        // Accepts files with the extensions cer, der and ctl under one description;
        // actionPerformed treats a null return as cancel.
        cerFilter = new com.fenvibex.res.accessibility.ExtensionFileFilter("cer",
                                                                        m_language.getText("ID_TXT_CERT_FILES"));
        cerFilter.addExtension("der");
        cerFilter.addExtension("ctl");
        return m_instManagerContext.getActions().chooseFile(cerFilter,
                                                          m_language.getText("ID_TXT_FILE_SELECT"));

    } 

    private void setFilePath(String strFile)
    {
        m_strFileName = strFile;
    } 

    public String getFilePath()
    {
        return m_strFileName;
    } 

    /**
     * Maps a combo index to its group string through m_lsGroups; an index of -1 (no selection)
     * keeps the previous group.
     */
    private void selectGroup(int intGroup)
    {
        String strSelection = null;

        if (intGroup != -1)
        {
            strSelection = m_lsGroups.elementAt(intGroup);
            m_strGroup = strSelection;
        }
    }

    /**
     * Null only if no group event was ever handled.
     */
    public String getGroup()
    {
        return m_strGroup;
    }

    private void setTrustLevelIndex(int intTl)
    {
        m_intTl = intTl;
    }

    /**
     * -1 when nothing is selected; otherwise 0 to 2, in the order of the trust combo.
     */
    public int getTrustLevelIndex()
    {
        return m_intTl;
    }

}
