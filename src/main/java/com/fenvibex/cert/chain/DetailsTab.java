/*
 * Builds a read-only two-column table of a certificate's fields, where selecting a row copies that
 * row's value into the text area below. setCertificate empties the table and refills it through
 * addRow, which drops null or blank values and joins Vector values with commas. refreshLabels
 * re-reads the column headers and rebuilds the rows from the stored certificate, so field names
 * follow a language change.
 */
package com.fenvibex.cert.chain;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * The details tab of the details dialog: the fields of the certificate (version, serial number,
 * algorithms, issuer, validity, subject, key, extensions) in a table, the value of the selected
 * field in full below it.
 */
public class DetailsTab extends JPanel
{
  private LanguageManager texts = null;
  private DefaultTableModel model = null;
  private JTable table = null;
  private JTextArea valueArea = null;
  private Certificate2 certificate = null;

  public DetailsTab( VerificationFrame host )
  {
    super( new BorderLayout() );
    texts = host.getStrings();
    // The model starts with zero rows, and isCellEditable returning false for every cell keeps the
    // table read-only.
    model = new DefaultTableModel( new Object[] { texts.getText( "ID_TXT_FIELD" ), texts.getText( "ID_TXT_VALUE" ) }, 0 )
    {
      public boolean isCellEditable( int row, int column )
      {
        return false;
      }
    };
    table = new JTable( model );
    table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    valueArea = new JTextArea( 5, 30 );
    valueArea.setEditable( false );
    valueArea.setLineWrap( true );
    table.getSelectionModel().addListSelectionListener( new ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent e )
      {
        // The row is -1 when the selection is cleared, for example when setRowCount(0) empties the
        // table, and then the area is set to "".
        int row = table.getSelectedRow();
        valueArea.setText( row < 0 ? "" : String.valueOf( model.getValueAt( row, 1 ) ) );
      }
    } );
    JSplitPane split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, new JScrollPane( table ), new JScrollPane( valueArea ) );
    split.setResizeWeight( 0.7 );
    add( split, BorderLayout.CENTER );
    setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
  }

  /**
   * Takes the field name from the resource key when the row is added, so a language change needs
   * the rows rebuilt; a value whose text trims to empty, such as " ", adds no row.
   */
  private void addRow( String key, Object value )
  {
    if( null == value )
    {
      return;
    }
    String text = value instanceof Vector ? join( (Vector) value ) : String.valueOf( value );
    if( text.trim().length() > 0 )
    {
      model.addRow( new Object[] { texts.getText( key ), text } );
    }
  }

  /**
   * The separator goes only before the second and later entries, so ["a", "b"] gives "a, b", and
   * an empty vector gives "", which addRow then drops.
   */
  private static String join( Vector values )
  {
    StringBuffer text = new StringBuffer();
    for( Object value : values )
    {
      if( text.length() > 0 )
      {
        text.append( ", " );
      }
      text.append( value );
    }
    return text.toString();
  }

  /**
   * A null list stays null, so addRow skips that field.
   */
  private static String name( Vector<String> lines )
  {
    return null == lines ? null : join( lines );
  }

  /**
   * Fills the table with the fields of the certificate.
   */
  public synchronized void setCertificate( Certificate2 cert )
  {
    // The certificate is stored before the null check, so refreshLabels rebuilds from the same
    // value, null included.
    certificate = cert;
    model.setRowCount( 0 );
    valueArea.setText( "" );
    if( null == cert )
    {
      return;
    }
    CertificateFormatter formatter = new CertificateFormatter();
    addRow( "ID_TXT_VERSION", cert.getVersion() );
    // The formatted hex serial number is used when present; otherwise the plain serial number is
    // shown.
    addRow( "ID_TXT_SERIAL_NUMBER", null != cert.getSerialNumberHex() ? formatter.formatHex( cert.getSerialNumberHex() ) : cert.getSerialNumber() );
    addRow( "ID_TXT_SIGN_ALGORITHM", null == cert.getSigAlg() ? null : AlgorithmNames.getInstance().translate( cert.getSigAlg() ) );
    addRow( "ID_TXT_ISSUER", null != cert.getIssuerMap() ? name( formatter.formatMap( cert.getIssuerMap() ) ) : cert.getIssuer() );
    addRow( "ID_TXT_VALID_FROM", cert.getValidFromDate() );
    addRow( "ID_TXT_VALID_UNTIL", cert.getValidUntilDate() );
    addRow( "ID_TXT_OWNER", null != cert.getSubjectMap() ? name( formatter.formatMap( cert.getSubjectMap() ) ) : cert.getOwner() );
    // The + binds inside the else branch, so a null algorithm gives null and no row; otherwise a
    // parameter of 2048 gives the translated name plus " (2048 Bit)".
    addRow( "ID_TXT_PUBLIC_KEY", null == cert.getPublicKeyAlg() ? null : AlgorithmNames.getInstance().translate( cert.getPublicKeyAlg() )
        + ( null == cert.getPublicKeyParam5() ? "" : " (" + cert.getPublicKeyParam5() + " Bit)" ) );
    addRow( "ID_TXT_INTENDED_USE", cert.getKeyUsage() );
    addRow( "ID_TXT_EXTENDED_KEY_PURPOSE", cert.getExtendedKeyUsage() );
    addRow( "ID_TXT_EMAIL", cert.getEmailAddresses() );
    // Selecting row 0 fires the listener, so the value area shows the first field; this is skipped
    // when every value was empty.
    if( table.getRowCount() > 0 )
    {
      table.setRowSelectionInterval( 0, 0 );
    }
  }

  public void setFocused( boolean focused )
  {
    if( focused )
    {
      table.requestFocusInWindow();
    }
  }

  public void refreshLabels()
  {
    model.setColumnIdentifiers( new Object[] { texts.getText( "ID_TXT_FIELD" ), texts.getText( "ID_TXT_VALUE" ) } );
    setCertificate( certificate );
  }

  public void cleanup()
  {
    // Unlike setCertificate(null), this drops the stored certificate, so a later refreshLabels
    // leaves the table empty.
    model.setRowCount( 0 );
    valueArea.setText( "" );
    certificate = null;
  }
}
