package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;

import java.util.Vector;

/**
 * Filter is used to filter a row with respect to it's elements's data.
 */
public class TableFilter {

    /**
     * Method used to filter rows with respect to data.
     *
     * @param rows the not filter rows
     * @param whatElementToFilterBy the element index.
     * @param filterString the data within it's matching rows will be selected.
     * @return the filtered data.
     */
    public static Vector filterRows(Vector rows, int whatElementToFilterBy, String filterString) {
        // A null filterString yields null, and an empty one yields the same rows vector rather
        // than a copy.
        Vector filteredRows = null;

        if (filterString != null) {

            if (filterString.length() == 0) {
                // no filter, just return the data, what was send to filter
                filteredRows = rows;


            } else {

                filteredRows = new Vector();

                if (rows != null) {
                    for (int i = 0; i < rows.size(); i++) {
                        Object[] rowData = (Object[]) rows.elementAt(i);

                        // Only IconItem cells take part, so rows holding anything else in this
                        // column are dropped.
                        if (rowData[whatElementToFilterBy] instanceof IconItem) {
                            String test = (String) ((IconItem) rowData[whatElementToFilterBy]).getValue();

                            test = test.toLowerCase();

                            Log.debug("" + test);

                            // Matching is a case-insensitive substring test: the filter "ab" keeps
                            // a value of "xABy".
                            if (test.indexOf(filterString.toLowerCase()) > -1) {
                                filteredRows.add(rows.elementAt(i));
                            }
                        }
                    }
                } else {
                    // Null rows with a non-empty filter give an empty vector, not null.
                    filteredRows = new Vector();
                }
            }
        }

        return filteredRows;
    }
}
