package com.fenvibex.res.font;

import com.fenvibex.res.accessibility.UmlautInsensitiveComparator;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * TableSorter class is used to sort rows in ascending/descending order.
 */
public class TableSorter {

    /**
     * This is the method used to sort a row in a table in ascending or descending order
     * with regard to an element.
     *
     * @param rows - rows - the row to sort
     * @param whatElementToSortBy which element- item to sort
     * @param isAscending - true if sort in ascending order; false if sort in descending order
     * @return a sorted list of rows.
     */
    public static Vector sortRows(Vector rows, int whatElementToSortBy, boolean isAscending) {

        // Null rows are returned as null.
        Vector orderedList = rows;

        if (rows != null && !rows.isEmpty()) {

            // Column bounds are checked against the first row only, so all rows are taken to have
            // the same length.
            Object[] rowsData = (Object[]) rows.elementAt(0);


            // An out-of-range column returns the input vector unchanged, not a sorted copy.
            if (whatElementToSortBy < 0) {
                if (Log.isDebugEnabled()) {
                    Log.error("element to sort by is out of bound");
                }

                return rows;
            } else if (rowsData.length <= whatElementToSortBy) {
                if (Log.isDebugEnabled()) {
                    Log.error("element to sort by is out of bound");
                }

                return rows;
            }

            /* here will store pair values of rowsData and their elements. */
            TreeMap<Integer, String> temporariStorage = new TreeMap<Integer, String>();

            /* it will be the ordered list */
            Vector sortedRowsData = new Vector();

            /* this list will contain the row indexes in their original order */
            Vector rowElements = new Vector();

            if ((rows != null) && (rowsData.length > 0)) {

                /* check if you have received something for sorting */
                if (whatElementToSortBy >= 0) {

                    if (Log.isDebugEnabled()) {
                        Log.debug(" row's data an array length=" + rowsData.length);
                    }

                    /* going through the list */
                    for (int i = 0; i < rows.size(); i++) {
                        /* take one element from the list and set it as types[]*/
                        Object[] types = (Object[]) rows.elementAt(i);
                        /* If the element from the types equals to type of String.class
                         * save it in temporariStorage together with current index. */
                        if (types[whatElementToSortBy] instanceof String) {

                            // Keys are row indices, so equal cell values never overwrite each
                            // other in the TreeMap.
                            Integer index = i;
                            String elementToSortBy = (String) types[whatElementToSortBy];
                            if (Log.isDebugEnabled()) {
                                Log.debug(elementToSortBy.toString());
                            }
                            rowElements.add(index);
                            temporariStorage.put(index, elementToSortBy);
                        } /* if not */ else if (types[whatElementToSortBy] instanceof IconItem) {
                            /* get current index */
                            Integer index = i;

                            IconItem ii = (IconItem) types[whatElementToSortBy];
                            if (Log.isDebugEnabled()) {
                                Log.debug(ii.toString());
                            }

                            // An IconItem is compared through the toString() text of its value.
                            String elementToSortBy = ii.getValue().toString();
                            rowElements.add(index);
                            temporariStorage.put(index, elementToSortBy);
                        } else {

                            String elementToSortBy = (String) types[whatElementToSortBy];
                            Integer index = i;
                            rowElements.add(index);
                            temporariStorage.put(index, elementToSortBy);

                        }
                    }

                    /* copy elements from TreeMap to ArrayList */
                    ArrayList<Map.Entry<Integer, String>> arrayListTemporaryStorage =
                            new ArrayList<Map.Entry<Integer, String>>(temporariStorage.entrySet());
                    /* sort the arraylist with respect temporaryStorage */
                    Collections.sort(arrayListTemporaryStorage, new UmlautInsensitiveComparator());

                    /* iterate over the sorted entries */
                    Iterator<Map.Entry<Integer, String>> iter = arrayListTemporaryStorage.iterator();
                    //set size of sortedRowsData
                    sortedRowsData.setSize(arrayListTemporaryStorage.size());

                    // Ascending starts at -1 and increments before each write, filling slots 0, 1,
                    // 2. Descending starts at size and decrements first, so 3 entries fill slots
                    // 2, 1, 0.
                    int index = 0;
                    if (!isAscending) {
                        // if sort needed in descending order
                        index = arrayListTemporaryStorage.size();

                    } else {
                        index--;
                    }

                    // Entries arrive in the order UmlautInsensitiveComparator gave them; the TreeMap's index
                    // order is only the input to that sort.
                    while (iter.hasNext()) {
                        Map.Entry<Integer, String> entry = iter.next();
                        // rowElements holds indices in insertion order 0..n-1, so indexOf gives
                        // back the original row position of this entry.
                        Integer currentIndex = rowElements.indexOf(entry.getKey());

                        if (isAscending) {
                            index++;

                            // setSize above makes every slot exist, so setElementAt never writes
                            // past the end.
                            sortedRowsData.setElementAt(rows.elementAt(currentIndex), index);
                        } else {
                            index--;
                            sortedRowsData.setElementAt(rows.elementAt(currentIndex), index);
                        }
                    }
                }
            }
            // The result is a new vector; the input rows vector keeps its order.
            orderedList = sortedRowsData;
        }
        return orderedList;
    }
}
