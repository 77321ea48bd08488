/*
 * Starts the ShowCRL job the way the kernel starts it and checks the CrlDialog that opens. The
 * first test has the kernel answer GET_CRL_INFO from a file built from a small CRL and reads the
 * dialog's model. It then closes the window and waits for the session's DISMISS in the captured
 * output. The second test uses KernelRun with a large CRL and checks that the entries tab and the
 * next button request pages of 50 entries. Each test skips itself when no display is present.
 */
package com.fenvibex.display.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fenvibex.crl2.CrlDialog;
import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.testdata.KernelRun;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Show a CRL, started as the kernel starts it: the dialog asks the kernel for the CRL, shows its
 * issuer, number and revoked certificates, and tells the kernel when it is closed.
 */
public class ShowCrlJobTest
{
  @Test
  public void showsTheCrlAndDismissesOnClose() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    // The CRL resource whose number (5) and two entries are checked below.
    File crl = new File( getClass().getResource( "/com/fenvibex/certdata/ca.crl" ).toURI() );
    File answer = File.createTempFile( "crls", ".xml" );
    answer.deleteOnExit();
    // Writes the CRL in the XML form the kernel sends as its GET_CRL_INFO answer.
    Files.write( answer.toPath(), standin.CertificateXml.write( "crls", Collections.singletonList( crl ) )
        .getBytes( StandardCharsets.UTF_8 ) );
    // The property must be set before reload so that the kernel reads the answer file, and output
    // must be captured before setUp so that its calls are printed there.
    System.setProperty( "standin.answer.GET_CRL_INFO", answer.getPath() );
    KernelStandIn.reload();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    KernelStandIn.out = new PrintStream( out, true );
    KernelLauncher.setUp();

    String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"4001\">"
        + "<property><name>command</name><value>ShowCRL</value></property></message>";
    GuiStarter.startGui( message.getBytes( StandardCharsets.UTF_8 ) );

    CrlDialog found = null;
    // Polls up to 200 times at 100 ms because startGui opens the dialog asynchronously.
    for( int i = 0; i < 200 && null == found; i++ )
    {
      for( Window window : Window.getWindows() )
      {
        if( window instanceof CrlDialog && window.isShowing() )
        {
          found = (CrlDialog) window;
        }
      }
      Thread.sleep( 100 );
    }
    final CrlDialog dialog = found;
    assertNotNull( "the CRL dialog is shown", dialog );
    assertEquals( "5", dialog.getCrlInfo().getCrlNumber() );
    assertEquals( 2, dialog.getCrlInfo().getEntries().size() );
    // the general rows hold the CRL's creation date
    boolean created = false;
    // The first cell of each detail row is an IconItem whose value is the label's resource key.
    for( Object[] row : dialog.getCrlInfo().buildDetailRows() )
    {
      created |= "ID_TXT_CREATION_DATE".equals( ( (com.fenvibex.res.IconItem) row[0] ).getValue() );
    }
    assertTrue( "creation date row", created );
    assertTrue( out.toString().contains( "command=GET_CRL_INFO" ) );

    javax.swing.SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        // Closes the window as a window-manager close would, through WINDOW_CLOSING and not
        // dispose.
        dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) );
      }
    } );
    // The DISMISS may be printed after the event is handled, so this waits up to about 10 s for
    // it.
    for( int i = 0; i < 100 && !out.toString().contains( "session=4001 command=DISMISS reason=ok" ); i++ )
    {
      Thread.sleep( 100 );
    }
    assertTrue( out.toString().contains( "session=4001 command=DISMISS reason=ok" ) );
  }

  @Test
  public void pagesALargeCrlThroughTheKernel() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    // a CRL of 1001 entries (openssl ca -gencrl): the kernel hands its entries out in parts
    System.clearProperty( "standin.answer.GET_CRL_INFO" );
    String crl = new File( getClass().getResource( "/com/fenvibex/certdata/large.crl" ).toURI() ).getPath();
    try( KernelRun run = new KernelRun( "crls", crl ) )
    {
      run.start( "4002", "ShowCRL" );
      final CrlDialog dialog = KernelRun.window( CrlDialog.class );
      assertNotNull( "the CRL dialog is shown", dialog );
      assertEquals( "1001", dialog.getCrlInfo().getCrlSize() );

      // the entries tab asks the kernel for the first page, the next button for the next one
      SwingUtilities.invokeAndWait( () -> KernelRun.find( dialog, JTabbedPane.class, tabs -> true ).setSelectedIndex( 1 ) );
      assertTrue( run.printed(), run.printed().contains( "session=4002 command=GET_CRL_ENTRIES Index_Until=50 Index_From=0" ) );
      assertEquals( 50, dialog.getCrlInfo().getEntries().size() );
      // The serial number of the page's first entry, kept to show that the next page replaces it.
      Object first = dialog.getCrlInfo().getEntries().firstEntry().getValue().get( "SerNumb" );
      SwingUtilities.invokeAndWait(
          () -> KernelRun.find( dialog, AbstractButton.class, button -> "next".equals( button.getActionCommand() ) ).doClick() );
      assertTrue( run.printed(), run.printed().contains( "session=4002 command=GET_CRL_ENTRIES Index_Until=100 Index_From=50" ) );
      assertEquals( 50, dialog.getCrlInfo().getEntries().size() );
      assertFalse( first.equals( dialog.getCrlInfo().getEntries().firstEntry().getValue().get( "SerNumb" ) ) );

      // Closing the dialog must still dismiss the session after paging.
      SwingUtilities.invokeAndWait( () -> dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) ) );
      assertTrue( run.waitFor( "session=4002 command=DISMISS" ).contains( "session=4002 command=DISMISS" ) );
    }
  }
}
