package com.fenvibex.cert.chooser;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.res.SelectionRestorable;

/**
 * The table of the certificates to choose from: one row per certificate, single selection; after
 * sorting it selects the row again.
 */
public class CertTable extends JTable implements SelectionRestorable
{
  private ChooserSession session = null;

  public CertTable( CertTableModel model, ChooserSession session )
  {
    super( model );
    this.session = session;
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    setRowHeight( 20 );
  }

  public void restoreSelection( int row )
  {
    if( row >= 0 && row < getRowCount() )
    {
      changeSelection( row, 0, false, false );
      session.getCertTable().setSelectedRow( row );
    }
  }
}
