package com.fenvibex.semk;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FeatureFlag;
import com.fenvibex.res.font.FontProvider;

import java.awt.AWTException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.channels.FileLock;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * extends Thread
 * 
 * The TrayApplication class provides the trayicon and special windows to manage
 * the npa application
 */
public final class TrayApplication extends Thread implements TaskStatus {

	/**
	 * Set only at the end of run(), after the tray window has been made visible.
	 */
	private boolean m_bHasStarted;
	/**
	 * SecurePinDialog m_pinDialog
	 * 
	 * Handle to a SecurePinDialog object to automate Pindialog handling
	 */
	private SecurePinDialog m_pinDialog = null;

	/**
	 * The CAN dialog created most recently; it stays null until the first one is shown.
	 */
	private CanEntryWindow m_canDialog = null;

	/**
	 * TrayManager m_trayWindow
	 * 
	 * Handle to the TrayManager to manage trayIcon
	 */
	private static TrayManager m_trayWindow = null;

	private boolean m_bHasFinished;

	/**
	 * Created by the constructor and shared by the static entry points that translate text.
	 */
	private static SemkResources m_objLang = null;

	/**
	 * Defaults to the home application data directory; setMobileMode switches it to the working
	 * directory.
	 */
	private static String m_strPathToFileLock = SwingUiHelper.homeAppDataDir + "bc.lock";
	/**
	 * All three fields are non-null only after a successful createLock, and removeLock relies on
	 * that.
	 */
	private static FileLock m_objFileLock = null;
	private static File m_objLockFile;
	private static FileOutputStream m_objOutStream = null;

	/**
	 * TrayApplication() TrayApplication constructor without any setup.
	 */
	protected TrayApplication() {
	}

	/**
	 * void RegisterNativesLookup() - does nothing.
	 */
	public void RegisterNativesLookup() {
	}

