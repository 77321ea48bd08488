package com.fenvibex.signing.wizard;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signature.wizard.SignatureWizard;
import com.fenvibex.signature.wizard.ProfileNamePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

/**
 * <p>This panel is a component of the wizard. It shows a combo box with
 * all user profiles described within the configuration.
 * 
 * If the user adds a new entry, it asks for a name. Once the user
 * entered a name, it is 
 * added to the combobox and registered with the context.</p>
 *
 */
public class ProfilePanel extends JPanel implements Persistable
{
	
	/**
	 * <br>Holds the SignatureWizard, just a link to the underlying
	 * instance.
	 */
	private SignatureWizard context  = null;
	
	/**
	 * <br>Holds a convenient link to the general language file access. 
	 */
	private LanguageManager messages = null;
	
	/**
	 * <br>Holds a convenient link to the general UI access.
	 */
	private SwingUiHelper  uiFactory = null;
	
	/**
	 * <br>Holds a link to the parent wizard page. It listens to the
	 * actions, document changes and focus changes of the name field and
	 * to the actions of the combo box.</br>
	 */
	private ProfileNamePanel listener    = null;
	
	/**
	 * <br>Holds the SignatureInfo instance, which receives the profiles
	 * and the details of the selected profile.</br>
	 */
	private SignatureInfo store = null;
	
	/**
	 * <br>Holds the combobox, that allows the user to select one of the
	 * predifined or newly added user profiles. In addition, there is a 
	 * special entry within the combo box, that allows to add one additional 
	 * user profile. That entry is the last one, right after all
	 * other user profiles. </br>
	 */
	private JComboBox profileCombo = null;
	
	/**
	 * <br>Holds all profiles as read from the configuration. The entries
	 * are composed, each a two value, arrays.</br>
	 */
	private Vector profileEntries = null;
	
	/**
	 * <br>Holds a reference to the name field instance. The name field
	 * is shown on demand, for example if the user adds a new profile
	 * entry. The name field is used to get the profile name.</br>
	 */
	JTextField nameField = null;
	
	/**
	 * <br>Holds a reference to the caption label, shown next to the name
	 * field. If the name field becomes visible, the caption next to the
	 * field is shown, otherwise not.</br>
	 */
	private JLabel queryLabel = null;
	
	/**
	 * <br>Holds all profile names, as read from the config file, initially. 
	 * During the panel's life cycle new names might be added and they are
	 * added to the combo box. This vector has all names.</br>
	 */
	private Vector profileNames = null;
	
	/**
	 * <br>holds the text to show right after the user profiles within
	 * the combo box.</br>
	 */
	private String addEntryText = null;
	
	/**
	 * <br>holds a reference to the selected profile name. Keeps track
	 * of the users selection for later signature processing.</br>
	 */
	private String selectedProfile = null;
	
