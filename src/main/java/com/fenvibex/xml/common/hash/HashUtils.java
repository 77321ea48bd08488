/*
 * Computes and checks SHA-256 digests of byte arrays and reports the outcome as an int status code
 * instead of throwing. Both methods start from 553648129, the value they return when every step
 * passed, and replace it with a distinct code at the first step that fails. computeSha256Digest
 * hands the digest back through a ByteArrayHolder. verifySha256Hash recomputes the digest by
 * streaming the data in chunks and compares it with the expected hash.
 */
package com.fenvibex.xml.common.hash;

import com.fenvibex.crypto.Sha256Digest;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class HashUtils {
		
		public static final int computeSha256Digest(final byte[] data, final ByteArrayHolder hashHolder){
			int output;
			
			Logger2.logProcessing();
			
			output = 553648129;
			
			// Null or empty data, or a null holder, returns -520028164 and leaves the holder
			// unchanged.
			if(null != data && 0 != data.length && null != hashHolder){
				final Sha256Digest digestApi = new Sha256Digest();
				if(null != digestApi){
					final byte[] digest = digestApi.computeDigest(data);
					if(null != digest && 0 != digest.length){
						hashHolder.setData(digest);
					}else{
						output = -520028174;
					}
				}else{
					output = -520028166;
				}
			}else{
				output = -520028164;
			}
			
			Logger2.logReturn(output);
			return output;
		}
		
		public static final int verifySha256Hash(final byte[] hash, final byte[] data){
			int output;
			byte[] digest;
			Sha256Digest digestApi;
			
			Logger2.logProcessing();
			
			output = 553648129;
			
			digestApi = new Sha256Digest();
			if(null != digestApi){
				try {
					// feed the data block-wise into the digest
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					int offset = 0;
					final byte[] buf = new byte[4056];
					final BufferedInputStream bis = new BufferedInputStream(bais);
					
					// Each read fills at most 4056 bytes and returns -1 at the end of input, which
					// ends the loop.
					for(int bytesRead=offset; (bytesRead = bis.read(buf)) > offset;){
						digestApi.update(buf, offset, bytesRead);
					}
				} catch (IOException ex) {
					Logger2.logException(ex.getMessage(), ex);
					output = -520028161;
				}

				// The comparison is skipped when reading failed, so the result stays -520028161.
				if(553648129 == output){
					digest = digestApi.getDigest();				
					// A null expected hash compares unequal too and gives -520028174, the same
					// code computeSha256Digest returns for an empty digest.
					if(Arrays.equals(hash, digest)){
						output = 553648129;
					}else{
						output = -520028174;
					}
				}
			}else{
				output = -520028166;
			}
			
			Logger2.logReturn(output);
			return output;
		}
		
		
}
