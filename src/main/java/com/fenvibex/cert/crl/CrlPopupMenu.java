/*
 * Builds the right-click menu for a CRL or CTL table: a title entry, a separator, then details,
 * export and delete entries. The constructor picks labels, icons and a list type from the runtime
 * class of the passed TypeInfo, and createMenuItem makes this menu the listener of every entry.
 * actionPerformed then routes a choice by its action command and the list type. Only the CRL list
 * type reaches an action, through the CertificateActions or CertificateMenuBar taken from the
 * AdminContext.
 */
package com.fenvibex.cert.crl;

import com.fenvibex.cert.ctl.CtlTable;
import com.fenvibex.cert.manager.CertificateMenuBar;
import com.fenvibex.cert.manager.CertificateActions;
import com.fenvibex.cert.manager.AdminContext;
import com.fenvibex.cert.manager.TypeInfo;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Class provides the context menu for the 
 * CRL table panel or CTL table panel.
 */
public class CrlPopupMenu extends JPopupMenu implements ActionListener
{
    private UiSettings theme = null;
    private LanguageManager messages = null;
    private CertificateMenuBar buttonBar = null;
    private CertificateActions crlActions = null;
        
	private JPopupMenu popup = null;
    private JMenuItem titleItem = null;
    private JMenuItem detailsItem = null;
    private JMenuItem deleteItem = null;
    private JMenuItem exportItem = null;

    /**
     * actionPerformed compares these action commands against the event. The title command matches
     * none of its branches, so choosing the title entry runs nothing.
     */
    private String titleCommand = "title";
    private String detailsCommand = "details";
    private String deleteCommand = "delete";    
    private String exportCommand = "export";    

    // the type of the calling table: 1 for the crls, 2 for the ctls
    private int listType = -1;    
    
    /**
     * Creates an instance of the Crl popup menus.
     */
    public CrlPopupMenu(AdminContext manager, TypeInfo info)
    {
        // the actions, used for the operations on the menu items
        messages = manager.getTextResources();
        // buttonBar handles the delete command, while crlActions handles details and export.
        buttonBar = manager.getTable();
        crlActions = manager.getActions();
        theme = manager.getUiResources();
        
        setPreferredSize(new Dimension(120,100));
        setMinimumSize(new Dimension(120,100));

        // These defaults equal the CRL values, so they stay in effect when info is neither a
        // CrlTable nor a CtlTable. In that case listType stays -1 and actionPerformed ignores
        // every command.
        String titleText = "ID_TXT_CRLS";
        String titleIcon = "Sperrliste_16x16.png";
        String detailsIcon = "SperrlisteDetails_16x16.png";
        String deleteIcon = "Sperrliste(CRL)Loeschen_16x16.png";
        String exportIcon = "SperrlisteExport_16x16.png";

        // determine the content of the menu items depending on the type of the
        // calling table:
        //   1 - table of the crls
        //   2 - table of the ctls
        if (info instanceof CrlTable)
        {
            Logger2.logDebug("Popup menu for the CRLs ");                
            listType = 1;
            titleText = "ID_TXT_CRLS";
            titleIcon = "Sperrliste_16x16.png";
            detailsIcon = "SperrlisteDetails_16x16.png";
            deleteIcon = "Sperrliste(CRL)Loeschen_16x16.png";
            exportIcon = "SperrlisteExport_16x16.png";            
        }
        else if(info instanceof CtlTable)
        {
            Logger2.logDebug("Popup menu for the CTLs ");                
            // For CTLs all four entries share one icon, and every command falls into an empty
            // branch in actionPerformed.
            listType = 2;                      
            titleText = "ID_TXT_CTL_SHORT";    
            titleIcon = "Vertrauensliste(CTL)_16x16.png";
            detailsIcon = "Vertrauensliste(CTL)_16x16.png";
            deleteIcon = "Vertrauensliste(CTL)_16x16.png";
            exportIcon = "Vertrauensliste(CTL)_16x16.png";                      
        }

        titleItem = createMenuItem(messages.getText(titleText), titleIcon, titleCommand);
        detailsItem = createMenuItem(messages.getText("ID_TXT_DETAILS"), detailsIcon, detailsCommand);
        deleteItem = createMenuItem(messages.getText("ID_TXT_DELETE"), deleteIcon, deleteCommand);
        exportItem = createMenuItem(messages.getText("ID_TXT_EXPORT"), exportIcon, exportCommand);
        
        // Entries are added in the order title, details, export, delete, which differs from the
        // order in which they were created.
        add(titleItem);
        this.addSeparator();
        add(detailsItem);
        add(exportItem);
        add(deleteItem);        
        
        // For a CrlTable, getKind returns the selected row count. Details is therefore enabled
        // only when exactly one row is selected; a count of -1, 0 or 2 disables it.
        if (info.getKind() == 1)
        {
            detailsItem.setEnabled(true);
        }
        else
        {
            detailsItem.setEnabled(false);
        }
    }    

    /**
     * Creates the menu items for the given name and
     * the icon and sets the command.
     */
    public JMenuItem createMenuItem(String name, String iconName, String command)
    {
        JMenuItem item = null;
        
        item = new JMenuItem(name);
        item.setActionCommand(command);
        // Every caller here passes a non-null icon name; the check lets an entry be built without
        // an icon.
        if(null != iconName)
        {
            item.setIcon(UiSettings.loadIcon(iconName));
        }
        item.setFont(theme.getMenuFont());
        // Each entry reports back to this menu, so actionPerformed receives all four commands.
        item.addActionListener(this);       
        
        return item;
    }    

    public void actionPerformed(ActionEvent event)
    {
        // The cast holds for events from entries built by createMenuItem, the only place where
        // this listener is registered.
        JMenuItem menuItem = (JMenuItem) event.getSource();
        String actionCommand = menuItem.getActionCommand();
        
        if( actionCommand.equals(detailsCommand)) {
            if (listType == 1) {
                crlActions.showCrlDetails();
            } else if (listType == 2) {
                // no action in this case  
            }
        } else if( actionCommand.equals(deleteCommand)) {
            if (listType == 1) {
                buttonBar.deleteCrls();
            } else if (listType == 2) {
                // no action in this case                  
            }
        } else if (actionCommand.equals(exportCommand)) {
            if (listType == 1) {
                crlActions.exportCrls();
            } else if (listType == 2) {
                // no action in this case                  
            }
        }
		
    }
}
