/*
 * Checks stored SHA-256 hashes against their data through HashUtils.verifySha256Hash and turns
 * every mismatch or read error into -517935104. validateDocument checks an XML buffer first and
 * then each schema buffer in array order. validateHash checks one hash against one byte array, but
 * only after rejecting empty input.
 */
package com.fenvibex.xml.common.hash;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.common.data.CsiqBufferSchemaData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;

public final class HashValidator {
					 		
		public final int validateDocument(final CsiqBufferXMLData xmlData, final CsiqBufferSchemaData[] input_schemas){
			int validate_out;
			Logger2.logProcessing();
			validate_out = 553648129;
			
			if(null != xmlData && null != input_schemas){
				validate_out = HashUtils.verifySha256Hash(xmlData.getHash(), xmlData.getData());
				if(553648129 == validate_out){
					// every schema has to match its own hash as well
					for(final CsiqBufferSchemaData schemadata:input_schemas){
						validate_out = HashUtils.verifySha256Hash(schemadata.getHash(), schemadata.getData());
						if(553648129 != validate_out){
							Logger2.logErrorHex("validateSHA256Hash of schema: " + schemadata.getSystemId() +" failed", validate_out);
							validate_out = -517935104;
							break;
						}
					}
				}else{
					Logger2.logErrorHex("validateSHA256Hash of xml data failed", validate_out);
					validate_out = -517935104;
				}
			}else{
				validate_out = -520028164;
				Logger2.logErrorHex("invalid input parameter(s)", validate_out);
			}
			
			Logger2.logReturn(validate_out);
			return validate_out;
		}
		
	public final int validateHash(final byte[] hash_ref, final byte[] hashable){
			int validate_out;
			Logger2.logProcessing();
			validate_out = 553648129;
			// A null or empty hash or data returns -520028164 without hashing, so an input whose
			// hash was never set fails here.
			if(null != hashable && 0 != hashable.length && null != hash_ref && 0 != hash_ref.length){
				validate_out = HashUtils.verifySha256Hash(hash_ref, hashable);
				if(553648129 != validate_out){
					Logger2.logErrorHex("validateSHA256Hash failed", validate_out);
					validate_out = -517935104;
				}
			}else{
				validate_out = -520028164;
			}
			Logger2.logReturn(validate_out);
			return validate_out;
		}
}
