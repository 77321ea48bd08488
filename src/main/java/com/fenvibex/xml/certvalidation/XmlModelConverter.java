/*
 * Copies data from generated XML binding objects for signature and certificate validation results
 * into the cert model types AlgorithmInfo2, CertNode, CertificateInfo2 and ValidationList. A
 * string is copied only when the shared extractor's hasText check accepts it, so a target setter
 * is skipped rather than called with a rejected value. convertPKCS1SignatureInfo splits its input
 * between readPKCS1Signature and readPKCS1SignatureValidationResult, and the latter hands nested
 * algorithm data to convertAlgorithmInfo. convertCertificateChain wraps each certificate entry in
 * a CertificateInfo2 and leaves filling its details to ValidationResultProcessor.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.AlgorithmInfo;
import com.fenvibex.jaxb.gen.CertificateChainInfo;
import com.fenvibex.jaxb.gen.CertificateInfo;
import com.fenvibex.jaxb.gen.Content;
import com.fenvibex.jaxb.gen.ExpirationDate;
import com.fenvibex.jaxb.gen.ExpirationHistory;
import com.fenvibex.jaxb.gen.ExpirationInfo;
import com.fenvibex.jaxb.gen.Expired;
import com.fenvibex.jaxb.gen.ExpiredFor;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.PKCS1Signature;
import com.fenvibex.jaxb.gen.PKCS1SignatureInfo;
import com.fenvibex.jaxb.gen.PKCS1SignatureValidationResult;
import com.fenvibex.jaxb.gen.TimeReference;
import com.fenvibex.jaxb.gen.TimeReferenceInfo;
import com.fenvibex.jaxb.gen.TimeValidationResult;
import com.fenvibex.jaxb.gen.Validated;
import com.fenvibex.jaxb.gen.ValidationModelInfo;
import com.fenvibex.jaxb.gen.ValidationModelType;
import com.fenvibex.jaxb.gen.Value;
import com.fenvibex.jaxb.gen.Ztime;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.AlgorithmInfo2;
import com.fenvibex.xml.cert.CertNode;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Converts the xml specific model into the
 * cert model
 *
 */
@SuppressWarnings("rawtypes")
public class XmlModelConverter
{
	/**
	 * Created once per converter and used by every method here only for its hasText check, which
	 * decides whether a string is copied.
	 */
	private CertValueExtractor validator = null;
	
	public XmlModelConverter() 
	{
		validator = new CertValueExtractor();
	}

	/**
	 * Loops over Value entries in the list
	 * and skip value items with null or empty values.
	 * 
	 * @param valueList
	 * @return Vector 
	 */
	public Vector<String> filterValues(List<Value> valueList)
	{
		// Returned even when valueList is null or no entry passes, so callers get an empty vector
		// rather than null.
		Vector<String> nodeValueList = new Vector<String>();

		Value value = null;
		if(null != valueList)
		{
			Iterator<Value> iter = valueList.iterator();
	
			while(iter.hasNext())
			{
				value = iter.next();
				// Null entries are skipped, and entries whose text hasText rejects are left out;
				// the order of kept values follows the list's iterator.
				if(null != value)
				{
					String nodeValue = value.getvalue();
					if(true == validator.hasText(nodeValue))
					{
						nodeValueList.add(nodeValue);
					}
				}
			}
		}
		return nodeValueList;
	}


