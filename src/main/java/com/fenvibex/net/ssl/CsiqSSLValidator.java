/*
 * Checks a server certificate chain against the server CA certificates from SecurityConfig, then
 * parses a separate encoded certificate, checks its validity dates and passes it to
 * CertHostnameVerifier for the host name. Failures come back as int codes rather than exceptions;
 * checkHostName reports through both its return value and a holder, and validate returns 553648129
 * only when both equal that value. validate is synchronized on the class, so calls run one at a
 * time.
 */
package com.fenvibex.net.ssl;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.log.AppLogger;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.ssl.CertChainValidator;
import com.fenvibex.ssl.SecurityConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Class <code>CsiqSSLValidator</code> represents the interface to validate a
 * certificate.
 */
public class CsiqSSLValidator
{
	/** The application logger */
    public static AppLogger log = AppLogger.getLogger(CsiqSSLValidator.class);

    /**
     * No instances are made; every entry point is static.
     */
    private CsiqSSLValidator()
    {
        super();
    }

    /**
	 * 
	 * @param certs
	 *            Array with certificates
	 * @param hostname
	 *            variant holding the encoded certificate of the entity
	 * @param expectedHost
	 *            host name of the entity
	 * @return result code
	 */
    public static synchronized int validate(CsiqVariant[] certs,
            CsiqVariant hostname, final String expectedHost)
    {
        try
        {
            // The host name variant must be type 2, because its byteData is the certificate parsed
            // in checkHostName; any missing argument returns -520028164 before any parsing.
            if ((null == certs) || (null == hostname) || (2 != hostname.type) || (null == expectedHost))
            {
                return -520028164;
            }

            // The chain is checked against the server CA certificates of the security configuration.
            Vector<byte[]> chain = new Vector<byte[]>();
            for (CsiqVariant cert : certs)
            {
                chain.add(cert.byteData);
            }
            boolean rv;
            try
            {
                // Any exception from the chain check counts as an invalid chain, so the answer is
                // -520085356 rather than the generic -520028161.
                rv = 553648129 == CertChainValidator.validateChain(chain, SecurityConfig.getInstance().getServerCaCerts(), null);
            }
            catch (Exception e)
            {
                log.errorWithCause("chain not valid: ", e);
                rv = false;
            }
            log.debug("_validate rv: " + rv);

            if (false == rv)
            {
                return -520085356;
            }
            else
            {
            	log.debug("verification of the host name");
            	CsiqIntHolder result = new CsiqIntHolder();
            	result.setData(-520028402);
                int nRes = checkHostName(expectedHost, hostname.byteData, result);
                // Two kinds of failure: a return code other than 553648129 is passed back as is,
                // while a return of 553648129 with a different holder value returns the holder's
                // value, e.g. -520085471 for an expired certificate.
                if (553648129 != nRes)
                {
                    log.errorHex("checkHostName failed", nRes);
                    result.setData(-520028174);
                    return nRes;
                }
                else if (553648129 != result.getData())
                {
                    log.warn("host name not OK!");
                    return result.getData();
                }
            }

        }
        catch (Exception e)
        {
			log.errorWithCause("Exception from _validate: ", e);
            return -520028161;
        }

        return 553648129;
    }

    /**
     * 
     * @param name
     * @param cert
     * @param hostnameValid
     * @return int
     */
    private static int checkHostName(String name, byte[] cert,
            CsiqIntHolder hostnameValid)
    {
        // Starts at 553648129 and stays there when the certificate is outside its validity period,
        // so that failure is seen only through hostnameValid.
        int statusCode = 553648129;
        log.trace("processing...");
        hostnameValid.setData(0);

        try
        {
            if ((null == name) || (0 == name.trim().length()) || (null == cert)
                    || (0 == cert.length))
            {
                statusCode = -520028164;
            }
            else
            {
	        	InputStream inStream = new ByteArrayInputStream(cert);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate certificate = (X509Certificate)cf.generateCertificate(inStream);

				boolean bValid = true;
				try
				{
					certificate.checkValidity();
				}
	            catch (CertificateExpiredException ce)
				{
					log.error("certificate is NOT valid!");
	                hostnameValid.setData(-520085471);
	                bValid = false;
				}
				catch (CertificateNotYetValidException ce)
				{
					log.error("certificate is NOT valid!");
	                hostnameValid.setData(-520085471);
	                bValid = false;
				}

				if (bValid)
				{
					CertHostnameVerifier verifier = new CertHostnameVerifier();
					// verifyCertificate sets the holder to 553648129 on a match or -520085500 on a
					// mismatch while returning 553648129; it returns another code only for bad
					// arguments, and then the holder is forced to -520085500 as well.
					statusCode = verifier.verifyCertificate(name, certificate, hostnameValid);
					if (553648129 != statusCode)
					{
						hostnameValid.setData(-520085500);
					}
				}
            }
        }
        catch (Throwable e)
        {
            // Catching Throwable also turns parse failures from generateCertificate into
            // -520028161.
            log.errorWithCause(e.getMessage(), e);
            statusCode = -520028161;
        }
        
        log.traceValue("returning", statusCode);

        return statusCode;
    }

}
