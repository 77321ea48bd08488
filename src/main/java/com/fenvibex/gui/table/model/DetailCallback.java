package com.fenvibex.gui.table.model;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Shows the full value of the row selected in a details table (by keys or mouse) in the text
 * area below it.
 */
public class DetailCallback extends KeyAdapter implements KeyListener, MouseListener
{
  private CertTableModel model = null;
  private JTable table = null;
  private JTextComponent details = null;

  public DetailCallback( CertTableModel model, JTable table, JTextComponent details )
  {
    this.model = model;
    this.table = table;
    this.details = details;
  }

  /**
   * Shows the value of the selected row; nothing is selected: the area is emptied.
   */
  public void updateDetails()
  {
    int row = table.getSelectedRow();
    if( row < 0 || row >= model.getRowCount() )
    {
      details.setText( "" );
      return;
    }
    details.setText( model.getDetailAt( table.convertRowIndexToModel( row ), model.getColumnCount() > 1 ? 1 : 0 ) );
    details.setCaretPosition( 0 );
  }

  public void keyReleased( KeyEvent e )
  {
    updateDetails();
  }

  public void mouseClicked( MouseEvent e )
  {
    updateDetails();
  }

  public void mouseReleased( MouseEvent e )
  {
    updateDetails();
  }

  public void mousePressed( MouseEvent e )
  {
  }

  public void mouseEntered( MouseEvent e )
  {
  }

  public void mouseExited( MouseEvent e )
  {
  }
}
