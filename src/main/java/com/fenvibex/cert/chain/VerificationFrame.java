/*
 * Hosts the verification views and keeps the state they share: the language strings, a lazily
 * created PathRequest, an owner window, the last verification time and a check flag. It also
 * builds the text the detail panel shows: indented lists via formatLines, validity-time messages
 * via buildTimeMessages and revocation wording via revocationStatusText. setStrings must be called
 * before any of these text methods, because strings starts as null. buildTimeMessages falls back
 * to the verification time that the panel stores through setVerificationTime.
 */
package com.fenvibex.cert.chain;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.CertificateFormatter;

import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class VerificationFrame extends JFrame
{
	
	private static final Logger log = Logger.getLogger(VerificationFrame.class.getName());
	
	private LanguageManager strings = null;

	private SwingUiHelper imageLoader = null;

	private PathRequest status = null;

	/**
	 * Owner window for created dialogs; getOwnerFrame substitutes this frame when none was set.
	 */
	private JFrame owner = null;
	
	/**
	 * Last verification time stored by the detail panel; buildTimeMessages uses it when a
	 * certificate has none.
	 */
	private String verificationTime = null;
	
	/**
	 * Starts true and is only stored and returned here.
	 */
	private boolean checkEnabled = true;

	public VerificationFrame()
	{
		log.finest("ctor");
		
		if (null == imageLoader)
		{
			imageLoader = new SwingUiHelper();
		}

		this.setIconImage(SwingUiHelper.loadImageIcon(
			"OLLogo_32x32.png").getImage());
	}

	public void setOwner(JFrame frame)
	{
		owner = frame;
	}


	public JFrame getOwnerFrame()
	{
		if (null == owner)
		{
			// The fallback is cached, so once called without an owner, this frame stays the owner
			// until setOwner replaces it.
			owner = this;
		}
		return owner;
	}
	
	public PathRequest getStatus()
	{
		if (status == null)
		{
			// Created on first use, so showStatus works without any earlier setup.
			status = new PathRequest();
		}
		return status;
	}

	public void showStatus(String message)
	{
		getStatus().setPayload(message);
	}

	public SwingUiHelper getImageLoader()
	{
		return imageLoader;
	}

	public synchronized LanguageManager getStrings()
	{
		return strings;
	}

	public synchronized void setStrings(LanguageManager strings)
	{
		this.strings = strings;
	}

	public synchronized void showText(String text)
	{
		// The argument is passed to changeLanguage, not displayed.
		strings.changeLanguage(text);
	}
	

	
	public CertificateDetailsDialog createReport(String title,
		CertificateChain chain)
	{
		// Both factory methods differ only in the parent window: this one uses the owner frame,
		// the other a given dialog.
		return new CertificateDetailsDialog(title, chain, this, getOwnerFrame());
	}
	
	public void setCheckEnabled(boolean flag)
	{
		checkEnabled = flag;
	}
	
	public boolean isCheckEnabled()
	{
		return checkEnabled;
	}

	
	public CertificateDetailsDialog createReportInDialog(String title,
		CertificateChain chain, JDialog ownerDialog )
	{
		return new CertificateDetailsDialog(title, chain, this, ownerDialog);	
		
	}
	
	
	
	/**
	 * Returns " " for null and "" for an empty list; otherwise each entry becomes four spaces plus
	 * its text and a newline. Example: ["ID_A", "abc"] gives "    <text of ID_A>\n    abc\n".
	 */
	public String formatLines(Vector<String> keys)
	{
		String string = "    ";
		
		if ( null == keys )
		{
			return " ";
		}

		String label = null;
		String key = null;
		String text = null;

		if (!keys.isEmpty())
		{
			text = null;

			for (int entry = 0; entry < keys.size(); entry++)
			{
				key = keys.elementAt(entry);

				// Entries starting with ID_ are treated as resource keys; any other entry is shown
				// verbatim.
				if (key.startsWith("ID_"))
					label = string + strings.getText(key);
				else
					label = string + key;

				if (null == text)
				{
					text = label + "\n";
				}
				else
				{
					text += label + "\n";
				}
			}
		}
		else
		{
			return "";
		}

		return text;
	}
	
	protected void setVerificationTime(String textTime)
	{
		verificationTime = textTime;
	}
	
	protected String getVerificationTime()
	{
		return verificationTime;
	}

	
	/**
	 * Returns localized lines describing a failed time validation, or null when there is no time
	 * to check or nothing to report; the certificate must not be null.
	 */
	public Vector<String> buildTimeMessages(Certificate2 certificate)
	{
		Log.debug("processing ...");
		String validFrom  = null;
		String validUntil  = null;
		String timeResult = null;
		String timeValue = null;
		String checkedTime = null;
		Vector<String> timeMessages = null;
		Vector<String> tempValues = null; // validFrom/validUntil
		
		CertificateFormatter certificateFormatter = new CertificateFormatter();
		
		timeValue = certificate.getVerificationTime(); 
		
		Log.debug("verification time >" + timeValue + "<");
		
		checkedTime = timeValue;
		// The certificate's own time wins; the stored frame time is used only when it is missing.
		if ( null == checkedTime )
		{
		  checkedTime = getVerificationTime();
		}
		
		Log.debug("verification time from signing certificate >" + timeValue + "<");
	
		if ( null != checkedTime )
		{
			timeMessages = new Vector<String>();
			
			// A non-empty result is read as two parts, with the first kept as validFrom and the
			// second as validUntil.
			tempValues = certificateFormatter.splitDateTime(checkedTime);
			if (!tempValues.isEmpty())
			{
				validFrom = tempValues.elementAt(0);
				validUntil = tempValues.elementAt(1);
			}
			
		    timeResult = certificate.getTimeValidationResult();		
		}
		else
		{
			return null;
		}
			
		// Only "to_old" (one line) and "to_young" (four lines) add messages; "ok", "unknown", any
		// other value and a null result leave the list empty.
		if (null != timeResult)
		{
			if (timeResult.equalsIgnoreCase("ok"))
			{
				Log.debug("processing - OK ... ");
				
			}
			else if (timeResult.equalsIgnoreCase("to_old"))
			{
				Log.debug("processing - TooOld ... ");
				
				timeMessages.add(strings.getText("ID_TXT_VERIFY_RESULT_TOOOLD"));
			}
			else if (timeResult.equalsIgnoreCase("to_young"))
			{
				Log.debug("processing - TooYoung ... ");
				
				String topYoungMessage0 = strings
						.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG0");
				String topYoungMessage1 = strings
						.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG1");
				
				// Combines the two split parts, with validUntil first and validFrom in brackets
				// followed by the default-time suffix.
				String tooYoungMessage2 = validUntil 
				+ " (" + validFrom + " " + strings.getText("ID_TXT_DEFAULT_TIME") + ")";
				String tooYoungMessage3 = strings
						.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG2");
				
				timeMessages.add(topYoungMessage0);
				timeMessages.add(topYoungMessage1);
				timeMessages.add(tooYoungMessage2);
				timeMessages.add(tooYoungMessage3);
			}
			else if (timeResult.equalsIgnoreCase("unknown"))
			{
				Log.debug("processing - Unknown ... ");
				
			}
			else
			{
				Log.debug("processing - default: unknown ... ");
			}
		}


		// An empty list is turned into null so that callers need only one check to skip the status
		// block.
		if ( (null != timeMessages ) && timeMessages.isEmpty())
			return null;
		else
			return timeMessages;
		
	}
	

	
  /**
   * Chooses a resource key from the check type and revocation state, then returns its localized
   * text. A null certificate gives the no-data text, and neither OCSP nor CRL gives not-checked.
   */
  public String revocationStatusText(Certificate2 certificate)
  {
    Log.debug("processing ...");	
  	String revocationStatus = null;
  	String resourceId = "ID_TXT_STATUS_NOT_CHECKED";
  	boolean nothingChecked = false;

  	if ( null == certificate )
  	{
  		revocationStatus = strings.getText("ID_TXT_ERROR_NO_DATA");
  		return revocationStatus;
  	}

  	boolean hasOcsp = false;
  	boolean hasCrl = false;

  	hasOcsp = certificate.hasOcsp();
  	hasCrl = certificate.hasCrl();

  	Log.debug("has OCSP -> " + hasOcsp );
  	Log.debug("has CRL -> " + hasCrl );
  	
  	nothingChecked = (false == hasOcsp) &  (false == hasCrl);

  	if ( true == nothingChecked )
  	{
  		revocationStatus = strings.getText(resourceId);
  		return revocationStatus;
  	}

  	String certificateStatus = certificate.getRevocationState();

  	Log.debug("Certificate revoked state >" + certificateStatus + "<");

  	if (null != certificateStatus)
  	{
  		// CRL takes precedence: when both checks are present the state is read using the CRL keys.
  		if (true == hasCrl)
  		{

  			if (certificateStatus.equalsIgnoreCase("unknown"))
  			{
  				resourceId = "ID_TXT_REVOCATION_STATUS_UNKNOWN";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Revoked"))
  			{
  				resourceId = "ID_TXT_OCSP_CERT_STATUS_1";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Not_Revoked"))
  			{
  				resourceId = "ID_TXT_REVOCATION_STATUS_NOTREVOKED";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Not_Performed"))
  			{
  				resourceId = "ID_TXT_REVOCATION_STATUS_NOT_PERFORMED";
  			}
  		}
  		else if (true == hasOcsp)
  		{
  			if (certificateStatus.equalsIgnoreCase("unknown"))
  			{
  				resourceId = "ID_TXT_OCSP_CERT_STATUS_2";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Revoked"))
  			{
  				resourceId = "ID_TXT_OCSP_CERT_STATUS_1";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Not_Revoked"))
  			{
  				resourceId = "ID_TXT_OCSP_CERT_STATUS_0";
  			}
  			else if (certificateStatus.equalsIgnoreCase("valid"))
  			{
  				resourceId = "ID_TXT_OCSP_CERT_STATUS_0";
  			}
  			else if (certificateStatus.equalsIgnoreCase("Not_Performed"))
  			{
  				resourceId = "ID_TXT_STATUS_NOT_CHECKED";
  			}
  		}
  	}

  	// A null state or an unmatched value keeps the initial not-checked key.
  	revocationStatus = strings.getText(resourceId);

  	return revocationStatus;

  }
    

}