	/**
	 * TrayApplication(int) TrayApplication constructor.
	 * 
	 * @param var
	 *            - dummy integer parameter, ignored content
	 */
	public TrayApplication(int var) {
		// Resources and fonts are loaded first, and the look and feel is set before TrayManager
		// exists, because Swing components pick up the look and feel when they are created.
		Log.debug("processing TrayApplication constructor ...");
		// create resource object
		m_objLang = new SemkResources();
		FontProvider.getInstance();

		// set LookAndFeel
		try {
			String strPlattform = "";
			if (strPlattform.contains("Metal")) {
				Log.info("try to set 'metal' look and feel -> ");
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if (strPlattform.contains("Motif")) {
				Log.info("try to set 'motif' look and feel -> ");
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} else if (strPlattform.contains("Windows")) {
				Log.info("try to set 'windows' look and feel -> ");
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} else {
				Log.info("try to set 'system default' look and feel -> ");
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			Log.info("<- done!");
		} catch (Exception e) {
			// A failed look-and-feel change leaves the previous one in place; the cause is logged
			// only in debug mode.
			if (Log.isDebugEnabled()) {
				Log.error(e.getMessage(), e);
			}
		}

		// The lock result is only logged, so a second instance still goes on starting.
		if (this.createLock()) {
			Log.info("lock was created successful");
		} else {
			Log.info("lock already exists");
		}

		// check cfg-file
		this.initConfigFiles();

		// create trayicon
		m_trayWindow = new TrayManager();

	}

	/**
	 * Returns true only when this call created the lock file and got an exclusive lock on it. An
	 * existing file, whether held by another instance or left over, counts as held. On any failure
	 * some of the three lock fields can stay null, which tells removeLock to fall back to deleting
	 * by path.
	 */
	private boolean createLock() {
		try {
			m_objLockFile = new File(m_strPathToFileLock);
			if (m_objLockFile.exists()) {
				return false;
			} else {
				m_objOutStream = new FileOutputStream(m_objLockFile);
				if (null != m_objOutStream) {
					m_objFileLock = m_objOutStream.getChannel().tryLock();
					if (null != m_objFileLock) {
						return true;
					} else {
						Log.error("Failed to create exclusive lock!");
						return false;
					}
				} else {
					Log.error("Failed to create locking file output stream!");
					return false;
				}
			}
		} catch (Exception ex) {
			Log.error(ex.getMessage(), ex);
			return false;
		}
	}

	/**
	 * With a lock held by this instance, the lock is released and the stream closed before
	 * deleting. A file that is still open or locked may not be deletable on some platforms.
	 * Without a held lock, any file at the current path is deleted, even one another instance
	 * created.
	 */
	private static void removeLock() {

		Log.info("remove lock");

		try {

			boolean bLockRemoved = false;
			if ((null == m_objLockFile) || (null == m_objOutStream) || (null == m_objFileLock)) {
				// no lock held by this instance, just delete a leftover lock file
				File objFile = new File(m_strPathToFileLock);
				if (objFile.exists()) {
					objFile.delete();
				}
			} else {

				Log.info("going to release fileLock and close outputstream");

				// Release must come before close and delete; the lock belongs to the stream's
				// channel.
				m_objFileLock.release();
				m_objOutStream.close();

				bLockRemoved = m_objLockFile.delete();
				if (!bLockRemoved) {
					Log.error("Failed to delete lock file!");
				}
			}
		} catch (Exception ex) {
			Log.error(ex.getMessage(), ex);
		}
	}

	private void initConfigFiles() {

	}

	/**
	 * Shut down the middleware.
	 * 
	 * @return error indicator
	 */
	public native static int Terminate();

	/**
	 * Called once by startTrayApplication, after the tray has started and the menu is hidden.
	 */
	public native static int SignalStart();

	public native static int startAdminClient();

	/**
	 * setTrayIconMisuse method
	 * 
	 * Change the trayIcon to signal a missuse
	 */
	protected void setTrayIconMisuse() {
		Log.debug("processing setTrayIconMisuse ...");
		m_trayWindow.setMisuseIcon();
	}

	/**
	 * run method
	 * 
	 * The run method implements the internal Thread object to run the TrayApp
	 * in a separate thread
	 */
	@Override
	public void run() {
		Log.debug("processing run ...");
		m_trayWindow.setVisible(true);
		m_bHasStarted = true;
	}

	public boolean hasStarted() {
		return m_bHasStarted;
	}

	public boolean hasFinished() {
		return this.m_bHasFinished;
	}

	/**
	 * this method redirects the system error stream into a new stream when
	 * debug logging is enabled
	 * 
	 */
	private void redirectSystemErrorStream() {
		Log.debug("processing redirectSystemErrorStream ...");
		if (Log.isDebugEnabled()) {
			PrintStream err = new PrintStream(new SystemErrorRedirectStream(this, new ByteArrayOutputStream()));
			Log.info("redirect error stream ->");
			System.setErr(err);
			Log.info("<- done!");
		}
	}

	/**
	 * public static void hideTray()
	 * 
	 * De-activates the trayicon so that the application is no longer visible
	 * to the user.
	 * 
	 */
	public static void hideTray() {
		// Needs m_trayWindow, so it works only after a TrayApplication has been constructed.
		m_trayWindow.setVisible(false);
	}

	/*
	 * public static int terminateTray() {
	 * 
	 * Removes the lock file and shuts down the tray in a separate thread which
	 * calls the native method Terminate().
	 * 
	 * @return exit code ((Error code) 0: ok, -1: can't, reason is written to
	 * logfile)
	 */
	public static int terminateTray() {
		// The lock file is removed before termination starts, and stays removed even when
		// Terminate later fails. The 0 returned here only means the terminator thread was started;
		// the result of Terminate is handled by TrayTerminator.
		try {
			ClassLoaderProxy.setupCL();

			Log.debug("terminateTray, current class loader is: " + Thread.currentThread().getContextClassLoader().getClass().getName());
			// If no application was started, _self is null and the resulting exception is caught
			// below, so -1 comes back before removeLock runs.
			Log.debug("terminateTray, my class loader is: " + _self.getClass().getClassLoader().getClass().getName());

			Log.debug("processing terminateTray ...");

			removeLock();

			// Terminate runs off the calling thread. terminateTray is not synchronized, but the
			// terminator uses the synchronized menu methods.
			Thread terminateThread = new Thread(new TrayTerminator());
			terminateThread.start();

			return 0;
		} catch (UnsatisfiedLinkError e) {
			Log.error(e.getMessage());
			return -1;
		} catch (Exception e) {
			Log.error(e.getMessage());
			return -1;
		}
	}

	/**
	 * The single instance, set once by startTrayApplication. Every static entry point that uses it
	 * depends on that call having happened first.
	 */
	private static TrayApplication _self;

	/**
	 * static int startTrayApplication()
	 * 
	 * Create the mainobject of the application creates a TrayApplication object
	 * as a new Thread and start the TrayIcon activity
	 * 
	 * @return int - always 0
	 * 
	 */
	public static synchronized int startTrayApplication(byte[] baStrTerminalName) {
		// Repeated calls after the first do nothing but log and return 0. The byte arrays from the
		// native side are decoded with the platform default charset, here and in every other entry
		// point.
		ClassLoaderProxy.setupCL();

		Log.debug("processing startTrayApplication ...");

		if (baStrTerminalName != null) {
			Log.info("startTrayApplication parameter = " + new String(baStrTerminalName));
		} else {
			Log.info("startTrayApplication parameter was NULL");
		}

		if (_self == null) {

			// instanceApplication TrayApp

			_self = new TrayApplication(0);

			// Order matters: the synchronizer is started before the tray thread, the caller waits
			// for start, and only then is the menu hidden and the native side signalled.
			Thread daemon;
			ThreadSynchronizer sc = new ThreadSynchronizer(_self);
			daemon = sc;
			daemon.start();

			_self.start();

			sc.waitForStart();

			sc.finalize();

			// The menu stays hidden from startup until setTrayEnabled is called.
			_self.setTrayDisabled();
			SignalStart();
		}

		return 0;
	}

	/**
	 * static int addTerminal(String terminalName) Add the running terminal name
	 * to the TrayIcon
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int addTerminal(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing addTerminal ...");

		// A null or empty name gives -1 before the tray is touched; the same check guards every
		// terminal and card entry point below.
		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("addTerminal: null or empty terminal name");
			return -1;
		}

		// An AWTException is logged, but 0 is still returned.
		try {
			m_trayWindow.addTerminal(new String(baStrTerminalName));
		} catch (AWTException ex) {
			Log.error(ex.getLocalizedMessage(), ex);
		}

		return 0;
	}

	/**
	 * static int removeTerminal(byte[] baStrTerminalName) Remove the running
	 * terminal name to the TrayIcon
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int removeTerminal(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing removeTerminal ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("removeTerminal: null or empty terminal name");
			return -1;
		}

		m_trayWindow.removeTerminal(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setTerminalActive(byte[] baStrTerminalName) Sets the terminal
	 * active.
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setTerminalActive(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setTerminalActive ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setTerminalActive: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setActive(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setCardIdentified(byte[] baStrTerminalName, byte[]
	 * baStrCardName) Sets the card of the given terminal to identified state &
	 * writes the card name as tooltip.
	 * 
	 * @param byte[] -
	 *            running terminal identifier, byte[] - card name identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardIdentified(byte[] baStrTerminalName, byte[] baStrCardName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardIdentified ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardIdentified: null or empty terminal name");
			return -1;
		}

		if (null == baStrCardName) {
			Log.error("setCardIdentified: null card name");
			return -1;
		}

		m_trayWindow.setCardIdentified(new String(baStrTerminalName), new String(baStrCardName));

		return 0;
	}

	/**
	 * static int setCardNotIdentified(byte[] baStrTerminalName) Sets the card
	 * of the given terminal to not identified state .
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardNotIdentified(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardNotIdentified ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardNotIdentified: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setCardNotIdentified(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setCardActiveShared(byte[] baStrTerminalName)
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardActiveShared(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardActiveShared ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardActive: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setCardActiveShared(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setCardActiveExclusive(byte[] baStrTerminalName)
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardActiveExclusive(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardActiveExclusive ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardActive: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setCardActiveExclusive(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setCardInActive(byte[] baStrTerminalName)
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardInActive(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardInActive ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardInActive: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setCardInActive(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int setCardRemoved(byte[] baStrTerminalName)
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int setCardRemoved(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setCardRemoved ...");

		if ((null == baStrTerminalName) || (0 == baStrTerminalName.length)) {
			Log.error("setCardRemoved: null or empty terminal name");
			return -1;
		}

		m_trayWindow.setCardRemoved(new String(baStrTerminalName));

		return 0;
	}

	/**
	 * static int signalMisuse() Signal a misuse on the middleware. It changes
	 * the TrayIcon symbol to misuse and shows a misuse message
	 * 
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int signalMisuse() {

		// The calling thread waits on the synchronizer while the dialog task runs on the event
		// dispatch thread. The class monitor stays held meanwhile, so every other synchronized
		// entry point waits until the dialog finishes.
		ClassLoaderProxy.setupCL();

		Log.debug("processing signalMisuse ...");

		try {
			_self.setTrayIconMisuse();

			Object[] args = new Object[5];
			args[0] = m_objLang.translate("ID_TXT_MISUSE_MESSAGE_1");
			args[1] = m_objLang.translate("ID_TXT_MISUSE_MESSAGE_2");
			args[2] = m_objLang.translate("ID_TXT_MISUSE_MESSAGE_3");
			args[3] = m_objLang.translate("ID_TXT_MISUSE_MESSAGE_4");
			args[4] = m_objLang.translate("ID_TXT_MISUSE_MESSAGE_5");

			MessageDialogTask obj = new MessageDialogTask(m_objLang.translate("ID_TXT_MISUSE_TITLE"), args);
			Thread daemon;
			ThreadSynchronizer sc = new ThreadSynchronizer(obj);
			daemon = sc;
			daemon.start();
			SwingUtilities.invokeLater(obj);
			sc.waitForStart();
			sc.waitForFinish();
			sc.finalize();

			return 0;
		} catch (Exception ex) {
			// Any exception, including a null _self, yields -1 without logging.
			return -1;
		}
	}

	/**
	 * static int showSecureCanEntryDialog(byte[] terminalId, byte[] cardId)
	 * Open a CAN entry dialog.
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @param byte[] -
	 *            running card identifier
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int showSecureCanEntryDialog(byte[] baStrTerminalId, byte[] baStrCardId) {

		// Missing terminal or card ids become empty strings and are logged, and the dialog is
		// still shown.
		ClassLoaderProxy.setupCL();

		char[] baChrTransactionInfo = null;
		char[] baChrStatusMessage = null;
		String strTerminalId = "";
		String strCardId = "";

		// terminal name
		if ((null == baStrTerminalId) || (0 == baStrTerminalId.length)) {
			Log.error("showSecureCanEntryDialog: null or empty terminalName");
		} else {
			strTerminalId = new String(baStrTerminalId);
			Log.info("getted by JNI terminalName " + (new String(baStrTerminalId)));
		}
		// card id
		if ((null == baStrCardId) || (0 == baStrCardId.length)) {
			Log.error("showSecureCanEntryDialog: null or empty cardName");
		} else {
			strCardId = new String(baStrCardId);
			Log.info("getted by JNI cardName " + (new String(baStrCardId)));
		}

		Log.debug("processing showSecurePinEntryDialog ...");

		try {
			_self.m_canDialog = null;
			_self.m_canDialog = new CanEntryWindow(strTerminalId, strCardId);

			// Dialog Thread Creation without Synchronization
			SwingUtilities.invokeLater(_self.m_canDialog);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * static int hideSecureCanEntryDialog() Hide the CAN entry dialog.
	 * 
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int hideSecureCanEntryDialog() {

		ClassLoaderProxy.setupCL();

		Log.debug("processing hideSecurePinEntryDialog ...");

		try {
			// Returns 0 when no dialog was ever created.
			if (null == _self.m_canDialog) {
				return 0;
			}
			_self.m_canDialog.hideDialog();
			return 0;
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * static int setTrayDisabled() / setTrayEnabled() Deactivate/activate the
	 * menu
	 * 
	 * @return int - always 0
	 * 
	 */

	public static synchronized int setTrayDisabled() {

		// Used at startup and by TrayTerminator while Terminate runs.
		ClassLoaderProxy.setupCL();

		Log.debug("processing setTrayDisabled ...");

		m_trayWindow.hideMenu();
		return 0;
	}

	public static synchronized int setTrayEnabled() {

		ClassLoaderProxy.setupCL();

		Log.debug("processing setTrayEnabled ...");

		m_trayWindow.restoreMenu();
		return 0;
	}

	/**
	 * public static synchronized int setMobileMode() Enables mobile mode and
	 * moves the lock file to the working data directory
	 * 
	 * @return int - always 0
	 * 
	 */
	public static synchronized int setMobileMode() {

		// Only changes the path used by later createLock and removeLock calls. To have the lock
		// created in the working directory, call it before startTrayApplication. A lock already
		// created keeps its File object, so removeLock still deletes that one.
		ClassLoaderProxy.setupCL();

		Log.debug("processing setMobileMode ...");

		FeatureFlag.getInstance().setEnabled(true);

		m_strPathToFileLock = SwingUiHelper.workingAppDataDir + "bc.lock";

		return 0;
	}

	/**
	 * static int signalQuit()
	 * 
	 * Handle exit of middleware from within the DLLspace it removes the lock
	 * and the icon from tray
	 * 
	 * @return int - always 0
	 * 
	 */
	public static synchronized int signalQuit() {

		ClassLoaderProxy.setupCL();

		Log.debug("processing signalQuit ...");

		// Unlike terminateTray, this does not call Terminate. hideTray is static, so _self is not
		// dereferenced here.
		removeLock();
		_self.hideTray();

		return 0;
	}

	/**
	 * static int showSecurePinEntryDialog(byte[] terminalId) Open a Pin entry
	 * dialog.
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @param byte[] -
	 *            running card identifier
	 * @param byte[] -
	 *            type of pinservice
	 * @param int -
	 *            id of the reader, 999 if not given
	 * @return int - error indicator (0 if successful else -1)
	 * 
	 */
	public static synchronized int showSecurePinEntryDialog(byte[] baStrTerminalId, byte[] baStrCardId, byte[] baStrPinText, int intFbz) {

		// Missing terminal, card or pin names become empty strings, and the dialog is still shown.
		// A negative reader id becomes 999, while 0 is kept. For example -1 becomes 999 and 5
		// stays 5.
		ClassLoaderProxy.setupCL();

		char[] baChrTransactionInfo = null;
		char[] baChrStatusMessage = null;
		String pinName;
		String strTerminalId = "";
		String strCardId = "";
		int intFbzId = 999;

		// terminal name
		if ((null == baStrTerminalId) || (0 == baStrTerminalId.length)) {
			Log.error("showSecurePinEntryDialog: null or empty terminalName");
		} else {
			strTerminalId = new String(baStrTerminalId);
			Log.info("getted by JNI terminalName " + (new String(baStrTerminalId)));
		}
		// card id
		if ((null == baStrCardId) || (0 == baStrCardId.length)) {
			Log.error("showSecurePinEntryDialog: null or empty cardName");
		} else {
			strCardId = new String(baStrCardId);
			Log.info("getted by JNI cardName " + (new String(baStrCardId)));
		}
		// pin text formatting exceptions
		pinName = null;
		if ((null == baStrPinText) || (0 == baStrPinText.length)) {
			Log.error("showSecurePinEntryDialog: null or empty pinName");
			pinName = "";
		} else {
			pinName = localizePinName(new String(baStrPinText));
			Log.info("getted by JNI pinName " + new String(baStrPinText));
		}
		// functionnality for the reader
		if (intFbz >= 0) {
			intFbzId = intFbz;
			Log.info("getted by JNI fbz " + intFbz);
		} else {
			intFbzId = 999;
			Log.error("showSecurePinEntryDialog: null or empty fbz");
		}

		Log.debug("processing showSecurePinEntryDialog ...");

		try {
			_self.m_pinDialog = null;
			_self.m_pinDialog = new SecurePinDialog(strTerminalId, strCardId, pinName, intFbzId);

			// Dialog Thread Creation without Synchronization
			SwingUtilities.invokeLater(_self.m_pinDialog);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * static int showSecurePinCreateDialog(byte[] terminalId) Open a Pin entry
	 * dialog for PIN creation. Creation needs also a minimum pinlen and a
	 * maximum pinlen
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @param byte[] -
	 *            running card identifier
	 * @param byte[] -
	 *            type of pinservice
	 * @param int -
	 *            minimun pinlen
	 * @param int -
	 *            maximum pinlen
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int showSecurePinCreateDialog(byte[] baStrTerminalId, byte[] baStrCardId, byte[] baStrPinText, int intMinPinLength, int intMaxPinLength) {

		// A length of 0 or less becomes 999; minimum and maximum are not compared with each other.
		// For example min 0 and max 8 give 999 and 8.
		ClassLoaderProxy.setupCL();

		char[] baChrTransactionInfo = null;
		char[] baChrStatusMessage = null;
		String pinName;
		String strTerminalId = "";
		String strCardId = "";
		int intMinPinLen = 999;
		int intMaxPinLen = 999;

		// terminal name
		if ((null == baStrTerminalId) || (0 == baStrTerminalId.length)) {
			Log.error("showSecurePinCreateDialog: null or empty terminalName");
		} else {
			strTerminalId = new String(baStrTerminalId);
			Log.info("showSecurePinCreateDialog getted by JNI terminalName " + (new String(baStrTerminalId)));
		}
		// card id
		if ((null == baStrCardId) || (0 == baStrCardId.length)) {
			Log.error("showSecurePinCreateDialog: null or empty cardName");
		} else {
			strCardId = new String(baStrCardId);
			Log.info("showSecurePinCreateDialog getted by JNI cardName " + (new String(baStrCardId)));
		}
		// pin text formatting exceptions
		pinName = null;
		if ((null == baStrPinText) || (0 == baStrPinText.length)) {
			Log.error("showSecurePinCreateDialog: null or empty pinName");
			pinName = "";
		} else {
			pinName = localizePinName(new String(baStrPinText));
			Log.info("showSecurePinCreateDialog getted by JNI pinName " + new String(baStrPinText));
		}
		if (intMinPinLength > 0) {
			intMinPinLen = intMinPinLength;
			Log.info("showSecurePinCreateDialog getted by JNI intMinPinLength " + intMinPinLen);
		} else {
			intMinPinLen = 999;
			Log.error("showSecurePinCreateDialog: null or empty intMinPinLength");
		}
		if (intMaxPinLength > 0) {
			intMaxPinLen = intMaxPinLength;
			Log.info("showSecurePinCreateDialog getted by JNI intMinPinLength " + intMaxPinLength);
		} else {
			intMaxPinLen = 999;
			Log.error("showSecurePinCreateDialog: null or empty intMaxPinLength");
		}

		Log.debug("showSecurePinCreateDialog processing showSecurePinEntryDialog ...");

		try {
			_self.m_pinDialog = null;
			_self.m_pinDialog = new SecurePinDialog(strTerminalId, strCardId, pinName, intMinPinLen, intMaxPinLen);

			// Dialog Thread Creation without Synchronization
			SwingUtilities.invokeLater(_self.m_pinDialog);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * static int showSecurePinChangeDialog(byte[] terminalId) Open a Pin entry
	 * dialog for PIN change. Change operation needs also a minimum pinlen and a
	 * maximum pinlen
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @param byte[] -
	 *            running card identifier
	 * @param byte[] -
	 *            type of pinservice
	 * @param int -
	 *            id of the reader, 999 if not given
	 * @param int -
	 *            minimun pinlen
	 * @param int -
	 *            maximum pinlen
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int showSecurePinChangeDialog(byte[] baStrTerminalId, byte[] baStrCardId, byte[] baStrPinText, int intFbz, int intMinPinLength, int intMaxPinLength) {

		// The reader id is kept from 0 up, and each length only above 0. Every rejected value
		// becomes 999.
		ClassLoaderProxy.setupCL();

		char[] baChrTransactionInfo = null;
		char[] baChrStatusMessage = null;
		String pinName;
		String strTerminalId = "";
		String strCardId = "";
		int intFbzId = 999;
		int intMinPinLen = 999;
		int intMaxPinLen = 999;

		// terminal name
		if ((null == baStrTerminalId) || (0 == baStrTerminalId.length)) {
			Log.error("showSecurePinChangeDialog: null or empty terminalName");
		} else {
			strTerminalId = new String(baStrTerminalId);
			Log.info("showSecurePinChangeDialog getted by JNI terminalName " + (new String(baStrTerminalId)));
		}
		// card id
		if ((null == baStrCardId) || (0 == baStrCardId.length)) {
			Log.error("showSecurePinChangeDialog: null or empty cardName");
		} else {
			strCardId = new String(baStrCardId);
			Log.info("showSecurePinChangeDialog getted by JNI cardName " + (new String(baStrCardId)));
		}
		// pin text formatting exceptions
		pinName = null;
		if ((null == baStrPinText) || (0 == baStrPinText.length)) {
			Log.error("showSecurePinChangeDialog: null or empty pinName");
			pinName = "";
		} else {
			pinName = localizePinName(new String(baStrPinText));
			Log.info("showSecurePinChangeDialog getted by JNI pinName " + new String(baStrPinText));
		}
		// functionnality for the reader
		if (intFbz >= 0) {
			intFbzId = intFbz;
			Log.info("showSecurePinChangeDialog getted by JNI fbz " + intFbz);
		} else {
			intFbzId = 999;
			Log.error("showSecurePinChangeDialog: null or empty fbz");
		}
		if (intMinPinLength > 0) {
			intMinPinLen = intMinPinLength;
			Log.info("showSecurePinChangeDialog getted by JNI intMinPinLength " + intMinPinLen);
		} else {
			intMinPinLen = 999;
			Log.error("showSecurePinChangeDialog: null or empty intMinPinLength");
		}
		if (intMaxPinLength > 0) {
			intMaxPinLen = intMaxPinLength;
			Log.info("showSecurePinChangeDialog getted by JNI intMinPinLength " + intMaxPinLength);
		} else {
			intMaxPinLen = 999;
			Log.error("showSecurePinChangeDialog: null or empty intMaxPinLength");
		}

		Log.debug("showSecurePinChangeDialog processing showSecurePinEntryDialog ...");

		try {
			_self.m_pinDialog = null;
			_self.m_pinDialog = new SecurePinDialog(strTerminalId, strCardId, pinName, intFbzId, intMinPinLen, intMaxPinLen);

			// Dialog Thread Creation without Synchronization
			SwingUtilities.invokeLater(_self.m_pinDialog);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * static int showSecurePinUnlockDialog(byte[] terminalId) Open a Pin entry
	 * dialog for PIN unlocking.
	 * 
	 * @param byte[] -
	 *            running terminal identifier
	 * @param byte[] -
	 *            running card identifier
	 * @param byte[] -
	 *            type of pinservice
	 * @param byte[] -
	 *            name of the puk
	 * @param int -
	 *            id of the reader, 999 if not in range
	 * @param int -
	 *            minimun pinlen
	 * @param int -
	 *            maximum pinlen
	 * @param int -
	 *            modus
	 * @return int - error indicator (0 if succesful else -1)
	 * 
	 */
	public static synchronized int showSecurePinUnlockDialog(byte[] baStrTerminalId, byte[] baStrCardId, byte[] baStrPinText1, byte[] baStrPinText2, int intFbZ, int intMinPinLength, int intMaxPinLength, int intModus) {

		// The dialog is created only when a pin name is given; otherwise -1 is returned and no
		// dialog appears.
		ClassLoaderProxy.setupCL();

		char[] baChrTransactionInfo = null;
		char[] baChrStatusMessage = null;
		String pinName = null;
		String pukName = null;
		String strTerminalId = "";
		String strCardId = "";
		int iModus = 0;
		int intFbzId = 999;
		int intMinPinLen = 999;
		int intMaxPinLen = 999;

		// terminal name
		if ((null == baStrTerminalId) || (0 == baStrTerminalId.length)) {
			Log.error("showSecurePinUnlockDialog: null or empty terminalName");
		} else {
			strTerminalId = new String(baStrTerminalId);
			Log.info("getted by JNI terminalName " + (new String(baStrTerminalId)));
		}
		// card id
		if ((null == baStrCardId) || (0 == baStrCardId.length)) {
			Log.error("showSecurePinUnlockDialog: null or empty cardName");
		} else {
			strCardId = new String(baStrCardId);
			Log.info("getted by JNI cardName " + (new String(baStrCardId)));
		}
		// pin text formatting exceptions
		pinName = null;
		pukName = null;
		if ((null == baStrPinText1) || (0 == baStrPinText1.length)) {
			Log.error("showSecurePinUnlockDialog: null or empty pinName");
		} else {
			pinName = localizePinName(new String(baStrPinText1));
			Log.info("showSecurePinUnlockDialog getted by JNI pinName " + new String(baStrPinText1));

			if (intMinPinLength > 0) {
				intMinPinLen = intMinPinLength;
				Log.info(" showSecurePinUnlockDialog getted by JNI intMinPinLength " + intMinPinLen);
			} else {
				intMinPinLen = 999;
				Log.error(" showSecurePinUnlockDialog: null or empty fbz");
			}
			if (intMaxPinLength > 0) {
				intMaxPinLen = intMaxPinLength;
				Log.info("showSecurePinUnlockDialog getted by JNI intMaxPinLength " + intMaxPinLength);
			} else {
				intMaxPinLen = 999;
				Log.error("showSecurePinUnlockDialog: null or empty intMaxPinLength");
			}
			if ((intModus > 0) && (intModus <= 1)) {
				iModus = intModus;
				Log.info("getted by JNI modus " + intModus);
			} else {
				iModus = 0;
				Log.error("showSecurePinUnlockDialog: null or empty modus");
			}
			// functionnality for the reader

			if ((intFbZ > 0) && (intFbZ < 999)) {
				intFbzId = intFbZ;
			} else {
				intFbzId = 999;
			}

			// A missing PUK name becomes an empty string, and the dialog is still shown.
			if ((null == baStrPinText2) || (0 == baStrPinText2.length)) {
				Log.error("showSecurePinChangeDialog: null or empty pukName");
				pukName = "";
			} else {
				pukName = localizePinName(new String(baStrPinText2));
			}
			Log.debug("processing showSecurePinUnlockDialog ...");

			try {
				_self.m_pinDialog = null;
				_self.m_pinDialog = new SecurePinDialog(strTerminalId, strCardId, pinName, pukName, intFbzId, iModus);

				// Dialog Thread Creation without Synchronization
				SwingUtilities.invokeLater(_self.m_pinDialog);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		// Reached only when the pin name was null or empty.
		Log.error("showSecurePinUnlockDialog: null or empty pinName");
		return -1;
	}

	/*
	 * static int hideSecurePinEntryDialog() Hide the Pin entry dialog.
	 * 
	 * @return int - error indicator (0 if succesful else -1)
	 */
	public static synchronized int hideSecurePinEntryDialog() {

		ClassLoaderProxy.setupCL();

		Log.debug("processing hideSecurePinEntryDialog ...");

		try {
			// Returns 0 when no PIN dialog was ever created.
			if (null == _self.m_pinDialog) {
				return 0;
			}
			_self.m_pinDialog.hideDialog();
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * A null message throws inside the try, and the exception is logged only in debug mode.
	 */
	public static synchronized void showProgressBar(byte[] baMessage) {

		ClassLoaderProxy.setupCL();

		try {
			m_trayWindow.showMessage(null, new String(baMessage));
		} catch (Exception e) {
			if (Log.isDebugEnabled()) {
				Log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Only runs setupCL; nothing is hidden.
	 */
	public static synchronized void hideProgressBar() {
		ClassLoaderProxy.setupCL();
	}

	public static synchronized void showInfoBox(byte[] baStrTerminalName) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing showInfoBox ...");

		try {
			m_trayWindow.showMessage(null, new String(baStrTerminalName));
		} catch (Exception e) {
			if (Log.isDebugEnabled()) {
				Log.error(e.getMessage(), e);
			}
		}
	}

	public static synchronized void hideInfoBox() {

		ClassLoaderProxy.setupCL();

		Log.debug("processing hideInfoBox ...");
	}

	/**
	 * Shows the message exactly as the one-argument version does.
	 */
	public static synchronized void showInfoBox(byte[] baStrTerminalName, int iIcon) {

		ClassLoaderProxy.setupCL();

		Log.debug("processing showInfoBox ...");

		try {
			m_trayWindow.showMessage(null, new String(baStrTerminalName));
		} catch (Exception e) {
			if (Log.isDebugEnabled()) {
				Log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Trims the name, then translates only the four known keys and returns anything else trimmed
	 * but untranslated. For example " ID_TXT_EID_PIN " is translated, while "Other " becomes
	 * "Other". This needs m_objLang, which the constructor creates.
	 */
	private static String localizePinName(String strTmp) {
		strTmp = strTmp.trim();
		if (strTmp.equals("ID_TXT_EID_PIN") || strTmp.equals("ID_TXT_EID_PUK") || strTmp.equals("ID_TXT_EID_CAN") || strTmp.equals("ID_TXT_EIDSIGN_PIN")) {
			return m_objLang.translate(strTmp);
		} else {
			return strTmp;
		}

	}
}
