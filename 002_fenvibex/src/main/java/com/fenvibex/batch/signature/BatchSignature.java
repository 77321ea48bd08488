package com.fenvibex.batch.signature;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.GuiFactory;
import com.fenvibex.gui.registry.GuiHandle;
import com.fenvibex.gui.registry.GuiRegistry;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.semk.TrayManager;

/**
 * @category Main UI class defining the Batch Signature.
 * 
 * <p>
 * The main class providing the Batch Signature User Interface. Defines startup parameters, size and
 * position of the WINDOW. 
 */

public class BatchSignature extends JFrame {

	private static final Logger log = Logger.getLogger(BatchSignature.class
			.getName());

	private RequestPane m_instRequestPane = null;

	private UiSettings m_resources = null;

	private InstancesAdmin m_instancesAdmin = null;

	private BatchSignature m_instDefinitionFrame = null;

	private LanguageManager m_langInstance = null;

	private CertificateHolder m_jniProvider = null;

	private int m_myGuiId = 0;

	private int m_intMinX = 0;
	private int m_intMinY = 0;
	/**
	 * Cleared by the first windowOpened or windowGainedFocus, so the frame is pushed to the front
	 * only once after start. It is package-private so those listeners can reach it.
	 */
	boolean m_isByStart = true;

	/** flag to control the sign process. */
	private boolean m_isAbortedFromUser = true;
	/** flag to inform observers when sign process has been processed. */
	private boolean m_isSignProcessed = false;

	/**
	 * Fully-initialized constructor with the given parameters and values.
	 */
	public BatchSignature(Map source_) {
		// Every collaborator below is fetched from this admin, so it has to exist first.
		this.m_instancesAdmin = new InstancesAdmin();
		// Starts as false. The window listener sets it when the window is closed before signing
		// finishes, and sendCancel then sends an abort instead of a dismiss.
		this.m_isAbortedFromUser = false;
		this.m_resources = this.m_instancesAdmin.getResources();

		this.m_langInstance = this.m_instancesAdmin.getLangInstance();
		this.m_jniProvider = this.m_instancesAdmin.getJniProvider();
		LanguageManager langLib = this.m_instancesAdmin.getLangInstance();

		// Must be assigned before getParameters, which invokes the make* setters reflectively on
		// this reference.
		this.m_instDefinitionFrame = this;

		/* make the system tray be enabled first. */
		TrayManager.getInstance().setEnabled(true);

		this.m_resources.initialize();

		/* get all parameters */
		this.getParameters(source_);

		setIconImage(UiSettings.loadIcon("OLLogo_32x32.png"));

		/* Set the Title */
		setTitle(langLib.getText("ID_TXT_OLSCSIGN_REQUEST") + " - "
				+ langLib.getText("ID_TXT_BATCH_SIGNATURE"));

		/* Get the maximum/minimum Size */
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screen_dim = kit.getScreenSize();

		// The size is fixed per layout mode. Using it as preferred, minimum and maximum size keeps
		// the frame from being resized.
		Dimension framedim = this.getFrameDimension(screen_dim.width,
				screen_dim.height);

		setPreferredSize(framedim);
		setMaximumSize(framedim);
		setMinimumSize(framedim);
		this.setLocation(framedim);
		this.m_instancesAdmin.setOwner(this);

		setLayout(new BorderLayout());
		this.m_instRequestPane = this.m_instancesAdmin.getRequestPane();
		add(this.m_instRequestPane, BorderLayout.CENTER);
		this.getRootPane().setDefaultButton(
				this.m_instRequestPane.getDefaultButton());
		// Closing goes through SignatureWindowListener, which disposes the window only when the
		// request counts as user-aborted.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new SignatureWindowListener(this));
		Toolkit.getDefaultToolkit().setDynamicLayout(true);

		// The focus listener is attached only when shouldTrackFocus returns false.
		if (false == this.m_resources.shouldTrackFocus()) {
			SignatureFocusListener l = new SignatureFocusListener(this);
			addWindowFocusListener(l);
		}
		/* get the Id for the MessageSource */
		GuiRegistry reg = GuiFactory.getRegistry();
		// disposeResources later removes this same id from the registry. Messages for this window
		// reach MessageSource under that id.
		GuiHandle appl = reg.acquire();
		appl.setMode((byte) 1);
		this.m_myGuiId = appl.getId();
		appl.setListener(new MessageSource(this, this.m_myGuiId));
		reg.register(appl);

		setBackground(this.m_resources.getBackgroundColor());

		pack();
		setVisible(true);

		// Toggling always-on-top raises the window above others once, without keeping it pinned
		// there.
		setAlwaysOnTop(true);
		setAlwaysOnTop(false);
		toFront();
	}

