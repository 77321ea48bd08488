/*
 * Holds the caller's entry rows and rebuilds the table from each row's first two elements through
 * text(). Selecting a row fires the selection listener, which writes that entry's field rows into
 * the details area through showDetails. setEntries and refreshTexts both end in refresh, which
 * clears the table and selects row 0, so the details follow each reload.
 */
package com.fenvibex.crl2;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * The entries tab of the CRL dialog: the revoked certificates (serial number, revocation date),
 * and the fields of the selected one (serial number, date, extensions) below them. Each entry row
 * is a Vector of serial number, date and its field rows ({name, value}).
 */
public class EntriesPanel extends JPanel
{
  private LanguageManager texts = null;
  private DefaultTableModel model = null;
  private JTable table = null;
  private JTextArea details = null;
  /**
   * The table rows are added in this vector's order, so a selected table row index addresses its
   * entry here directly.
   */
  private Vector entries = new Vector();

  public EntriesPanel( LanguageManager texts, SwingUiHelper ui )
  {
    super( new BorderLayout() );
    this.texts = texts;
    // Overriding isCellEditable keeps every cell read-only.
    model = new DefaultTableModel( headers(), 0 )
    {
      public boolean isCellEditable( int row, int column )
      {
        return false;
      }
    };
    table = new JTable( model );
    table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    details = new JTextArea( 5, 30 );
    details.setEditable( false );
    table.getSelectionModel().addListSelectionListener( new ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent e )
      {
        showDetails( table.getSelectedRow() );
      }
    } );
    JSplitPane split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, new JScrollPane( table ), new JScrollPane( details ) );
    split.setResizeWeight( 0.7 );
    add( split, BorderLayout.CENTER );
  }

  private Vector<String> headers()
  {
    Vector<String> names = new Vector<String>();
    names.add( texts.getText( "ID_TXT_SERIAL_NUMBER" ) );
    names.add( texts.getText( "ID_TXT_REVOCATION_DATE" ) );
    return names;
  }

  /**
   * IconItem values whose id starts with "ID_TXT_" are looked up in the texts, other ids are shown
   * as they are. A Vector shows only its last element, so {a, b} shows "b". Null becomes "".
   */
  private String text( Object value )
  {
    if( value instanceof com.fenvibex.res.IconItem )
    {
      String id = String.valueOf( ( (com.fenvibex.res.IconItem) value ).getValue() );
      return id.startsWith( "ID_TXT_" ) ? texts.getText( id ) : id;
    }
    if( value instanceof Vector )
    {
      Vector parts = (Vector) value;
      return parts.isEmpty() ? "" : String.valueOf( parts.lastElement() );
    }
    return null == value ? "" : String.valueOf( value );
  }

  private void showDetails( int row )
  {
    // Covers -1 when nothing is selected and a stale index while the rows are being rebuilt.
    if( row < 0 || row >= entries.size() )
    {
      details.setText( "" );
      return;
    }
    Vector entry = (Vector) entries.elementAt( row );
    StringBuffer text = new StringBuffer();
    // Only element 2 holding a Vector yields details, and only field rows that are Object[] with
    // at least two cells are shown. For example, {"Reason", "keyCompromise"} becomes the line
    // "Reason: keyCompromise".
    if( entry.size() > 2 && entry.elementAt( 2 ) instanceof Vector )
    {
      for( Object field : (Vector) entry.elementAt( 2 ) )
      {
        if( field instanceof Object[] && ( (Object[]) field ).length > 1 )
        {
          Object[] cells = (Object[]) field;
          text.append( text( cells[0] ) ).append( ": " ).append( text( cells[1] ) ).append( '\n' );
        }
      }
    }
    details.setText( text.toString() );
    // Scrolls the details back to their first line.
    details.setCaretPosition( 0 );
  }

  /**
   * Shows the entries and selects the first.
   */
  public void setEntries( Vector rows )
  {
    // Null becomes an empty vector so that refresh can loop over it. The caller's vector itself is
    // kept, not a copy.
    entries = null == rows ? new Vector() : rows;
    refresh();
  }

  /**
   * Shows the entries again.
   */
  public void refresh()
  {
    // Clearing the rows empties the selection, which blanks the details through the listener.
    model.setRowCount( 0 );
    for( Object row : entries )
    {
      Vector entry = (Vector) row;
      model.addRow( new Object[] { text( entry.size() > 0 ? entry.elementAt( 0 ) : null ),
          text( entry.size() > 1 ? entry.elementAt( 1 ) : null ) } );
    }
    if( model.getRowCount() > 0 )
    {
      // This programmatic selection also fires the listener, so the first entry's details appear.
      table.changeSelection( 0, 0, false, false );
    }
  }

  public void setFocusEnabled( boolean enabled )
  {
    table.setFocusable( enabled );
    if( enabled )
    {
      table.requestFocusInWindow();
    }
  }

  public void refreshTexts()
  {
    // Rows are rebuilt after the headers so that their texts are looked up again in the current
    // language.
    model.setColumnIdentifiers( headers() );
    refresh();
  }
}