	/**
	 * Read out all information about the algorithm
	 * used to create a signature. It includes
	 * algorithm name, key length, expiration date
	 * etc. 
	 * 
	 * @param algorithmInfo AlgorithmInfo
	 */
	public AlgorithmInfo2 convertAlgorithmInfo( AlgorithmInfo algorithmInfo)
	{

		AlgorithmInfo2 algorithmInfo2 = new AlgorithmInfo2();
		
		// algorithmInfo is dereferenced at once, so callers must pass a non-null object;
		// readPKCS1SignatureValidationResult checks for null before calling.
		TimeReferenceInfo timeReferenceInfo = algorithmInfo.getTimeReferenceInfo();
		if( null != timeReferenceInfo )
		{
			TimeReference timeReference = timeReferenceInfo.getTimeReference();
			if( null != timeReference )
			{
				@SuppressWarnings("hiding")
				Ztime ztime = timeReference.getZtime();
				if( null != ztime )
				{
					String tval = ztime.getvalue();
					String torig = ztime.getOrigin();

					if(true == validator.hasText( tval ) )
					{
						algorithmInfo2.setTimeReference( tval );
					}
					// The origin attribute of the time reference is stored as the algorithm type;
					// the same attribute under the expiration date goes to the signature scheme
					// further down.
					if(true == validator.hasText( torig ) )
					{
						algorithmInfo2.setAlgorithmType( torig );
					}
				}
			}
		}

		String algorithmName = algorithmInfo.getAlgorithmName();
		if(true == validator.hasText( algorithmName ) )
		{
			algorithmInfo2.setAlgorithmName( algorithmName);
		}

		String algorithmSecurity = algorithmInfo.getAlgorithmSecurity();
		Logger2.logDebug("read: AlgSecurity >" + algorithmSecurity + "<");
		if(true == validator.hasText( algorithmSecurity ) )
		{
			algorithmInfo2.setSecurity( algorithmSecurity );
		}

		ExpirationDate expirationDate = algorithmInfo.getExpirationDate();
		if( null != expirationDate )
		{
			@SuppressWarnings("hiding")
			Ztime ztime = expirationDate.getZtime();
			if( null != ztime )
			{
				String tval = ztime.getvalue();
				String torig = ztime.getOrigin();
				
				Logger2.logDebug("read: ExpirationDate >" + tval + "<");

				if(true == validator.hasText( tval ) )
				{
					algorithmInfo2.setExpirationDate( tval );
				}
				if(true == validator.hasText( torig ) )
				{
					algorithmInfo2.setSignatureScheme( torig );
				}
			}
		}

		String validatedKeyLength = algorithmInfo.getValidatedKeyLength();
		if(true == validator.hasText( validatedKeyLength ) )
		{
			algorithmInfo2.setKeyLength( validatedKeyLength );
		}

		//
		// any expired algorithms? get all expiration information
		//
		ExpirationInfo expirationInfo = algorithmInfo.getExpirationInfo();
		if( null != expirationInfo )
		{		
			List expiredForList = expirationInfo.getExpiredFor();
			if(null != expiredForList)
			{
				Vector<String> oidExpiredValues = new Vector<String>();

				// Each element is cast to ExpiredFor and its value added without a hasText check;
				// setOidValues is called only when at least one element was seen.
				for(Object element : expiredForList)
				{
					ExpiredFor expiredFor = (ExpiredFor) element;
					String alg = expiredFor.getvalue();

					oidExpiredValues.add(alg);
				}

				if( !oidExpiredValues.isEmpty() )
				{
					algorithmInfo2.setOidValues( oidExpiredValues );
				}
			}
				
			@SuppressWarnings("hiding")
			ExpirationHistory expirationHistory = expirationInfo.getExpirationHistory();
			if( null != expirationHistory )
			{	
				List<Expired> eList = expirationHistory.getExpired();
				if( null != eList )
				{
					if(false == eList.isEmpty())
					{
						// Keyed by the minimum key length string, so entries come out in string
						// order, not numeric order: "1024" sorts before "512". Two entries with
						// the same key length keep only the date of the later one.
						TreeMap<String,String> expiredHistoryMap = new TreeMap<String,String>();

						@SuppressWarnings("hiding")
						Iterator<Expired> iter = eList.iterator();
					
						while( iter.hasNext() )
						{ 
							@SuppressWarnings("hiding")
							Expired entry = iter.next();

							if( null != entry )
							{
								String expiratonDate = entry.getDate();
		
								String minKeyLen = entry.getMinKeyLen();
								
								expiredHistoryMap.put(minKeyLen, expiratonDate);
							}
						}
					
						// Reached only for a non-empty expired list, so setAttributes is never
						// called with an empty map built from an empty list.
						algorithmInfo2.setAttributes( expiredHistoryMap );
					}
				}
			}
		}
		return algorithmInfo2;
	}
	