	/** Returns whether the request has been aborted from user. */
	public synchronized boolean isFromUserAborted() {
		// The synchronized getter and setter give threads that set and read the flag a consistent
		// view of it.
		return m_isAbortedFromUser;
	}

	/** set whether the request has been aborted from user. */
	public synchronized void setFromUserAborted(boolean userAborted_) {
		this.m_isAbortedFromUser = userAborted_;
	}

	/** checks whether the request has been processed. */
	public synchronized boolean isSignProcessed() {
		return m_isSignProcessed;
	}

	/** set whether the request has been processed. */
	public synchronized void setSignProcessed(boolean signProcessed_) {
		this.m_isSignProcessed = signProcessed_;
	}


	/**
	 * Sets the Location of this Frame to the middle of the screen.
	 * 
	 * @param dim_
	 *            stores the size of this Frame.
	 */
	public void setLocation(Dimension dim_) {
		// Centres the frame. Example: a 1920x1080 screen and a 550x500 frame give (960 - 275, 540
		// - 250) = (685, 290).
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screen_dim = kit.getScreenSize();

		int winX = dim_.width;
		int winY = dim_.height;

		setLocation((int) (screen_dim.getWidth() / 2) - winX / 2,
				(int) (screen_dim.getHeight() / 2) - winY / 2);
	}

	/**
	 * Close the frame and release all resources it has used.
	 */
	public void disposeResources() {

		// While the state is not idle this returns without doing anything, so a close during
		// signing leaves everything in place.
		StateHolder stateHH = this.m_instancesAdmin.getStateHolder();

		if (false == stateHH.isIdle()) {
			/* do not dispose me, when process still running */
			return;
		}
		TrayManager.getInstance().setEnabled(false);

		GuiRegistry reg = GuiFactory.getRegistry();
		// Unregisters the window before the final request is sent and resources are released.
		reg.remove(this.m_myGuiId);
		this.sendCancel();
		this.m_instRequestPane.clear();
		// After release the admin's language manager and settings are null, so nothing may use
		// them past this point.
		this.m_instancesAdmin.release();
		dispose();
		System.gc();

	}


