package com.fenvibex.signing.wizard;

/**
 * <p>The UserProfile class stores signature profiles. A
 * profile describes a user name, reason, location, contact and the
 * path to the image source.</p>
 *
 */
public class UserProfile
{
	/**
	 * <br>The user name, used in conjunction with profile selecion box.</br>
	 */
	private String  userName  = null;
	
	/**
	 * <br>Holds the image path.</br>
	 */
	private String  imagePath = null;
	
	/**
	 * <br>The reason, used in conjunction to sign a document.</br>
	 */
	private String  reason  = null;
	
	/**
	 * <br>The location, used in conjunction to sign a document.</br>
	 */
	private String  location = null;
	
	/**
	 * <br>The contact, used in conjunction to sign a document.</br>
	 */
	private String  contact = null;
	
	/**
	 * <br>Holds the position, in the list of users.</br>
	 */
	private int     index  = -1;
	
	/**
	 * <br>Holds the flag, for initialization.</br>
	 */
	private boolean initialized = false;
	
	
	/**
	 * <p>Constructor. Takes the position of the profile as value.</p>
	 *
	 */ 
	public UserProfile(int index)
	{ 
		// The index is the profile's position in ProfilePanel's entry and name lists. -1 is only
		// the field default and is replaced here.
		setIndex(index);
	} // UserProfile ...
	

	/**
	 * <p>This method sets the user name.</p>
	 * @param value String the user name.
	 */
	public void setUserName(String value) 
	{
		// Setters do no checking and accept null; any filtering with isValid happens in the
		// caller, such as readProfile.
		this.userName = value;
	} // public void setUserName ...
	
	
	/**
	 * <p>Returns the user name.</p>
	 * @return String the user name.
	 */
	public String getUserName()
	{
		// null until set. ProfilePanel then falls back to the profile's map key or its "user"
		// value.
		return this.userName;
	} // public String getUserName ...


	/**
	 * <p>Sets the position of the profile.</p>
	 * @param value     int the new position
	 */
	public void setIndex(int value)
	{
		this.index = value;
	} // public void setIndex ...

	
	/**
	 * <p>This method sets the signature image path.</p>
	 * @param value String the signature's image file name.
	 */
	public void setImagePath(String value) 
	{
		this.imagePath = value;
	} // public void setImagePath ...
	
	
	/**
	 * <p>Returns the signature image path.</p>
	 * @return String, the signature image path, or <code>null</code>
	 *           if none was set.
	 */
	public String getImagePath()
	{
		return this.imagePath;
	} // public String getImagePath ...
	

	/**
	 * <p>This method sets the location of a signature. Acts as
	 * setter for the instance's field. The <code>location</code>
	 * field returns the assigned text.</p>
	 * @param value <code>String</code> the signature's location
	 *        of a document.
	 */
	public void setLocation(String value) 
	{
		this.location = value;
	} // public void setLocation ...
	
	
	/**
	 * <p>Returns the signature's location.</p>
	 * @return String the document's signature location
	 */
	public String getLocation()
	{
		// For profiles read by ProfilePanel, this is null only when neither the profile nor the
		// context default gave a valid value; the same holds for reason, contact and image. A
		// profile created for a newly entered name has none of them set.
		return this.location;
	} // public String getLocation ...
	

	/**
	 * <p>This method sets the reason of a signature. Acts as
	 * setter for the instance's field. The <code>Reason</code>
	 * field returns the assigned text.</p>
	 * @param value <code>String</code> the signature's reason
	 *        of a document.
	 */
	public void setReason(String value) 
	{
		this.reason = value;
	} // public void setReason ...
	
	
	/**
	 * <p>Returns the signature's reason.</p>
	 * @return String the document's signature reason
	 */
	public String getReason()
	{
		return this.reason;
	} // public String getReason ...


	/**
	 * <p>This method sets the contact of a signature. Acts as
	 * setter for the instance's field. The <code>contact</code>
	 * field returns the assigned text.</p>
	 * @param value <code>String</code> the signature's contact
	 *        of a document.
	 */
	public void setContact(String value) 
	{
		this.contact = value;
	} // public void setContact ...
	
	
	/**
	 * <p>Returns the signature's contact.</p>
	 * @return String the document's signature contact
	 */
	public String getContact()
	{
		return this.contact;
	} // public String getContact ...

	
} // public class UserProfile
