/*
 * Turns mouse clicks into column sorts. The click's x position picks a view column, which is
 * mapped to its model index. sortByColumn then sorts the ItemHolder rows through TableSorter,
 * writes them back, restores the row selection and repaints. sortAscending holds the direction for
 * the next sort and flips after each attempted sort, so repeated clicks on a column alternate the
 * order.
 */
package com.fenvibex.res;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.TableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * this is a helper class for sorting a tables data by a column
 */
public class TableSortListener extends MouseAdapter {
    
    private JTable table = null;
    private ItemHolder dataModel = null;
    private boolean sortAscending = true;
    
    public TableSortListener(JTable table, ItemHolder dataModel) {
        this.table = table;
        this.dataModel = dataModel;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        TableColumnModel colModel = this.table.getColumnModel();
        // Returns -1 when the click lies right of the last column, which ends handling.
        int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
        if( columnModelIndex < 0) return;
        // View and model order differ once columns are dragged: with model column 0 moved to view
        // position 2, a click there gives view index 2 but model index 0, which is what the data
        // rows are indexed by.
        int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
        if( modelIndex < 0) return;
        if( Log.isEnabled()) Log.debug("columnModelIndex=" + columnModelIndex + " ; modelIndex=" + modelIndex);

        this.sortByColumn( modelIndex);
    }

    /**
     * sorts the table by column
     * @param colIndex
     */
    public void sortByColumn(int colIndex){
        // Captured before the flip below, so this sort uses the stored direction and the next one
        // uses the opposite.
        boolean ascending = isSortAscending();

        @SuppressWarnings("unchecked")
        Vector<Vector<?>> data = dataModel.getItems();
        // An empty row list returns here without flipping the direction.
        if( null != data && data.isEmpty()) return;


        // With no selected row, row 0 is passed to restoreSelection after sorting.
        int iAllocatedRow = this.table.getSelectedRow();
		if (iAllocatedRow == -1)
		{
			iAllocatedRow = 0;
		}

        if(Log.isEnabled()) {
            Log.debug("table's selected row = " + iAllocatedRow);
        }

        
		if (Log.isEnabled()) {
            Log.debug("column-Index=" + colIndex);
        }

        if( Log.isEnabled()) {
            Log.debug("sort request:  data.size=" + data.size() + " column index= " + colIndex + " sort order =" + ascending);
        }
              
        // Flipped before sorting, so the next call reverses direction even when sorting yields no
        // rows.
        this.setSortAscending(!this.isSortAscending());
        
        // here the sorting is performed
        @SuppressWarnings("unchecked")
        Vector<Vector<?>> sortedData = TableSorter.sortRows(data, colIndex, ascending);
		
        if( null != sortedData) {
            if( Log.isEnabled()) Log.debug("sorted data size=" + sortedData.size());
            // Writing the rows back needs a non-empty result, and the table must implement
            // SelectionRestorable for the cast that restores the saved row index.
            if( !sortedData.isEmpty()){
                if( Log.isEnabled()) Log.debug(" updates a table with sorted data ");
                // updates a table with sorted data
                dataModel.setItems(sortedData);
                   
                ((SelectionRestorable)this.table).restoreSelection(iAllocatedRow);
                this.table.repaint();
			} else {
				if( Log.isEnabled()) Log.debug(" sort a table data failed!");
			}		
        } else {
            Log.error("sorted data is NULL!");
        }
    }
    
    /**
     * sort the table data by a column
     * @param colIndex
     * @param ascending
     */
    public void sortByColumn(int colIndex, boolean ascending){
        // Stores the negated argument, which sortByColumn(int) uses for this sort and then flips.
        // When rows exist, isSortAscending therefore returns the given value afterwards.
        this.setSortAscending( !ascending);
        this.sortByColumn(colIndex);
    }
    
    /**
     * sets direction of sorting
     */
    public void setSortAscending(boolean ascending){
        this.sortAscending = ascending;
    }
    
    /**
     * returns sort direction that will be used by the next sorting operation
     */
    public boolean isSortAscending(){
        return this.sortAscending;
    }
    
    
}
