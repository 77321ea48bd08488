/*
 * Runs one display request off the event thread. It commits the given data string through the
 * owner's controller request data and logs any non-null result as XML data. It shows a localized
 * error message when the trimmed result is exactly <FAILED/>. A native link error during the
 * commit is shown to the user and logged instead.
 */
package com.fenvibex.gui.details;

import com.fenvibex.logging.Log;

class DataDisplayTask implements Runnable 
{
    private String data;
    final SigningActionListener owner;

    public DataDisplayTask(SigningActionListener helper, SignRequestDialog dlg, String data)
    {
        owner = helper;
        this.data = null;
        this.data = data;
    }

    public void run() 
    {
        try 
        {
            // A null result skips both the XML log and the failure check.
            String result = owner.controller.getRequestData().commit(data);

            if (null != result)
            {
                owner.environment.logXmlData(result, "requestDisplayData");

                // check for an erroneous result
                if (result.trim().equals("<FAILED/>")) 
                {
                    owner.environment.showMessageWithTitle(owner.language.getText("ID_TXT_ERROR"), 
                                         3, 
                                         owner.language.getText("ID_TXT_OLSCSIGN_REQUEST"));
                }
            }

        } 
        catch (UnsatisfiedLinkError ex)
        {
            owner.environment.showMessageWithTitle(owner.language.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + " \n" + ex.toString(), 
                    3, owner.language.getText("ID_TXT_OLSCSIGN_REQUEST"));
            Log.info(this.getClass().getName()+" DisplayData failed: "+ex.toString());
        }
    }
}
