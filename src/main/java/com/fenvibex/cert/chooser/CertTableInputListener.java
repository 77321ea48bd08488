package com.fenvibex.cert.chooser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Follows the selection in the chooser's table (keys and mouse): the panel shows the properties
 * of the selected certificate.
 */
public class CertTableInputListener extends KeyAdapter implements MouseListener
{
  private CertTableModel model = null;
  private JTable table = null;
  private CertDetailsPanel panel = null;

  public CertTableInputListener( CertTableModel model, JTable table, CertDetailsPanel panel )
  {
    this.model = model;
    this.table = table;
    this.panel = panel;
  }

  /**
   * Hands the selected row to the panel and shows its certificate (null for the ID card row).
   */
  public void updateSelection()
  {
    int row = table.getSelectedRow();
    panel.setSelectedRow( row );
    if( row < 0 || row >= model.getRowCount() )
    {
      panel.setDetailsButtonEnabled( false );
      return;
    }
    Object[] data = (Object[]) model.getRows().elementAt( row );
    Certificate2 cert = data.length > 2 && data[2] instanceof Certificate2 ? (Certificate2) data[2] : null;
    panel.showCertInfo( cert );
    panel.setDetailsButtonEnabled( null != cert );
  }

  public void keyReleased( KeyEvent e )
  {
    updateSelection();
  }

  public void mouseClicked( MouseEvent e )
  {
    updateSelection();
  }

  public void mousePressed( MouseEvent e )
  {
  }

  public void mouseReleased( MouseEvent e )
  {
  }

  public void mouseEntered( MouseEvent e )
  {
  }

  public void mouseExited( MouseEvent e )
  {
  }
}
