package com.fenvibex.crl2;

import javax.swing.JFrame;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CrlList;

/**
 * What the CRL dialog needs of its session: the texts, the UI helper, the kernel's session id, and
 * the hidden owner frame it is made in.
 */
public class SessionContext
{
  private LanguageManager translator = null;
  private SwingUiHelper uiManager = null;
  private String sessionId = null;
  private JFrame frame = null;

  public SessionContext()
  {
    translator = LanguageManager.getInstance();
    translator.refresh();
    uiManager = new SwingUiHelper();
  }

  /**
   * The CRL dialog for the CRLs of the list (the search key null: the CRL of the list itself).
   */
  public CrlDialog createDialog( String searchKey, CrlList list )
  {
    if( null == frame )
    {
      frame = new JFrame();
      frame.setIconImage( SwingUiHelper.loadImageIcon( "OLLogo_32x32.png" ).getImage() );
    }
    return new CrlDialog( searchKey, list, this, frame );
  }

  public LanguageManager getTranslator()
  {
    return translator;
  }

  public SwingUiHelper getUiManager()
  {
    return uiManager;
  }

  public void setSessionId( String id )
  {
    sessionId = id;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  /**
   * Drops the owner frame; the texts and helper stay shared.
   */
  public void release()
  {
    if( null != frame )
    {
      frame.dispose();
      frame = null;
    }
  }
}
