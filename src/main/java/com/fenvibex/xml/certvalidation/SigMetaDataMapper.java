/*
 * Copies the PDF signature metadata records of an XML structure into an ItemList, one CrlEntry per
 * non-null record. The constructor does all the work: it stores the sink, hands a non-empty record
 * list to processMetaDataList, and otherwise only logs at debug level. Each record's fields are
 * read as strings, mostly through extractFieldValue, and set on the entry only when the formatter
 * finds them non-blank, so blank fields stay unset.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.MetaDataDate;
import com.fenvibex.jaxb.gen.MetaDataFilter;
import com.fenvibex.jaxb.gen.MetaDataLocation;
import com.fenvibex.jaxb.gen.MetaDataReason;
import com.fenvibex.jaxb.gen.MetaDataSubfilter;
import com.fenvibex.jaxb.gen.MetaDataSubject;
import com.fenvibex.jaxb.gen.PDFSigMetaData;
import com.fenvibex.jaxb.gen.PDFSigMetaDatas;
import com.fenvibex.jaxb.gen.SignatureIndex;
import com.fenvibex.jaxb.gen.SignatureType;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.CrlEntry;
import com.fenvibex.xml.cert.ItemList;

import java.util.List;

public class SigMetaDataMapper
{
	private ItemList sink = null;

	/**
	 * The sink is assigned before processing because processMetaDataList adds entries to it; a
	 * null or empty record list adds nothing and only leads to the debug message.
	 */
	public SigMetaDataMapper(PDFSigMetaDatas signatureMetaData, ItemList sink)
	{
		this.sink = sink;
		boolean isResponseExist = false;
		if (null != signatureMetaData)
		{
			List<PDFSigMetaData> mdl = signatureMetaData.getPDFSigMetaData();
			if (null != mdl && !mdl.isEmpty())
			{
				isResponseExist = true;
				this.processMetaDataList(mdl);
			}
		}

		if (false == isResponseExist)
		{
			if (Logger2.isDebugEnabled())
				Logger2.logDebug("Response of the meta data is empty!");
		}
	}

	private void processMetaDataList(final List<PDFSigMetaData> metaDataList)
	{
		CertificateFormatter formatter = new CertificateFormatter();

		for (PDFSigMetaData mdt : metaDataList)
		{
			// Null records are skipped without creating an entry, so the sink can hold fewer
			// entries than the list has elements.
			if (null == mdt)
				continue;

			CrlEntry entry = new CrlEntry();
			// The entry joins the sink before its fields are filled, so a record whose fields are
			// all blank still leaves an entry with no fields set in the sink.
			this.sink.addItem(entry);

			String value = this.extractFieldValue(mdt.getSignatureIndex());
			if (true == formatter.isNonBlank(value))
				entry.setSignatureIndex(value);

			SignatureType signatureType = mdt.getSignatureType();
			if (null != signatureType)
			{
				// Signature type is read directly rather than through extractFieldValue, which has
				// no branch for SignatureType and would return null for it.
				value = signatureType.getvalue();
				if (true == formatter.isNonBlank(value))
					entry.setSignatureType(value);
			}

			value = this.extractFieldValue(mdt.getMetaDataFilter());
			if (true == formatter.isNonBlank(value))
				entry.setFilter(value);

			value = this.extractFieldValue(mdt.getMetaDataSubfilter());
			if (true == formatter.isNonBlank(value))
				entry.setSubfilter(value);

			value = this.extractFieldValue(mdt.getMetaDataSubject());
			if (true == formatter.isNonBlank(value))
				entry.setSubject(value);

			value = this.extractFieldValue(mdt.getMetaDataReason());
			if (true == formatter.isNonBlank(value))
				entry.setReason(value);

			value = this.extractFieldValue(mdt.getMetaDataLocation());
			if (true == formatter.isNonBlank(value))
				entry.setLocation(value);

			value = this.extractFieldValue(mdt.getMetaDataDate());
			if (true == formatter.isNonBlank(value))
				entry.setDate(value);

		}
	}

	/**
	 * Returns the getVal text of whichever of the seven metadata wrapper types the argument is; a
	 * null argument or any other type yields null.
	 */
	private String extractFieldValue(final Object signatureIndex)
	{
		String value = null;
		if (null != signatureIndex)
		{
			if (signatureIndex instanceof SignatureIndex)
			{
				value = ((SignatureIndex)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataFilter)
			{
				value = ((MetaDataFilter)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataSubfilter)
			{
				value = ((MetaDataSubfilter)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataSubject)
			{
				value = ((MetaDataSubject)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataReason)
			{
				value = ((MetaDataReason)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataLocation)
			{
				value = ((MetaDataLocation)signatureIndex).getVal();
			}
			else if (signatureIndex instanceof MetaDataDate)
			{
				value = ((MetaDataDate)signatureIndex).getVal();
			}
		}

		return value;
	}
}
