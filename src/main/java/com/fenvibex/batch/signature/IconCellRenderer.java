package com.fenvibex.batch.signature;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * IconCellRenderer.java In dependence of column number and assigned values
 * cell are re-drawn according to assigned icon parameters. </br>
 */

public class IconCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Set on each render call and read by showValue, so it describes only the cell currently being
	 * rendered.
	 */
	private int column = -1;
	private int row = -1;
	
	private Border selectedBorder = null;
	private Border plainBorder = null;
	/**
	 * Constructor
	 */
	public IconCellRenderer() {
		super();
	
		// creates borders
		selectedBorder = new SoftBevelBorder(BevelBorder.RAISED);
		plainBorder = new EtchedBorder( EtchedBorder.LOWERED);
		
	}
	/**
	 * original method from DefaultTableCellRenderer
	 */
	@Override
	public Component getTableCellRendererComponent( JTable table, Object value,
	             boolean isSelected, boolean hasFocus, int row, int column) {
	
		this.column = column;
		this.row = row;
	
		// show text left aligned for the second column 
		if( column == 1){
			setHorizontalAlignment( SwingConstants.LEFT);
		}else{
			setHorizontalAlignment( SwingConstants.CENTER);
		}

		if( isSelected){
			setBorder( selectedBorder);
			// Fixed colours; the table's own selection colours are not used.
			setBackground(   new Color( 221,238,255)); // light blue
			setForeground( Color.BLUE); 
		}else{
			setBorder( plainBorder);
			setBackground( Color.WHITE);
			setForeground( Color.BLACK);
		}
	
		if( null != value) {
			showValue( value);
	    }
	
	    return this;
	}
	
	/**
	 * Shows value for the cell
	 * @param value Object
	 */
	public void showValue( Object value){
	
		ImageIcon icon = null;
		String text = null;
	
		// Clears the icon first, so plain string values render without the icon of a previously
		// rendered cell.
		setIcon( icon);
		
		if( value instanceof IconTextCell){
			
			IconTextCell content = (IconTextCell)value;
			
			if ( column == 1){
				text = content.getText().toString();
				icon = content.getIcon();
				setIcon( icon);
				setText( text);
				
			}else{
				text = content.getText().toString();
				icon = content.getIcon();
				setIcon( icon);
				setText( "");
			}
			
		} else{
			// Values that are not IconTextCell must be String, otherwise the cast throws
			// ClassCastException.
			text =(String)value;
			setText( (String)value);
		}
		setToolTipText( text);
	
	}

}
