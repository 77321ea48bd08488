package com.fenvibex.display.certinfo;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CertificateChain;

/**
 * What the certificate display needs around its details dialog: the verification frame that
 * creates the dialog, the language texts, the UI helper for messages, the session and the
 * certificate chain last read.
 */
public class CertificateDetailsFactory
{
  private VerificationFrame frame = null;
  private LanguageManager texts = null;
  private SwingUiHelper uiHelper = null;
  private CertificateChain chain = null;
  private String sessionId = null;

  public CertificateDetailsFactory()
  {
    frame = new VerificationFrame();
    texts = LanguageManager.getInstance();
    texts.refresh();
    frame.setStrings( texts );
    uiHelper = new SwingUiHelper();
  }

  public SwingUiHelper getUiHelper()
  {
    return uiHelper;
  }

  public LanguageManager getLanguageManager()
  {
    return texts;
  }

  /** Keeps the session and hands it to the frame, whose requests (certificate path, export) carry it. */
  public void setSessionId( String session )
  {
    sessionId = session;
    frame.showStatus( session );
  }

  public String getSessionId()
  {
    return sessionId;
  }

  public synchronized void setCertificateChain( CertificateChain value )
  {
    chain = value;
  }

  public synchronized CertificateChain getCertificateChain()
  {
    return chain;
  }

  /**
   * The details dialog of the certificate with the search key, over the given chain.
   */
  public synchronized CertificateDetailsDialog createDetailsDialog( String searchKey, CertificateChain certificates )
  {
    return frame.createReport( searchKey, certificates );
  }

  /**
   * Drops the frame, texts and chain; the factory can't be used afterwards.
   */
  public void release()
  {
    if( null != frame )
    {
      frame.dispose();
    }
    frame = null;
    texts = null;
    uiHelper = null;
    chain = null;
  }
}