	public CertNode convertPKCS1SignatureInfo( PKCS1SignatureInfo pkcs1SignatureInfo )
	{
		Logger2.logDebug("processing ...");
		// Always returned, even for a null argument, in which case the node has none of its fields
		// set.
		CertNode pkcs1SignatureNode = new CertNode();
		Logger2.logDebug("new instance of PKCS1SignatureNode created ...");
		
		if( null != pkcs1SignatureInfo )
		{
			//
			//	check for PKCS1Signature node
			//
			Logger2.logDebug("going to read PKCS1Signature ...");
			PKCS1Signature pkcs1Signature = pkcs1SignatureInfo.getPKCS1Signature();
			if( null != pkcs1Signature )
			{
				// Each sub-node is read only when present, so a missing signature or validation
				// result leaves the matching node fields untouched.
				readPKCS1Signature( pkcs1Signature, pkcs1SignatureNode);
			}
			
			//
			//	check for PKCS1SignatureValidationResult node 
			//
			Logger2.logDebug("going to read PKCS1SignatureValidationResult ...");
			PKCS1SignatureValidationResult pkcs1SignatureValidationResult = pkcs1SignatureInfo.getPKCS1SignatureValidationResult();
			if( null != pkcs1SignatureValidationResult )
			{
				readPKCS1SignatureValidationResult( pkcs1SignatureValidationResult, pkcs1SignatureNode);
			}
		}
		
		return pkcs1SignatureNode;
	}
	
	public void readPKCS1Signature( PKCS1Signature pkcs1Signature, CertNode pkcs1SignatureNode)
	{
		Logger2.logDebug("processing ...");

		// Every field below is copied independently; one missing or rejected value does not stop
		// the others from being set.
		if( null != pkcs1Signature )
		{
			String algorithmName = pkcs1Signature.getAlgorithmName();
			if(true == validator.hasText( algorithmName ))
    		{
				pkcs1SignatureNode.setAlgorithmName( algorithmName );
    		}
			Content content = pkcs1Signature.getContent();
    		if( null != content )
    		{
    			String val = content.getvalue();
    			if(true == validator.hasText( val ))
    			{
    				pkcs1SignatureNode.setContent( val );
    			}
    		}
			String keyLength = pkcs1Signature.getKeyLength();
			if(true == validator.hasText( keyLength ))
    		{
				pkcs1SignatureNode.setKeyLength( keyLength );
    		}
			String paddingScheme = pkcs1Signature.getPaddingScheme();
			if(true == validator.hasText( paddingScheme ))
    		{
				pkcs1SignatureNode.setPaddingScheme( paddingScheme );
    		}
			// The OID is a nested element, so both the element and its text must be present before
			// setOid is called.
			OID oid = pkcs1Signature.getOID();
    		if( null != oid )
    		{
    			String oidVal = oid.getvalue();
    			if(true == validator.hasText( oidVal ))
    			{
    				pkcs1SignatureNode.setOid( oidVal );
    			}
    		}			
			String provider = pkcs1Signature.getProvider();
			if(true == validator.hasText( provider ))
    		{
				pkcs1SignatureNode.setProvider( provider );
    		}			
		}
	}
	