	/**
	 * <br>holds the combo actions command, as defined for the combo box.</br>
	 */
	private String comboActionCommand = "user_profiles";
	
	
	/**
	 * <br>holds the action command, to be associated to the registered
	 * action listener. The action command is associated (registered) with
	 * the name edit field.</br>
	 */
	private String nameActionCommand = "profile_name";
	/**
	 * Passed on to the signature info's changed flag by setUserSelected. It starts false. Any
	 * combo action resets it to false, and only reorganizeProfiles sets it to true, after adding
	 * an entered profile.
	 */
	private boolean userSelected = true;
	
	
	/**
	 * <p>Constructor takes two mandatory arguments: a 
	 * <code>ProfileNamePanel</code> and a <code>SignatureWizard</code>.</p>
	 * @param page   the parent / wizard page
	 * @param context the signature context
	 */
	public ProfilePanel(ProfileNamePanel page, SignatureWizard context)
	{
		this.context  = context;
		this.uiFactory = this.context.getResources();
		this.messages  = this.context.getTexts();
		
		this.listener = page;
		this.store    = this.context.getSignatureInfo();
		
		// Must be read before loadProfiles, which appends this text as the last combo entry.
		// onAction and reorganizeProfiles recognise the add entry by comparing against it,
		// ignoring case.
		this.addEntryText = this.messages.getText("ID_TXT_ADD_ENTRY");
		this.profileEntries = new Vector();
		this.profileNames = new Vector();
		
		// disables the registration of selection triggered profile change
		this.userSelected = false;
		
		// loads the profiles, if any, from the context
		this.loadProfiles();
		
		// show's the list of profiles, to change or to select from
		this.setLayout(new BorderLayout());
		// buildForm relies on loadProfiles having filled profileNames and profileEntries. It
		// builds the combo from the names and applies the profile found for the current user.
		JPanel p = buildForm();
		add(p,BorderLayout.CENTER);

		// adds a listener: makes the editing text field, for user name selecion, focused 
		this.addComponentListener( new FocusOnShowListener(this) );
	}
	
	
	/**
	 * <p>This panel shows a combobox, enabling the user to 
	 * select one of the configured user profiles.</p>
	 * <p>In addition, this panel additionally shows a label and
	 * a text field. The label and text field is shown, if the
	 * user picked the addUser explicitly.</p>
	 * @return <code>JPanel</code> the panel to show.
	 */
	private JPanel buildForm()
	{
		// Note: if no user profile is available, the combo box will have
		//       one element only: the addUser string
		
		// build up the edit field, used in conjunction with the add new entry
		Dimension d = new Dimension (240,30);
		this.nameField = this.uiFactory.createTextField(null, d); 
		this.nameField.setEditable(true);
		this.nameField.setActionCommand(nameActionCommand);
		this.nameField.setBorder(BorderFactory.createLoweredBevelBorder());
		// The page listener receives this field's actions, text edits and focus changes. onAction
		// treats nameActionCommand as the name having been entered.
		this.nameField.addActionListener(this.listener);
		this.nameField.getDocument().addDocumentListener(this.listener);
		this.nameField.addFocusListener(this.listener);
		
		this.queryLabel = new JLabel(this.messages.getText("ID_TXT_WIZARD_QUERY_PROFILE"));
		
		// initialize variables
		Vector items    = getProfileNames();
		// As a side effect, this records the matched name via selectProfile. It returns -1 when
		// neither the system user nor the default user matches a profile name.
		int    selected = findCurrentUserIndex();
		
		// builds up the UserInfoPanel
		JPanel pn = new JPanel();
		JPanel l  = createTitledPanel( messages.getText("ID_TXT_SIGNATURE_USERS_CFG") , "federmitpuzzle_32x32.gif");
		
		// builds up the combobox, adds listener ...
		this.profileCombo = new JComboBox(items);
		this.profileCombo.setEditable(false);
		this.profileCombo.setActionCommand(this.comboActionCommand);
		// Registered before the initial selection below, so that selection change can already be
		// reported to the listener.
		this.profileCombo.addActionListener(this.listener);
		this.profileCombo.setPreferredSize(d);
		this.profileCombo.setMinimumSize(d);
		this.profileCombo.setBackground(this.uiFactory.getBackgroundColor());

		if (items.isEmpty() == true)
		{
			// inactivate (disable) the combo
			this.profileCombo.setEnabled(false);
		} // if ...
		
		// Names and entries share positions, so combo index i addresses profile entry i. With -1
		// the combo has no selection and applyProfile clears the details.
		this.profileCombo.setSelectedIndex(selected);
		applyProfile(selected);

		// builds up the user info panel
		
		pn.setLayout( new GridBagLayout());
		// One column with four rows: title, combo, query label and name field. The larger bottom
		// inset of the combo sets the name query apart.
		GridBagConstraints c = new GridBagConstraints();
		
		// add the title panel to pn panel
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5,5,5,5);
		c.weightx = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		pn.add( l, c );
		
		// add the combo box
		c.insets = new Insets(1,5,15,5);
		c.gridx = 0;
		c.gridy = 1;
		pn.add( this.profileCombo, c );
		
		c.insets = new Insets(5,5,5,5);
		c.gridx = 0;
		c.gridy = 2;
		pn.add( this.queryLabel, c );
		
		// add the name field editor
		c.insets = new Insets(1,5,5,5);
		c.gridx = 0;
		c.gridy = 3;
		pn.add( this.nameField, c ); 
		
