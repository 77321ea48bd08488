/*
 * Runs the authentication wizard from first display to dismissal. show builds the connection step
 * and opens the frame. A server status of 8 then loads parameters and builds the remaining steps
 * starting at "provider", so show must run first because it creates the page builder. After that,
 * button actions, property events from the can and shared pin panels, and the pin pad thread's
 * callback all move between steps. The title of currentPage decides what each action does. Every
 * ending path sends a dismiss message and calls dispose, which hides the frame and resets the
 * secrets, session and window registrations.
 */
package com.fenvibex.citizen.client;

import com.fenvibex.citizen.client.model.CanEntryHandler;
import com.fenvibex.citizen.client.model.StatusListener;
import com.fenvibex.citizen.client.model.CsiqEpaConversationModel;
import com.fenvibex.message.PinMessages;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.wizard.WizardFrame;
import com.fenvibex.wizard.WizardStep;
import com.fenvibex.epa.panel.CanInputPanel;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.windows.WindowRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.WindowConstants;

public class WizardController
		implements StatusListener, ActionListener, PropertyChangeListener
{

	private WizardFrame wizardFrame = null;
	private PageBuilder pageBuilder = null;
	private SessionConfig session = null;
	private HashMap<String, WizardStep> pages = null;
	/**
	 * Package-private so PinpadThread can read the current page's secret.
	 */
	WizardStep currentPage = null;
	private PinpadThread pinpadThread = null;
	private CsiqEpaConversationModel conversationModel = null;
	private CanEntryHandler connectionModel = null;
	/**
	 * Makes the QES message appear at most once for this controller, on the first move to "data".
	 */
	private boolean dataRequested = false;

	public WizardController()
	{
		init();
	}

	private void init()
	{
		Log.debug("processing ....");
		wizardFrame = new WizardFrame();
		conversationModel = CsiqEpaConversationModel.getInstance();
		// Registering here is what routes server status changes to onStatus.
		conversationModel.register(this);
		connectionModel = CanEntryHandler.getInstance();
		Log.debug("end of init()");
	}

	public int show()
	{
		int result = 553648129;
		// create page which can be created directly
		pageBuilder = new PageBuilder();
		// load parameter
		session = SessionConfig.getInstance();
		// setupPages later reuses this builder, so a status 8 arriving before show would find no
		// builder.
		WizardStep page = pageBuilder.createConnectionPage();
		// show wizard
		result = wizardFrame.initialize(page, this);
		if (553648129 == result)
		{
			// The default close does nothing, so closing is left to the listener registered below.
			wizardFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			WizardWindowListener listener = new WizardWindowListener(this);
			// The frame is registered under both the session id and "OA"; dispose unregisters both
			// keys.
			WindowRegistry.getInstance().register(wizardFrame, session.getSession());
			WindowRegistry.getInstance().register(wizardFrame, "OA");
			wizardFrame.addWindowListener(listener);
			wizardFrame.setAlwaysOnTop(true);
			wizardFrame.setVisible(true);
			wizardFrame.toFront();
		}
		return result;
	}

	private void setupPages()
	{
		// An fbz of 0 takes handleEntryError's case 0, which sends an error dismiss and disposes
		// before the pages below are built.
		if (0 == session.getFbz())
		{
			handleEntryError(false);
		}
		Log.info("create wizard...");
		pageBuilder.createPages();
		pages = pageBuilder.getPages();
		if (null == pages)
		{
			return;
		}
		// Only the can panel and the shared PinEntryPanel are listened to; the latter is also the
		// content of the data and transfer steps, so their events arrive here too.
		pages.get("can").getContent().addPropertyChangeListener(this);
		pages.get("pin").getContent().addPropertyChangeListener(this);
		// This first step is shown through the frame directly, skipping the navigation activate
		// and the QES check that showPage(String) performs.
		currentPage = pages.get("provider");
		wizardFrame.setPages(pageBuilder.getPageModels());
		wizardFrame.showPage(currentPage);
	}

	private void submitCan()
	{
		// The cast needs the current page to be "can"; both callers check the title first.
		CanInputPanel page = (CanInputPanel) currentPage.getContent();
		// Buttons stay off while the CAN is checked; a "pinfalse" event with FAILED_CAN turns the
		// pin pad back on.
		wizardFrame.setNextEnabled(false);
		wizardFrame.setPinpadEnabled(false);
		page.verifyCan();
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Commands are matched ignoring case; on "data", next picks the following step from the
		// fbz count instead of the description.
		if (event.getActionCommand().equalsIgnoreCase("next"))
		{
			if (currentPage.getTitle().equalsIgnoreCase("can"))
			{
				submitCan();
			}
			else if (currentPage.getTitle().equalsIgnoreCase("data"))
			{
				handleEntryError(false);
			}
			else
			{
				Log.info("Go to next page...");
				goNext();
			}
		}
		else if (event.getActionCommand().equalsIgnoreCase("back"))
		{
			// Back follows the current page's footer id.
			Log.info("Cancel pressed...");
			goBack();
		}
		else if (event.getActionCommand().equalsIgnoreCase("cancel"))
		{
			Log.info("Cancel pressed...");
			onWindowClosing();

		}
		else if (event.getActionCommand().equalsIgnoreCase("pinpad"))
		{
			Log.info("PinPad pressed...");
			// disable button
			wizardFrame.setPinpadEnabled(false);
			// Back is disabled only on the pin page while the pin pad runs; abortPinpad re-enables
			// it for that same page.
			if ("pin".equalsIgnoreCase(currentPage.getTitle()))
			{
				Log.debug("Disable back button");
				// disable back button if neccessary
				wizardFrame.setBackEnabled(false);
			}
			// show pin pad
			String canParam = null;
			// The native command gets "CAN" only on the can page and null otherwise.
			if (currentPage.getTitle().equalsIgnoreCase("can"))
			{
				canParam = "CAN";
			}
			String pinCommand = NativeCommandBuilder.getInstance().showPinPad(session.getSession(), canParam,
					session.getNameMap(), Integer.toString(session.getFbz()));

			// show loading
			currentPage.getContent().refresh();
			// abortPinpad later calls setBusy with the opposite value.
			currentPage.getContent().setBusy(false);
			wizardFrame.setNextEnabled(false);
			// start pin pad thread
			pinpadThread = new PinpadThread(this);
			pinpadThread.setPin(pinCommand);
			pinpadThread.start();
		}
	}

	private void goBack()
	{
		// Unknown ids are logged and ignored, leaving the current page shown.
		String pageId = currentPage.getFooter();
		if (!pages.containsKey(pageId))
		{
			Log.error("Page with ID = " + pageId + " not exist!");
			return;
		}
		showPage(pageId);
	}

	private void goNext()
	{
		// For example, on "provider" the description is "data", so showPage("data") runs.
		String pageId = currentPage.getDescription();
		if (!pages.containsKey(pageId))
		{
			Log.error("Page with ID = " + pageId + " not exist!");
			return;
		}
		showPage(pageId);
	}

	@Override
	public int onStatus(String sessionId, int status, Map<String, String> params)
	{
		Log.debug("received status : " + status);
		// Status 8 fails without building pages when params are missing or fail to load; 9 sends a
		// cancel dismiss and 1 an error dismiss, and both dispose. Any status not listed returns
		// the default value.
		if (status == 8)
		{
			Log.debug("connected to server with success");
			if (null == params || params.isEmpty())
			{
				Log.error("Parameter Error!");
				return -520028164;
			}
			if (553648129 != session.loadProperties(params))
			{
				return -520028164;
			}
			Log.debug("parameters are processed");
			// init pages
			setupPages();
		}
		else if (status == 9)
		{
			Log.debug("connection to server failed!");
			PinMessages.showConnectionFailed();
			connectionModel.sendDismissCancel(session.getSession());
			dispose();
			return -520028401;
		}
		else if (status == 1)
		{
			Log.debug("EPA_FAILED!");
			connectionModel.sendDismissError(session.getSession());
			dispose();
			return -520028401;
		}
		else if (0 == status)
		{
			sendDismiss();
		}
		else if (6 == status)
		{
			Log.debug("USER-ABORT");
			// The frame is hidden but not disposed here.
			wizardFrame.setVisible(false);
			PinMessages.showUserAbortSecurePin();
		}
		return 553648129;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		try
		{
			if (event.getPropertyName().equals("nextbutton"))
			{
				// A null or non-Boolean value throws; the catch below only logs it.
				boolean activateButton = (Boolean) event.getNewValue();
				wizardFrame.setNextEnabled(activateButton);
			}
			else if (event.getPropertyName().equals("nextpage"))
			{
				// go to next page as default action
				if (currentPage.getTitle().equalsIgnoreCase("can"))
				{
					submitCan();
				}
				else
				{
					goNext();
				}
			}
			else if (event.getPropertyName().equals("<FAILED/>"))
			{
				Log.info("Error <FAILED/>.");
				// send FAILED
				Log.info("Send dismis failed");
				connectionModel.sendDismissError(session.getSession());
				dispose();
			}
			else if (event.getPropertyName().equals("pinfalse"))
			{
				String error = (String) event.getNewValue();
				Log.info("Error = " + error);
				// FAILED_CAN keeps next off and allows another pin pad try; FAILED runs the fbz
				// check as an entry error; other values are ignored.
				if (error.equalsIgnoreCase("FAILED_CAN"))
				{
					wizardFrame.setPinpadEnabled(true);
					wizardFrame.setNextEnabled(false);
				}
				else if (error.equalsIgnoreCase("FAILED"))
				{
					handleEntryError(true);
				}
			}
			else if (event.getPropertyName().equalsIgnoreCase("newtitel"))
			{
				String title = (String) event.getNewValue();
				wizardFrame.setNextText(title);
			}
			else if (event.getPropertyName().equalsIgnoreCase("ID"))
			{
				// "pin" goes through showPinPage so that secure pin entry lands on "transfer"
				// instead.
				String pageId = (String) event.getNewValue();
				if ("pin".equalsIgnoreCase(pageId))
				{
					showPinPage();
				}
				else
				{
					showPage(pageId);
				}
			}
			else if (event.getPropertyName().equalsIgnoreCase("endwithsuccess"))
			{
				sendDismiss();
			}
		}
		catch (Exception e)
		{
			Log.error(e.getMessage());
		}
	}

	/**
	 * For example, fbz 2 with an entry error shows the second-entry message and then the pin page,
	 * or "transfer" when secure entry is on. fbz 1 leads to the can path and 0 dismisses with an
	 * error. Values outside 0 to 3 change nothing, and callers here ignore the returned count.
	 */
	private int handleEntryError(boolean isEntryError)
	{
		Log.debug("Check FBZ, isEntryError " + isEntryError);
		int fbz = session.getFbz();
		switch (fbz)
		{
			case 3:
				showPinPage();
				break;
			case 2:
				if (isEntryError)
				{
					PinMessages.showPin2Entry();
				}
				else
				{
					PinMessages.showSecondChance();
				}
				showPinPage();
				break;
			case 1:
				if (isEntryError)
				{
					PinMessages.showPin1Entry();
				}
				else
				{
					PinMessages.showFirstChance();
				}
				showCanPage();
				break;
			case 0:
				if (isEntryError)
				{
					PinMessages.showPinErrorThreeTimes();
				}
				else
				{
					PinMessages.showPinBlocked();
				}
				connectionModel.sendDismissError(session.getSession());
				dispose();
				break;
		}
		return fbz;
	}

	private void showPage(String pageId)
	{
		// The QES prompt appears only when moving to "data" with the session ready, and only once;
		// a reply of 1 cancels the session and leaves the page unchanged.
		if (pageId.equalsIgnoreCase("data") && (session.isReady()))
		{
			if (!dataRequested)
			{
				dataRequested = true;
				// show QES enable after data page at first time only
				if (1 == PinMessages.showQesEnableMessage())
				{
					cancelSession();
					return;
				}
			}
		}
		// The id must be a key of pages; goBack and goNext check this, while the other callers
		// pass fixed ids.
		currentPage = pages.get(pageId);
		// The step's navigation task is activated before the frame shows it.
		currentPage.getNavigation().activate();
		wizardFrame.showPage(currentPage);
	}

	private void showCanPage()
	{
		// With secure pin entry the can step is skipped in favour of "transfer".
		if (session.isSecurePinEntry())
		{
			Log.debug("Security pin entry...");
			showPage("transfer");
		}
		else
		{
			showPage("can");
		}
	}

	private void showPinPage()
	{
		if (session.isSecurePinEntry())
		{
			showPage("transfer");
		}
		else
		{
			showPage("pin");
		}
	}

	protected void dispose()
	{
		Log.debug("dispose() ...");
		if (null != wizardFrame)
		{
			wizardFrame.setVisible(false);
		}
		if (null != pages)
		{
			// pages stays null until setupPages runs, so disposing earlier skips the secret reset;
			// the pin content also covers the data and transfer steps.
			pages.get("can").getContent().getSecret().reset();
			pages.get("pin").getContent().getSecret().reset();
		}
		session.reset();
		CsiqEpaConversationModel.getInstance().clear();
		WindowRegistry.getInstance().unregister(session.getSession());
		WindowRegistry.getInstance().unregister("OA");
		wizardFrame.dispose();
	}

	/**
	 * Always returns 0 after sending a cancel dismiss.
	 */
	final int onWindowClosing()
	{
		Log.debug("window closing ...");
		connectionModel.sendDismissCancel(session.getSession());
		dispose();
		return 0;
	}

	private void cancelSession()
	{
		connectionModel.sendDismissCancel(session.getSession());
		dispose();
	}

	private void abortPinpad()
	{
		// Undoes the pin pad press: back comes back only on the pin page, and the pin pad button
		// returns on every page.
		if (currentPage.getTitle().equalsIgnoreCase("pin"))
		{
			wizardFrame.setBackEnabled(true);
		}
		wizardFrame.setPinpadEnabled(true);
		// cancel wait screen
		currentPage.getContent().setBusy(true);
	}

	protected void onPinpadDone()
	{
		// Runs on the pin pad thread. A complete entry on "pin" moves to "transfer" and one on
		// "can" submits the CAN; other titles only get onShow.
		if (pinpadThread.isPinComplete())
		{
			// stop wait screen
			currentPage.getContent().onShow();
			Log.debug("Pinpad password entered ");
			if (currentPage.getTitle().equalsIgnoreCase("pin"))
			{
				Log.debug("Show page data transfer");
				showPage("transfer");
			}
			else if (currentPage.getTitle().equalsIgnoreCase("can"))
			{
				Log.debug("Pinpad can = " + pinpadThread.getResult());
				submitCan();
			}
		}
		else
		{
			Log.debug("Pinpad user abort");
			abortPinpad();
		}
	}

	private int sendDismiss()
	{
		// Always returns this constant, after the OK dismiss is sent and the controller is
		// disposed.
		int result = 553648129;
		Log.info("Send dismis OK");
		connectionModel.sendDismissOk(session.getSession());
		dispose();
		return result;
	}

}
