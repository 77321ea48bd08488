/*
 * Encodes archive timestamps as one tag-48 block. Each timestamp contributes its TimestampEncoder
 * item encoding, followed by a tag-161 wrapper around the data ArchiveTimeStampData builds for it
 * from the document binder. The tag 160 is handed to TimestampEncoder together with the list.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.timestamp.ArchiveTimeStampData;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.List;

public class ArchiveTimeStampEncoder extends TimestampEncoder implements EtsiQNames
{
    private DocumentBinder context;
    
    public ArchiveTimeStampEncoder(
        List<TimeStamp> refs,
        DocumentBinder context)
    {
        this(refs, context, false);
    }
    
    public ArchiveTimeStampEncoder(
        List<TimeStamp> refs,
        DocumentBinder context,
        boolean isExtended)
    {
        super(160, refs);
        this.context = context;
    }
    
    @Override
    public byte[] encodeTimestamps()
    {
        byte[] arcs = null;
        // Pairs stay in list order. A CodedException from either step aborts the whole encoding
        // with an IllegalStateException; it does not skip just that timestamp.
        for (TimeStamp object : timestamps)
        {
            try
            {
                byte[] arc = encodeTimestampItem(object);
                byte[] adata = new ArchiveTimeStampData(object, context).buildData();
                arcs = concat(arcs, concat(arc, encodeTagged(161, adata)));
            }
            catch (CodedException e)
            {
                Log.error("Couldn't serialize ArchiveTimeStamp!", e);
                throw new IllegalStateException("Couldn't serialize ArchiveTimeStamp!", e);
            }
        }
        
        return encodeTagged(48, arcs);
    }
}
