package com.fenvibex.cert.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fenvibex.cert.crl.CrlTable;
import com.fenvibex.cert.crl.CrlTableModel;
import com.fenvibex.testdata.KernelRun;

/**
 * Manage certificates, started as the kernel starts it: the manager reads the certificate store
 * and the CRLs from the kernel, lists the end users' certificates when that section is chosen in its
 * tree (the status line counting them) and the CRLs in its CRL tab, and tells the kernel when it is closed.
 */
public class CertsMgrJobTest
{
  private static String answer( String kind, String... names ) throws Exception
  {
    List<File> files = new ArrayList<File>();
    for( String name : names )
    {
      files.add( new File( CertsMgrJobTest.class.getResource( "/com/fenvibex/certdata/" + name ).toURI() ) );
    }
    File file = File.createTempFile( kind, ".xml" );
    file.deleteOnExit();
    Files.write( file.toPath(), standin.CertificateXml.write( kind, files ).getBytes( StandardCharsets.UTF_8 ) );
    return file.getPath();
  }

  private static <T extends Component> T find( Container parent, Class<T> type )
  {
    for( Component child : parent.getComponents() )
    {
      if( type.isInstance( child ) )
      {
        return type.cast( child );
      }
      if( child instanceof Container )
      {
        T found = find( (Container) child, type );
        if( null != found )
        {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void listsTheEndUsersCertificatesAndDismissesOnClose() throws Exception
  {
    assumeFalse( "needs a display", GraphicsEnvironment.isHeadless() );
    try( KernelRun run = new KernelRun( "answer.GET_CERT_INFO_LIST", answer( "store", "erika.pem", "max.pem", "ca.pem", "root.pem" ),
        "answer.GET_CRL_INFO_LIST", answer( "crls", "ca.crl" ) ) )
    {
      run.start( "3001", "ShowCertManager" );
      final CertificateManager manager = KernelRun.window( CertificateManager.class );
      assertNotNull( "the manager is shown", manager );
      assertTrue( run.waitFor( "command=GET_CERT_INFO_LIST" ).contains( "session=3001 command=GET_CERT_INFO_LIST" ) );

      final JTree tree = find( manager.getContentPane(), JTree.class );
      final CertTable table = find( manager.getContentPane(), CertTable.class );
      // the tree is filled once the kernel's answer is read: select the end users until they are listed
      for( int i = 0; i < 100 && table.getModel().getRowCount() != 2; i++ )
      {
        SwingUtilities.invokeAndWait( new Runnable()
        {
          public void run()
          {
            tree.expandRow( 1 );
            tree.setSelectionRow( 2 ); // the end users
          }
        } );
        Thread.sleep( 100 );
      }
      assertEquals( 2, table.getModel().getRowCount() );
      assertEquals( "Erika Mustermann", table.getModel().getValueAt( 0, 0 ).toString() );
      assertEquals( "Max Muster", table.getModel().getValueAt( 1, 0 ).toString() );
      // the status line counts the section's certificates (the loading thread sets it after the table's rows)
      final JLabel status = find( find( manager.getContentPane(), InfoPanel.class ), JLabel.class );
      KernelRun.waitUntil( () -> status.getText().endsWith( " : 2" ), "the status line does not count the 2 certificates" );
      // the CRL tab lists the CRL under the key that its details are looked up by
      CrlTableModel crls = (CrlTableModel) find( manager.getContentPane(), CrlTable.class ).getModel();
      assertEquals( 1, crls.getRowCount() );
      assertEquals( "0", crls.getDetailAt( 0 ) );
      // both models keep the column names that the header refresh hands them, one more each pass
      assertEquals( 5, crls.getColumnCount() );
      assertEquals( 5, table.getModel().getColumnCount() );
      // the file menu holds new, open, save, save as, a separator and exit, the tools menu the three
      // languages; a change of language relabels every menu
      final CertificateMenuBar bar = (CertificateMenuBar) manager.getJMenuBar();
      assertEquals( 6, bar.getMenu( 0 ).getItemCount() );
      assertEquals( 3, bar.getMenu( 4 ).getItemCount() );
      SwingUtilities.invokeAndWait( bar::updateTexts );
      assertEquals( "Extras", bar.getMenu( 4 ).getText() );
      // the import dialog offers the certificate's group (above its trust level); cancelling it imports nothing
      SwingUtilities.invokeLater( bar.getMenu( 1 ).getItem( 1 )::doClick );
      final CertImportDialog importDialog = KernelRun.window( CertImportDialog.class );
      assertNotNull( "the import dialog is shown", importDialog );
      JComboBox<?> group = find( importDialog.getContentPane(), JComboBox.class );
      assertEquals( "ROOT", group.getItemAt( 0 ) );
      assertEquals( "USER", group.getSelectedItem() );
      SwingUtilities.invokeAndWait( importDialog::dispose );

      SwingUtilities.invokeAndWait( new Runnable()
      {
        public void run()
        {
          manager.dispatchEvent( new WindowEvent( manager, WindowEvent.WINDOW_CLOSING ) );
        }
      } );
      assertTrue( "closing tells the kernel", run.waitFor( "command=DISMISS" ).contains( "session=3001 command=DISMISS reason=ok" ) );
    }
  }
}
