/*
 * Cuts strings longer than maxLen and appends the dropped count; null stays null.
 */
package com.fenvibex.asn1;

public class StringTruncator
{
	public StringTruncator()
	{
	}
	
	public String truncate (String string, int maxLen)
	{
	    if (null == string)
	    {
	        return null;
	    }
	    
	    String truncated = new String();
	    
	    if (string.length() <= maxLen)
	    {
	        truncated = string;
	    }
	    else
	    {
	        // Example: abcdef with maxLen 4 gives abcd ... and another 2 characters.
	        truncated = string.substring(0, maxLen);
	        truncated += " ... and another ";
	        truncated += (string.length()-maxLen);
	        truncated += " characters";
	    }
	    
	    return truncated;
	}

}
