/*
 * A toolbar that edits a black-and-white percentage through a mode toggle button, a percent text
 * field and an arrow button that opens a popup slider. initialize must run first: it builds the
 * children, registers this panel as their listener, creates the listener list and sets the
 * initialized flag. Button, field and key input goes through actionPerformed to handleCommand,
 * which keeps the field and slider in step and then forwards an event to the registered listeners.
 * Dragging the slider reaches stateChanged instead, which fires the slider command with the
 * percent as the event id.
 */
package com.fenvibex.display.blackwhite;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconButton;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class BlackWhiteSliderPanel extends JToolBar implements ActionListener, FocusListener, KeyListener, MouseListener, ChangeListener{
	/**
	 * False after a non-Enter key typed into the field has cleared it; a click on the field or any
	 * handled command sets it back to true.
	 */
	private boolean inputActive = false;
	private boolean initialized = false;
	/**
	 * handleCommand compares against the button's command through getToggleCommand, so assigning
	 * this field alone does not change dispatch.
	 */
	public String toggleCommand = "bw_tb";
	private String textCommand = "bw_text";
	private String sliderCommand = "bw_slider";
	private SliderPopup slidePopup = null;
	private BlackWhiteTextField valueField = null;
	private ArrayList<ActionListener> listeners = null;
	private LanguageManager resources = null;
	private UiSettings images=null;
	private ModeButton toggleButton = null;
	private IconButton sliderButton = null;
	
	private ImageIcon modeOnSmall = null;
	private ImageIcon modeOffSmall = null;

	private ImageIcon modeOnLarge = null;
	private ImageIcon modeOffLarge = null;
	private ImageIcon arrowIcon = null;
	
	private Dimension modeSize = null;
	private Dimension sliderSize = null;
	private Dimension spaceSize = null;
	
	public BlackWhiteSliderPanel(){
		Logger2.logTrace("OLSC_BWSliderPanel()");
	}
	
	public void initialize(){
		Logger2.logTrace("initialize()");
		this.setLayout(new FlowLayout(5));
		this.setFocusCycleRoot(false);
		
		this.images=UiSettings.getInstance();
		this.resources=LanguageManager.getInstance();
		this.resources.refresh();

		// The list only exists from here on, so addActionListener and fireAction need initialize
		// to have run.
		listeners = new ArrayList<ActionListener>();
		this.valueField = new BlackWhiteTextField();
		this.slidePopup = new SliderPopup();
		// Must come before getSlider below: an uninitialized popup hands out a new, unattached
		// slider, and the change listener would never fire.
		this.slidePopup.initialize();
		this.slidePopup.showPopup(false);
		this.valueField.initialize();		
		
		this.modeOnSmall=UiSettings.loadIcon("SWModusAn_16x16.png");
		this.modeOffSmall=UiSettings.loadIcon("SWModusAus_16x16.png");
		
		this.modeOnLarge=UiSettings.loadIcon("SWModusAn_32x32.png");
		this.modeOffLarge=UiSettings.loadIcon("SWModusAus_32x32.png");
		
		this.arrowIcon=UiSettings.loadIcon("DropdownArrow_7x7.png");
		this.sliderButton=new IconButton(this.arrowIcon, "Slider");
		
		this.modeSize=new Dimension();
		this.sliderSize=new Dimension();
		this.spaceSize=new Dimension();
		
		this.sliderSize.setSize(20,this.modeOnLarge.getIconHeight());
		// The toggle button takes the exact size of the large icon.
		this.modeSize.setSize(this.modeOnLarge.getIconWidth(),this.modeOnLarge.getIconHeight());
		
		this.toggleButton=new ModeButton(this.modeOnLarge,"");
		this.toggleButton.setHorizontalAlignment(SwingConstants.CENTER);
		this.toggleButton.setVerticalAlignment(SwingConstants.CENTER);
		
		this.sliderButton.setPreferredSize(new Dimension(10,28));
		this.toggleButton.setPreferredSize(this.modeSize);
		
		this.sliderButton.setActionCommand(this.sliderCommand);
		this.toggleButton.setActionCommand(this.toggleCommand);
		
		// handleCommand tells the three inputs apart by these command strings.
		this.valueField.setActionCommand(this.textCommand);
		
		this.addFocusListener(this);
		this.valueField.addFocusListener(this);
		this.toggleButton.addFocusListener(this);
		this.sliderButton.addFocusListener(this);
		this.slidePopup.addFocusListener(this);
		this.slidePopup.getSlider().addChangeListener(this);
		
		this.sliderButton.addActionListener(this);
		this.toggleButton.addActionListener(this);	
		this.valueField.addActionListener(this);		
		                   
		//initialisiere GUI-Elemente
		this.sliderButton.setEnabled(false);
		this.valueField.setEnabled(false);

		this.toggleButton.addKeyListener(this);
		this.sliderButton.addKeyListener(this);
		this.valueField.addKeyListener(this);

		//set Tooltips
		this.setToolTipText(this.resources.getText("ID_TXT_BLACKWHITESLIDERPANEL"));
		this.sliderButton.setToolTipText(this.resources.getText("ID_TXT_BLACKWHITESLIDERPANEL_SLIDER_BUTTON"));
		this.toggleButton.setToolTipText(this.resources.getText("ID_TXT_BLACKWHITESLIDERPANEL_MODUS_BUTTON"));
		this.slidePopup.getSlider().setToolTipText(this.resources.getText("ID_TXT_BLACKWHITESLIDERPANEL_SLIDER"));
		this.valueField.setToolTipText(this.resources.getText("ID_TXT_BLACKWHITESLIDERPANEL_TEXTFIEALD"));
				
		this.toggleButton.setVisible(true);
		this.sliderButton.setVisible(true);
		this.valueField.setVisible(true);

		// Arms the clear-on-first-key behaviour in keyPressed.
		this.setInputActive(true);

		this.add(this.toggleButton);
		
		this.add(this.valueField);
		this.add(this.sliderButton);
		
		this.initialized = true;
	}
	
	public boolean isInitialized() {
		return this.initialized;
	}
	
	public  synchronized boolean getInputActive(){
		return this.inputActive;
	}
	
	public synchronized void setInputActive(boolean active){
		this.inputActive = active;
	}
	
	public void setInitValue(int sliderValue){
		Logger2.logTrace("setInitValue()");
		this.slidePopup.setIntValue(sliderValue);
		this.valueField.setPercentValue(sliderValue);
	}

	/**
	 * Returns one fixed code when called before initialize and another after processing;
	 * actionPerformed ignores the result.
	 */
	private int handleCommand(String cmd){
		Logger2.logTrace("doAtionPerformed()"+cmd);
		
		if(false == this.isInitialized())
		{
			Logger2.logError("Not initalized!");
			return  -520028411;
		}
		
		int inputValue = 0;
		
		//veraenderte Eingaben uebernehmen
		if(cmd.equals(this.getToggleCommand())){
			// Not selected means the mode is off, so this branch switches it on with a starting
			// value of 50 percent.
			if(false == this.toggleButton.isSelected())
			{
				//Change State
				this.sliderButton.setEnabled(true);
				this.valueField.setEnabled(true);

				//set default value
				this.slidePopup.setIntValue(50);
				this.valueField.setPercentValue(50);
				
				// The mouse listener is attached only while the mode is on, so a click clears the
				// field only then.
				this.valueField.addMouseListener(this);

				this.toggleButton.setIcon(this.modeOffLarge);
				
				this.toggleButton.setSelected(true);
				//set Focus to TextField
				this.valueField.requestFocus();
			} //SWITCH OFF
			else
			{
				// change State
				this.sliderButton.setEnabled(false);

				//set default value
				this.slidePopup.setIntValue(0);
				
				// The reset to 0 happens while the popup is hidden, so stateChanged fires nothing
				// for it.
				this.slidePopup.showPopup(false);
				this.valueField.setEnabled(false);
				
				this.valueField.setText("");
				this.valueField.removeMouseListener(this);
				
				this.toggleButton.setIcon(this.modeOnLarge);
				this.toggleButton.setSelected(false);
				this.toggleButton.setHighlighted(false);
			}
		} else
		if(cmd.equals(this.sliderCommand)){
			// The typed value is capped at 100 and written back in normal form before the popup
			// opens under the arrow button; for example, "150%" becomes " 100%" and a slider
			// position of 260.
			inputValue = this.valueField.getInputValue();	
			this.valueField.setPercentValue(inputValue);
			this.slidePopup.setIntValue(inputValue);
			this.slidePopup.showPopup(true);
			this.slidePopup.show(this.sliderButton, 0, this.sliderButton.getHeight());
			this.slidePopup.getSlider().requestFocus();
		} else
		if(cmd.equals(this.textCommand)){
				// Enter in the field lands here: the value is normalised, capped at 100 and copied
				// to the slider without opening the popup.
				inputValue = this.valueField.getInputValue();
                this.valueField.setPercentValue(inputValue);
				this.slidePopup.setIntValue(inputValue);
		}
		this.setInputActive(true);
		return  553648129;
	}
	
	public boolean isModeSelected(){
		int itemIndex = 0;
		boolean isSelected = false;
		isSelected = this.toggleButton.isSelected();
		Logger2.logTrace("isSelected()"+isSelected);
		
		return isSelected;
	}
	
	/**
	 * The button is set to the opposite state because the toggle command flips it again;
	 * setModeSelected(true) clears the selection, and handleCommand then switches the mode on and
	 * notifies listeners.
	 */
	public void setModeSelected(boolean selected){
		Logger2.logTrace("setSelected");
		this.toggleButton.setSelected(!selected);
		this.actionPerformed(new ActionEvent(this.toggleButton, 0, this.toggleButton.getActionCommand()));
	}
	
	/**
	 * The event is handled locally first and only then passed on to listeners, so they see the
	 * updated field and slider.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Logger2.logTrace("actionPerformed()");
		String txtAction = "";
		
		String cmd=ae.getActionCommand();

		this.handleCommand(cmd);
		
		// A typed value is re-sent as the slider command, so listeners get one command for a value
		// change from either the field or the slider.
		if(cmd.equals(this.textCommand)){
			cmd = this.getSliderCommand();
		}

		this.fireAction(new ActionEvent(this, 0, cmd));
	}
	
	public void stateChanged(ChangeEvent ce) {
		Logger2.logTrace("stateChanged()");
		
		int sliderValue = 0;
		
		// Only while the popup is shown. Programmatic setIntValue calls made while it is hidden,
		// such as on toggle, reach neither the field nor the listeners.
		if(this.slidePopup.isVisible())
		{
		
			sliderValue = this.slidePopup.getIntValue();
			this.slidePopup.setToolTipText(""+sliderValue+"%");
			this.valueField.setPercentValue(sliderValue);
			this.fireAction(new ActionEvent(this, sliderValue, this.getSliderCommand()));
		}
	}

	//Event an Listeners senden
		public void fireAction(final ActionEvent event){
			Logger2.logTrace("setActionEvent()"+event.getActionCommand());
			
			Iterator<ActionListener> i = listeners.iterator();
	        while(i.hasNext()) {
	            i.next().actionPerformed(event);
	        }
	    }
	/*
		SetterMethode, um das ActionCommand zum Einschalten zu setzen
	*/
		public void setToggleCommand(String string){
		Logger2.logTrace("setAcionCommand()");
		this.toggleCommand=string;
		this.toggleButton.setActionCommand(string);
		}

	/*
		SetterMethode, um das ActionCommand des Sliders zu setzen
	*/
		public void setSliderCommand(String string){
		Logger2.logTrace("setAcionCommandSlider()");
		this.sliderButton.setActionCommand(string);
		this.sliderCommand=string;
		}

		
	/*
		GetterMethode, um das ActionCommand zu holen
	*/
	public String getToggleCommand(){
		Logger2.logTrace("getAcionCommand()");
		toggleCommand=this.toggleButton.getActionCommand();
		return this.toggleCommand;
	}
	
	/*
		GetterMethode, um das ActionCommand des Sliders zu holen
	*/
	public String getSliderCommand(){
		Logger2.logTrace("getAcionCommandSlider()");
		sliderCommand=this.sliderButton.getActionCommand();
		return this.sliderCommand;
	}

	//Listener hinzufuegen
	public void addActionListener(final ActionListener listener){
		Logger2.logTrace("addActionListener()");	
		listeners.add(listener);
	}
	
	/**
	 * Returns the raw position in 0..260, not the percent.
	 */
	public int getSliderValue()	{
		int sliderValue = 0;
		sliderValue = this.slidePopup.getSliderValue();
		Logger2.logTrace("getSliderValue() : " + sliderValue);
		return sliderValue;
	}

	
	/**
	 * Clears the field for fresh input and re-arms the clear-on-first-key behaviour.
	 */
	public void mouseClicked(MouseEvent e) {
		Logger2.logTrace("mouseClicked()");
		if(this.valueField == e.getComponent())
		{
			this.valueField.setText("");
			this.setInputActive(true);
			this.valueField.requestFocus();
		}
	}


	public void mouseEntered(MouseEvent e) {
		Logger2.logTrace("mouseEntered()");
		
	}


	public void mouseExited(MouseEvent e) {
		Logger2.logTrace("mouseExited()");
		
	}


	public void mousePressed(MouseEvent e) {
		Logger2.logTrace("mousePressed()");
		
	}


	public void mouseReleased(MouseEvent e) {
		Logger2.logTrace("mouseReleased()");
		
	}

	
	public void focusGained(FocusEvent e) {
		Logger2.logTrace("focusGained()");
		String compName = null;
		
		// Only focus on the panel itself highlights the toggle button; focus events from the
		// children are ignored here.
		if(this == e.getSource())
		{
			Logger2.logDebug("NEXT");
			this.toggleButton.setHighlighted(true);
		}
	}

	public void focusLost(FocusEvent e) {
		Logger2.logTrace("focusLost()");
		// The popup losing focus hides it and passes focus on.
		if(this.slidePopup == e.getComponent())
		{
			this.slidePopup.showPopup(false);
			this.slidePopup.transferFocus();
		}
	}
	
	public void keyPressed(KeyEvent e) {
		Logger2.logTrace("keyPressed()");
		
		// Enter on the toggle or arrow button acts like a click on that button.
		if(true == this.toggleButton.hasFocus() && KeyEvent.VK_ENTER == e.getKeyCode())
		{
			this.actionPerformed(new ActionEvent(this, 0, this.getToggleCommand()));
		}
		else if(true == this.sliderButton.hasFocus() && KeyEvent.VK_ENTER == e.getKeyCode())
		{
			this.actionPerformed(new ActionEvent(this, 0, this.getSliderCommand()));
		}
		//Übernahme mit ENTER
		else if(this.valueField == e.getComponent() && this.getInputActive())
		{
			// Enter is left to the field's own action event. The first other key clears the old
			// text so that typing replaces it, and inputActive then stays false until the next
			// click or command.
			if(KeyEvent.VK_ENTER != e.getKeyCode())
			{
				e.getKeyChar();
				
				this.valueField.setText("");
				this.setInputActive(false);
			}
		}
	}
	
	public void keyReleased(KeyEvent e) {
		Logger2.logTrace("keyReleased()");
	}
	public void keyTyped(KeyEvent e) {
		Logger2.logTrace("keyTyped()");
	}
}
