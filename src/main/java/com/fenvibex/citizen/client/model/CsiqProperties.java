package com.fenvibex.citizen.client.model;

/**
 * Name/value pair handed to onStatusChange. The no-arg constructor leaves both fields null, and
 * onStatusChange rejects such an entry.
 */
public class CsiqProperties 
{
    private String m_strName = null;
    private String m_strValue = null;

    public CsiqProperties() 
    {
    }
    
    public CsiqProperties(final String strNameA, final String strValueA) 
    {
        this.m_strName = strNameA;
        this.m_strValue = strValueA;
    }
    

    /**
     * Gets the name
     * 
     * @return Returns a String
     */
    public String getName() {
        return m_strName;
    }

    /**
     *  Gets the value
     * 
     * @return Returns a String
     */
    public String getValue() {
        return m_strValue;
    }
            
}
