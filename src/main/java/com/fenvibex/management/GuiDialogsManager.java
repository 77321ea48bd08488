package com.fenvibex.management;

import com.fenvibex.logging.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tracks running dialogs in two places: a list in registration order, which stop() walks, and a
 * map from session id to dialog, which lookups and dialogClosed() use. Both are cleared together.
 */
public class GuiDialogsManager
{
	private static GuiDialogsManager m_instGuiDialogsManager = null;	
	Map m_mapDialogsHandler = null;
	
	private List m_listActiveDialogs = null;	

	/**
	 * method returns instance of <code>GuiDialogsManager</code>
	 * @return - instance of <code>GuiDialogsManager</code>
	 */
	public static synchronized GuiDialogsManager getInstance()
	{
		if (null == m_instGuiDialogsManager)
			m_instGuiDialogsManager = new GuiDialogsManager();

		return m_instGuiDialogsManager;
	}
	
	/**
	 * constructor
	 */
	public GuiDialogsManager()
	{
		// A TreeMap keeps session ids sorted and throws a NullPointerException when put() is given
		// a null session id.
		m_mapDialogsHandler = Collections.synchronizedMap(new TreeMap());
		m_listActiveDialogs = Collections.synchronizedList(new LinkedList());
	}

	/**
	 * method removes all registered dialogs
	 *
	 */
	public synchronized void clean()
	{ 
		m_listActiveDialogs.clear();
		m_mapDialogsHandler.clear();
	}

	/**
	 * method registers a dialog for the given session
	 * @param dialog - the dialog runnable, <code>null</code> is ignored
	 * @param sesId - id of current session
	 */
	public synchronized void start(Runnable dialog, String sesId)
	{
		Log.trace(" start parameters: session id= " + sesId + " runnable=" + dialog);
	
		// A second start() for the same session keeps both dialogs in the list but only the newer
		// one in the map, so dialogClosed() removes only the newer one.
		if (null != dialog)
		{
			Log.trace(" register: session id= " + sesId + " runnable=" + dialog);

			m_listActiveDialogs.add(dialog);
			m_mapDialogsHandler.put(sesId, dialog);
		}
	}

	/**
	 * method checks if dialog is already active
	 * @param className - is the name of the dialog class
	 * @return - <code>true</code> if dialog is already active
	 */
	public boolean isDialogAlreadyActive(String className)
	{
		boolean bResult = false;

		synchronized (m_mapDialogsHandler)
		{
		if (false == m_mapDialogsHandler.isEmpty())
		{
			for (Iterator it = m_mapDialogsHandler.entrySet().iterator(); it.hasNext(); )
			{
				Map.Entry pair = (Map.Entry) it.next();

				String strSesId = (String) pair.getKey();
				// Compared with the binary class name from getClass().getName(), so a nested class
				// has to be given as "Outer$Inner".
				String currentClassName = ((Runnable) pair.getValue()).getClass().getName();

				if (currentClassName.equals(className))
				{
					bResult = true;
					Log.trace("found: dialog for the class name >" + currentClassName + "< is already active" +
						" with session ID=" + strSesId + " !");
					break;
				}
			}
		}
		}

		return bResult;
	}

	/**
	 * method returns runnable for the session id = sesId
	 * @param sesId - session id of runnable
	 * @return - <code>DialogTask</code> for the session id = sesId
	 */
	private synchronized DialogTask getRunnable(String sesId)
	{
		// Returns null when nothing is registered or the session is unknown. A stored value is
		// cast to DialogTask.
		DialogTask dialog = null;

		if (null != m_mapDialogsHandler)
		{
			if (false == m_mapDialogsHandler.isEmpty())
			{
				if (m_mapDialogsHandler.containsKey(sesId))
				{
					dialog = (DialogTask)m_mapDialogsHandler.get(sesId);

					Log.trace("found for the session-id=" + sesId + " runnable "
						+ dialog);
				}
			}
			else
			{
				Log.trace("no active dialogs!");
			}
		}
		else
		{
			Log.trace("collection of an active dialogs is NULL!");
		}

		return dialog;
	}

	/**
	 * processes close of dialog: it is removed from the list of active dialogs
	 * @param sesId - id of current session
	 */
	public synchronized void dialogClosed(String sesId)
	{
		Log.trace("dialog with session id=" + sesId + " was closed");

		DialogTask r = getRunnable(sesId);
	
		if ((null != r) && (false == m_listActiveDialogs.isEmpty()) && m_listActiveDialogs.contains(r))
		{
			// The list removes the first entry equal to r. The map entry goes too, so the session
			// can no longer be looked up.
			m_listActiveDialogs.remove(r);
			m_mapDialogsHandler.remove(sesId);
	
			Log.trace("runnable " + r + " is deleted from the list by reason \"dialog closed\"");
		}
	}

	/**
	 * method stops all currently active dialogs
	 */
	public synchronized void stop()
	{
		Log.trace(" !called stop ");

		if (false == m_listActiveDialogs.isEmpty())
		{
			int iSize = m_listActiveDialogs.size();
	
			Log.trace(" currently active " + iSize + " dialogs");

			if (iSize > 0)
			{
				// stop the dialogs in reverse order of registration
				for (int i = iSize-1; i >= 0; i--)
				{
					DialogTask dlg = (DialogTask)m_listActiveDialogs.get(i);

					Log.trace(i + ". calls stop() for a runnable " + dlg);

					dlg.stop();
				}
			}
		}
		else
		{
			Log.trace("no currently active dialogs");
		}

		// clean() runs only after every dialog's stop() has been called, so no dialog stays
		// registered for a later stop().
		clean();
	}
}
