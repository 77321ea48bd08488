package com.fenvibex.gui.table.model;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

import com.fenvibex.res.LanguageManager;

/**
 * Makes the parts of the certificate and details tables: model, table, cell renderer and the
 * callback that shows a selected row's value.
 */
public class RendererFactory
{
  private LanguageManager texts = null;

  public RendererFactory( LanguageManager texts )
  {
    this.texts = texts;
  }

  public LanguageManager getTexts()
  {
    return texts;
  }

  public CertTableModel createTableModel()
  {
    return new CertTableModel();
  }

  public CertCellRenderer createCellRenderer()
  {
    return new CertCellRenderer( texts );
  }

  public CertCellRenderer createRenderer()
  {
    return createCellRenderer();
  }

  /**
   * A table with single selection, whose columns are not moved.
   */
  public JTable createTable()
  {
    JTable table = new JTable();
    table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    table.getTableHeader().setReorderingAllowed( false );
    return table;
  }

  public DetailCallback createDetailCallback( CertTableModel model, JTable table, JTextComponent details )
  {
    return new DetailCallback( model, table, details );
  }
}
