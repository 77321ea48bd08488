/*
 * Builds the table, its model, its cell renderer and its row listener. The model and renderer
 * share the language manager given at construction.
 */
package com.fenvibex.model.table;

import com.fenvibex.res.LanguageManager;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Simple factory to produce suitable table components as a convenient bundle.
 */
public class TableComponentFactory
{
	private LanguageManager messages=null;
	
	public TableComponentFactory(LanguageManager messages)
	{
		this.messages=messages;
	}
	
	public ResultTableModel createModel()
	{
		return new ResultTableModel(messages);
	}
	
	public CellRenderer createRenderer()
	{
		return new CellRenderer(messages);
	}
	
	/**
	 * Pass the model and the table showing it, since refreshDetail indexes the model by the
	 * table's selected row.
	 */
	public RowDetailListener  createSelectionListener(ResultTableModel model,JTable table,JTextArea textArea)
	{
		return new RowDetailListener(model,table,textArea);
	}
	
	public JTable createTable()
	{
		return new SpacedTable();		
	}
}
