package com.fenvibex.cert.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Choose a signing certificate, started as the kernel starts it with the certificates to offer:
 * the chooser lists them and commits the chosen one's index.
 */
public class CertChooserJobTest
{
  private static CertChooserDialog waitForChooser() throws InterruptedException
  {
    // Looks through every window up to 600 times, 100 ms apart, which is about a minute. It
    // returns null if no chooser shows, and the caller's assertion reports that.
    for( int i = 0; i < 600; i++ )
    {
      for( Window window : Window.getWindows() )
      {
        if( window instanceof CertChooserDialog && window.isShowing() )
        {
          return (CertChooserDialog) window;
        }
      }
      Thread.sleep( 100 );
    }
    return null;
  }

  @Test
  public void listsTheOfferedCertificatesAndCommitsTheChosenOne() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    List<File> files = new ArrayList<File>();
    for( String name : new String[] { "erika.pem", "max.pem" } )
    {
      // Each resource URL becomes a File through its URI, which works only while the resources lie
      // in a directory and not inside a jar.
      files.add( new File( getClass().getResource( "/com/fenvibex/certdata/" + name ).toURI() ) );
    }
    String certificates = Base64.getEncoder().encodeToString(
        standin.CertificateXml.write( "store", files ).getBytes( StandardCharsets.UTF_8 ) );
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The stream uses the platform's default charset, and out.toString() decodes with the same
    // charset, so the checks on ASCII command text match.
    KernelStandIn.out = new PrintStream( out, true );
    KernelLauncher.setUp();

    String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"3001\">"
        + "<property><name>command</name><value>CertChooser</value></property>"
        + "<property><name>certificates</name><value>" + certificates + "</value></property></message>";
    GuiStarter.startGui( message.getBytes( StandardCharsets.UTF_8 ) );

    final CertChooserDialog chooser = waitForChooser();
    assertNotNull( "the chooser is shown", chooser );
    final CertDetailsPanel panel = find( chooser.getContentPane() );
    assertNotNull( panel );
    assertEquals( 2, panel.getTable().getRowCount() );
    // The first listed certificate is the selected one before submit, so submit must commit index
    // 0.
    assertEquals( "Erika Mustermann", panel.getSelectedCertInfo().getOwner() );

    javax.swing.SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        chooser.submit();
      }
    } );
    // Polls up to 100 times, 100 ms apart, until the confirm command is printed; the assertion
    // after it then checks its index.
    for( int i = 0; i < 100 && !out.toString().contains( "command=select_cert_confirm" ); i++ )
    {
      Thread.sleep( 100 );
    }
    assertTrue( out.toString(), out.toString().contains( "command=select_cert_confirm index=0" ) );
  }

  private static CertDetailsPanel find( java.awt.Container container )
  {
    // Depth-first in child order: returns the first CertDetailsPanel among the descendants, never
    // tests the container itself, and returns null if there is none.
    for( java.awt.Component component : container.getComponents() )
    {
      if( component instanceof CertDetailsPanel )
      {
        return (CertDetailsPanel) component;
      }
      if( component instanceof java.awt.Container )
      {
        CertDetailsPanel panel = find( (java.awt.Container) component );
        if( null != panel )
        {
          return panel;
        }
      }
    }
    return null;
  }
}
