/*
 * Holds a text with a mask state, plus a retry count and an accepted flag that callers can change
 * after construction; the text and the mask are fixed once the item is built.
 */
package com.fenvibex.message;

public class MaskItem 
{
    private String text = null;
    
    /**
     * This default is always replaced by the constructor argument.
     */
    private MaskItemState mask = MaskItemState.EsiqCHATMaskItemDISABLED;
    
    private int retryCount = 0;
    
    private boolean accepted = false;
    
    public MaskItem(String text, MaskItemState mask)
    {
        this.text = text;
        this.mask = mask;
    }

    public String getText() 
    {
        return text;
    }
    
    public MaskItemState getMask() 
    {
        return mask;
    }

    public void setRetryCount(int retryCount) 
    {
        this.retryCount = retryCount;
    }

    public int getRetryCount() 
    {
        return retryCount;
    }

    public void setAccepted(boolean accepted) 
    {
        this.accepted = accepted;
    }

    public boolean getAccepted() 
    {
        return accepted;
    }
    
    

}
