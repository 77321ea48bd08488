/*
 * Shows the card terminals from ConfigManager in one list and, for the selected terminal's
 * profile, its applications (PINs) in a second list, with buttons to change, break or reset (PUK)
 * the selected PIN and to open a terminal details dialog. Choosing a terminal stores it as
 * ConfigManager's attachment, looks up its profile and fills the PIN model; choosing a PIN enables
 * buttons from that entry's state. Each PIN button passes the selected AppEntry to ConfigManager,
 * maps the returned integer to a message or log entry, then notifies listeners, reloads terminals
 * and restores both selections. initComponents must run before any other method, because it
 * creates every component and registers the panel as a config listener.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.TerminalDetailsDialog;
import com.fenvibex.admin.view.AutoUpdateListener;
import com.fenvibex.admin.view.CardTerminalRenderer;
import com.fenvibex.admin.gui.PinListModel;
import com.fenvibex.admin.gui.PinListRenderer;
import com.fenvibex.admin.settings.AppEntry;
import com.fenvibex.admin.settings.ConfigListener;
import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.admin.settings.TerminalProfile;
import com.fenvibex.admin.settings.TerminalProfileEntry;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.localization.LocalizedStrings;
import com.fenvibex.ui.AccessibilityUtils;
import com.fenvibex.ui.ScalableFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One object receives events from its own buttons, from both lists and from ConfigManager, so
 * valueChanged and actionPerformed tell events apart by their source component.
 */
public class CardPinPanel extends AdminPanel implements ConfigListener, ActionListener, ListSelectionListener {

	private JPanel mainPanel = null;
	private JList terminalList = null;
	private JList pinList = null;
	private JTextArea infoArea = null;
	/**
	 * Backs terminalList; its rows are replaced from ConfigManager.getTerminals() by
	 * reloadTerminals.
	 */
	private AutoUpdateListener terminalModel = null;
	private CardTerminalRenderer terminalRenderer = null;
	private PinListModel pinModel = null;
	private PinListRenderer pinRenderer = null;
	private JScrollPane pinListScroll = null;
	private JButton resetPinButton = null;
	private JButton changePinButton = null;
	private JButton breakPinButton = null;
	private JButton showChipCardInfoButton = null;
	private JButton detailsButton = null;
	LocalizedStrings resources = null;
	/**
	 * Last value read from the selected AppEntry's getSize(); it is -1 until updatePinState first
	 * runs and is only read inside that method.
	 */
	private long pinState = -1;
	/**
	 * Terminal whose profile was last found; null whenever no profile was found, which makes the
	 * details action return early.
	 */
	private TerminalProfileEntry selectedTerminal = null;
	/**
	 * Shows the result dialogs of the PIN operations.
	 */
	private UiSettings dialogs = null;

	/**
	 * Only stores references and sets the frame title; the components are built later by
	 * initComponents, so refreshView, reloadTerminals and the listeners depend on that call having
	 * run first.
	 */
	public CardPinPanel(ScalableFrame frameToAttachOn, LocalizedStrings resources, UiSettings dialogs) {
		super(frameToAttachOn);
		this.resources = resources;
		this.dialogs = dialogs;
		if (null != frameToAttachOn) {
			frameToAttachOn.setTitle(this.resources.getString("ID_TXT_OLSC"));
		}
	}


	/**
	 * Reloads the card terminals into the terminal list model
	 */
	@Override
	public boolean reloadTerminals() {
		// Any exception is logged and reported as false, so callers such as onConfigChanged keep
		// running after a failed reload.
		try {
			ConfigManager.getInstance().getTerminals();
			terminalModel.setTerminals(ConfigManager.getInstance().getTerminals());
			return true;
		} catch (Exception ex) {
			Logger2.logException( ex.getMessage(), ex );
			return false;
		}
	}


