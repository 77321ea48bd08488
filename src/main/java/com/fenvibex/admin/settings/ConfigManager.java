/*
 * Process-wide facade over SmartCardBridge: configuration strings, PIN operations and certificate
 * display are forwarded to the bridge, while the list of terminal profiles is cached here. reload
 * and notifyListeners fetch the whole list from the bridge, then call every registered
 * ConfigListener; updateTerminals edits the cached list in place from OptionEntry names and
 * notifies without refetching. Terminal-list methods are synchronized on this instance; the
 * forwarding methods are not. getTerminals returns the cached Vector itself, so a caller's
 * reference sees in-place edits but not a list replaced by notifyListeners.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.log.Logger2;

import java.util.Vector;

public class ConfigManager 
{
	static ConfigManager instance;
	Vector<TerminalProfileEntry> terminals;
	Vector<ConfigListener> listeners;
	
	private Object attachment = null;
	
	private ConfigManager()
	{
		terminals = new Vector<TerminalProfileEntry>();
		listeners = new Vector<ConfigListener>();
	}
	
	public static ConfigManager getInstance()
	{
		// Lazily created on first call, without synchronization.
		if (null == instance)
		{
			instance = new ConfigManager();
		}
		
		return instance;
	}
	
	public void reload()
	{
		notifyListeners();
	}
	
	public synchronized Vector<TerminalProfileEntry> getTerminals() {
		return terminals;
	}
	
	public synchronized void notifyListeners()
	{
		// Replaces the cached Vector with the bridge's list before any listener runs, so listeners
		// read the fresh list.
		terminals = SmartCardBridge.getInstance().getTerminals();
		
		for (int i = 0; i < listeners.size(); ++i)
			listeners.get(i).onConfigChanged();
	}
	
	public void saveFile(FileEntry file)
	{
		SmartCardBridge.getInstance().showCertificate(file);
	}
	
	/**
	 * Forwards to the bridge's changePin and returns its int result unchanged.
	 */
	public int getInt(AppEntry entry)
	{
		return SmartCardBridge.getInstance().changePin(entry);
	}
	
	/**
	 * Forwards to the bridge's activatePin and returns its int result unchanged.
	 */
	public int getIntValue(AppEntry entry)
	{
		return SmartCardBridge.getInstance().activatePin(entry);
	}
	
	/**
	 * Forwards to the bridge's unlockPin and returns its int result unchanged.
	 */
	public int getIntOption(AppEntry entry)
	{
		return SmartCardBridge.getInstance().unlockPin(entry);
	}
	
	
	public String getString(String lpszSection, String lpszKey)
	{
		return SmartCardBridge.getInstance().getConfigurationOption(lpszSection, lpszKey);
	}
	
	public int setString(String lpszSection, String lpszKey, String lpszValue)
	{
		return SmartCardBridge.getInstance().setConfigurationOption(lpszSection, lpszKey, lpszValue);
	}
	
	public synchronized void updateTerminals(Vector<OptionEntry> entries)
	{
		// No entries clears every cached terminal.
		if (entries.size() == 0) {
			terminals.clear();
		}
		else if (entries.size() == 1)
		{
			// One entry: a known name (case-insensitive) is refreshed or possibly dropped from the
			// cache, and an unknown name is fetched from the bridge and appended.
			if (hasTerminal(entries.get(0).getValue()))
			{
				// The flag forces the bridge's current profile to replace the cached one, whether
				// or not a card profile was present.
				if (entries.get(0).isFlag())
				{
					replaceTerminal(SmartCardBridge.getInstance().getTerminal(entries.get(0).getValue()));
				}					
				else
				{
					if (hasSmartCardTerminal(entries.get(0).getValue())) 
					{
						replaceTerminal(SmartCardBridge.getInstance().getTerminal(entries.get(0).getValue()));
					}
					else if (terminals.size() == 2) {		
						for (int i = 0; i < terminals.size(); i++) {
							if (!terminals.get(i).getName().equalsIgnoreCase(entries.get(0).getValue())) {
								// the other terminal is removed when loading its info returns this status code
								if (0xE100FF01 == SmartCardBridge.getInstance().loadTerminalInfo(terminals.get(i))) {
									// Removing by index is harmless here because the loop ends
									// right after.
									terminals.remove(i);
								}
								break;
							}
						}
					}
				}
			}
			else
			{
				addTerminal(SmartCardBridge.getInstance().getTerminal(entries.get(0).getValue()));
			}
		}
		else
		{
			// Two or more entries: at most one cached terminal is removed per call, and new names
			// are not added. Names are compared case-sensitively here, unlike hasTerminal.
			// Example: cached A, B, C with entries A, X removes only B; C stays until a later
			// call.
			boolean bFound = false;
			
			// remove the first known terminal that is not among the entries
			for (int i = 0; i < terminals.size(); ++i)
			{
				bFound = false;
				for (int i1 = 0; i1 < entries.size(); ++i1)
				{
					if (terminals.get(i).getName().equals(entries.get(i1).getValue()))
					{
						bFound = true;
						break;
					}
				}
				if (bFound == false) {
					terminals.remove(i);
					break;
				}
			}		
		}

		// Listeners are told after every branch, including a call that changed nothing.
		for (int i = 0; i < listeners.size(); ++i)
			listeners.get(i).onConfigChanged();
	}
	
	public TerminalProfile getProfileOf(TerminalProfileEntry entry)
	{
		// Null-tolerant: a null entry yields null instead of throwing.
		if (null != entry)
		{
			return entry.getProfile();
		}
		return null;
	}
	
	public synchronized void addListener(ConfigListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Case-insensitive name match over the cached list.
	 */
	private boolean hasTerminal(String lpszName)
	{
		for (int i = 0; i < terminals.size(); ++i)
		{
			if (lpszName.equalsIgnoreCase(terminals.get(i).getName()))
			{
				Logger2.logDebug("###########################################");
				Logger2.logDebug("Terminal " + lpszName + " exists");
				return true;
			}
		}
		
		return false;
	}
	
	private boolean hasSmartCardTerminal(String lpszName)
	{
		for (int i = 0; i < terminals.size(); ++i)
		{
			// Matches only when the named terminal also already has a profile attached.
			if ((lpszName.equalsIgnoreCase(terminals.get(i).getName())) &&
					(terminals.get(i).hasProfile()))
			{
				Logger2.logDebug("###########################################");
				Logger2.logDebug("Terminal " + lpszName + " has smartCard");
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Appends without a duplicate check; callers check hasTerminal first.
	 */
	private synchronized void addTerminal(TerminalProfileEntry lpProfile)
	{
		terminals.add(lpProfile);
	}
	
	private synchronized void replaceTerminal(TerminalProfileEntry lpProfile)
	{
		// Replaces every case-insensitive match at its own index, so list order is kept.
		for (int i = 0; i < terminals.size(); ++i)
		{
			if (lpProfile.getName().equalsIgnoreCase(terminals.get(i).getName()))
			{
				terminals.removeElementAt(i);
				terminals.add(i, lpProfile);
			}
		}
	}

	/**
	 * Opaque slot for a caller's object; this class only stores and returns it.
	 */
	public void setAttachment(Object object)
	{
		this.attachment = object;
	}
	
	public Object getAttachment()
	{
		return attachment;
	}
	
}
