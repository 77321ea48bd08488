/*
 * Builds and keeps up the application's system tray presence: one main icon with a popup menu of
 * plugin, administration, help, info and exit entries, plus one extra icon per smart card
 * terminal. The constructor builds the main icon and menu once. addTerminal creates terminal icons
 * and keeps them in the shared cache, keyed by terminal name, and the other terminal methods look
 * them up there to switch that icon's state or remove it. Card and terminal events also raise
 * balloon messages on the main icon, except on Mac where they are suppressed. Adding a terminal
 * removes and re-adds icons in a platform-specific order.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * The ActionListener handler below is empty; each menu item gets its own listener object instead.
 */
public final class TrayManager implements SharedCache, ActionListener {

    private SystemTray systemTray = null;
    private TrayIcon trayIcon = null;
    private TrayActions controller = null;
    /**
     * Translates message keys into the texts used for tooltips, menu labels and balloons.
     */
    private SemkResources messages = null;
    /**
     * The full menu, built once; hideMenu and restoreMenu swap it out and back, and setMisuseIcon
     * strips it down to the exit entry.
     */
    private PopupMenu popupMenu = null;
    /**
     * Holds the plugins that received a menu entry, in menu order; it stays null if loading the
     * plugins throws an IOException.
     */
    private Vector pluginLabels = null;
    /**
     * Kept as a field because setMisuseIcon adds it again after clearing the menu.
     */
    private MenuItem exitItem = null;
    private ActionListener exitListener = null;

    public TrayManager() {

        Log.trace("processing TraySystem constructor ...");
        // Asks Swing to keep popups inside the screen, set before the tray menu is built.
        System.setProperty("javax.swing.adjustPopupLocationToFit", "true");

        controller = TrayActions.getInstance();
        messages = new SemkResources();

        // Bolt up a system tray...
        systemTray = SystemTray.getSystemTray();

        // An AWTException from the tray is only logged, so the object still exists and trayIcon
        // may already be set even though it never reached the tray.
        try {
            //build the tray icon and its menu
            initTrayLayout();
        } catch (AWTException e) {
            Log.error(e.getLocalizedMessage(), e);
        }
    }