	/* sending user - action */
	private void sendCancel() {
		CertificateHolder jInstance = this.m_instancesAdmin.getJniProvider();
		// The certificate name holds the session id set by makeSessionID.
		String sId = jInstance.getCertificateName();

		String feInputXml = null;
		if (true == this.isAbortedFromUser()) {
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(" send- USER_ABORTED ");
			}
			feInputXml = NativeCommandBuilder.getInstance().userAbort(
					sId);
		} else {
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(" send- DISMISS <OK> ");
			}
			feInputXml = NativeCommandBuilder.getInstance().dismissOk(
					sId);
		}
		try {
			jInstance.callNative(feInputXml);
		} catch (UnsatisfiedLinkError les) {
			// A missing native library must not stop disposal, so the error is ignored.
			;
		}
	}


	/**
	 * Dispose the Batch Signature window if cancelled by user.
	 * 
	 */
	public void disposeByCancel() {
		LanguageManager langLib = this.m_instancesAdmin.getLangInstance();
		String strAbort = langLib.getText("ID_TXT_RESULT_ERR") + "\n"
				+ langLib.getText("ID_TXT_ACTION_E_ABORT");

		this.m_resources.showMessage(strAbort, 3,
				langLib.getText("ID_TXT_OLSCSIGN_REQUEST"));

		this.disposeResources();
	}


	/**
	 * @return whether the request is aborted by user.
	 */
	private boolean isAbortedFromUser() {
		return m_isAbortedFromUser;
	}

	/**
	 * Switch the language.
	 * 
	 */
	public void switchLanguage() {
		LanguageManager langLib = this.m_instancesAdmin.getLangInstance();
		setTitle(langLib.getText("ID_TXT_OLSCSIGN_REQUEST") + " - "
				+ langLib.getText("ID_TXT_BATCH_SIGNATURE"));
		this.m_instRequestPane.refreshTexts();
	}

	/**
	 * Get the maximum/minimum Size
	 * 
	 */
	private Dimension getFrameDimension(int maximum_x, int maximum_y) {
		Logger2.logTrace("processing ...");

		int getmaxx = 1024;
		int getmaxy = 768;

		/* set window size, min and max */
		/* - width - */
		if (getmaxx > maximum_x) {
			getmaxx = maximum_x;
		}
		/* - hight - */
		if (getmaxy > maximum_y) {
			getmaxy = maximum_y;
		}

		// Compact mode uses a taller frame: 550x540 instead of 550x500.
		if (this.m_resources.isCompact()) {
			this.m_intMinX = 550;
			this.m_intMinY = 540;
		} else {
			this.m_intMinX = 550;
			this.m_intMinY = 500;
		}

		return (new Dimension(this.m_intMinX,
				this.m_intMinY));
	}


	/**
	 * Gets the parameters listed in parameter_names[][] and calls the respective methods.
	 * 
	 * @param source_
	 *            the wrapper for the parameters originating from the native part.
	 */
	public synchronized void getParameters(Map source_) {
		String currName = null;

		// Each row pairs a parameter key (column 0, compared ignoring case) with the name of a
		// public method on this class that takes one String (column 1).
		String[][] parameter_names = UiSettings.parameterNames;

		// A null map sets nothing. Keys and values must be Strings, or the cast throws
		// ClassCastException.
		if (null != source_) {
			Iterator iter = source_.entrySet().iterator();
			Map.Entry me = null;
			while (iter.hasNext()) {
				currName = null;
				me = (Map.Entry) iter.next();
				String strKey = (String) me.getKey();
				String strVal = (String) me.getValue();
				for (int i = 0; i < parameter_names.length; i++) {
					// The first matching row wins. Keys without a row are skipped silently.
					if (strKey.equalsIgnoreCase(parameter_names[i][0])) {
						currName = parameter_names[i][1];
						break;
					}
				}
				if (null != currName) {
					Method method = null;
					Object arglist[] = null;
					Class clsArgList[] = { String.class };
					try {
						// Lookup is by name and a single String parameter. A renamed setter no
						// longer matches, and only the exception is logged.
						method = this.m_instDefinitionFrame.getClass()
								.getMethod(currName, clsArgList);
						// The value is passed as is, including null.
						Object n[] = { strVal };
						try {
							arglist = (Object[]) method.invoke(
									this.m_instDefinitionFrame, n);
						} catch (IllegalArgumentException le) {
							Logger2.logException(le.toString(), le);
						} catch (IllegalAccessException le) {
							Logger2.logException(le.toString(), le);
						} catch (InvocationTargetException le) {
							Logger2.logException(le.toString(), le);
						}
					} catch (SecurityException se) {
						Logger2.logException(se.toString(), se);
					} catch (NoSuchMethodException ne) {
						Logger2.logException(ne.toString(), ne);
					}
				}
			}
		}
	}

	/* ------------------------ definitions for settings ----------------------------- */

	/**
	 * Sets the session id.
	 * 
	 * @param val_
	 *            the string representing the session id
	 */
	public void makeSessionID(String val_) {
		this.m_jniProvider.setCertificateName(val_);
		this.m_instancesAdmin.setCertificateName(val_);
	}

	/**
	 * Sets the file names.
	 * 
	 * @param val_
	 *            the semicolon separated base64-encoded file names
	 */
	public void makeFileName(String val_) {
		this.doFileName(val_);
	}

	/**
	 * Sets the certificate type.
	 * 
	 * @param val_
	 *            the string representing the certificate type
	 */
	public void makeCertificateType(String val_) {
		this.m_jniProvider.setSubject(val_);
	}

	/**
	 * Sets the chip card serial.
	 * 
	 * @param val_
	 *            the string representing the chip card serial
	 */
	public void makeChipCardSerial(String val_) {
		this.m_jniProvider.setIssuer(val_);
	}

	/**
	 * Sets the auto close.
	 * 
	 * @param val_
	 *            the string representing the boolean auto close value
	 */
	public void makeAutoClose(String val_) {
		Logger2.logDebug("parameter auto_close >" + val_ + "<");
		if (null != val_) {
			// parseBoolean yields true only for "true" in any case. A null value leaves the
			// previous setting.
			boolean brc = Boolean.parseBoolean(val_.trim());
			Logger2.logDebug("parameter auto_close (boolean) >" + brc + "<");
			this.m_instancesAdmin.setAutoClose(brc);
		}
	}

	/**
	 * Accepts the session sequence; the value is ignored.
	 * 
	 * @param val_
	 *            the string representing the session sequence
	 */
	public void makeSessionSequence(String val_) {
	}

	/**
	 * Sets the chip card type.
	 * 
	 * @param val_
	 *            the string representing the chip card type
	 */
	public void makeChipCardType(String val_) {
		/*
		 * values longer than 40 characters are split into at most two lines for the layout
		 */
		if (val_.length() > 40) {
			// val_ must not be null. Words are split on single spaces and each gets a trailing
			// space. They fill line1 until it reaches 40 characters; the check runs before
			// appending, so line1 can end up longer than 40. Example: ten 4-letter words (49
			// characters) put eight words in line1 (40 characters) and two in line2.
			String line1 = null;
			String line2 = null;
			String[] tmp = null;
			tmp = val_.split(" ");
			for (int i = 0; i < tmp.length; i++) {
				String word = tmp[i] + " ";
				if (null == line1) {
					line1 = word;
				} else if (line1.length() < 40) {
					line1 += word;
				} else if (null == line2) {
					line2 = word;
				} else {
					line2 += word;
				}
			}
			// Only a two-line result gets the HTML prefix and break. Otherwise line1 is used as
			// is, with its trailing space.
			if (null != line2) {
				val_ = "<html>" + line1 + "<br>" + line2;
			} else {
				val_ = line1;
			}
			this.m_jniProvider.setSerialNumber(val_);
		} else {
			this.m_jniProvider.setSerialNumber(val_);
		}
	}

	/**
	 * Sets the secure PIN entry.
	 * 
	 * @param val_
	 *            the string representing the secure PIN entry
	 */
	public void makeSecurePINEntry(String val_) {
		this.m_jniProvider.setValidFrom(val_);
	}

	/**
	 * Sets the signature service.
	 * 
	 * @param val_
	 *            the string representing the signature service
	 */
	public void makeSignatureService(String val_) {
		this.m_jniProvider.setValidUntil(val_);
	}

	/**
	 * Sets the terminal name.
	 * 
	 * @param val_
	 *            the string representing the terminal name
	 */
	public void makeTerminalName(String val_) {
		this.m_jniProvider.setKeyAlgorithm(val_);
	}

	/**
	 * Sets the standard application.
	 * 
	 * @param val_
	 *            the string representing the application
	 */
	public void makeApplication(String val_) {
		this.m_jniProvider.setSignatureAlgorithm(val_);
	}

	/**
	 * Sets the pin type.
	 * 
	 * @param val_
	 *            the string representing the pin type
	 */
	public void makePinType(String val_) {
		this.m_jniProvider.setFingerprint(val_);
	}

	/**
	 * Sets the certificate in base64 encoding.
	 * 
	 * @param val_
	 *            the string representing the encoded certificate
	 */
	public void makeCertificate(String val_) {
		Logger2.logDebug(" parameter certificate ... ");
		// The value arrives base64-encoded and is decoded with the UTF-8 charset before being
		// stored.
		String decoded = ByteConverter.decodeString(val_, "UTF-8");
		this.m_jniProvider.setCertificate(decoded);
	}

	/**
	 * Sets the command to be executed.
	 * 
	 * @param val_
	 *            the string representing the command to be executed
	 */
	public void makeCommand(String val_) {
		this.m_jniProvider.setPublicKey(val_);
	}

	/**
	 * Accepts the data to be sent for signing; the value is ignored.
	 * 
	 * @param val_
	 *            the string representing the data to be signed
	 */
	public void makeBinData(String val_) {
	}

	/**
	 * Sets the data if the result should be visible or not.
	 * 
	 * @param val_
	 *            the string representing the value, if the result should be visible or not
	 */
	public void makeVisible(String val_) {
		boolean bval = false;
		// Only "true" in any case yields true. val_ must not be null.
		if (val_.equalsIgnoreCase("true")) {
			bval = true;
		}
		this.m_instancesAdmin.setVisible(bval);
	}

	/**
	 * Sets the data if the attribute certificate should be used.
	 * 
	 * @param val_
	 *            "true", if the attribute certificate should be used
	 */
	public void makeAttributeCert(String val_) {
		boolean bval = false;
		// Only "true" sets the flag. Any other value leaves the earlier setting unchanged.
		if (val_.equalsIgnoreCase("true")) {
			bval = true;
			this.m_instancesAdmin.setAttributeCert(bval);
		}
	}

	/**
	 * Sets the data if the OCSP response should be embedded.
	 * 
	 * @param val_
	 *            "enabled", if the OCSP response should be embedded
	 */
	public void makeEmbedOCSP(String val_) {
		// Only "enabled" in any case switches embedding on, here and in the two setters below.
		// Other values never switch it off.
		if (val_.equalsIgnoreCase("enabled")) {
			this.m_instancesAdmin.setEmbedOcsp(true);
		}
	}

	/**
	 * Sets the data if the TSP token should be embedded.
	 * 
	 * @param val_
	 *            "enabled", if the TSP token should be embedded
	 */
	public void makeEmbedTSP(String val_) {
		if (val_.equalsIgnoreCase("enabled")) {
			this.m_instancesAdmin.setEmbedTsp(true);
		}
	}

	/**
	 * Sets the data if the attribute certificate should be embedded.
	 * 
	 * @param val_
	 *            "enabled", if the attribute certificate should be embedded
	 */
	public void makeEmbedAttributeCert(String val_) {
		if (val_.equalsIgnoreCase("enabled")) {
			this.m_instancesAdmin.setEmbedAttributeCert(true);
		}
	}

	public void doFileName(String val_) {
		Vector fileTableList = new Vector();
		Vector fileNames = new Vector();
		if (null != val_) {
			// Example: "x;y;z" yields three rows with indexes 0, 1 and 2. split drops trailing
			// empty segments, so "x;y;" yields two. A null value leaves the previous lists in
			// place.
			String[] value = val_.split(";");
			for (int i = 0; i < value.length; i++) {
				String encoded = value[i];
				Logger2.logDebug("base64-encoded file name >" + encoded + "<");
				/* decode back the file name */
				byte[] nameBytes = ByteConverter.decodeBytes(encoded);
				// The decoded bytes become text using the platform default charset.
				String fileName = new String(nameBytes);
				Logger2.logDebug("file name >" + fileName + "<");
				SignatureRow signRow = new SignatureRow(fileName, i, this.m_langInstance);
				/* keep the original encoded file name as well */
				signRow.setDetails(encoded);
				fileTableList.add(signRow);
				fileNames.add(signRow.getTableRow());
			}

			// Both vectors replace the admin's lists as a whole and keep the same index order.
			this.m_instancesAdmin.setFileList(fileTableList);
			this.m_instancesAdmin.setFileNames(fileNames);
		}
	}

	/**
	 * Accepts the session version; the value is ignored.
	 * 
	 * @param val_
	 *            the string representing the session version
	 */
	public void makeSessionVersion(String val_) {
	}

	/* ------------------------ main package methods ----------------------------- */



	public void stop() {

		StateHolder stateHH = this.m_instancesAdmin.getStateHolder();
		// disposeResources returns early unless the state holder reports idle, so the stop comes
		// first.
		stateHH.stop();

		this.disposeResources();
	}

	/**
	 * Gets the Id of the GUI application.
	 * 
	 */
	public int getGuiId() {
		return this.m_myGuiId;
	}

} // end
