/*
 * A RendererFactory built on the language texts supplies the model, table, cell renderer and
 * detail callback. The callback listens for keys and mouse clicks on the table and writes the
 * selected row's value into the details area. setEntries loads rows into the model, selects the
 * first and tells the callback directly.
 */
package com.fenvibex.crl2;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.DetailCallback;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * The general tab of the CRL dialog: the CRL's fields (issuer, number, dates, size, algorithm) in
 * a table, the value of the selected field in full below it.
 */
public class GeneralPanel extends JPanel
{
  private LanguageManager texts = null;
  private CertTableModel model = null;
  private JTable table = null;
  private DetailCallback callback = null;

  public GeneralPanel( LanguageManager texts, SwingUiHelper ui )
  {
    super( new BorderLayout() );
    this.texts = texts;
    RendererFactory factory = new RendererFactory( texts );
    model = factory.createTableModel();
    model.setColumnNames( headers() );
    table = factory.createTable();
    table.setModel( model );
    CertCellRenderer renderer = factory.createCellRenderer();
    // One renderer draws both IconItem and String cells.
    table.setDefaultRenderer( IconItem.class, renderer );
    table.setDefaultRenderer( String.class, renderer );
    JTextArea details = new JTextArea( 5, 30 );
    details.setEditable( false );
    // Wrapping lets long values, such as an issuer name, show in full within the width.
    details.setLineWrap( true );
    // The details area is kept only by the callback; the panel reaches it through
    // callback.updateDetails.
    callback = factory.createDetailCallback( model, table, details );
    table.addKeyListener( callback );
    table.addMouseListener( callback );
    JSplitPane split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, new JScrollPane( table ), new JScrollPane( details ) );
    split.setResizeWeight( 0.7 );
    add( split, BorderLayout.CENTER );
  }

  private Vector<String> headers()
  {
    Vector<String> names = new Vector<String>();
    names.add( texts.getText( "ID_TXT_FIELD" ) );
    names.add( texts.getText( "ID_TXT_VALUE" ) );
    return names;
  }

  /**
   * Shows the rows ({icon item, value}) and selects the first.
   */
  public void setEntries( Vector rows )
  {
    model.setRows( rows );
    if( model.getRowCount() > 0 )
    {
      table.changeSelection( 0, 0, false, false );
      // changeSelection raises no key or mouse event, so the callback would not update the details
      // on its own.
      callback.updateDetails();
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
    // Only the column names change here; the rows are not reloaded.
    model.setColumnNames( headers() );
  }
}