    private void initTrayLayout() throws AWTException {

        Log.trace("processing initTrayLayout ...");
        Image cardIconStart = null;
        // With debug logging enabled the icon and tooltip differ, so a debugging instance can be
        // told apart in the tray.
        if (true == Log.isDebugEnabled()) {
            cardIconStart = loadImage("logod.gif");
        } else {
            cardIconStart = loadImage("logo.png");
        }


        // ... put it on the tray ...
        if (true == Log.isDebugEnabled()) {
            trayIcon = new TrayIcon(cardIconStart, messages.translate("ID_TXT_TrayIcons_ToolTip_Debug"));
        } else {
            // The explicit null popup is temporary; the real menu is attached further down with
            // setPopupMenu.
            trayIcon = new TrayIcon(cardIconStart, messages.translate("ID_TXT_TrayIcons_ToolTip_WorkBench"), null);
        }

        // Add a pop-up menu to the system tray icon
        popupMenu = new PopupMenu();
        GuiPlugin[] tiList = null;
        try {
            // An IOException while loading the plugins skips every plugin entry, but the fixed
            // entries below are still built.
            tiList = PluginFactory.getInstance(PluginLoader.getInstance()).loadGuiPlugins(WorkBench.class);

            // add plugins into menu

            pluginLabels = new Vector();
            JLabel label;
            for (GuiPlugin gp : tiList) {
                // Only plugins that are also a JLabel get an entry, because the label text
                // supplies the caption and accessible name; other plugins are skipped without a
                // message.
                if (gp instanceof JLabel) {
                    label = (JLabel) gp;
                    MenuItem mi = new MenuItem(label.getText());
                    Log.debug("Item = " + label.getText());
                    mi.getAccessibleContext().setAccessibleDescription(label.getText());
                    mi.getAccessibleContext().setAccessibleName(label.getText());

                    // Each item gets its own listener holding its plugin, so choosing it runs
                    // exactly that plugin.
                    mi.addActionListener(new PluginMenuListener(this, gp));
                    pluginLabels.add(label);
                    popupMenu.add(mi);
                }
            }
        } catch (IOException ex) {
            Log.error(ex.getLocalizedMessage(), ex);
        }

        // separator
        if (popupMenu.getItemCount() > 0) {
            popupMenu.addSeparator();
        }
        // ... add an exit menu entry ...
        exitItem = new MenuItem(messages.translate("ID_TXT_WorkBench_Btn_Exit"));
        exitItem.getAccessibleContext().setAccessibleDescription(messages.translate("ID_TXT_WorkBench_Btn_Exit"));
        exitItem.getAccessibleContext().setAccessibleName(messages.translate("ID_TXT_WorkBench_Btn_Exit"));
        exitListener = new ExitListener(this);
        exitItem.addActionListener(exitListener);

        // add a help button and legal button
        MenuItem miHelp = new MenuItem(messages.translate("ID_TXT_MenuWindow_Btn_Help"));
        miHelp.getAccessibleContext().setAccessibleDescription(messages.translate("ID_TXT_MenuWindow_Btn_Help"));
        miHelp.getAccessibleContext().setAccessibleName(messages.translate("ID_TXT_MenuWindow_Btn_Help"));
        miHelp.addActionListener(new HelpListener(this));

        MenuItem miLegal = new MenuItem(messages.translate("ID_TXT_MenuWindow_Btn_Info"));
        miLegal.getAccessibleContext().setAccessibleDescription(messages.translate("ID_TXT_MenuWindow_Btn_Info"));
        miLegal.getAccessibleContext().setAccessibleName(messages.translate("ID_TXT_MenuWindow_Btn_Info"));
        miLegal.addActionListener(new InfoListener(this));

        // add a start administration button
        MenuItem miAdminApp = new MenuItem(messages.translate("ID_TXT_MenuWindow_Btn_StartAC"));
        miAdminApp.getAccessibleContext().setAccessibleDescription(messages.translate("ID_TXT_MenuWindow_Btn_StartAC"));
        miAdminApp.getAccessibleContext().setAccessibleName(messages.translate("ID_TXT_MenuWindow_Btn_StartAC"));
        miAdminApp.addActionListener(new AdminStartListener(this));
        
        // Resulting menu order: plugins, separator, administration, separator, help, info, and on
        // non-Mac a separator and exit.
        popupMenu.add(miAdminApp);

        // separator
            popupMenu.addSeparator();

        popupMenu.add(miHelp);
        popupMenu.add(miLegal);
        
        if (SwingUiHelper.getInstance().isMac() == false) {
            popupMenu.addSeparator();
            popupMenu.add(exitItem);
        }

        trayIcon.setPopupMenu(popupMenu);
        // Add the entry to the tray icons
        systemTray.add(trayIcon);
    }

    //marks a suspected manipulation
    // a message shall be shown and the application
    //set into an exit mode
    public void setMisuseIcon() {

        // Swaps the main icon to the misuse image and tooltip, shows a warning balloon with no
        // title (skipped on Mac), and calls TrayActions.logMisuse. It then empties the menu so
        // only exit remains; a later restoreMenu reattaches this same stripped menu.
        Log.trace("processing setMisuseIcon ...");
        Image cardAbsent = loadImage("Manipulationsverdacht.gif");
        trayIcon.setImage(cardAbsent);
        trayIcon.setToolTip(messages.translate("ID_TXT_TrayIcons_ToolTip_Misuse"));
        showWarning(null, messages.translate("ID_TXT_TrayIcons_ToolTip_Misuse"));

        // perform an misuse application log
        controller.logMisuse();

        //now also touch the menu and remove all entries
        popupMenu.removeAll();
        // ... add an exit menu entry ...
        popupMenu.add(exitItem);
    }

    /**
     * Resolves the image relative to this class's package, from images/linuxtray when os.name
     * contains "linux" in any case, otherwise from images.
     */
    private java.awt.Image loadImage(final String imageName) {
        Log.trace("processing loadImageIcon ...");
        URL iconUrl = null;
        if (System.getProperty("os.name").toLowerCase().contains("linux")) {
            iconUrl = this.getClass().getResource("images/linuxtray/" + imageName);
        } else {
            iconUrl = this.getClass().getResource("images/" + imageName);
        }
        return Toolkit.getDefaultToolkit().getImage(iconUrl);
    }

