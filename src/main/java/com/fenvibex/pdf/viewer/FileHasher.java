/*
 * Computes a hex-encoded hash of a whole file, using SHA-1 or SHA-256 as the alg_Sha1 flag
 * selects. computeHash reads the file fully into memory, digests it and encodes the bytes through
 * ByteConverter. It returns null when the file cannot be opened or reading fails.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.digest.Sha1Digest;
import com.fenvibex.crypto.Sha256Digest;
import com.fenvibex.log.Logger2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileHasher
{
	private boolean alg_Sha1 = true;

	public FileHasher()
	{
		super();
		// The algorithm name is a fixed literal, so the flag always ends false and every hash is
		// SHA-256.
		String defaultAlg = "SHA256";

		if ( "SHA1".equalsIgnoreCase( defaultAlg ) )
		{
			alg_Sha1 = true;
		}
		else
		{
			alg_Sha1 = false;
		}		
	}
	
	public String computeHash( final String filename )
	  {
		Logger2.logDebug( " calculate an encoded hash value for the file \"" + filename + "\"" );
	    FileInputStream data = null;
	    String encodedHash = null;
        try
		{
			data = new FileInputStream( filename );
		}
		catch ( FileNotFoundException e )
		{
        	Logger2.logException( e.toString(), e );
		}
	    if ( null != data )
	    {
		    byte [] dt = null;
		    byte [] hash = null;
		    try
			{
				// The whole file is held in one array, so memory use grows with file size.
				dt = data.readAllBytes();
			    data.close();
			    if ( true == alg_Sha1)
			    {
			    	Logger2.logDebug( "calculate a hash value with algorithm SHA1" );
				    Sha1Digest sha1 = new Sha1Digest();
				    sha1.reset();
				    sha1.update( dt );
				    sha1.finish();
				    hash = sha1.digest;
			      }
			    else
			    {
			    	Logger2.logDebug( "calculate a hash value with algorithm SHA256" );
				    Sha256Digest sha256 = new Sha256Digest();
				    hash = sha256.digest( dt );
			    }
			    encodedHash = ByteConverter.toHexString( hash );
			}
			catch( IOException e)
			{
	        	Logger2.logError( "Error creating of the hash! " );
	        	Logger2.logException( e.toString(), e );
			}
			finally
			{
				try
				{
					data.close();
				}
				catch ( IOException e )
				{
					Logger2.logException( e.toString(), e );
				}
			}
	    }
    // Still null after an open or read failure, because encodedHash is set only after the digest
    // succeeds.
    return encodedHash;
  }
}
