package com.fenvibex.batch.signature;

import javax.swing.ImageIcon;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * SignatureRow.java Contains data of current row of signature table. 
 * 
 */
public class SignatureRow {

	private LanguageManager messages = null;
	// image icons
	private ImageIcon notOkIcon = null;
	private ImageIcon okIcon = null;
	private ImageIcon rejectedIcon = null;
	private ImageIcon rejectedIcon2 = null;
	private ImageIcon rejectedIcon3 = null;
	private ImageIcon rejectedIcon4 = null;
	private ImageIcon warningIcon = null;
	private ImageIcon inactiveOkIcon = null;
	private ImageIcon signIcon = null;
	private ImageIcon certificateIcon = null;
	
	private String certificateName = null;
	private String details = null;
	private boolean selected = true;
	
	private int rowIndex = -1;
	/**
	 * Status codes as used below: 0 success, -1 error, -2 to -5 each map to their own rejected
	 * icon field. Any other value, including the initial -6 set in the constructor, gives the
	 * warning icon and the unknown text.
	 */
	private int status = -1;

	/**
	 * Constructor
	 * @param certName String
	 * @param rowIndex int
	 * @param messages LanguageManager
	 */
	public SignatureRow( String certName, int rowIndex, LanguageManager messages){
		
		setCertificateName(certName);
		
		setRowIndex( rowIndex);
		
		this.messages = messages;
		
		// load images
		notOkIcon = UiSettings.loadIcon("NichtOK_16x16.png");
		okIcon = UiSettings.loadIcon("OK_16x16.png");
		rejectedIcon = UiSettings.loadIcon("NichtOK_16x16.png");
		rejectedIcon2 = UiSettings.loadIcon("NichtOK_16x16.png");
		rejectedIcon3 = UiSettings.loadIcon("NichtOK_16x16.png");
		rejectedIcon4 = UiSettings.loadIcon("NichtOK_16x16.png");
		warningIcon = UiSettings.loadIcon("Warnung_16x16.png");
		inactiveOkIcon = UiSettings.loadIcon("OK_inaktiv_16x16.png");
		signIcon = UiSettings.loadIcon("Signieren_16x16.png");
		certificateIcon = UiSettings.loadIcon("ZertifikatNeu_16x16.png");

		// by default the signature record is new
		status = -6;

	}
		
  public void setCertificateName(String name){
      certificateName = name;
  }
  
  public String getCertificateName(){
      return certificateName;
  }
  
	/**
	 * Sets details of signing
	 * @param str String
	 */
	public void setDetails( String str){
		details = str;
	}
	/**
	 * Sets row index
	 * @param index int
	 */
	public void setRowIndex( int index){
		rowIndex = index;
	}
	/**
	 * Sets signature record selected
	 * @param value boolean
	 */
	public synchronized void setSelected( boolean value){
		selected = value;
	}
	/**
	 * returns current state of the signature row
	 * @return boolean
	 */
	public synchronized boolean isSelected(){
		return selected;
	}
	/**
	 * Returns current icon of the selection 
	 * @return ImageIcon
	 */
	public ImageIcon getSelectionIcon(){
		ImageIcon selIcon = null;
		
		// Selected with status 0 shows the sign icon; selected with any other status shows the
		// inactive OK icon. Unselected gets an empty ImageIcon rather than null.
		if ( true == isSelected() ){
			if ( getStatus() == 0){
				selIcon = signIcon;
			}else{
				selIcon = inactiveOkIcon;
			}
		}else{
			selIcon = new ImageIcon();
		}

		return selIcon;
	}
	/**
	 * returns text string associated with the icon of selection 
	 * @return String
	 */
	public String getSelectionText(){
		
		// Default text for an unselected row. The message keys are used exactly as they stand.
		String selText = messages.getText("ID_TXT_DESELECTED");
		
		if ( true == isSelected() ){
			
			if ( getStatus() == 0){
				selText = messages.getText("ID_TXT_SIDNED");
			}else{
				selText = messages.getText("ID_TXT_SIGN_TO");
			}
		}
		
		return selText;
	}
	/**
	 * Sets status of signature
	 * @param sts int
	 */
	public synchronized void setStatus( int sts){
		status = sts;
	}
	/**
	 * Returns status of signature
	 * @return int
	 */
	public synchronized int getStatus(){
		return status;
	}
	/**
	 * Returns current icon in dependency of status
	 * @return ImageIcon
	 */
	public synchronized ImageIcon getStatusIcon(){
		ImageIcon img = warningIcon;
		
		// Statuses outside -5..0 keep the warning icon assigned above.
		switch( getStatus() ){
			case -5:
				img = rejectedIcon4;
				break;
			case -4:
				img = rejectedIcon3;
				break;
			case -3:
				img = rejectedIcon2;
				break;
			case -2:
				img = rejectedIcon;
				break;
			 case -1:
				 img = notOkIcon;
				 break;
			 case 0:
				 img = okIcon;
				 break;
		}
		
		return img;
	}

	/**
	 * Returns text string in dependency of status
	 * @return String
	 */
	public String getResultText(){
		
		String resultStr = messages.getText("ID_TXT_UNKNOWN");
		
		// Only 0 and -1 have their own texts; -2 to -5 show the unknown text next to their
		// rejected icons.
		if ( getStatus() == 0){
			resultStr = messages.getText("ID_TXT_SUCCEEDS");
		}else if ( getStatus() == -1){
			resultStr = messages.getText("ID_TXT_ERROR");
		}
		return resultStr;
	}
	/**
	 * Creates a row array of signature data
	 * @return Object[]
	 */
	public synchronized Object[] getTableRow(){
		
		// A snapshot built from the current state. After a status or selection change the array
		// has to be rebuilt and put back into the model, for example with replaceRow. Index 3
		// carries this row object itself.
		Object[] selectedRow = new Object[4];
		
		ImageIcon selectedIcon = getSelectionIcon();
		
		String sSelText = getSelectionText();
		String sResultStr = getResultText();
		
		selectedRow[0] = new IconTextCell( selectedIcon, sSelText);
		selectedRow[1] = new IconTextCell( certificateIcon, getCertificateName());
		selectedRow[2] = new IconTextCell( getStatusIcon(), sResultStr);
		selectedRow[3] = this;

		return selectedRow;
	}

}