    /**
     * Removes the main icon and adds it straight back on every platform path, so it is registered
     * again after any terminal icon just added. It does nothing while trayIcon is null, and
     * AWTException from the add reaches the caller.
     */
    private void refreshTrayIcon() throws AWTException {
        if (null != trayIcon) {
            systemTray.remove(trayIcon);
            if (System.getProperty("os.name").toLowerCase().contains("linux")) {
                if ((System.getProperty("sun.desktop") != null) && (System.getProperty("sun.desktop").toLowerCase().contains("gnome"))) {
                    systemTray.add(trayIcon);
                } else {
                    systemTray.add(trayIcon);
                }
            } else {
                systemTray.add(trayIcon);
            }
        }
    }

    /**
     * Removes and re-adds every cached terminal icon in the cache's enumeration order, and ignores
     * a failure on one icon and goes on to the next. Removing an icon not yet on the tray has no
     * effect, so a just-cached icon is simply added.
     */
    private void reAddTerminals() {
        final Enumeration<String> keyList = cache.keys();
        while (keyList.hasMoreElements()) {
            final String terminalName = keyList.nextElement();
            final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
            try {
                systemTray.remove(trayIcon);
                systemTray.add(trayIcon);
            } catch (Exception ex) {
            }
        }
    }

    public void addTerminal(String terminalName) throws AWTException {

        Log.trace("processing addTerminal ...");
        // Create a system tray entry ...
        Image imageCardAbsent = loadImage("scardabsent.png");
        final SmartCardTrayIcon trayIcon = new SmartCardTrayIcon(imageCardAbsent, terminalName);
        // The icon is cached before any tray call so that reAddTerminals on the non-GNOME Linux
        // path adds the new icon too; if the tray throws, the icon stays cached.
        cache.put(terminalName, trayIcon);

        // On a GNOME desktop (sun.desktop containing "gnome") the terminal icon is added and then
        // the main icon is refreshed. On other Linux desktops the main icon is refreshed first and
        // then every terminal icon, the new one included. Other systems follow the GNOME order.
        if (System.getProperty("os.name").toLowerCase().contains("linux")) {
            if ((System.getProperty("sun.desktop") != null) && (System.getProperty("sun.desktop").toLowerCase().contains("gnome"))) {
                // add terminal icon in systemtray
                systemTray.add(trayIcon);
                //readd main icon
                refreshTrayIcon();
            } else {
                //current workaround is to remove all entries and add them again to the systray                
                 refreshTrayIcon();
                reAddTerminals();
            }
        } else {

            systemTray.add(trayIcon);
            refreshTrayIcon();
        }
        // show the textual representation of this terminal
        showInfo(messages.translate("ID_TXT_TrayInfoText_DecTerm"), terminalName);
    }

    public void removeTerminal(String terminalName) {

        Log.trace("processing removeTerminal ...");
        // A null or blank name returns without a balloon; otherwise the trimmed name is the key,
        // so " Reader " finds the entry stored as "Reader", while the balloon shows the name as
        // passed.
        if ((null == terminalName) || (terminalName.trim().length() == 0)) {
            return;
        }

        if (false == cache.containsKey(terminalName.trim())) {
            return;
        }

        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName.trim());
        if (null == trayIcon) {
            return;
        }
        // The entry leaves the cache before the tray call, and tray failures are ignored, so the
        // terminal is forgotten even if its icon could not be removed.
        cache.remove(terminalName.trim());

