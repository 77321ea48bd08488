package com.fenvibex.cert.manager;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implementation of a <code>TableCellRenderer</code> for the 
 * certificates store table model. The following values are representing 
 * columns content:
 * <li> Ownership</li>
 * <li> Availability</li>
 * <li> Trust</li>
 * <li> Certificate size</li>
 * <li> Certificate serial number</li>
 * 
 * <pre>
 * Class				Column index
 * IconEntry		0,1,2
 * String				3,4,5
 * </pre>
 * 
 * @see DefaultTableCellRenderer
 */
public class TrustStatusRenderer extends DefaultTableCellRenderer
{
	private LanguageManager messages = null;

	/**
	 * The index equals the trust level in column 2: 0 trusted, 1 not trusted, 2 neutral. Read once
	 * in the constructor.
	 */
	private Vector<String> statusLabels = null;
	
	/**
	 * Constructor for the internal usage by the <code>CertTable</code> class.
	 * 
	 * @param messages	reference to the text resources for this view
	 * 
	 * @see CertTable
	 */
	protected TrustStatusRenderer(LanguageManager messages)
	{
		this.messages = messages;
		
		statusLabels = new Vector<String>();
		statusLabels.add( this.messages.getText("ID_TXT_STATUS_TRUST")       );
		statusLabels.add( this.messages.getText("ID_TXT_STATUS_NON_TRUST")   );
		statusLabels.add( this.messages.getText("ID_TXT_STATUS_NEUTRALLY")   );		
	}

	/**
	 * <p>Renders the JLabel, which is a default renderer for different data types
	 * like strings, images, etc. The color of the rendered cells depends on the
	 * selection state.
	 *
	 * <p>Takes parameters like <b>columnIndex</b> and <b>value</b>, and provides
	 * the correct alignment and label for the column.
	 *	 
	 * @param table JTable containing data to be displayed
	 * @param value Object value
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int row number to be rendered by the table
	 * @param column int column number for the table column
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column)
    {
		// Only the validity column is centred.
		if (column == 1)
		{
			this.setHorizontalAlignment(CENTER);
		}
		else
		{
			this.setHorizontalAlignment(LEFT);
		}
		
		// One component draws every cell, so both colour states are set on each call. 0xDDEEFF is
		// the selected background.
		if (isSelected)
		{
			this.setBackground(new Color(0xDDEEFF));
			this.setForeground(Color.BLUE);
		}
		else
		{
			this.setBackground(Color.WHITE);
			this.setForeground(Color.BLACK);
		}
		
		// A null cell shows the not-defined text.
		if (value != null)
		{
			renderValue(value, column);
		}
		else
		{
			renderValue(messages.getText("ID_TXT_NOT_DEFINED"), column);
		}		
		
		return this;
    }

	
	/**
	 * Renders a value as a non image object
	 * 
	 * @param value		custom value to be rendered to a cell
	 * @param column	column containing the current value 
	 */
	public void renderValue(Object value, int column)
	{
		// stores value as string to be set as tooltip message
		String text2pack = null;
		Object message = null;

		// Cleared first so a string cell does not keep the icon left over from the previous cell.
		setIcon(null);
		
		if (value instanceof IconEntry)
		{
			IconEntry ie = (IconEntry)value;
			switch(column)
			{
				case 0:
				{
					String text = ie.getValue().toString();
					setIcon(ie.getIcon());
					setText(text);
					text2pack = text;
				}
				break;
				case 1:
				{
					String text = ie.getValue().toString();
					setIcon(ie.getIcon());
					// Shows only the icon. The tooltip says "0" is valid and "-1" is not valid;
					// any other value is shown raw.
					setText(" ");
					if (text.trim().equalsIgnoreCase("0"))
					{
						text2pack = messages.getText("ID_TXT_VALID");
					}
					else if (text.trim().equalsIgnoreCase("-1"))
					{
						text2pack = messages.getText("ID_TXT_VALID_NON");
					}
					else
					{
						text2pack = text; 
					}
				}
				break;
				case 2:
				{
					String text = ie.getValue().toString();
					setIcon(ie.getIcon());
					setText(" ");
					int trustLevel = -1;
					
					try
					{
						// For example "2" picks the third label. Non-numeric text keeps the raw
						// value, and a number outside 0 to 2 shows the error text.
						trustLevel = Integer.parseInt(text);
						text2pack = statusLabels.elementAt(trustLevel);
					}
					catch (NumberFormatException nfe)
					{
						// trustLevel is still -1 when parsing failed.
						Logger2.logError("trustedlevel="+trustLevel);
						Logger2.logException(nfe.toString(), nfe);
						text2pack = text;
					}
					catch (ArrayIndexOutOfBoundsException aioob)
					{
						Logger2.logError("trustedlevel="+trustLevel);
						Logger2.logException(aioob.toString(), aioob);
						text2pack = messages.getText("ID_TXT_UPDATECLIENT_MSGBOX_ERROR");
					}
				}
				break;
				default:
				{
					// An IconEntry in any other column shows blank.
					setText(" ");
				}
				break;				
			}			
		}
		else
		{
			// Values that are not IconEntry must be Strings, or this cast throws
			// ClassCastException.
			String label = (String)value;
			
			setText((String)value);
			text2pack = label;			
		}				
		
		// put the value as a tooltip rather than the text label
		setToolTipText(text2pack);
	}
}