	public void readPKCS1SignatureValidationResult( PKCS1SignatureValidationResult pkcs1SignatureValidationResult, CertNode pkcs1SignatureNode)
	{
		Logger2.logDebug("processing ...");

		// pkcs1SignatureValidationResult is dereferenced without a check;
		// convertPKCS1SignatureInfo only calls this with a non-null object.
		Value value = pkcs1SignatureValidationResult.getValue();
		if( null != value )
    	{
			String strValue = value.getvalue();
			if(true == validator.hasText( strValue ))
    	    {
				pkcs1SignatureNode.setValue( strValue );
    	    }
		}

		Logger2.logDebug("going to read AlgorithmInfo ...");
		AlgorithmInfo algorithmInfo = pkcs1SignatureValidationResult.getAlgorithmInfo();
		if( null != algorithmInfo )
		{
			// The nested algorithm data goes through the same conversion as convertAlgorithmInfo
			// callers get and is attached whole to the node.
			AlgorithmInfo2 algInfo2 = convertAlgorithmInfo( algorithmInfo );
			pkcs1SignatureNode.setAlgorithmInfo( algInfo2 );
		}					
	}
	
	
	/**
	 * Gets the values object for the value of the TimeValidationResult node.
	 * @param timeValidationResult
	 * @return String
	 */
	public String getValidatedVal( TimeValidationResult timeValidationResult)
	{
		// Stays null when the result, its Validated child or that child's value is missing, so
		// callers must handle null.
		String val = null;
		
		if( null != timeValidationResult)
    	{
    		Validated validated =  timeValidationResult.getValidated();
    		if( null != validated )
    		{
    			val = validated.getVal();    			
    		}
    	}
		
		return val;
	}
	
	
	/**
	 * Gets the name of the model.
	 * 
	 * @param validationModelInfo
	 * @return String
	 */
	public String getValidationModelName( ValidationModelInfo validationModelInfo )
	{
		// Null when the info or its model type element is absent; the value itself is returned
		// without a hasText check.
		String modelName = null;
		
		if( null != validationModelInfo )
		{ 
			ValidationModelType model = validationModelInfo.getValidationModelType(); 
			if( null != model )
			{ 
				modelName = model.getvalue();
			}
		}
		
		return modelName;
	}
	
	
	/**
	 * Converts CertificateChainInfo into a ValidationList.
	 * 
	 * @param certificateChainInfo
	 * @return ValidationList
	 */
	public ValidationList convertCertificateChain( CertificateChainInfo certificateChainInfo )
	{
		// Stays null when the chain info or its list is missing, or when every entry is null, so
		// an empty chain yields null rather than an empty ValidationList.
		ValidationList validationList = null;

		if( null != certificateChainInfo )
		{
			// Never incremented, so every certificate gets chain index "0" and the list label is
			// "0".
			int chainIdx = 0;
			
			List certificateInfoList = certificateChainInfo.getCertificateInfo();
			if( null != certificateInfoList )
			{
				int position = 0;
				
				Vector<CertificateInfo2> certInfoList = new Vector<CertificateInfo2>();
				
				Iterator certInfoIter = certificateInfoList.iterator();
				while( certInfoIter.hasNext() )
				{
					// A fresh object is built on each pass, even for a null entry, but only those
					// paired with a non-null entry are added.
					CertificateInfo2 certInfo2 = new CertificateInfo2(null);
					CertificateInfo certInfo = (CertificateInfo)certInfoIter.next();

					if( null != certInfo )
					{
						certInfo2.setChainIndex( String.valueOf(chainIdx) );
						// Position counts only non-null entries: for entries A, null, B the
						// positions are 0 and 1, and the index matches the position.
						certInfo2.setPosition( String.valueOf(position) );
						certInfo2.setIndex( position );
						// The new instance is not kept, so anything it adds to certInfo2 must
						// happen inside its constructor before certInfo2 is added to the list.
						new ValidationResultProcessor( certInfo2, certInfo );
					
						certInfoList.add( certInfo2 );
						position++;
					}
				}

				if( false == certInfoList.isEmpty())
				{
					validationList = new ValidationList();
					validationList.setItemList( certInfoList );
					validationList.setLabel( String.valueOf(chainIdx) );
				}
			}
		}
		return validationList;
	}

}
