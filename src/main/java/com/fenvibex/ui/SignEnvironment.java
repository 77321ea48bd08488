package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * Handles and configures UI settings.
 *
 */
public class SignEnvironment {

   /**
    * Created lazily by getInstance. The settings store and the UI defaults backup are set up with
    * it.
    */
   private static SignEnvironment instance = null;  
   /**
    * Ensures the defaults are backed up and the custom keys are added only once.
    */
   private static boolean settingsHarvested = false;
   
   /**
    * Backup default settings.
    */
   private static UIDefaults originalDefaults = null;
   private static String originalLookAndFeelClassName = null;
   private static LookAndFeel originalLookAndFeel = null;  
   /**
    * Store for the configuration data
    */
   private static UiSettings settingsStore = null;
   /**
    * Constructor on Environment.
    */
   private SignEnvironment(){
   }
   

   /**
    * Singleton creation
    * Will create store instance and harvest os default
    * configuration upon construction of the Environment.
    */
   public static SignEnvironment getInstance(){
      
      Logger2.logDebug("processing ..." );
      
      if ( instance == null ){
         instance = new SignEnvironment();
         
         Logger2.logDebug( "going to create a new instance of SignEnvironment ..." );

         // The store is created only together with the first instance.
         settingsStore = new UiSettings();
         
         Logger2.logDebug("continue with  harverstOriginalSettings ...");

         try{
            // A failure is logged and the instance is still returned, so the original-settings
            // getters can return null.
            harvestOriginalSettings();
         }catch (Exception ex) {
            Logger2.logError( "harverstOriginalSettings() failed!" );
            Logger2.logException( ex.toString(), ex );  
         }
         
         Logger2.logDebug("complete ...");
      }
      
      return instance;
   }

   /**
    * Store original Look and feel.
    * Used to restore Look and Feel if needed.
    */
   private static void harvestOriginalSettings(){
      
      Logger2.logDebug("processing ..." );

      Logger2.logDebug( "SettingsHarvested -> " + settingsHarvested );
      
      if ( settingsHarvested == false ){
         
         Logger2.logDebug( "to harvest ..." );
         Logger2.logDebug( "going to set OriginalSettings ..." );

         // The clone is taken before the custom keys are added, so it holds the look and feel
         // values as they were.
         originalDefaults = (UIDefaults) UIManager.getDefaults().clone();
         
         Logger2.logDebug( "going to set LookAndFeel class name ..." );

         // This is the system look and feel class name, which need not be the installed look and
         // feel read next.
         originalLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
         
         Logger2.logDebug( "going to set LookAndFeel ..." );

         originalLookAndFeel = UIManager.getLookAndFeel();
            
         /* define the default settings */
         UIManager.getDefaults().put( "OLSCBold.font", new FontUIResource( "Lucida Sans Demibold", Font.BOLD, 11 ));
         UIManager.getDefaults().put( "OLSC.foreground", new ColorUIResource( 255, 255, 255 ));
         UIManager.getDefaults().put( "OLSC.Background", new ColorUIResource( 0, 0, 0 ));
            
         // The same keys go into the backup so restoreDefaults keeps them.
         originalDefaults.put( "OLSCBold.font", new FontUIResource( "Lucida Sans Demibold", Font.BOLD, 11 ));
         originalDefaults.put( "OLSC.foreground", new ColorUIResource( 255, 255, 255 ));
         originalDefaults.put( "OLSC.Background", new ColorUIResource( 0, 0, 0 ));
         
         Logger2.logDebug( "putting OLSC  settings on  backups" );
      }
        
      settingsHarvested = true;
      
      Logger2.logDebug("complete ...");
   }

   /**
    * Copy of the UI defaults taken when the settings were harvested.
    */
   public UIDefaults getOriginalDefaults(){
      return originalDefaults;
   }
   /**
    * Class name of the system look and feel
    */
   public String getOriginalLookAndFeelClassName(){
      return originalLookAndFeelClassName;
   }
   /**
    * The original UI Look and Feel Instance
    */
   public LookAndFeel getOriginalLookAndFeel(){
      return originalLookAndFeel;
   }
   /**
    * Will restore original defaults in UIManager instance
    */
   public void restoreDefaults(){
      // putAll only writes back the backed-up values. Keys added to the defaults since the backup
      // stay in place.
      UIManager.getDefaults().putAll( originalDefaults );
   }
   /**
    * UI Settings for the Application
    */
   public UiSettings getSettingsStore() {
      return settingsStore;
   }   
}
