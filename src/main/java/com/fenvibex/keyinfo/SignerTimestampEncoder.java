/*
 * Timestamp encoder for a single timestamp with tag 0xa0, keeping the signature encoder that
 * created it.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.C.xadesmodel.TimeStamp;

public class SignerTimestampEncoder extends TimestampEncoder
{
	final AbstractSignatureEncoder owner;
	
	public SignerTimestampEncoder(AbstractSignatureEncoder owner, TimeStamp timestamp)
	{
		super(0xa0, timestamp);
		this.owner = owner;
	}

}
