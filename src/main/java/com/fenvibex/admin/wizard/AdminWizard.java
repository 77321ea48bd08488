package com.fenvibex.admin.wizard;

import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.Shutdownable;
import com.fenvibex.admin.b.cardpin.CardPinPanel;
import com.fenvibex.admin.b.cardpin.CardTerminalInfoPanel;
import com.fenvibex.admin.b.cardpin.CardTerminalPanel;
import com.fenvibex.admin.b.cardpin.GeneralSettingsPanel;
import com.fenvibex.admin.b.cardpin.UpdatePanel;
import com.fenvibex.admin.settings.AdminResources;
import com.fenvibex.admin.settings.AdminResourcesHolder;
import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ScalableFrame;

import java.awt.Dimension;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The admin client's window: one tab per admin panel (PINs and actions, card terminals and their
 * certificates, terminal information, general settings, updates). Each panel is built once, then
 * the terminals are loaded; the shown panel reloads the terminals and gets onShow. Closing the window goes to the given
 * listener (AdminClient shuts down there); when the panels cannot be built, the owner shuts down.
 */
public class AdminWizard extends ScalableFrame implements ChangeListener
{
   private final Vector<AdminPanel> panels = new Vector<AdminPanel>();

   private final JTabbedPane tabs = new JTabbedPane();

   public AdminWizard(Shutdownable owner, WindowListener closeListener)
   {
      super();
      AdminResources texts = AdminResourcesHolder.getInstance();
      UiSettings settings = UiSettings.getInstance();
      try
      {
         CardPinPanel pinPanel = new CardPinPanel( this, texts, settings );
         pinPanel.initComponents();
         addPanel( pinPanel, texts.getString( "ID_TXT_PINSANDACTIONS" ) );

         CardTerminalPanel terminalPanel = new CardTerminalPanel( this, texts, settings );
         terminalPanel.createComponents();
         terminalPanel.updateTerminalList();
         addPanel( terminalPanel, texts.getString( "ID_TXT_CARDTERMINALS" ) );

         CardTerminalInfoPanel infoPanel = new CardTerminalInfoPanel( this, texts, settings );
         infoPanel.createComponents();
         infoPanel.updateTerminalList();
         addPanel( infoPanel, texts.getString( "ID_TXT_CARDINFO_INFOS" ) );

         GeneralSettingsPanel generalPanel = new GeneralSettingsPanel( this, texts, settings );
         generalPanel.buildPanel();
         addPanel( generalPanel, texts.getString( "ID_TXT_CONFIG_COMMON_SETTINGS" ) );

         UpdatePanel updatePanel = new UpdatePanel( this, texts, settings );
         updatePanel.initUI();
         addPanel( updatePanel, texts.getString( "ID_TXT_CONFIG_COMMON_UPDATES" ) );
      }
      catch (RuntimeException e)
      {
         Logger2.logException( e.getMessage(), e );
         owner.shutdown();
         throw e;
      }
      setTitle( texts.getString( "ID_TXT_OLSC" ) );
      setDefaultCloseOperation( DISPOSE_ON_CLOSE );
      addWindowListener( closeListener );
      tabs.addChangeListener( this );
      getContentPane().add( tabs );
      setSize( new Dimension( 640, 560 ) );
      setLocationRelativeTo( null );
      // the panels listen to the configuration: loading the terminals fills them all
      ConfigManager.getInstance().reload();
      showPanel( 0 );
   }

   private void addPanel(AdminPanel panel, String title)
   {
      if (panel.isAvailable())
      {
         panel.setTitle( title );
         panels.add( panel );
         tabs.addTab( title, panel.getContentPanel() );
      }
   }

   private void showPanel(int index)
   {
      if (index >= 0 && index < panels.size())
      {
         AdminPanel panel = panels.get( index );
         panel.reloadTerminals();
         panel.onShow();
      }
   }

   @Override
   public void stateChanged(ChangeEvent e)
   {
      showPanel( tabs.getSelectedIndex() );
   }
}
