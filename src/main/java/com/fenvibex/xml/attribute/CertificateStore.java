package com.fenvibex.xml.attribute;

import javax.swing.ImageIcon;

import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.UiSettings;

import java.util.TreeMap;
import java.util.Vector;

/**
 * The certificates of one answer under their keys, and the table rows of the manager's sections
 * (2: end users, 3: CAs, 4: roots), taken from each certificate's trust group.
 */
public class CertificateStore
{
  private static final int SECTIONS = 5;

  private TreeMap<String, Certificate2> certificates = new TreeMap<String, Certificate2>();
  private Vector<Vector<Object[]>> rows = new Vector<Vector<Object[]>>();

  public CertificateStore()
  {
  }

  /**
   * Stores a certificate; its row goes to the section of its trust group (see getRows).
   */
  public synchronized void put( String key, Certificate2 cert )
  {
    certificates.put( key, cert );
    clear();
  }

  /**
   * The rows of a section (2: end users, 3: CAs, 4: roots by the certificates' trust group 0, 1,
   * 2; 0 and 1 have none), in the columns of the manager's certificate table
   * (cert.manager.CertTableModel): owner, valid until, trust level (the text ID of 0 trusted, 1 not
   * trusted, 2 neutral), public key algorithm (its name), serial number, then the key. Made from the certificates
   * after each clear.
   */
  public synchronized Vector<Object[]> getRows( int section )
  {
    if( section < 0 || section >= SECTIONS )
    {
      return null;
    }
    if( rows.isEmpty() )
    {
      for( int i = 0; i < SECTIONS; i++ )
      {
        rows.add( new Vector<Object[]>() );
      }
      for( java.util.Map.Entry<String, Certificate2> entry : certificates.entrySet() )
      {
        Certificate2 cert = entry.getValue();
        int group = 2 + Math.max( 0, Math.min( 2, cert.getTrustGroup() ) );
        int level = cert.getTrustLevel();
        ImageIcon trustIcon = UiSettings.loadIcon( 0 == level ? "OK_16x16.png" : 1 == level ? "NichtOK_16x16.png" : "Warnung_16x16.png" );
        String trustText = 0 == level ? "ID_TXT_STATUS_TRUST" : 1 == level ? "ID_TXT_STATUS_NON_TRUST" : "ID_TXT_STATUS_NEUTRALLY";
        rows.elementAt( group ).add( new Object[] {
            new IconItem( UiSettings.loadIcon( "Zertifikat_16x16.png" ), null == cert.getOwner() ? entry.getKey() : cert.getOwner() ),
            new IconItem( UiSettings.loadIcon( cert.isInvalid() ? "NichtOK_16x16.png" : "OK_16x16.png" ), null == cert.getValidUntil() ? " " : cert.getValidUntil() ),
            new IconItem( trustIcon, trustText ),
            null == cert.getPublicKeyAlg() ? " " : AlgorithmNames.getInstance().translate( cert.getPublicKeyAlg() ),
            null == cert.getSerialNumber() ? " " : cert.getSerialNumber(), entry.getKey() } );
      }
    }
    return rows.elementAt( section );
  }

  public Vector<Object[]> getEntries()
  {
    return getRows( 2 );
  }

  public Vector<Object[]> getGroups()
  {
    return getRows( 3 );
  }

  public Vector<Object[]> getSummary()
  {
    return getRows( 4 );
  }

  /**
   * Drops the rows; the certificates stay, and the next getRows makes the rows again.
   */
  public synchronized void clear()
  {
    rows = new Vector<Vector<Object[]>>();
  }

  public synchronized Vector<Certificate2> getCertificateList()
  {
    return new Vector<Certificate2>( certificates.values() );
  }

  public TreeMap<String, Certificate2> getSignatures()
  {
    return certificates;
  }

  public TreeMap<String, Certificate2> getSigners()
  {
    return certificates;
  }
}
