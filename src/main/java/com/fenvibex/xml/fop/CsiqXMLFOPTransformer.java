/*
 * Entry point that turns hashed XML and XSLT buffers into a PDF buffer. The buffer overload
 * creates a new PdfRenderer on each call. It runs init to store and hash-check the inputs, then
 * runs renderPdf, and returns the first non-success code unchanged. The file overload returns
 * -520028176 whatever its arguments are.
 */
package com.fenvibex.xml.fop;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.common.data.CsiqBufferConfigData;
import com.fenvibex.xml.common.data.CsiqBufferPDFData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;
import com.fenvibex.xml.common.data.CsiqBufferXSLTData;
import com.fenvibex.xml.common.data.CsiqFileXMLData;
import com.fenvibex.xml.common.data.CsiqFileXSLTData;
import com.fenvibex.xml.common.data.FileNameData;
import com.fenvibex.xml.fop.render.PdfRenderer;

public final class CsiqXMLFOPTransformer{

	public CsiqXMLFOPTransformer(){
		Logger2.logProcessing();
	}
	
	public int transform(final CsiqBufferConfigData configurationData, final CsiqBufferXMLData xmlData, final CsiqBufferXSLTData xsltData, final CsiqBufferPDFData pdfData) {
		int transform_out;
		Logger2.logProcessing();
		
		transform_out = 553648129;
		try{
			final PdfRenderer pdfRenderer = new PdfRenderer();
			if(null != pdfRenderer){
				transform_out = pdfRenderer.init(configurationData, xmlData, xsltData);
				// A hash mismatch on the stylesheet, for example, makes init return -517935104.
				// renderPdf then never runs and pdfData stays as it was passed in.
				if (553648129 == transform_out){
					transform_out = pdfRenderer.renderPdf(pdfData);
					if(553648129 != transform_out){
						Logger2.logErrorHex("transform failed", transform_out);						
					}
				}else{
					Logger2.logErrorHex("init failed", transform_out);
				}
			}else{
				transform_out = -520028166;
			}
		}catch(Throwable th){
			Logger2.logException("emergency break", th);
			transform_out = -520028161;
		}				
		Logger2.logReturn(transform_out);
		return transform_out;
	}
	
	public int transform(final CsiqBufferConfigData configurationData, final CsiqFileXMLData xmlFile, final CsiqFileXSLTData xsltFile, final FileNameData pdf_output_file) {
		// file based transformation is not supported
		return -520028176;
	} 
}