		// make the components invisible, until the user selects add new profile
		this.nameField.setVisible(false);
		this.queryLabel.setVisible(false);
		
		return pn;
	} // private JPanel buildForm ...
	
	
	/**
	 * <p>Creates a panel showing the title text as a label at its top.
	 * The image file is loaded, but not shown.</p>
	 * @param title the title text
	 * @param file the image file name
	 * @return <code>JPanel</code> the title panel
	 */
	private JPanel createTitledPanel(String title, String file)
	{
		JPanel          pn  = new JPanel();
		
    	SwingUiHelper.loadImageIcon(file);
    	JLabel        label  = new JLabel(title);

    	// create the panel,
		pn.setLayout( new BorderLayout() );
		pn.add(label, BorderLayout.NORTH);
		
		label.setBorder( new EmptyBorder(2, 2, 2, 2) );
		
		return pn;
	} // private JPanel createTitledPanel ...
	

	/**
	 * <p>This function retrieves all user profile information. The 
	 * user profiles are retrieved using the SignatureWizard. Each
	 * profile is read by <code>readProfile</code>.</p>
	 * <p>The profile names are collected, followed by the add entry text,
	 * and the profiles are passed to the signature info.</p>
	 */
	private synchronized void loadProfiles()
	{
		// Counts profiles in the map's iteration order. Each count becomes that profile's
		// position, identical in profileNames and profileEntries.
		int idx = 0;
		TreeMap data = this.context.getProfiles();
		
		if (data.isEmpty() == false)
		{
			Iterator iter = data.entrySet().iterator();
			while (iter.hasNext() == true)
			{
				Object[]         obj = null;
				Map.Entry       pair = (Map.Entry) iter.next();
				String          originalKey  = (String) pair.getKey();
				TreeMap         profile = (TreeMap) pair.getValue();
				String          key     = null;
				
				// The shown name is the profile's "user" value if present, otherwise the map key.
				// This key lookup is case-sensitive, while readProfile matches tokens ignoring
				// case.
				if (profile.containsKey("user") == true)
				{
					key = (String) profile.get("user");
				} // if ...
				else
				{
					key = originalKey;
				}
				
				String indexedKey = key + idx;

				// we got the user and a profile, read the profile, keyed by user
				UserProfile sig =  readProfile(profile , idx);
				
				// set the user name, use the key, if none was explicitly set
				if (null == sig.getUserName())
				{
					sig.setUserName(key);
				} // if ...
				
				// assign the read out config tokens to the array
				obj = new Object[2];
				// Element 0 keeps the map key even when the shown name came from "user".
				obj[0] = originalKey; // user;
				obj[1] = sig;
				
				this.profileEntries.add( obj );
				this.profileNames.add(key);
				idx++;
			} // while ...
		} // if ...
		
		// Appended even when there are no profiles. The combo therefore always holds this entry,
		// at index profileEntries.size(); with two profiles that is index 2.
		this.profileNames.add(this.addEntryText); // last entry in the combo box 

		// Only the profile entries go to the signature info; the add entry text stays out of them.
		this.store.setSignatures(this.profileEntries);
	} // private synchronized void loadProfiles ...

	
	/**
	 * <p>This method extracts profile information, the keys,
	 * and in addition the values, of course.</p>
	 * @param data <code>TreeMap</code> the information holding slices
	 *             key:value, key:value, ...
	 * @param index the position of the profile
	 * @return <code>UserProfile</code> one of the profile informations.
	 */
	private synchronized UserProfile readProfile( TreeMap data , int index)
	{
		UserProfile sig = new UserProfile(index);
		// Each flag records that the profile supplied a valid value, so the context default below
		// does not overwrite it. A value rejected by isValid counts as absent.
		boolean origImage = false;
		boolean origLocation = false;
		boolean origReason = false;
		boolean origContact = false;
		
		if (data.isEmpty() == false)
		{
			Set  profile = data.entrySet();
			Iterator item = profile.iterator();
			while (item.hasNext() == true)
			{
				Map.Entry pair = (Map.Entry) item.next();
				String token = (String)pair.getKey();
				String value = (String)pair.getValue();

				// Tokens match ignoring case. Unknown tokens are ignored. If keys differ only in
				// case, e.g. "Reason" and "reason", the one iterated last wins.
				if (token.equalsIgnoreCase("user") == true)
				{
					if (true == this.context.isNonBlank(value))
					{
						sig.setUserName(value);
					} // if ...
				} // if ...
				else
					if (token.equalsIgnoreCase("image") == true)
					{
						if (true == this.context.isNonBlank(value))
						{
							sig.setImagePath(value);
							origImage = true;
						}
					} // if ...
					else
						if (token.equalsIgnoreCase("location") == true)
						{
							if (true == this.context.isNonBlank(value))
							{
								sig.setLocation(value);
								origLocation = true;
							}
						} // if ...
						else
							if (token.equalsIgnoreCase("reason") == true)
							{
								if (true == this.context.isNonBlank(value))
								{
									sig.setReason(value);
									origReason = true;
								}
							} // if ...
							else
								if (token.equalsIgnoreCase("contact") == true)
								{
									if (true == this.context.isNonBlank(value))
									{
										sig.setContact(value);
										origContact = true;
									}
								} // if ...
			} // while ...
		} // if ...
		
		// values not set by the profile fall back to the defaults of the SignatureWizard
		if (origImage == false)
		{
		    String filename = this.context.getImagePath();
			if (true == this.context.isNonBlank(filename))
			{
				sig.setImagePath(filename);
			}
		} // if ...
		
		if (origContact == false)
		{
		    String value = this.context.getContact();
			if (true == this.context.isNonBlank(value))
			{
				sig.setContact(value);
			}
		}
		
		if (origLocation == false)
		{
		    String value = this.context.getLocation();
			if (true == this.context.isNonBlank(value))
			{
				sig.setLocation(value);
			}
		} // if ...
		
		if (origReason == false)
		{
		    String value = this.context.getReason();
			if (true == this.context.isNonBlank(value))
			{
				sig.setReason(value);
				origReason = true;
			}
		} // if ...
		
		return sig;
	} // private synchronized UserProfile readProfile ...
	
	
	/**
	 * <p>The current user name is retrieved from the runtime enviroment
	 * and looked up in the list of profile names.</p>
	 * If no profile name matches, the user name of the context is 
	 * looked up instead. A matching profile gets selected.
	 * If nothing matches, -1 is returned.
	 * @return <code>int</code> the index of first common user name, or -1.
	 */
	private int findCurrentUserIndex()
	{
		// The search also covers the add entry text, since it is part of profileNames.
		String user  = System.getProperty("user.name");
		int    index = -1;
		String origUser = this.context.getUser();
		String name = null; 
		
		if (this.profileNames.isEmpty() == false)
		{
			// the first, that matchs at best, gets his profile
			for (int i=0; i < this.profileNames.size(); i++)
			{
				name = (String) this.profileNames.elementAt(i);
				if (name.equalsIgnoreCase(user) == true)
				{
					index = i;
					selectProfile(name);
					break;
				} // if ...
			} // for ...
			
			// skip this, if we found the first one, with user as a perfect match
			// otherwise, check the user name given by the context
			if ((-1 == index)  && (null != origUser))
			{
				for (int i=0; i < this.profileNames.size(); i++)
				{
					name = (String) this.profileNames.elementAt(i);
					if (name.equalsIgnoreCase(origUser) == true)
					{
						index = i;
						selectProfile(name);
						break;
					} // if ...
				} // for ...
			} // if ...
    	} // if ...
		
		return index;
	} // private int findCurrentUserIndex ...
	
	
	/**
	 * @param position the index of the profile
	 * @return the profile at that position, or <code>null</code>
	 */
	private synchronized UserProfile getProfile(int position)
	{
		UserProfile result = null;

		if (position != -1) 
		{
			if (this.profileEntries.isEmpty() == false)
			{
				// A position past the last entry, such as the add entry's index, makes elementAt
				// throw. The catch turns that into null, which reorganizeProfiles uses to detect
				// the add entry.
				try
				{
					Object[] values = (Object[]) this.profileEntries.elementAt( position );
					result = (UserProfile) values[1];
				} // try ...
				catch (Exception e) 
				{
					result = null;
				} // catch ...
			} // if ...
		} // if ...

		return result;
	} // private synchronized UserProfile getProfile ...
	
	
	/**
	 * @return <code>Vector</code> the list of user profile names.
	 */
	private synchronized Vector getProfileNames()
	{
		// Returns the vector itself; buildForm hands it to the combo box.
		return this.profileNames;
	} // private synchronized Vector getProfileNames ...
	

	
	/**
	 * <p>Store the selected user properties.</p>
	 */
	public void save()
	{
		// The selected name is null while the add entry is chosen and no valid name has been
		// entered.
		this.context.putProperty("SigApp_UserName", getSelectedProfile() ) ;
	} // public void save ...
	
	
	/**
	 * @param e <code>ActionEvent</code> the current action
	 * event, 
	 */
	public void onAction(ActionEvent e)
	{
	    String command = e.getActionCommand(); 
	    Object source  = e.getSource();  

	    // got an action: name entry? or new profile?
	    if (source instanceof JComboBox)
	    {
	    	if (command.equalsIgnoreCase( this.comboActionCommand) == true)
	    	{
	    		// clear/unset the selected profile name, unset user selected
	    		selectProfile( (String) null );
	    		setUserSelected(false);
	    		
	    		// index of new items 
	    		int selected = ((JComboBox) source).getSelectedIndex();
	    		// The selection was cleared above. Choosing the add entry therefore leaves no
	    		// selected name until onNameEntered stores one.
	    		String name = (String)((JComboBox)source).getSelectedItem();

	    		Log.debug( getClass().getName() + " Selected index/item " + selected + "/" + name );
	    		
	    		if (selected == -1)
	    		{
	    			applyProfile(selected);
	    		} // if ...
	    		else
	    			if (name.equalsIgnoreCase(this.addEntryText) == true)
	    			{
	    				// activate the field used to enter the new user profile name
	    				this.nameField.setVisible(true);
	    				this.queryLabel.setVisible(true);
	    				// give this field the focus ...
	    				this.nameField.requestFocus();
	    				// disable use of profile ..
	    				applyProfile(-1);
	    			} // if ...
	    			else
	    			{
	    				applyProfile(selected);
	    						
	    				// selects name, inactivates the field used to enter the new user profile name
	    				selectProfile(name);
	    				this.nameField.setVisible(false);
	    				this.queryLabel.setVisible(false);
	    				
	    				// Emptied so that choosing the add entry again starts with a blank field.
	    				this.nameField.setText(null);
	    			} // else ..
    		} // if ...
	    } // if ...
	    else
    		if  (command.equalsIgnoreCase(this.nameActionCommand) == true)
    		{
    			onNameEntered();
    		} // if ...
	} // public void onAction ...
	
	
	/**
	 * <p>Registers whether the user made a choice and passes that
	 * state to the signature info.</p>
	 * @param value <code>boolean</code> <code>true</code>, if the user made a choice,
	 *        otherwise <code>false</code>.
	 */
	private void setUserSelected(boolean value)
	{
		this.userSelected = value;
		this.store.setChanged(value);
	} // private void setUserSelected ...
	
	
	/**
	 * <p>This method registers the current profile name with the
	 * field and passes it to the signature info.</p>
	 * @param name <code>String</code> the current profile's name.
	 */
	private void selectProfile(String name)
	{
		if (Log.isDebugEnabled())
		{
			Log.debug(" sets selected profile name >" + name + "<");
		} // if ...
		this.selectedProfile = name;
		
		// sets the location for the signature info
		this.store.setLocation(name);
	} // private void selectProfile ...
	
	
	/**
	 * @return String the selected profile name
	 */
	private String getSelectedProfile()
	{
		return this.selectedProfile;
	} // private String getSelectedProfile ...
	
	
	/**
	 * <p>This routine requests the name of the new user profile.</p>
	 *
	 */
	public void onNameEntered()
	{
		int len   = this.nameField.getDocument().getLength();
		String documentText = null;
		
		try
		{
			// The document text only feeds the debug log below; the name itself comes from
			// getText.
			documentText = this.nameField.getDocument().getText(0, len);
		} // try ...
		catch (BadLocationException e)
		{
			e.printStackTrace();
		} // catch ...
		
		String name = this.nameField.getText();

		if (Log.isDebugEnabled())
		{
			Log.debug(" profile name (document) >" + documentText + "<");
			Log.debug(" profile name (getText)  >" + name + "<");
		} // if ...
		
		// Validity is checked on the untrimmed text, but the trimmed name is stored. The name only
		// enters the combo once reorganize runs.
		if (true == this.context.isNonBlank(name) )
		{
			selectProfile(name.trim());
			this.context.logEvent(getClass().getName(), " new profile name >" + name + "<");
		} // if ...
	} // public void onNameEntered ...
	

	/**
	 * <p>Adds a newly entered profile, see <code>reorganizeProfiles</code>.</p>
	 */
	public synchronized void reorganize()
	{
		reorganizeProfiles();
	} // public synchronized void reorganize ...

	
	/**
	 * <p>If the add entry item is selected and no profile exists at the
	 * selected position, a new profile with the entered name is created,
	 * added to the profile entries and inserted into the combo box.</p>
	 */
	private synchronized void reorganizeProfiles()
	{
		if (Log.isDebugEnabled())
		{
			Log.debug(" reorganizeConfigProfiles ...");
		} // if ...
		
		int selected = this.profileCombo.getSelectedIndex();
		String name  = (String) this.profileCombo.getSelectedItem();

		if (Log.isDebugEnabled())
		{
			Log.debug(" reorganizeConfigProfiles, selected item - " + name);
		} // if ...

		// Acts only while the add entry is selected; any other selection leaves both lists
		// unchanged.
		if ((null != name) && (name.equalsIgnoreCase(this.addEntryText) == true))
		{
			// got a new name entry
			name = getSelectedProfile();
			
			// the key of the new entry, created using the selected index
			String nodeName = "user." + selected;
			
			if (Log.isDebugEnabled())
			{
				Log.debug(" key in config file -" + nodeName);
			} // if ...

				UserProfile props = getProfile(selected);
				
				// null confirms that the selected index lies past the last entry, so no profile
				// exists for the entered name yet.
				if ((props == null) && (null != name))
				{
					if (Log.isDebugEnabled())
					{
						Log.debug(" sets user's profile name -" + name);
					} // if ...
					
					// creates user data, if there is none for that user
					props = new UserProfile(selected);
					props.setUserName(name);
					
					// add the new user name to the entries list and to the combo box
					Object[] values = new Object[2];
					values[0] = nodeName;
					values[1] = props;
					// Appending here and inserting into the combo at the same index keeps
					// positions aligned. The add entry moves one place down, e.g. from 2 to 3.
					this.profileEntries.add( values );
					this.profileCombo.insertItemAt( name, selected ); 

					this.profileCombo.setSelectedItem(name);

					this.nameField.setVisible(false);
					this.queryLabel.setVisible(false);
					
					// activates a call to the store
					setUserSelected( true );
					
					// apply the new profile
					applyProfile(selected);
				} // if ...
				else
				{
					if (Log.isDebugEnabled())
					{
						Log.debug(" NodeSignatureProperties is NULL ");
					} // if ...
				} // else ...
		} // if ...
		
	} // private void reorganizeProfiles ...
	
	
	/**
	 * <p>Takes effect, if the provided index is a valid number. We 
	 * pick the matching profile by the index.</p>
	 * <p>Once we found the profile, we pass it to the signature info.
	 * An index of -1 clears the details.</p>
	 * @param index the index of the profile, or -1
	 */
	private synchronized void applyProfile(int index)
	{
		if (index != -1) 
		{
			// fetch profile information from the data structure read during loading
			UserProfile sig = getProfile(index);
			
			// An index without an entry, such as the add entry's, leaves the current details
			// unchanged rather than clearing them.
			if (null != sig)
			{
				// just inject the whole profile
				this.store.setDetails(sig);
			}
		} // if ...
		else
		{
			// injects no profile, the details become empty
			this.store.setDetails((UserProfile)null);
		} // if ...
	} // private synchronized void applyProfile ...
	
} // public class ProfilePanel extends JPanel implements Persistable
