package com.fenvibex.certchooser;

import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.xml.cert.CertificateInfo2;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
 * Keeps the certificate panel in sync with the table selection made by keyboard or mouse.
 */
public class RowSelectionListener implements KeyListener, MouseListener 
{

    private JTable table = null;
    private ResultTableModel certModel = null;
    private CertListPanel selectionController = null;
    private Point pressPoint = null;
    private Point releasePoint = null;
    

    public RowSelectionListener(ResultTableModel certModel, JTable table, CertListPanel certPanel) 
    {
	this.certModel = certModel;
	this.table = table;
	selectionController = certPanel;
	
    }


    /**
     * Up and Down refresh the panel here and again on release, so the panel follows the row
     * whichever of the two events sees the moved selection.
     */
    public void keyPressed(KeyEvent kev) 
    {
	
	int keyCode = kev.getKeyCode();
	
	if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) 
	{
	    this.updateSelection();
	}
	else if (keyCode == KeyEvent.VK_ENTER) 
	{
	    // pressed <- enter ->
	    this.updateSelection();
	    selectionController.submitSelection();
	}
	
    }


    /**
     *	Called when a key has been released.
     */


    public void keyReleased(KeyEvent kev) 
    {
	    
	int keyCode = kev.getKeyCode();
	
	if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) 
	{
	    this.updateSelection();
	}
	
    }


    public void keyTyped(KeyEvent kev) 
    {
	    
    }


    /**
     *	Called when the body of the table has been clicked upon.
     *	@param mev The MouseEvent holding the mouse click details.
     */


    public void mouseClicked(MouseEvent mev) 
    {
	// pressPoint holds the point of the last click, not of the last press; mousePressed leaves it
	// alone. mouseReleased refreshes again only when a release lands somewhere other than that
	// click.
	this.pressPoint = mev.getPoint();
	
	this.updateSelection();
	
	if (mev.getClickCount() == 2) 
	{
	    this.confirmSelection();
	}
    } // end mouseClicked


    private void confirmSelection() 
    {
	selectionController.submitSelection();
	
    }


    /**
     *	Passes the selected row and its certificate to the certificate panel.
     */


    public void updateSelection() 
    {
	// The view row is used directly as an index into the model's items, so this holds only while
	// the table is not sorted or filtered. The index, -1 included, reaches the panel before the
	// certificate does.
	int selectedRow = table.getSelectedRow();
	
	selectionController.setSelectedIndex(selectedRow);

	if (selectedRow == -1) 
	{
	    this.clearSelection();
	    return;
	}

	Object[] row = (Object[]) certModel.getItems().elementAt(selectedRow);

	// Rows are Object[3] arrays with the certificate at index 2, as built by
	// CertChooserFrame.addCertificate.
	CertificateInfo2 cert = (CertificateInfo2) row[2];
	
	selectionController.setSelectedCertificate(cert);
    }


    public void clearSelection() 
    {
	table.clearSelection();
	selectionController.setCertificateSelected(false);
    }


    public void mouseEntered(MouseEvent mev) 
    {
	
    }


    public void mouseExited(MouseEvent mev) 
    {
    }


    public void mousePressed(MouseEvent mev) 
    {
    }


    public void mouseReleased(MouseEvent mev) 
    {
	this.releasePoint = mev.getPoint();
	
	if (null == this.releasePoint) {
	    return;
	}
	
	if (this.pressPoint == null) {
	    this.updateSelection();
	}
	else if (!this.releasePoint.equals(this.pressPoint)) {
	    this.updateSelection();
	}
    } // end mouseReleased
    
} // end class RowSelectionListener
