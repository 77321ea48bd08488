/*
 * Holds the three render inputs for PdfRenderer and checks each one against its stored hash.
 * setInputs must succeed before validate, because it stores the inputs and creates the
 * HashValidator that validate uses. validate stops at the first failing check and returns that
 * code.
 */
package com.fenvibex.xml.fop.render;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.common.hash.HashValidator;
import com.fenvibex.xml.common.data.CsiqBufferConfigData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;
import com.fenvibex.xml.common.data.CsiqBufferXSLTData;

public final class TransformInputs {
		
		/**
		 * The inputs are held by reference, not copied, so renderPdf reads whatever bytes these
		 * objects hold at render time.
		 */
		private CsiqBufferConfigData configData = null;
		private CsiqBufferXMLData xmlData = null;
		private CsiqBufferXSLTData xsltData = null;
		
		private HashValidator validator = null;
		
		public TransformInputs(){
			Logger2.logProcessing();
		}
		
		public final CsiqBufferConfigData getConfigData(){
			return this.configData;
		}
		
		public final CsiqBufferXMLData getXmlData(){
			return this.xmlData;
		}
		
		public final CsiqBufferXSLTData getXsltData(){
			return this.xsltData;
		}

		
		public final int validate(){
			Logger2.logProcessing();
			int validate_out = 553648129;
			
			// The checks run in the order configuration, XML, XSLT. A missing configuration hash,
			// for example, returns -520028164, and neither later input is checked.
			validate_out = validator.validateHash(configData.getHash(), configData.getConfigurationData());
			if(553648129 == validate_out){
				validate_out =  validator.validateHash(xmlData.getHash(), xmlData.getData());
				if(553648129 == validate_out){
					validate_out = validator.validateHash(xsltData.getHash(), xsltData.getXSLTData());
					if(553648129 != validate_out){
						Logger2.logErrorHex("validate failed", validate_out);
					}
				}else{
					Logger2.logErrorHex("validate failed", validate_out);
				}
			}else{
				Logger2.logErrorHex("validate failed", validate_out);
			}
			
			Logger2.logReturn(validate_out);
			return validate_out;
		}
		
		public int setInputs(final CsiqBufferConfigData confData, final CsiqBufferXMLData xmlData, final CsiqBufferXSLTData xsltData){
			int set_out;
			Logger2.logProcessing();
			
			set_out = 553648129;
			
			// If any argument is null, no field is changed and -520028164 is returned.
			if(null != confData && null != xmlData && null != xsltData){
				this.configData = confData;
				this.xmlData = xmlData;
				this.xsltData = xsltData;
				
				validator = new HashValidator();
				if(null == validator){
					set_out = -520028166;
					Logger2.logErrorHex("invalid buffer sec validator reference", set_out);
				}
			}else{
				set_out = -520028164;
			}
			Logger2.logReturn(set_out);
			return set_out;
		}
		
}
