package com.fenvibex.model.table;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.ItemHolder;
import com.fenvibex.res.LanguageManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel class for synchron table operations.
 * Operations on the Vector rows have to be synchronized by the controller class!
 */

public class ResultTableModel extends AbstractTableModel implements ItemHolder
{
	/**
	 * Each row is an Object[]. Index 0 holds an IconEntry or String. Index 1 holds a Vector whose
	 * element 0 is the list text and element 1 the detail.
	 */
	private Vector rows=null; // don't use HashMap! we want to traverse via index
	private Vector columnNames=null;
	private LanguageManager messages=null;
	
	
	protected ResultTableModel(LanguageManager messages)
	{
		super();
		columnNames=new Vector();	
		this.messages=messages;
	}

    @Override
    public Class getColumnClass(int column)
	{		
		switch (column)
		{
			case 0:
				return IconEntry.class;
			default:
				return String.class;
		}
		
	}	

    public void setColumnNames(Vector columnNames)
	{
		// The new one is kept by reference, and no listener is notified.
		this.columnNames=columnNames;
	}

    public int getColumnCount()
	{
		return columnNames.size();
	}
	
    @Override
    public String getColumnName(int column)
	{
		return (String)columnNames.elementAt(column);
	}

    public int getRowCount()
	{
		// Null rows count as an empty table, so JTable never calls getValueAt before setItems.
		if(null==rows)
			return 0;
		else
			return rows.size();
	}

    public Object getValueAt(int row, int col)
	{
		Object[] objRow = null;
		objRow=(Object[])rows.elementAt(row);		
		return objRow[col];
	}
	
	/**
	 * Method for filtering out the details for a table row.
	 * Column 1 is missused as detail column - the other one is for the result list.
	 * To accommodate for variants, we may need a special method for building the detail string
	 */
	public String getDetailText(int row)
	{
		Object[] objRow=null;
		Object element= null;
		String s=null;
		Object o=null;

		objRow=(Object[])rows.elementAt(row);
		o=objRow[1];
		objRow=null;
		// The Vector in column 1 needs at least two elements. An element that is neither a String
		// nor a Vector yields null.
		element=((Vector)o).elementAt(1);
		if(element instanceof String)
		{
			Logger2.logDebug("first element - instanceof String ");
			s=(String)element;
			// Only ID_TXT_ keys are translated here, while the other methods translate every ID_
			// key.
			if (s.startsWith("ID_TXT_"))
			{
				s=messages.getText(s);
			}
		}
		else
		{
			if(element instanceof Vector)
			{
				Logger2.logDebug("first element - instanceof Vector ");
				s=flattenDetail((Vector)element);
			}
		}
		
		return s;
	}
	/**
	 * The vector is transformed into a joined string. Elements belonging together appear in the same
	 * row. An element is denoted by a keyword beginning with ID_ and needs to be mapped into something readable.
	 * @param o A vector containing vectors or strings.
	 * @return A linebreaked big string.
	 */
	public String flattenDetail(Vector o)
	{
		Logger2.logDebug("processing ...");
		Vector v=o;
		String s=null;
		if(v.isEmpty())
		return "";
		else
		{
			Vector innerVector=null;
			Object element= null;
			for(int k=0; k <v.size();k++)
			{
				element=v.elementAt(k);
				if(element instanceof String)
				{
					Logger2.logDebug("an element - instanceof String ");
					String item=(String)element;
					if (item.startsWith("ID_"))
					{
						item=messages.getText(item);
					}

					if(null==s)					
						s=item+"\n";					
					else
						
						s=s+item+"\n";
				}
				else
				{
					if(element instanceof Vector)
					{
						Logger2.logDebug("an element - instanceof Vector ");
						innerVector=(Vector)element;					
						for(int l=0;l<innerVector.size();l++)
						{	
							String tempString=(String)innerVector.elementAt(l);					
							if(tempString.startsWith("ID_"))
							{
								tempString= messages.getText(tempString);
							}

							if(null==s)					
								s=tempString+" ";
							else
								s=s+tempString+" ";						
						}
						// Each inner Vector ends its own line, after a trailing blank.
						s=s+"\n";
					}
				}
			}		

			return s;
		}
	}    

	/**
	 * @return The Currently used list of Item instances.
	 */
	public Vector getItems()
	{
		return rows;
	}

	/**
	 * Setting the items will notify all listeners.
	 * @param rows
	 */
	public void setItems(Vector rows)
	{
		// The Vector is kept by reference; callers must synchronize any later changes to it
		// themselves.
		this.rows = rows;
		fireTableDataChanged();
	}
}