        try {
            systemTray.remove(trayIcon);
        } catch (Exception ex) {
        }
        // show the textual representation of this terminal
        showInfo(messages.translate("ID_TXT_TRAYINFOTEXT_TERMINAL_REMOVED"), terminalName);
    }

    /**
     * Looks up the name untrimmed, unlike removeTerminal, and an unknown terminal changes nothing.
     * Every int-returning setter in this class returns 0 in every case.
     */
    public int setActive(String terminalName) {

        Log.trace("processing setActive ...");
        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        if (null != trayIcon) {
            trayIcon.showIdentity();
        }
        return 0;
    }

    /**
     * The balloon comes before the lookup, so it appears even for an unknown terminal, and
     * cardIdentifier is itself used as a message key and shown translated.
     */
    public int setCardIdentified(String terminalName, String cardIdentifier) {

        Log.trace("processing setCardIdentified ...");
        // show the textual representation of this card
        showInfo(messages.translate("ID_TXT_TrayInfoText_DecCard"), messages.translate(cardIdentifier));

        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        // set the icon to present
        if (null != trayIcon) {
            trayIcon.showPresent();
        }

        return 0;
    }

    /**
     * Shows the unknown-card balloon with the terminal name, then puts a cached terminal's icon
     * into its error state.
     */
    public int setCardNotIdentified(String terminalName) {

        Log.trace("processing setCardNotIdentified ...");
        // show the textual representation of this card
        showInfo(messages.translate("ID_TXT_TrayInfoText_UnkCard"), terminalName);

        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        if (null != trayIcon) {
            trayIcon.showError();
        }

        return 0;
    }

    /**
     * Like the other state setters, this only switches a cached terminal's icon, here to shared,
     * and shows no balloon.
     */
    public int setCardActiveShared(String terminalName) {

        Log.trace("processing setCardActiveShared ...");
        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        // set the icon to shared
        if (null != trayIcon) {
            trayIcon.showShared();
        }
        return 0;
    }

    public int setCardActiveExclusive(String terminalName) {

        Log.trace("processing setCardActiveExclusive ...");
        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        // set the icon to exclusive
        if (null != trayIcon) {
            trayIcon.showExclusive();
        }
        return 0;
    }

    public int setCardInActive(String terminalName) {

        Log.trace("processing setCardInActive ...");
        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        // set the icon to ready
        if (null != trayIcon) {
            trayIcon.showReady();
        }
        return 0;
    }

    /**
     * The icon switches to absent only when the terminal is cached, but the card-removed balloon
     * is shown either way.
     */
    public int setCardRemoved(String terminalName) {

        Log.trace("processing setCardRemoved ...");
        // get the tray icon 
        final SmartCardTrayIcon trayIcon = (SmartCardTrayIcon) cache.get(terminalName);
        // set the icon to absent
        if (null != trayIcon) {
            trayIcon.showAbsent();
        }
        showInfo(messages.translate("ID_TXT_TRAYINFOTEXT_CARD_REMOVED"), terminalName);
        return 0;
    }

    /**
     * Only false has an effect: each cached terminal icon and then the main icon leave the tray,
     * with every removal skipped on Mac. True returns without re-adding anything, and the cache
     * keeps its entries either way.
     */
    public void setVisible(boolean visible) {

        Log.trace("processing setVisible ...");
        if (false == visible) {
            final Enumeration<String> keyList = cache.keys();
            SmartCardTrayIcon trayIcon;
            while (keyList.hasMoreElements()) {
                final String terminalName = keyList.nextElement();
                trayIcon = (SmartCardTrayIcon) cache.get(terminalName);

                if (SwingUiHelper.getInstance().isMac() == false) {
                    systemTray.remove(trayIcon);
                }

            }
            Log.debug("going to remove m_tiStartWorkBench ");
            if (SwingUiHelper.getInstance().isMac() == false) {
                systemTray.remove(this.trayIcon);
            }
            Log.debug("m_tiStartWorkBench  removed");
        }
    }

    /**
     * Balloons are suppressed on Mac, here and in showWarning and showMessage.
     */
    public void showInfo(String title, String message) {

        if (SwingUiHelper.getInstance().isMac() == false) {
            trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
        }
    }

    public void showWarning(String title, String message) {

        if (SwingUiHelper.getInstance().isMac() == false) {
            trayIcon.displayMessage(title, message, TrayIcon.MessageType.WARNING);
        }
    }

    /**
     * The text always comes from translating messageCode; a null or empty title becomes the
     * translated application name, so showMessage(null, key) shows that name above the key's text.
     */
    public void showMessage(String title, String messageCode) {

        String outMessageText = messages.translate(messageCode);
        if ((null != title) && (title.isEmpty() == false)) {
        } else {
            title = messages.translate("ID_TXT_APPLICATION_NAME");
        }

        if (SwingUiHelper.getInstance().isMac() == false) {
            trayIcon.displayMessage(title, outMessageText, TrayIcon.MessageType.INFO);
        }
    }

    public void actionPerformed(ActionEvent ae) {
    }

    public void restoreMenu() {

        trayIcon.setPopupMenu(popupMenu);
    }

    /**
     * Attaches a fresh empty menu and leaves popupMenu untouched, so restoreMenu can put the full
     * menu back; the two calls may alternate any number of times.
     */
    public void hideMenu() {

        trayIcon.setPopupMenu(new PopupMenu());
    }
}
