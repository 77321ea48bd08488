package com.fenvibex.batch.signature;

import javax.swing.ImageIcon;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * The SignatureRow class represents one signature item including all of its data.
 */
public class SignatureRow {
	/**
	 * The language resources manager.
	 */
	private LanguageManager resources = null;
	/**
	 * The icon for not signed entries.
	 */
	private ImageIcon iconNotSigned = null;
	/**
	 * The icon for succeeded signatures.
	 */
	private ImageIcon iconSucceeded = null;
	/**
	 * The icon for entries with failed signature evaluations.
	 */
	private ImageIcon iconFailed = null;
	/**
	 * An alternative icon for entries with failed signature evaluations.
	 */
	private ImageIcon iconFailedAlt = null;	
	
	/**
	 * An icon for entries with failed signature evaluations.
	 */
	private ImageIcon iconFailedMinor = null;
	/**
	 * An icon for entries with failed signature evaluations.
	 */
	private ImageIcon iconFailedMajor = null;
	
	/**
	 * The icon to display warnings.
	 */
	private ImageIcon iconWarning = null;

	/**
	 * The icon to display intermediate activities.
	 */
	private ImageIcon iconInactive = null;
	private ImageIcon iconSigning = null;
	private ImageIcon iconNewCertificate = null;

	/**
	 * The name of the certificate to represent as one row of the table.
	 */
	private String certificateName = null;
	/**
	 * The detail text for this item.
	 */
	private String detailText = null;
	/**
	 * A flag to indicate the selection state of the sign item.
	 */
	private boolean selected = true;
	/**
	 * The index used to fill this value.
	 */
	private int index = -1;

	/**
	 * The state of this signature item.
	 */
	private int state = -1;

	/**
	 * The constructor.
	 * 
	 * @param certificateName  The name of the certificate as it appears on the list.
	 * @param index            The index value of the corresponding certificate name.
	 * @param lm               The language resources manager.
	 */
	public SignatureRow ( final String certificateName, final int index, 
					      final LanguageManager lm ) {

		setCertificateName ( certificateName );
		setIndex( index );
		
		this.resources = lm;
		
		// Several failure states load the same image, but each has its own field, so
		// getIconForState maps them separately.
		this.iconNotSigned    = SwingUiHelper.loadImageIcon( "NichtOK_16x16.png" );
		this.iconSucceeded    = SwingUiHelper.loadImageIcon( "OK_16x16.png" );
		this.iconFailed       = SwingUiHelper.loadImageIcon( "NichtOK_16x16.png" );
		this.iconFailedAlt    = SwingUiHelper.loadImageIcon( "NichtOK_16x16.png" );
		this.iconFailedMinor  = SwingUiHelper.loadImageIcon( "NichtOK_16x16.png" );
		this.iconFailedMajor  = SwingUiHelper.loadImageIcon( "NichtOK_16x16.png" );

		this.iconWarning      = SwingUiHelper.loadImageIcon( "Warnung_16x16.png" );
		this.iconInactive     = SwingUiHelper.loadImageIcon( "OK_inaktiv_16x16.png" );
		this.iconSigning      = SwingUiHelper.loadImageIcon( "Signieren_16x16.png" ); 
		this.iconNewCertificate = SwingUiHelper.loadImageIcon( "ZertifikatNeu_16x16.png" );
		
		// This replaces the field's initial -1. getIconForState has no case for -6 and shows the
		// warning icon, and getStateText returns the unknown text.
		this.state            = -6;
	}
   
	/**
	 * Allows to set the certificate name for this signature row.
	 * 
	 * @param name  The certificate name.
	 */
	public void setCertificateName ( final String name ) {
		this.certificateName = name;
	}
	
	/**
	 * @return  The name of the involved certificate.
	 */
	public String getCertificateName() {
		return this.certificateName;
	}

    /**
     * Sets the detail text for this item.
     * 
     * @param text  The text to set.
     */
    public void setDetailText ( final String text ) {
        this.detailText = text;
    }

	/**
	 * Method setIndex.
	 * 
	 * @param i  A index value to be associated with the row.
	 */
	public void setIndex ( final int i ) {
		this.index = i;
	}
	
	public synchronized void setSelected ( final boolean value ) {
		this.selected = value;
	}
	
	public synchronized boolean isSelected() {
		return this.selected;
	}

	/**
	 * When the row is not selected, the result is an empty ImageIcon rather than null. When it is
	 * selected, state 0 shows the signing icon and every other state shows the inactive one.
	 */
	public ImageIcon getSelectionIcon() {
		
		ImageIcon icon = new ImageIcon();
		if ( true == isSelected()) {
			
			if ( getState() == 0 ) {
				icon = this.iconSigning;
			}
			else {
				icon = this.iconInactive;
			}
		}
		
		return icon;
	}
	
	public String getSelectionText() {
		
	    String text = this.resources.getText ( "ID_TXT_DESELECTED" );
		if ( true == isSelected()) {
		
			if ( getState() == 0 ) {
				text = this.resources.getText ( "ID_TXT_SIDNED" );
			}
			else {
			    text = this.resources.getText ( "ID_TXT_SIGN_TO" );
			}
		}
		return text;
	}
	
	public synchronized void setState ( final int value ) { 
	    this.state = value;
	}
	
	public synchronized int getState() {
	    return this.state;
	}
	
	/**
	 * Only states 0 and -1 to -5 have their own icons. Every other value, including the initial
	 * -6, falls back to the warning icon.
	 */
	public synchronized ImageIcon getIconForState() {
		
		ImageIcon stateIcon = this.iconWarning;
		
		switch ( getState()) {
		
		case -3:
		    stateIcon = this.iconFailedAlt;
		break;
			
		case -2:
			stateIcon = this.iconFailed;
		break;
		
		case -4:
			stateIcon = this.iconFailedMinor;
		break;
		
		case -5:
			stateIcon = this.iconFailedMajor;
		break;
	
		case -1:
		    stateIcon = this.iconNotSigned;
	    break;
	        
		case 0:
		    stateIcon = this.iconSucceeded;
		break;
		}
		
		return stateIcon;
	}
	
	/**
	 * A helper function which retrieves a human readable signature item state.
	 * 
	 * @return  A string containing the states text.
	 */
	public String getStateText() {
		
		String stateText = this.resources.getText ( "ID_TXT_UNKNOWN" );
		
		// Only states 0 and -1 have their own texts. Every other state keeps the unknown text.
		if ( getState() == 0 ) {
			stateText = this.resources.getText ( "ID_TXT_SUCCEEDS" );
		}
		else if ( getState() == -1 ) {
			stateText = this.resources.getText ( "ID_TXT_ERROR" );
		}
		
		return stateText;
	}

	/**
	 * Translates the signature item to a row vector (array of objects).
	 * 
	 * @return a vector translation
	 */
	public synchronized Object[] toRow() {
		
		ImageIcon icon     = getSelectionIcon();
		String selection   = getSelectionText();

		String stateText   = getStateText();

		// The columns are selection, certificate name and state, and the last element is the row
		// object itself. Because toRow is synchronized, a concurrent setState cannot change the
		// state between the helper calls.
		Object[] result = { 
				new IconTextCell ( icon, selection ),
				new IconTextCell( this.iconNewCertificate, getCertificateName()),
				new IconTextCell( getIconForState(), stateText ),
				this };
		
		return result;
	}
}
