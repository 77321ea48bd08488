package com.fenvibex.ui.document;

/**
 * A named item which can be used within a list where the title and 
 * the name are different
 *
 */
public class NamedItem implements ListItem
{
    private String title = null;
    private String name = null;
    private int index = -1;
    
    /**
     * The index is fixed at construction because setIndex is private, and the name has no setter.
     */
    public NamedItem(int index, String name)
    {
        super();
        this.setIndex(index);
        this.name = name;
    }
    
    private void setIndex(int index)
    {
        this.index = index;
    }
    
    public int getIndex()
    {
        return this.index;
    }

    
    public String getName()
    {
        return this.name;
    }
    
    /**
     * get the textual representation for this document item
     * which is used by the corresponding list element
     */
    public String toString()
    {
        // The list shows the raw name without localization. A null name makes this return null.
        return this.getName();
    }
}