	/**
	 * Initialize the panel
	 */
	public void initComponents() {
		mainPanel = new JPanel();
		// The top row holds the terminal section and the bottom row the PIN section, each given
		// the same height by the grid.
		mainPanel.setLayout(new GridLayout( 2, 1)); // 2 rows and
													// 1 columns
		JPanel terminalsPanel = new JPanel();
		JPanel pinsPanel = new JPanel();

		GridLayout terminalPanelLayout = new GridLayout(2,1);
		terminalPanelLayout.setVgap(5);
		terminalsPanel.setLayout(terminalPanelLayout);
		pinsPanel.setLayout(new GridLayout(2,1));
		TitledBorder tbTerminalsPanel = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("ID_TXT_TERMINALCHIPCARD")); //$NON-NLS-1$
		TitledBorder tbPinsPanel = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resources.getString("ID_TXT_PINSANDACTIONS")); //$NON-NLS-1$

		// Set Border for each panel
		terminalsPanel.setBorder(tbTerminalsPanel);
		pinsPanel.setBorder(tbPinsPanel);

		// Add Panels to main panel
		mainPanel.add(terminalsPanel);
		mainPanel.add(pinsPanel);

		// Populate with reader and chip card infos
		JPanel objLeftPanel1 = new JPanel();
		objLeftPanel1.setLayout(new BorderLayout());
		terminalModel = new AutoUpdateListener();
		terminalRenderer = new CardTerminalRenderer();

		terminalList = new JList(terminalModel);
		terminalList.setCellRenderer(terminalRenderer);
		terminalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The panel listens to both lists; valueChanged compares the event source with
		// terminalList and pinList to decide what to update.
		terminalList.addListSelectionListener(this);
		JScrollPane selectReaderCardScroll = new JScrollPane(terminalList);
		objLeftPanel1.add(new JLabel(resources.getString("ID_TXT_SELECTTERMINAL")), BorderLayout.NORTH); //$NON-NLS-1$
		objLeftPanel1.add(selectReaderCardScroll, BorderLayout.CENTER);

		terminalsPanel.add(objLeftPanel1);

		// Create panel with info area and details button
		JPanel objLeftPanel2 = new JPanel();
		objLeftPanel2.setLayout(new BorderLayout());
		infoArea = new JTextArea();
		infoArea.setAutoscrolls(true);
		infoArea.setLineWrap(true);

		infoArea.setEditable(false);
		// The read-only area takes its parent's background so it looks like part of the panel
		// instead of an input field.
		infoArea.setBackground(objLeftPanel2.getBackground());

		infoArea.setBorder(LineBorder.createGrayLineBorder());
		showChipCardInfoButton = new JButton(resources.getString("ID_TXT_SHOW_CHIPCARD_INFO")); //$NON-NLS-1$
		showChipCardInfoButton.setToolTipText(resources.getString("ID_TXT_SHOW_CHIPCARD_INFO")); //$NON-NLS-1$
		showChipCardInfoButton.addActionListener(this);

		detailsButton = new JButton( resources.getString( "ID_TXT_DETAILS" ) ); //$NON-NLS-1$
		detailsButton.setToolTipText( resources.getString( "ID_TXT_DETAILS" ) ); //$NON-NLS-1$
		// Stays disabled until a terminal whose profile is found gets selected
		// (updateInformationArea or refreshSelectedTerminal).
		detailsButton.setEnabled( false );
		detailsButton.addActionListener( this );
		JPanel chipcardInfoPanel = new JPanel();
		chipcardInfoPanel.setLayout(new BoxLayout(chipcardInfoPanel,
				BoxLayout.X_AXIS));

		chipcardInfoPanel.add(detailsButton);

		objLeftPanel2.add(infoArea, BorderLayout.CENTER);
		objLeftPanel2.add(chipcardInfoPanel, BorderLayout.SOUTH);

		terminalsPanel.add(objLeftPanel2);

		// Fill pin panel
		pinRenderer = new PinListRenderer();
		pinModel = new PinListModel();
		pinList = new JList(pinModel);
		pinList.setCellRenderer(pinRenderer);
		pinList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pinList.addListSelectionListener(this);
		pinListScroll = new JScrollPane(pinList);

		// Create all elements for the pin listing
		JPanel objRightPanel1 = new JPanel(new BorderLayout());
		objRightPanel1.add(new JLabel(resources.getString("ID_TXT_PLEASE_CHOOSE_PIN")), BorderLayout.NORTH); //$NON-NLS-1$
		objRightPanel1.add(pinListScroll, BorderLayout.CENTER);

		pinsPanel.add(objRightPanel1);

		// Create action buttons for pins

		JPanel commandPanel = new JPanel();
		commandPanel.setLayout(new BoxLayout(commandPanel, BoxLayout.X_AXIS));

		resetPinButton = new JButton(resources.getString("ID_TXT_PUK")); //$NON-NLS-1$
		resetPinButton.setToolTipText(resources.getString("ID_TXT_PUK")); //$NON-NLS-1$
		changePinButton = new JButton(resources.getString("ID_TXT_CHANGEPIN")); //$NON-NLS-1$
		changePinButton.setToolTipText(resources.getString("ID_TXT_CHANGEPIN")); //$NON-NLS-1$
		breakPinButton = new JButton(resources.getString("ID_TXT_BREAKPIN")); //$NON-NLS-1$
		breakPinButton.setToolTipText( resources.getString("ID_TXT_BREAKPIN") ); //$NON-NLS-1$

		// To initialize
		resetPinButton.setEnabled(false);
		changePinButton.setEnabled(false);
		breakPinButton.setEnabled(false);

		changePinButton.addActionListener(this);
		resetPinButton.addActionListener(this);
		breakPinButton.addActionListener(this);

		Dimension objBtnSize = new Dimension(23,100);
		changePinButton.setSize(objBtnSize);
		resetPinButton.setSize(objBtnSize);
		breakPinButton.setSize(objBtnSize);

		JPanel objResetPinButtonPanel = new JPanel();
		objResetPinButtonPanel.setLayout(new BoxLayout(objResetPinButtonPanel, BoxLayout.X_AXIS));
		objResetPinButtonPanel.add(resetPinButton);

		JPanel objChangePinButtonPanel = new JPanel();
		objChangePinButtonPanel.setLayout(new BoxLayout(objChangePinButtonPanel, BoxLayout.X_AXIS));
		objChangePinButtonPanel.add(changePinButton);


		JPanel objBreakPinButtonPanel = new JPanel();
				objBreakPinButtonPanel.setLayout(new BoxLayout(objBreakPinButtonPanel, BoxLayout.X_AXIS));
				objBreakPinButtonPanel.add(breakPinButton);




		commandPanel.add(objResetPinButtonPanel);
		commandPanel.add(objChangePinButtonPanel);
		commandPanel.add(objBreakPinButtonPanel);

		pinsPanel.add(commandPanel);
		setContentPanel(mainPanel);

		// Add listeners
		ConfigManager.getInstance().addListener(this);

	}

	/** The panel is shown (AdminWizard.showPanel): its view is refreshed. */
	@Override
	public void onShow() {
		refreshView();
	}

	/**
	 * Refresh the view
	 */
	public void  refreshView() {
		// The attached terminal wins; without one the first row is chosen. A selection that
		// actually changes fires valueChanged, which loads the PIN list before the check below
		// runs.
		if(ConfigManager.getInstance().getAttachment() != null){
			terminalList.setSelectedValue(ConfigManager.getInstance().getAttachment(), true);
		}else{
			if(terminalModel.getSize() > 0){
				terminalList.setSelectedIndex(0);
			}
		}

		if( pinModel.getSize() > 0 ) {
			pinList.setSelectedIndex( 0 );
		}


		AccessibilityUtils.makeAccessible(mainPanel);
	}




    /**
	 * Update the information area depended on terminal given
	 */
	private synchronized void updateInformationArea(TerminalProfileEntry terminal) {
		Logger2.logDebug("updateInformationArea( CardTerminal terminal )");
		// A null profile means no card data is known for this terminal, and the else branch clears
		// the whole PIN section.
		TerminalProfile profile = ConfigManager.getInstance().getProfileOf( terminal );

		if (null != profile) {
			selectedTerminal = terminal;
			detailsButton.setEnabled( true );
			// use selected smart card
			String strInfoText = "Name:" + "\t" + resources.getString(profile.getDriver()) + "\r\n"; //$NON-NLS-1$

			infoArea.setText(strInfoText);

			Logger2.logDebug("m_cardTerminalSelected.getSupportPACE() = " + selectedTerminal.isSelected());
			Logger2.logDebug("smartCard.getIsEPAState()) " + profile.isLoaded());

			// show applications on smartCard
			if (profile.hasApplications())
			{
               Vector pins = profile.getApplications();
				Logger2.logDebug(" m_objPinListDataModel.setCurrentData( pins );");
				pinModel.setCurrentData(pins);
				Logger2.logDebug(" AFTER m_objPinListDataModel.setCurrentData( pins );");
				// updateUI makes the list and its viewport redraw with the newly set data.
				pinList.updateUI();
				Logger2.logDebug(" AFTER  m_objPinList.updateUI();");
				pinListScroll.getViewport().updateUI();
				Logger2.logDebug(" AFTER  m_objPinListScrollPane.getViewport().updateUI();");
			} else {
				// An empty vector leaves the model with no rows; the PIN buttons are disabled
				// because no PIN can be selected, while the details button stays enabled since a
				// profile exists.
				Vector pins = new Vector();
				pinModel.setCurrentData(pins);
				breakPinButton.setEnabled(false);
				changePinButton.setEnabled(false);
				resetPinButton.setEnabled(false);

				pinList.updateUI();
			}
		} else {
					// Clearing selectedTerminal makes the details button's action return early.
					selectedTerminal = null;
					infoArea.setText(resources.getString("ID_TXT_NOCARDFOUND")); //$NON-NLS-1$
					Vector pins = new Vector();
					pinModel.setCurrentData(pins);
					resetPinButton.setEnabled(false);
					changePinButton.setEnabled(false);
					breakPinButton.setEnabled(false);
					detailsButton.setEnabled( false );
					pinList.updateUI();
		}
	}

	/**
	 * Called when an element in one of the card terminal or pin lists changed
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Terminal selection path; the identity check matches only the list created in
		// initComponents.
		if(e.getSource() == terminalList){
			Object objCardTerminalSelected = terminalModel.getElementAt(terminalList.getSelectedIndex());
			// The attachment is stored before the profile lookup, even when it is null;
			// refreshView and reload use it to restore this selection.
			ConfigManager.getInstance().setAttachment(objCardTerminalSelected);
			if(null != objCardTerminalSelected){
				TerminalProfileEntry terminal = (TerminalProfileEntry) objCardTerminalSelected;
				if(terminal!=null){
					Logger2.logDebug("call  updateInformationArea( terminal ) for terminal" + terminal.getName()); //$NON-NLS-1$
					updateInformationArea(terminal);
					// Selecting row 0 fires the PIN list's own valueChanged, which updates the
					// buttons for that PIN.
					if(pinModel.getSize() > 0){
						pinList.setSelectedIndex(0);
					}
				}

				// The state is set again here as well, which also covers the case where row 0 was
				// already selected and no selection event fired.
				Object objPinObject = pinModel.getElementAt(pinList.getSelectedIndex());
				if(objPinObject!=null){
				  updatePinState( (AppEntry) objPinObject);
				}



			}
		}else if(e.getSource().equals(pinList)){
			pinList.updateUI();

			// PIN selection path: the buttons follow the state of the newly selected entry.
			AppEntry selectedPIN =  (AppEntry) pinModel.getElementAt(pinList.getSelectedIndex());
			updatePinState( selectedPIN);

		}else{
			// nothing to do
		}
		mainPanel.updateUI();
	}


	/**
	 * Button rules by state: 4 or 5 enables only reset; 1, 2 or 3 enables break and change and
	 * disables reset; any other value, 0 included, leaves the buttons as they were. Example:
	 * getSize() returning 2 enables change and break and disables reset.
	 */
	private void updatePinState(AppEntry objPinObject) {
		if(null != objPinObject) {
			pinState = objPinObject.getSize();
			Logger2.logDebug("PIN state in PIn Object = " + pinState);
			if(pinState == 5 || pinState == 4){
				breakPinButton.setEnabled(false);
				changePinButton.setEnabled(false);
				resetPinButton.setEnabled(true);
			} else if (pinState == 1 || pinState == 2 || pinState == 3) {
				breakPinButton.setEnabled(true);
				changePinButton.setEnabled(true);
				resetPinButton.setEnabled(false);
			} else if (pinState == 0) {
			}
		} else {
			// With no entry the info area shows the no-card text, all PIN buttons are disabled and
			// the PIN model is emptied.
			infoArea.setText(resources.getString("ID_TXT_NOCARDFOUND")); //$NON-NLS-1$
			resetPinButton.setEnabled(false);
			changePinButton.setEnabled(false);
			breakPinButton.setEnabled(false);

			pinList.updateUI();
			pinModel.clearData();
		}
	}




	/**
     * reload gui for card info
     *
     */
    private void reload() {
        // The index is read before the reload because reloadTerminals replaces the terminal
        // model's data.
        int selectedReaderIndex = terminalList.getSelectedIndex();
        // ConfigManager is asked to notify its listeners, which include this panel once
        // initComponents has run.
        ConfigManager.getInstance().notifyListeners();
		reloadTerminals();




		int applicationIndex = -1;

        Vector cardTerminals = ConfigManager.getInstance().getTerminals();
        // A null or empty terminal list only triggers repaints; no row is selected.
        if( cardTerminals == null ) {
			mainPanel.updateUI();
            terminalList.updateUI();
            pinList.updateUI();
            return;
        } else if ( cardTerminals.size() <= 0) {
			mainPanel.updateUI();
            pinList.updateUI();
            terminalList.updateUI();
			return;
        } else {

        	// Selection priority: the attached terminal, else row 0 when nothing was selected,
        	// else the previously selected row.
        	if(ConfigManager.getInstance().getAttachment() != null){
    			terminalList.setSelectedValue(ConfigManager.getInstance().getAttachment(), true);
    		}else if (selectedReaderIndex < 0 ) {
                terminalList.setSelectedIndex(0);
            } else {
                terminalList.setSelectedIndex(selectedReaderIndex);
            }
        }

        if((terminalModel.getElementAt(terminalList.getSelectedIndex())) != null){
            terminalList.updateUI();
    		pinList.updateUI();
    		mainPanel.updateUI();
        	}
    }

	/**
	 * Listen to events within the guis buttons
	 */
	public void actionPerformed(ActionEvent e) {
		// The chip card info button reloads terminals and restores the selection through reload().
		if (e.getSource().equals(showChipCardInfoButton)) {
            reload();
		} else if (e.getSource().equals(changePinButton)){
			try {
				// Both indices are saved before the operation so the selections can be restored
				// after the reload at the end of this branch.
				int selectedPinIndex = pinList.getSelectedIndex();
				int selectedTerminalIndex = terminalList.getSelectedIndex();
				AppEntry selectedPIN =  (AppEntry) pinModel.getElementAt(selectedPinIndex);
				if(null != selectedPIN){
					// Change uses getInt with the selected entry; the returned integer is matched
					// against a fixed set of result codes.
					int nResult =	ConfigManager.getInstance().getInt(selectedPIN);


					// Within the set, 553648129 shows ID_TXT_PINCHANGED, -520028416 shows
					// ID_TXT_PINCHANGEUNSUPPORTED, -520028174 shows ID_TXT_OPERATION_IMPOSSIBLE
					// and -515895295 is logged as an error; any code outside the set logs
					// ID_TXT_PINCHANGEERROR.
					if(553648129 == nResult || -520028171 == nResult || -520028416 == nResult || -520028174 == nResult || -515895295 == nResult) {
						if (-520028416  == nResult) {
							try
							{
							  // A 200 ms pause runs on the calling thread before the dialog; an
							  // interrupt is only logged and the dialog is still shown.
							  Thread.sleep(200);
							}
							catch(InterruptedException ex)
							{
							  Logger2.logException( ex.getLocalizedMessage(), ex );
							}
							 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_PINCHANGEUNSUPPORTED"),  1, resources.getString("ID_TXT_OLSC"));
						} // end if nResult = -520028416
						else if (553648129  == nResult) {
							try
							{

							  Thread.sleep(200);
							}
							catch(InterruptedException ex)
							{
							  Logger2.logException( ex.getLocalizedMessage(), ex );
							}
							 dialogs.showMessage(getFrame(),  resources.getString("ID_TXT_PINCHANGED"), 1, resources.getString("ID_TXT_OLSC"));
						} // end if nResult = 553648129
						else if (-520028174  == nResult) {
							try
							{
							  Thread.sleep(200);
							}
							catch(InterruptedException ex)
							{
							  Logger2.logException( ex.getLocalizedMessage(), ex );
							}
							 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_OPERATION_IMPOSSIBLE"), 1, resources.getString("ID_TXT_OLSC"));
						} // end if nResult = -520028174
						else if (-515895295  == nResult) {
							Logger2.logError("SIQ_E_SC_WRONGPIN");
						} // end if nResult = -515895295
					}
					else {
						Logger2.logError("ID_TXT_PINCHANGEERROR");
					}


					// Whatever the result, the configuration is refreshed and the terminals
					// reloaded, and the PIN at the saved index is read again so the buttons match
					// its new state.
					ConfigManager.getInstance().notifyListeners();
	                reloadTerminals();
	                AppEntry pin = (AppEntry) pinModel.getElementAt(selectedPinIndex);

	                if (null != pin) {
	                    updatePinState( pin );
	                }
	                // Restoring the terminal row fires valueChanged, which refills the PIN list
	                // before its saved row is selected again.
	                terminalList.setSelectedIndex(selectedTerminalIndex);
	                pinList.setSelectedIndex(selectedPinIndex);

				}
			}
			catch (Exception ex2) {
				// Any exception from the operation or the refresh, a failed cast included, is
				// logged and no dialog is shown.
				Logger2.logException( ex2.getLocalizedMessage(), ex2 );
			}
		} else if (e.getSource().equals(breakPinButton)){
			try {
				int selectedPinIndex = pinList.getSelectedIndex();
				int selectedTerminalIndex = terminalList.getSelectedIndex();
				AppEntry selectedPIN =  (AppEntry) pinModel.getElementAt(selectedPinIndex);
				if(null != selectedPIN){
					// Break uses getIntValue and the same result mapping as change, but shows its
					// dialogs without a pause.
					int nResult =	ConfigManager.getInstance().getIntValue(selectedPIN);


					if(553648129 == nResult || -520028171 == nResult || -520028416 == nResult || -520028174 == nResult || -515895295 == nResult) {
						if (-520028416  == nResult) {
							 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_PINCHANGEUNSUPPORTED"),  1, resources.getString("ID_TXT_OLSC"));

						} // end if nResult = -520028416
						else if (553648129  == nResult) {


							 dialogs.showMessage(getFrame(),  resources.getString("ID_TXT_PINCHANGED"), 1, resources.getString("ID_TXT_OLSC"));

						} // end if nResult = 553648129
						else if (-520028174  == nResult) {


							 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_OPERATION_IMPOSSIBLE"), 1, resources.getString("ID_TXT_OLSC"));

						} // end if nResult = -520028174
						else if (-515895295  == nResult) {
							Logger2.logError("SIQ_E_SC_WRONGPIN");
						} // end if nResult = -515895295
					}
					else {
						Logger2.logError("ID_TXT_PINCHANGEERROR");
					}


					ConfigManager.getInstance().notifyListeners();
	                reloadTerminals();
	                AppEntry pin = (AppEntry) pinModel.getElementAt(selectedPinIndex);

	                if (null != pin) {
	                    updatePinState( pin );
	                }
	                terminalList.setSelectedIndex(selectedTerminalIndex);
	                pinList.setSelectedIndex(selectedPinIndex);

				}
			}
			catch (Exception ex3) {
				Logger2.logException( ex3.getLocalizedMessage(), ex3 );
			}
		} else if (e.getSource().equals(resetPinButton)) {
			// PUK was pressed
			Logger2.logDebug("m_btnResetPin pressed");
			try {
				int selectedPinIndex = pinList.getSelectedIndex();
				int selectedTerminalIndex = terminalList.getSelectedIndex();

				Logger2.logDebug(" selected index=  " + selectedPinIndex);
				AppEntry selectedPIN =  (AppEntry) pinModel.getElementAt(selectedPinIndex);

				if(null != selectedPIN){
				// Reset uses getIntOption. Its set lacks -515895295, so that code ends in the
				// ID_TXT_PINCHANGEERROR log; 553648129 shows ID_TXT_PINRESETTED.
				int nResult = ConfigManager.getInstance().getIntOption(selectedPIN);


				Logger2.logDebug("job result was " + nResult);


				if(553648129 == nResult || -520028171 == nResult || -520028416 == nResult ||  -520028174 == nResult ) {
					if (-520028416  == nResult) {
						 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_PINCHANGEUNSUPPORTED"),  1, resources.getString("ID_TXT_OLSC"));

					} // end if nResult = -520028416
					else if (553648129  == nResult) {
						// reset was successful
						 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_PINRESETTED"), 1, resources.getString("ID_TXT_OLSC"));

					} // end if nResult = 553648129
					else if (-520028174  == nResult) {

						 dialogs.showMessage(getFrame(), resources.getString("ID_TXT_OPERATION_IMPOSSIBLE"), 1, resources.getString("ID_TXT_OLSC"));
					} // end if nResult = -520028174
				}
				else {
					Logger2.logError("ID_TXT_PINCHANGEERROR");
				}



				ConfigManager.getInstance().notifyListeners();
		        reloadTerminals();
				AppEntry pin = (AppEntry) pinModel.getElementAt(selectedPinIndex);

				if (null != pin) {
					updatePinState( pin );
				}
				terminalList.setSelectedIndex(selectedTerminalIndex);
				pinList.setSelectedIndex(selectedPinIndex);

				}
				else
				{
					Logger2.logDebug("PIN object was null");
				}

			}
			catch (Exception ex) {
				Logger2.logException( ex.getLocalizedMessage(), ex );
			}
		} else if ( e.getSource().equals(detailsButton)) {
			// show card terminal details button was pressed
			Logger2.logDebug( "Show details pressed" ); //$NON-NLS-1$
            // The dialog needs both a selected terminal and its profile; either one missing only
            // logs and returns.
            if ( selectedTerminal == null ) {
                Logger2.logDebug( "Card terminal is null" ); //$NON-NLS-1$
                return;
            }

            if ( selectedTerminal.getProfile() == null ) {
                Logger2.logDebug( "Card terminal is empty" ); //$NON-NLS-1$
                return;
            }

            // The dialog gets the terminal name, the localized driver text and the profile name,
            // with null for the other two arguments; no reference to it is kept.
            new TerminalDetailsDialog(getFrame(), resources, selectedTerminal.getName(),
                                                                                   resources.getString( selectedTerminal.getProfile().getDriver() ),
                                                                                   null,
                                                                                   selectedTerminal.getProfile().getName(),
                                                                                   null );
		}
	}

	/**
     * Refreshes the information for the selected card terminal
     *
     */
    private void refreshSelectedTerminal()
    {
        // With no terminal list at all, only the details button is disabled; the info area and PIN
        // list keep their contents.
        if (ConfigManager.getInstance().getTerminals() == null) {
            Logger2.logDebug("cardTerminals is empty");
            mainPanel.updateUI();
            terminalList.updateUI();            
            detailsButton.setEnabled(false);
            return;
        }

        Object objCardTerminalSelected = terminalModel.getElementAt(terminalList.getSelectedIndex());
        Logger2.logDebug("Refresh elements");

        if ( null != objCardTerminalSelected ) {
            TerminalProfileEntry terminal = (TerminalProfileEntry) objCardTerminalSelected;

            TerminalProfile profile = ConfigManager.getInstance().getProfileOf( terminal );
            if ( null != profile ) {
                detailsButton.setEnabled( true );
                selectedTerminal = terminal;
                String strInfoText = null;
                String strNameValue = null;
                String strTypeValue = null;
                synchronized ( resources )
                {
                    strNameValue = resources.getString( "ID_TXT_NAME" ); //$NON-NLS-1$
                    strTypeValue = resources.getString( profile.getDriver() );
                }

                // Unlike updateInformationArea, the label here is the localized ID_TXT_NAME text
                // instead of the literal "Name:".
                strInfoText = strNameValue + "\t" + strTypeValue + "\r\n"; //$NON-NLS-1$

                infoArea.setText( strInfoText );


                // The profile's applications are passed without the hasApplications check used in
                // updateInformationArea.
                pinModel.setCurrentData(profile.getApplications());

		        pinList.updateUI();
                // The buttons are updated only while a PIN row is selected; otherwise they keep
                // their state.
                if (pinList.getSelectedIndex() > -1) {
                    updatePinState( (AppEntry) pinList.getSelectedValue() );
                }

            } else {
                selectedTerminal = null;
                detailsButton.setEnabled( false );
                infoArea.setText(resources.getString("ID_TXT_NOCARDFOUND")); //$NON-NLS-1$
                // Here the model gets null, while updateInformationArea passes an empty vector for
                // the same case.
                pinModel.setCurrentData(null);
		        pinList.updateUI();
                resetPinButton.setEnabled(false);
                changePinButton.setEnabled(false);
                breakPinButton.setEnabled(false);
            }
        }
    }

	/**
	 * Called when the configuration changed
	 */
	public synchronized void onConfigChanged() {
		// After the reload, a selected index past the end of the shorter list falls back to row 0;
		// for example, row 3 selected and a list of 2 terminals selects row 0.
		reloadTerminals();
		if(terminalList.getSelectedIndex() >= terminalModel.getSize() && terminalModel.getSize() > 0){
			terminalList.setSelectedIndex(0);
		}

		TerminalProfileEntry terminal = (TerminalProfileEntry) terminalModel.getElementAt(terminalList.getSelectedIndex());
		if(terminal!=null){
			Logger2.logDebug("call updateInformationArea( terminal ) for terminal " + terminal.getName()); //$NON-NLS-1$
			// The found terminal is selected in the list only when no terminal is remembered yet.
			if ( selectedTerminal == null ) {
				terminalList.setSelectedValue( terminal, true );
			}
			updateInformationArea(terminal);
			// Runs after updateInformationArea, so the info text is rewritten with the localized
			// name label and the pin buttons follow the current pin selection.
			refreshSelectedTerminal();
		}
				// These repaints run even when no terminal is selected.
				infoArea.updateUI();
				terminalList.updateUI();
		        pinList.updateUI();
	}

}
