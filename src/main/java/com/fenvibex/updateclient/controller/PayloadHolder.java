/*
 * Holds one byte array reference, null until set, and returns it unchanged.
 */
package com.fenvibex.updateclient.controller;

public class PayloadHolder
{
    private byte[] data = null;


    public byte[] getData()
    {
        return data;
    }


    public void setData(byte[] data)
    {
        this.data = data;
    }
}
