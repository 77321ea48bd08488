package com.fenvibex.gui.encryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.res.IconItem;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.KernelLauncher;
import standin.KernelStandIn;
import standin.LdapDirectory;

/**
 * Choose an encryption certificate, started as the kernel starts it with the user's certificates:
 * the chooser lists them, takes one more from the LDAP directory (served on 127.0.0.1, named in
 * the server settings of the working directory) and commits the chosen search key and algorithm.
 */
public class EncryptorCertChooserJobTest
{
  private static File data( String name ) throws Exception
  {
    // File(URI) accepts only file: URIs, so the certificate resources must lie in a directory on
    // the class path.
    return new File( EncryptorCertChooserJobTest.class.getResource( "/com/fenvibex/certdata/" + name ).toURI() );
  }

  private static java.security.cert.X509Certificate certificate( String name ) throws Exception
  {
    // Reads one PEM certificate through the X.509 CertificateFactory; used to derive the serials
    // the commit must carry.
    return (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance( "X.509" )
        .generateCertificate( new java.io.FileInputStream( data( name ) ) );
  }

  private static <T extends Window> T waitFor( Class<T> type ) throws InterruptedException
  {
    // Polls up to 600 times 100 ms, that is 60 s, and returns the first showing window of the
    // type, or null on timeout for the caller's assertNotNull.
    for( int i = 0; i < 600; i++ )
    {
      for( Window window : Window.getWindows() )
      {
        if( type.isInstance( window ) && window.isShowing() )
        {
          return type.cast( window );
        }
      }
      Thread.sleep( 100 );
    }
    return null;
  }

  private static Object field( Object owner, String name ) throws Exception
  {
    // getDeclaredField looks only at the object's own runtime class, so the field must be declared
    // there and not in a superclass.
    java.lang.reflect.Field f = owner.getClass().getDeclaredField( name );
    f.setAccessible( true );
    return f.get( owner );
  }

  /**
   * Calls the handler directly on the event thread instead of clicking a button; any listener that
   * is not a CertActionHandler is cast to LdapActionHandler.
   */
  private static void onEdt( final EncryptorFrame frame, final Object listener, final String command ) throws Exception
  {
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        ActionEvent event = new ActionEvent( frame, ActionEvent.ACTION_PERFORMED, command );
        if( listener instanceof CertActionHandler )
        {
          ( (CertActionHandler) listener ).actionPerformed( event );
        }
        else
        {
          ( (LdapActionHandler) listener ).actionPerformed( event );
        }
      }
    } );
  }

  @Test
  public void takesACertificateFromTheDirectoryAndCommitsItsSearchKey() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    InMemoryDirectoryServer directory = LdapDirectory.start( 0, "o=Beispiel AG,c=DE",
        Arrays.asList( data( "lena.pem" ), data( "lars.pem" ) ) );
    File dir = Files.createTempDirectory( "encryptor" ).toFile();
    // The chooser's server file: one section whose Server entry points at the port the directory
    // actually listens on.
    Files.write( new File( dir, "siqLDAPServers.cfg" ).toPath(), ( "[Beispiel]\nServer=127.0.0.1:"
        + directory.getListenPort() + "\nSearchBase=o=Beispiel AG,c=DE\n" ).getBytes( StandardCharsets.UTF_8 ) );
    File algorithms = new File( dir, "algorithms.xml" );
    // The first OID listed is the one the final commit is expected to carry as encr_algorithm.
    Files.write( algorithms.toPath(), "<Algorithm><OID val=\"1.2.840.113549.3.7\"/><OID val=\"2.16.840.1.101.3.4.1.42\"/></Algorithm>"
        .getBytes( StandardCharsets.UTF_8 ) );
    // The chooser finds its server file through user.dir, as the class comment states.
    System.setProperty( "user.dir", dir.getPath() );
    System.setProperty( "standin.answer.GET_ALGORITM_INFO", algorithms.getPath() );
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    KernelStandIn.out = new PrintStream( out, true );
    KernelLauncher.setUp();

    // The user's own certificates are written as XML under the name "store" and Base64 encoded as
    // the certificates property.
    String certificates = Base64.getEncoder().encodeToString( standin.CertificateXml
        .write( "store", Arrays.asList( data( "erika.pem" ), data( "max.pem" ) ) ).getBytes( StandardCharsets.UTF_8 ) );
    String message = "<message version=\"1.0\" sequence=\"0\" session=\"4001\">"
        + "<property><name>command</name><value>EncryptorCertChooser</value></property>"
        + "<property><name>certificates</name><value>" + certificates + "</value></property></message>";
    GuiStarter.startGui( message.getBytes( StandardCharsets.UTF_8 ) );

    CertificateChooserDialog chooser = waitFor( CertificateChooserDialog.class );
    assertNotNull( "the chooser is shown", chooser );
    // the starter's thread shows the (modal) chooser: its modal loop must run on the event thread before the
    // directory search opens, else that search's modal loop stays open under it (as the user can't click so soon)
    Thread.sleep( 500 );
    // An empty invokeAndWait returns only after every event queued before it has run, so the
    // chooser's modal loop is running on the event thread before the search opens.
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
      }
    } );
    final EncryptorFrame frame = (EncryptorFrame) chooser.getOwner();
    // The left table holds the two certificates from the start message.
    assertEquals( 2, frame.getLeftTable().getRowCount() );
    // the user's own certificates show their e-mail address
    Object[] own = (Object[]) frame.getLeftTable().getRows().elementAt( 0 );
    // Column 1 of a row holds the e-mail address.
    assertTrue( String.valueOf( own[1] ), String.valueOf( own[1] ).endsWith( "@example.org" ) );

    // "from another source" opens the modal directory search
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        frame.getHandler().actionPerformed( new ActionEvent( frame, 0, CertActionHandler.fromSourceCommand ) );
      }
    } );
    assertNotNull( "the directory search is shown", waitFor( CertChooserDialog.class ) );
    final LdapSearchPanel panel = frame.getChooserPanel();
    ( (JTextField) field( panel, "commonNameField" ) ).setText( "Lena" );
    // The search runs within this call, so the result table can be checked as soon as it returns.
    onEdt( frame, frame.getChooserController(), "LDAPsearch" );
    assertEquals( 1, frame.getLdapTable().getRowCount() );
    Object[] row = (Object[]) frame.getLdapTable().getRows().elementAt( 0 );
    assertEquals( "Lena Beispiel", ( (IconItem) row[0] ).getValue() );
    assertEquals( "lena.beispiel@example.org", row[1] );

    final JTable table = (JTable) field( panel, "certTable" );
    // Selecting the row alone is not enough; the mouse release below is what makes the chooser
    // take the selection.
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        table.setRowSelectionInterval( 0, 0 );
        // as the user's click on the row: its release updates the chooser's selection
        table.dispatchEvent( new java.awt.event.MouseEvent( table, java.awt.event.MouseEvent.MOUSE_RELEASED,
            System.currentTimeMillis(), 0, 5, 5, 1, false ) );
      }
    } );
    onEdt( frame, frame.getChooserController(), "LDAPaccept" );
    // Polls up to 50 times 100 ms, that is 5 s, for the accepted certificate to reach the right
    // table.
    for( int i = 0; i < 50 && frame.getRightTable().getRowCount() == 0; i++ )
    {
      Thread.sleep( 100 );
    }
    assertEquals( 1, frame.getRightTable().getRowCount() );

    // Details of the chosen certificate: the kernel gives no path, the dialog shows the certificate alone
    final JTable right = (JTable) field( frame.getCertListPanel(), "rightTable" );
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        right.setRowSelectionInterval( 0, 0 );
        right.dispatchEvent( new java.awt.event.MouseEvent( right, java.awt.event.MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, 5, 5, 1, false ) );
      }
    } );
    // invokeLater, so the test thread can wait for the details dialog that the handler opens.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        frame.getHandler().actionPerformed( new ActionEvent( frame, 0, CertActionHandler.detailsCommand ) );
      }
    } );
    final CertificateDetailsDialog details = waitFor( CertificateDetailsDialog.class );
    assertNotNull( "the details dialog is shown", details );
    // The details dialog shows the certificate taken from the directory, found by the search for
    // "Lena".
    assertEquals( "Lena Beispiel", details.getCertificate().getOwner() );
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        details.setVisible( false );
      }
    } );

    // the user's own certificates go along with their search keys
    onEdt( frame, frame.getHandler(), CertActionHandler.addAllCertsCommand );
    // Three rows: the directory certificate plus the user's own two.
    assertEquals( 3, frame.getRightTable().getRowCount() );
    onEdt( frame, frame.getHandler(), CertActionHandler.acceptCommand );
    // The first search key committed starts with the chosen directory certificate's serial in hex.
    String serial = certificate( "lena.pem" ).getSerialNumber().toString( 16 );
    assertTrue( out.toString(), out.toString().contains( "command=select_encr_cert_confirm encr_cert_search_keys=" + serial ) );
    assertTrue( out.toString(), out.toString().contains( "encr_algorithm=1.2.840.113549.3.7" ) );
    String printed = out.toString();
    String name = "<name>encr_cert_search_keys</name><value>";
    // If the name is missing, indexOf gives -1 and start ends one below name.length(), which the
    // next assertion catches.
    int start = printed.indexOf( name ) + name.length();
    assertTrue( printed, start >= name.length() );
    String keys = printed.substring( start, printed.indexOf( "</value>", start ) );
    java.security.cert.X509Certificate erika = certificate( "erika.pem" );
    // Keys are separated by \r. An own certificate's key is its serial in hex, then "@", then the
    // hash code of its issuer principal in hex.
    assertTrue( keys, Arrays.asList( keys.split( "\r" ) ).contains(
        erika.getSerialNumber().toString( 16 ) + "@" + Integer.toHexString( erika.getIssuerX500Principal().hashCode() ) ) );
    // Only reached when every assertion above has passed.
    directory.shutDown( true );
  }
}
