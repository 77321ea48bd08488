/*
 * Starts the admin client as a single instance and tears it down again. showAdminClient takes a
 * file lock in the configuration directory and probes a local TCP port to see whether BC answers.
 * If BC does not answer, it offers to launch BC through the native startCitizenclient and polls
 * until BC answers, then initialises the SmartCardBridge and shows the AdminWizard. Failure paths
 * return negative codes, which main passes to System.exit. shutdown drops the lock, deregisters
 * the IfdClient callback, releases its context and calls the native terminate. The same instance
 * also acts as a window listener and as the uncaught-exception handler, so closing a window it
 * listens to, or a ConfigException on any thread, also runs shutdown.
 */
package com.fenvibex.admin;

import com.fenvibex.admin.ecardclient.IfdClient;
import com.fenvibex.admin.settings.AdminResources;
import com.fenvibex.admin.settings.ConfigException;
import com.fenvibex.admin.settings.SmartCardBridge;
import com.fenvibex.admin.wizard.AdminWizard;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.accessibility.FileNameConfig;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.FileLock;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class AdminClient implements Shutdownable, WindowListener, Thread.UncaughtExceptionHandler
{
   /**
    * Native method: if no loaded library provides it, calling it throws UnsatisfiedLinkError, an
    * Error that catch (Exception) blocks do not catch.
    */
   protected native void terminate();

   @SuppressWarnings( "unused" )
   protected native int startCitizenclient();

   public native static boolean isBCAutostartEnabled();

   public native static boolean canEnableBCAutostart();

   public native static int setBCAutostart( boolean enable );

   private AdminWizard m_wizzard = null;

   private AdminResources m_lang;

   /**
    * createLock sets this stream, the lock file and the lock, and they stay open while the client
    * runs; removeLock acts only when all three are non-null.
    */
   private FileOutputStream m_objOutStream = null;

   /**
    * Built once when the class loads, from UiSettings.configDirectory.
    */
   private static String m_strPathToFileLock = UiSettings.configDirectory + "ac.lock";

   private File m_objLockFile;

   private FileLock m_objFileLock = null;

   ///////////////////////////
   @Override
   public void windowActivated(WindowEvent windowevent)
   {
   }

   @Override
   public void windowClosed(WindowEvent windowevent)
   {
   }

   @Override
   public void windowClosing(WindowEvent windowevent)
   {
      // shutdown catches only Exception, so an UnsatisfiedLinkError from the native terminate
      // reaches this catch; by then removeLock and the IfdClient cleanup have already run.
      Logger2.logDebug( "windowClosing" );
      try
      {
         shutdown();
      }
      catch (UnsatisfiedLinkError ule)
      {
         Logger2.logDebug( "Application has not been started by native bootloader!" );
      }
      catch (Exception e)
      {
         Logger2.logException( e.getMessage(), e );
      }
   }

   @Override
   public void windowDeactivated(WindowEvent windowevent)
   {
   }

   @Override
   public void windowDeiconified(WindowEvent windowevent)
   {
   }

   @Override
   public void windowIconified(WindowEvent windowevent)
   {
   }

   @Override
   public void windowOpened(WindowEvent windowevent)
   {
   }

   ///////////////////////////
   @Override
   public void uncaughtException(Thread thread, Throwable throwable)
   {
      // Only a ConfigException triggers shutdown; any other throwable is printed and logged, and
      // nothing else is stopped here.
      if (throwable instanceof ConfigException)
      {
         try
         {
            Logger2.logError( "NoBCAvailableException has been thrown" );

            shutdown();
         }
         catch (Exception e)
         {
            Logger2.logException( e.getMessage(), e );
         }
      }
      else
      {
         throwable.printStackTrace();
         Logger2.logException( throwable.getLocalizedMessage(), throwable );
      }
   }

   ///////////////////////////
   public static void main(String[] args)
   {
      // The first command-line argument, if present, is passed as bcPath.
      int result = new AdminClient().showAdminClient( args.length > 0 ? args[0] : null );
      // Only a nonzero code forces an exit; with 0 the process lives on as long as its windows or
      // other non-daemon threads do.
      if (0 != result)
      {
         System.exit( result );
      }
   }

   // returns -3 if adminClient was already started or an error occurred
   // returns 0 if adminClient was successfully started
   // returns -5 if BC could not be started even if it was requested
   public int showAdminClient(String bcPath)
   {
      ClassLoaderProxy.setupCL();

      // Further codes: -4 when the user declines to start BC, -8 when BC never answers during
      // polling, and -7 when it stops answering right after polling.
      Integer error = null;
      try
      {
         FileNameConfig.getInstance();
         UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
         boolean bBCStarted = false;

         // Probe once before the lock; when BC already answers, m_lang is not assigned here (a
         // second start takes BC's configured language for its message).
         if ( isBCRunning() )
         {
            bBCStarted = true;
         }

         // Reached only when the first probe failed; a user.language of "de" selects
         // defaultLocale, and any other value, such as "en" or "fr", selects englishLocale.
         if (false == bBCStarted)
         {
            if (System.getProperty( "user.language" ).equalsIgnoreCase( "de" ))
            {
               m_lang = new AdminResources( AdminResources.defaultLocale );
            }
            else
            {
               m_lang = new AdminResources( AdminResources.englishLocale );
            }
         }

         //////////////
         if (false == createLock())
         {
            // Another process holds the lock. The hidden always-on-top frame owns the information
            // dialog, and -3 is returned without shutdown, so the other instance's lock file is
            // left alone.
            JFrame objFrm = new JFrame();
            objFrm.setAlwaysOnTop( true );
            objFrm.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            objFrm.setVisible( true );
            objFrm.setVisible( false );
            if (null == m_lang) m_lang = new AdminResources();

            JOptionPane.showMessageDialog( objFrm, m_lang.getString( "ID_TXT_ERROR_ACALREADYRUNNING_MSG" ), m_lang.getString( "ID_TXT_ERROR_ACALREADYRUNNING_TITLE" ),
                  JOptionPane.INFORMATION_MESSAGE );

            return -3;
         }
         // Installed only after the lock is held, so a shutdown triggered by a ConfigException
         // removes this process's own lock.
         Thread.setDefaultUncaughtExceptionHandler( this );
         /////////////

         if (false == isBCRunning())
         {
            // This is the second probe, made after taking the lock; if BC answers now, the whole
            // block is skipped and the SDK starts directly.
            JFrame objFrm = new JFrame();
            objFrm.setAlwaysOnTop( true );
            objFrm.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            objFrm.setVisible( true );
            objFrm.setVisible( false );
            if (null == m_lang) m_lang = new AdminResources();
            Integer startResult = Integer.valueOf( -1 );
            int answer = JOptionPane.showConfirmDialog( objFrm, m_lang.getString( "ID_TXT_ERROR_BCNOTACTIVE_MSG" ), m_lang.getString( "ID_TXT_ERROR_BCNOTACTIVE_TITLE" ),
                  JOptionPane.YES_NO_OPTION );
            // Any answer other than Yes, including closing the dialog, shuts down and returns -4.
            if (answer != JOptionPane.YES_OPTION)
            {
               this.shutdown();
               return -4;
            }
            if (answer == JOptionPane.YES_OPTION)
            {
               startResult = Integer.valueOf( startCitizenclient() );
               Logger2.logDebug( "startResult.byteValue() == " + startResult.byteValue() );
               Logger2.logDebug( "startResult.intValue() == " + startResult.intValue() );
               Logger2.logDebug( "startResult == " + startResult );

               // The native start counts as successful only when it returns exactly 553648129; any
               // other value shuts down and returns -5.
               if (553648129 != startResult.intValue())
               {
                  this.shutdown();
                  return -5;
               }

               // BC was succesfully started, init SDK
               Logger2.logDebug( "BC was started successfuly, init SDK" );

               // The flag is reused for the polling result, so it must start as false here.
               bBCStarted = false;
               // Polls at most 21 times (i = 0..20) and sleeps 2000 ms after each miss, so up to
               // 42 s in all. On success i is set to 20, and the following ++i makes it 21, which
               // ends the loop.
               for (int i = 0; i <= 20; ++i)
               {
                  if (false == isBCRunning())
                  {
                     Logger2.logDebug( "bc still not running" );
                     Thread.sleep( 2000 );
                  }
                  else
                  {
                     Logger2.logDebug( "bc running" );
                     bBCStarted = true;
                     i = 20;
                  }
               }
               if (false == bBCStarted)
               {
                  Logger2.logDebug( "BC could not be started" );
                  // Whatever the user answers, the lock is released, native terminate runs and -8
                  // is returned. No IfdClient callback has been registered yet, so only the lock
                  // and terminate need handling.
                  JOptionPane.showConfirmDialog( objFrm, m_lang.getString( "ID_TXT_ERROR_COULDNOTSTARTBC_MSG" ),
                        m_lang.getString( "ID_TXT_ERROR_COULDNOTSTARTBC_TITLE" ), JOptionPane.YES_NO_OPTION );

                  if (error != null)
                  {
                     this.removeLock();
                     this.terminate();
                     return -8;
                  }
                  else
                  {
                     this.removeLock();
                     this.terminate();
                     return -8;
                  }
               }
               // A final probe after polling; if BC no longer answers, shutdown runs and -7 is
               // returned.
               if (isBCRunning())
               {
                  Logger2.logDebug( "going to initialize SDK" );
                  initSDKandStart();
                  return 0;
               }
               else
               {
                  Logger2.logDebug( "bc could not be started, shutdown now" );
                  this.shutdown();
                  return -7;
               }
            }// if
         }
         // Reached when BC already answered the second probe, so no native start was needed.
         Logger2.logDebug( "going run initSDKandStart( ); " );
         initSDKandStart();
      }
      catch (Exception e)
      {
         // Any exception, including an InterruptedException from the polling sleep, is logged and
         // mapped to -3, the same code a second instance gets.
         Logger2.logException( e.getMessage(), e );
         return -3;
      }
      return 0;
   }

   public static void updateAdminClientByCallback()
   {

   }

   private void initSDKandStart()
   {
      // Readiness is checked at most twice, fetching the bridge and setting the handler again in
      // between. If both checks fail, no wizard is created and the method simply returns.
      ClassLoaderProxy.setupCL();
      Logger2.logDebug( "after com.fenvibex.cls.ClassLoaderProxy.setupCL(); " );

      SmartCardBridge.getInstance();
      Logger2.logDebug( "after BCConnector._getInstance(); " );

      SmartCardBridge.setUncaughtExceptionHandler( this );
      Logger2.logDebug( "after BCConnector.setGlobalExceptionHandler( this ); " );

      boolean hasLink = SmartCardBridge.getInstance().isReady();
      Logger2.logDebug( "after boolean hasLink = BCConnector._getInstance().hasNativeLink();" );
      Logger2.logDebug( "has link = " + hasLink );
      if (!hasLink)
      {
         Logger2.logDebug( "try again" );
         SmartCardBridge.getInstance();
         SmartCardBridge.setUncaughtExceptionHandler( this );
         hasLink = SmartCardBridge.getInstance().isReady();
      }
      if (hasLink)
      {
         Logger2.logDebug( "SDK was initialized successfuly" );
         Logger2.logDebug( "going starting AC" );
         // The callback is registered before the wizard exists; shutdown deregisters it.
         IfdClient.getInstance().registerOlscCallback();
         m_wizzard = new AdminWizard( this, this );
         m_wizzard.setVisible( true );
      }
   }

   /**
    * BC counts as running when a TCP connection to localhost port 24727 succeeds; nothing is read
    * or sent. A refused connection, a host lookup failure, any other I/O error and any runtime
    * exception all yield false, and so does an IOException while closing after a successful
    * connect.
    */
   private boolean isBCRunning()
   {
      Socket socket = null;
      InputStream inputStream = null;

      boolean bRet = false;

      try
      {
         socket = new Socket( "localhost", 24727 );
         inputStream = socket.getInputStream();
         bRet = true;
         inputStream.close();
         socket.close();
         Logger2.logDebug( "running" );
      }
      catch (RuntimeException re)
      {
         Logger2.logDebug( "not running" );
         bRet = false;
      }
      catch (UnknownHostException uhe)
      {
         Logger2.logDebug( "not running" );
         bRet = false;
      }
      catch (IOException ioe)
      {
         Logger2.logDebug( "not running" );
         bRet = false;
      }

      return bRet;
   }

   /**
    * Creates the configuration directory with mkdir when it is missing, so a missing parent
    * directory makes this fail and return false. It then opens ac.lock, truncating it, and tries a
    * non-blocking exclusive lock. tryLock returns null when another process holds the lock; a
    * second attempt within this JVM throws OverlappingFileLockException instead, which the catch
    * turns into false.
    */
   private boolean createLock()
   {
      try
      {
         File objCfgFolder = new File( UiSettings.configDirectory );
         if (false == objCfgFolder.exists())
         {
            if (false == objCfgFolder.mkdir())
               throw new Exception( "Could not create configuration directory" );
         }

         // create the lock file and try to acquire an exclusive lock on it
         m_objLockFile = new File( m_strPathToFileLock );

         m_objOutStream = new FileOutputStream( m_objLockFile );
         if (null == m_objOutStream)
         {
            Logger2.logError( "Failed to create locking file output stream!" );
            return false;
         }

         m_objFileLock = m_objOutStream.getChannel().tryLock();
         if (null == m_objFileLock)
         {
            Logger2.logError( "Failed to create exclusive lock!" );
            // The stream is closed but the fields stay set; removeLock still skips them because
            // m_objFileLock is null.
            m_objOutStream.close();
            return false;
         }
      }
      catch (Exception e)
      {
         Logger2.logException( e.getMessage(), e );
         if (null != m_objOutStream)
         {
            try
            {
               m_objOutStream.close();
            }
            catch (IOException ioe)
            {
               Logger2.logException( ioe.getMessage(), ioe );
            }
         }
         return false;
      }
      return true;
   }

   /**
    * If delete fails, deleteOnExit retries when the JVM terminates normally; a failed release or
    * close skips the delete and is only logged.
    */
   private void removeLock()
   {
      Logger2.logDebug( "remove lock" );
      try
      {
         // if var's filled --> release lock at first and then delete file!
         if (null != m_objLockFile && null != m_objOutStream && null != m_objFileLock)
         {
            Logger2.logDebug( "going to release fileLock and close outputstream" );
            m_objFileLock.release();
            m_objOutStream.close();
            if (false == m_objLockFile.delete())
               m_objLockFile.deleteOnExit();
         }
      }
      catch (Exception e)
      {
         Logger2.logException( e.getMessage(), e );
      }
   }

   /**
    * removeLock runs first, so the lock is freed even when a later step throws; an Exception in
    * any step skips the remaining steps.
    */
   public void shutdown()
   {
      try
      {
         removeLock();

         IfdClient.getInstance().deregisterOlscCallback();

         IfdClient.getInstance().releaseContext();

         terminate();
      }
      catch (Exception e)
      {
         Logger2.logException( e.getLocalizedMessage(), e );
      }
   }

   public AdminClient()
   {
      super();
      m_wizzard = null;
   }

   public void RegisterNativesLookup()
   {

   }
}
