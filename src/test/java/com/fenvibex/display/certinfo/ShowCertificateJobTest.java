/*
 * Starts ShowCertificate through GuiStarter, with KernelStandIn answering GET_CERT_INFO and
 * GET_CERT_PATH from certificate XML built out of PEM resources. It then inspects the
 * CertificateDetailsDialog through its component tree. The test checks the owner and validity
 * texts. It opens the details of a path certificate so the dialog sends a second GET_CERT_PATH
 * carrying a session. Finally it closes the window and expects DISMISS ok. It is skipped when no
 * display is available.
 */
package com.fenvibex.display.certinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Show a certificate, started as the kernel starts it: the dialog asks the kernel for the
 * certificate and its path, shows the certificate's details, and tells the kernel when it is
 * closed.
 */
public class ShowCertificateJobTest
{
  /**
   * Writes the named PEM resources as certificate XML of the given kind into a temporary file that
   * is removed at exit; the file's path is then handed to KernelStandIn through a system property.
   */
  private static File answer( String kind, String... names ) throws Exception
  {
    List<File> files = new ArrayList<File>();
    for( String name : names )
    {
      files.add( new File( ShowCertificateJobTest.class.getResource( "/com/fenvibex/certdata/" + name ).toURI() ) );
    }
    File file = File.createTempFile( kind, ".xml" );
    file.deleteOnExit();
    Files.write( file.toPath(), standin.CertificateXml.write( kind, files ).getBytes( StandardCharsets.UTF_8 ) );
    return file;
  }

  private static CertificateDetailsDialog waitForDialog() throws InterruptedException
  {
    // Polls for up to 20 seconds. Returning null on timeout lets assertNotNull report the failure.
    for( int i = 0; i < 200; i++ )
    {
      for( Window window : Window.getWindows() )
      {
        if( window instanceof CertificateDetailsDialog && window.isShowing() )
        {
          return (CertificateDetailsDialog) window;
        }
      }
      Thread.sleep( 100 );
    }
    return null;
  }

  /** The first component of the type (with the text, where one is given) in the container. */
  private static <T extends java.awt.Component> T find( java.awt.Container container, Class<T> type, String text )
  {
    for( java.awt.Component component : container.getComponents() )
    {
      // A text may be given only for button types, because the match casts the component to
      // AbstractButton.
      if( type.isInstance( component )
          && ( null == text || text.equals( ( (javax.swing.AbstractButton) component ).getText() ) ) )
      {
        return type.cast( component );
      }
      if( component instanceof java.awt.Container )
      {
        T found = find( (java.awt.Container) component, type, text );
        if( null != found )
        {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the text components in the container. */
  private static String texts( java.awt.Container container )
  {
    StringBuilder text = new StringBuilder();
    for( java.awt.Component component : container.getComponents() )
    {
      // Texts are joined depth-first without separators. A text component is itself a container,
      // so its children are visited too.
      text.append( component instanceof javax.swing.text.JTextComponent ? ( (javax.swing.text.JTextComponent) component ).getText() : "" );
      text.append( component instanceof java.awt.Container ? texts( (java.awt.Container) component ) : "" );
    }
    return text.toString();
  }

  private static boolean waitFor( ByteArrayOutputStream out, String text ) throws InterruptedException
  {
    // Polls up to 100 rounds of 100 ms and reports whether the text arrived.
    for( int i = 0; i < 100 && !out.toString().contains( text ); i++ )
    {
      Thread.sleep( 100 );
    }
    return out.toString().contains( text );
  }

  @Test
  public void showsTheCertificateWithItsPathAndDismissesOnClose() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    System.setProperty( "standin.answer.GET_CERT_INFO", answer( "store", "erika.pem" ).getPath() );
    System.setProperty( "standin.answer.GET_CERT_PATH", answer( "chain", "erika.pem", "ca.pem", "root.pem" ).getPath() );
    // The answer properties are set before the reload, and the output stream is set before setUp.
    KernelStandIn.reload();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    KernelStandIn.out = new PrintStream( out, true );
    KernelLauncher.setUp();

    String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"2001\">"
        + "<property><name>command</name><value>ShowCertificate</value></property>"
        + "<property><name>Search_Key</name><value>erika</value></property></message>";
    GuiStarter.startGui( message.getBytes( StandardCharsets.UTF_8 ) );

    final CertificateDetailsDialog dialog = waitForDialog();
    assertNotNull( "the details dialog is shown", dialog );
    assertEquals( "Erika Mustermann", dialog.getCertificate().getOwner() );
    // the validity as the details show it: dd.MM.yyyy HH:mm:ss in CET, the time labelled MEZ
    java.security.cert.X509Certificate erika = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
        .getInstance( "X.509" ).generateCertificate( getClass().getResourceAsStream( "/com/fenvibex/certdata/erika.pem" ) );
    // Each date must follow its label and a space and must end its line, so a date in another time
    // zone or format fails the check.
    java.text.SimpleDateFormat form = new java.text.SimpleDateFormat( "dd.MM.yyyy HH:mm:ss" );
    form.setTimeZone( java.util.TimeZone.getTimeZone( "CET" ) );
    com.fenvibex.res.LanguageManager texts = com.fenvibex.res.LanguageManager.getInstance();
    String shown = texts( dialog );
    assertTrue( shown, shown.contains( texts.getText( "ID_TXT_FROM" ) + " " + form.format( erika.getNotBefore() ) + "\n" ) );
    assertTrue( shown, shown.contains( texts.getText( "ID_TXT_UNTIL" ) + " " + form.format( erika.getNotAfter() ) + "\n" ) );
    assertTrue( out.toString().contains( "command=GET_CERT_INFO Search_Key=erika" ) );
    assertTrue( out.toString().contains( "command=GET_CERT_PATH" ) );

    // Details of a certificate of the path: the dialog's own request carries the session
    final javax.swing.JButton details = find( dialog, javax.swing.JButton.class,
        com.fenvibex.res.LanguageManager.getInstance().getText( "ID_TXT_DETAILS" ) );
    javax.swing.SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        // Tab 2 and tree row 1 are picked in one event-thread task, after which the Details button
        // must be enabled.
        find( dialog, javax.swing.JTabbedPane.class, null ).setSelectedIndex( 2 );
        find( dialog, javax.swing.JTree.class, null ).setSelectionRow( 1 );
      }
    } );
    assertTrue( "a path certificate is chosen", details.isEnabled() );
    // invokeLater lets the test thread go on polling the output even if handling the click does
    // not return at once.
    javax.swing.SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        details.doClick();
      }
    } );
    // Splitting with limit -1 gives one more piece than there are matches. So 3 pieces mean two
    // GET_CERT_PATH requests: the dialog's first one and the one from Details.
    for( int i = 0; i < 100 && out.toString().split( "command=GET_CERT_PATH", -1 ).length < 3; i++ )
    {
      Thread.sleep( 100 );
    }
    assertEquals( out.toString(), 3, out.toString().split( "command=GET_CERT_PATH", -1 ).length );
    assertTrue( out.toString(), !out.toString().contains( "session=null" ) );

    javax.swing.SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        // Closing is simulated by dispatching a WINDOW_CLOSING event on the event thread. After
        // that, DISMISS ok is awaited for up to 10 seconds.
        dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) );
      }
    } );
    assertTrue( "closing tells the kernel", waitFor( out, "command=DISMISS reason=ok" ) );
  }
}
