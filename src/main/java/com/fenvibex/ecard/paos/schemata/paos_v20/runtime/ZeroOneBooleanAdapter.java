package com.fenvibex.ecard.paos.schemata.paos_v20.runtime;

/**
 * The same "0"/"1" binding of the SOAP 1.1 boolean attributes as in PAOS 1.1.
 */
public class ZeroOneBooleanAdapter extends com.fenvibex.ecard.paos.schemata.paos_v11.runtime.ZeroOneBooleanAdapter
{
}
