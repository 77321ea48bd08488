package com.fenvibex.gui.table.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;

/**
 * Shows a table cell with its icon (IconItem) and text (a text ID, of an IconItem or a plain cell,
 * in the current language); the text is also the tooltip, so a cut value can be read in full.
 */
public class CertCellRenderer extends DefaultTableCellRenderer
{
  private LanguageManager texts = null;

  public CertCellRenderer( LanguageManager texts )
  {
    this.texts = texts;
  }

  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column )
  {
    super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
    String text = null == value ? "" : String.valueOf( value );
    if( value instanceof IconItem )
    {
      IconItem item = (IconItem) value;
      setIcon( item.getIcon() );
      text = null == item.getValue() ? "" : String.valueOf( item.getValue() );
    }
    else
    {
      setIcon( null );
    }
    setText( null != texts && text.startsWith( "ID_TXT_" ) ? texts.getText( text ) : text );
    setToolTipText( getText().length() > 0 ? getText() : null );
    return this;
  }
}
