package com.fenvibex.model.table;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for table cells.
 * Displays each item in a separate table cell.
 */
public class CellRenderer extends DefaultTableCellRenderer
{
	private LanguageManager messages=null;
    /**
     * These hold the cell being rendered and must be set before renderValue runs, because
     * renderValue reads the fields rather than taking parameters.
     */
    private int column=-1;
    private int row=-1;
	
	protected CellRenderer(LanguageManager messages)
	{
		super();
		this.messages=messages;
	}

	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object o, boolean isSelected, boolean bHasFocus, int row, int column)
	{
		this.column = column;
		this.row = row;
		setHorizontalAlignment(SwingConstants.LEFT);
		// The one renderer instance is reused for every cell, so the colours are set again on each
		// call.
		if (isSelected)
			{
				setBackground(new Color(0xDDEEFF));
				setForeground(Color.BLUE);
			}
		else
			{
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}

		// then fill the jTable with the results.
		if (o != null)
		{
			// When the value is null, renderValue is skipped and the text, icon and tooltip are
			// cleared below.
			renderValue(o);
		}
		else
		{
			setText("");
			setIcon(null);
			setToolTipText(null);
		}

		// DefaultTableCellRenderer extends JLabel, so the renderer itself is the component
		return this;
	}
	
	/**
	* This method will render the value of an individual table cell
	*/
	public void renderValue(Object o)
	{
		String text=null;
		Object headElement=null;
		Object tmpObject=null;
		
		// The icon is cleared first so that only IconEntry values in column 0 show one.
		setIcon(null);
		// column is an int rather than a String!
		if (column == 0)
		{
			// the first column shows an icon together with its text
			if ((o instanceof IconEntry))
			{
				IconEntry entry=(IconEntry)o;
				text=entry.getValue().toString();
				setIcon(entry.getIcon());
				tmpObject=null;
				if(text.startsWith("ID_"))
				{
					text=messages.getText(text);
				}
				this.setText(text);
			}
			else
			{
				text=o.toString();
				this.setText(text);
			}
		}
		else if (column == 1)
		{
			// For a Vector, only element 0 is shown in the list; element 1 is the detail read by
			// ResultTableModel.getDetailText. An empty Vector throws here.
			if ((o instanceof Vector))
				{
					headElement=((Vector)o).elementAt(0);
					if(headElement instanceof String)
					{
						text=headElement.toString();
					}
					else if(headElement instanceof Vector)
					{
						text = joinItems((Vector)headElement);
					}
				}
			else
				{
					if (o instanceof String)
						{
							text= o.toString();
						}
				} // end if (o instanceof Vector)

				// A single blank stands in for null or empty text, for example a head element that
				// is neither a String nor a Vector.
				if(null==text)
				{
					text=" ";
				}
				else if(text.length()==0)
				{
					text=" ";
				}
				else if(text.startsWith("ID_"))
				{
					text=messages.getText(text);
				}

			this.setText(text);			
		} // end if column == 0

		// For columns other than 0 and 1, text stays null, which removes the tooltip.
		setToolTipText(text);
	}
    
	/**
	 * Joins the translated, trimmed items; items following one ending with a colon
	 * are separated by a blank, all others by a comma.
	 */
	private synchronized String joinItems(Vector<String> items)
	{
		String concatenator = ", ";
		String content = null;
		String tmpString = null;
		String item = null;
		
		if (null != items)
		{					
			for (int i = 0; i < items.size(); i++)
			{
				tmpString = null;
				item = items.elementAt(i);
				Logger2.logDebug("  item >" + item + "<");
				if (item.startsWith("ID_"))
				{
					tmpString = messages.getText(item);
				}
				else
				{
					tmpString = item;
				}

				if (null != tmpString)
				{
					tmpString = tmpString.trim();
					if (tmpString.length() > 0)
					{
						// cut leading minus sign
						if (tmpString.startsWith("-"))
						{
							// Only one leading minus is removed, along with the whitespace that
							// follows it.
							tmpString = tmpString.substring(1).trim();
						}
						if (null == content)
						{
							content = tmpString;
						}
						else
						{
							// This is reset for each item because the separator depends on how the
							// text joined so far ends.
							concatenator = ", ";
							if (true == content.endsWith(":"))
							{
								concatenator = " ";
							}
							content = content + concatenator + tmpString;
						}
					}
				} // end if (null != tempString) 
			}// end for
		}
		return content;
	}

}
