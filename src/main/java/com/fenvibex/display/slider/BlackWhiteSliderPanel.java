/*
 * Provides a toolbar that switches a black-and-white mode on and off and sets its percentage
 * through a text field or a popup slider, then relays each change to its own listeners. initialize
 * must be called before use: the constructor only logs, and doActionPerformed refuses to run until
 * initialized is set. Button, text field and slider events all pass through actionPerformed or
 * stateChanged. These update the controls, through doActionPerformed in the action case, and then
 * call fireActionEvent with the panel as source. The pendingInput flag is set after actions and
 * clicks and cleared by the first non-Enter key in the text field, so the next typed value
 * replaces the shown one.
 */
package com.fenvibex.display.slider;

import com.fenvibex.display.blackwhite.BlackWhiteTextField;
import com.fenvibex.display.blackwhite.ModeButton;
import com.fenvibex.display.blackwhite.SliderPopup;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconButton;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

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

import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BlackWhiteSliderPanel extends JToolBar implements ActionListener, FocusListener, KeyListener, MouseListener, ChangeListener {

    /**
     * Shared between the event handlers through synchronized accessors. True means the text
     * field's next non-Enter key clears the field first.
     */
    private boolean             pendingInput = false;

    private boolean initialized;


   /**
    * Default command of the mode button. The mode and slider getters re-read their commands from
    * the buttons, so those two fields follow whatever the buttons hold.
    */
   public String  modusCommand   = "bw_tb";

    private String  textCommand     = "bw_text";
    private String  sliderCommand   = "bw_slider";


    private SliderPopup  slider        = null;

    private BlackWhiteTextField       textField    = null;

    /**
     * Created in initialize, so addCommandListener and fireActionEvent work only after initialize
     * has run.
     */
    private ArrayList<ActionListener> actionListeners = null;

    private LanguageManager texts                   = null;
    private SwingUiHelper          imageManager            = null;

    //buttons ...
    private ModeButton              modusButton          = null;
    private IconButton              sliderButton       = null;


    //Icons ...
    private ImageIcon   modusOnIcon  = null;
    private ImageIcon   modusOffIcon = null;
    private ImageIcon   modusOnLargeIcon  = null;
    private ImageIcon   modusOffLargeIcon = null;
    private ImageIcon   arrowIcon = null;

    //Dimensions ...
    private Dimension modusSize   = null;
    private Dimension sliderSize  = null;
    private Dimension spareSize  = null;

    /**
     * Constructor
     */
    public BlackWhiteSliderPanel() {
        Log.debug("OLSC_BWSliderPanel()");
    }

    /**
     * initialize
     */
    public void initialize() {
        Log.debug("initialize()");

        // alignment value 5 is passed unchanged to FlowLayout
        setLayout(new FlowLayout(5));
        setFocusCycleRoot(false);

        //Manager handlers ...
        this.imageManager = SwingUiHelper.getInstance();
        this.texts = LanguageManager.getInstance();
        // The texts are refreshed before any tooltip text is read from them below.
        this.texts.refresh();

        //ActionListeners ...
        this.actionListeners = new ArrayList<ActionListener>();

        //Slider and TextField ...
        this.textField = new BlackWhiteTextField();
        this.slider    = new SliderPopup();
        this.slider.initialize();
        // The popup starts hidden, so stateChanged ignores slider changes until the slider button
        // opens it.
        this.slider.showPopup(false);

        this.textField.initialize();

        //Icons ...
        this.modusOnIcon       = SwingUiHelper.loadImageIcon("SWModusAn_16x16.png");
        this.modusOffIcon      = SwingUiHelper.loadImageIcon("SWModusAus_16x16.png");
        this.modusOnLargeIcon  = SwingUiHelper.loadImageIcon("SWModusAn_32x32.png");
        this.modusOffLargeIcon = SwingUiHelper.loadImageIcon("SWModusAus_32x32.png");
        this.arrowIcon         = SwingUiHelper.loadImageIcon("DropdownArrow_7x7.png");

        this.sliderButton = new IconButton(this.arrowIcon, "Slider");

        //Dimensions ...
        this.modusSize   = new Dimension();
        this.sliderSize  = new Dimension();
        this.spareSize   = new Dimension();

        // Both sizes come from the large mode icon. For a 32x32 image, modusSize becomes 32x32 and
        // sliderSize becomes 20x32.
        this.sliderSize.setSize(20, this.modusOnLargeIcon.getIconHeight());
        this.modusSize.setSize(this.modusOnLargeIcon.getIconWidth(), this.modusOnLargeIcon.getIconHeight());

        //Creation of buttons...
        this.modusButton = new ModeButton(this.modusOnLargeIcon, "");
        this.modusButton.setHorizontalAlignment(SwingConstants.CENTER);
        this.modusButton.setVerticalAlignment(SwingConstants.CENTER);

        this.sliderButton.setPreferredSize(new Dimension(10, 28));
        this.modusButton.setPreferredSize(this.modusSize);

        //Commands...
        this.sliderButton.setActionCommand(this.sliderCommand);
        this.modusButton.setActionCommand(this.modusCommand);
        this.textField.setActionCommand(this.textCommand);

        //focus
        this.addFocusListener(this);

        // The panel listens to its own focus as well as its children's focus. focusGained acts
        // only on the panel's own events, and focusLost acts only on the slider's.
        this.textField.addFocusListener(this);
        this.modusButton.addFocusListener(this);
        this.sliderButton.addFocusListener(this);
        this.slider.addFocusListener(this);

        // Changes of the inner slider reach stateChanged, which mirrors them into the text field.
        this.slider.getSlider().addChangeListener(this);

        //actions ....
        this.sliderButton.addActionListener(this);
        this.modusButton.addActionListener(this);
        this.textField.addActionListener(this);

        // The slider button and text field start disabled; only switching the mode on in
        // doActionPerformed enables them.
        this.sliderButton.setEnabled(false);
        this.textField.setEnabled(false);

        //Listeners ...
        this.modusButton.addKeyListener(this);
        this.sliderButton.addKeyListener(this);
        this.textField.addKeyListener(this);

        //Tool-Tips..
        this.setToolTipText(this.texts.getText("ID_TXT_BLACKWHITESLIDERPANEL"));
        this.sliderButton.setToolTipText(this.texts.getText("ID_TXT_BLACKWHITESLIDERPANEL_SLIDER_BUTTON"));
        this.modusButton.setToolTipText(this.texts.getText("ID_TXT_BLACKWHITESLIDERPANEL_MODUS_BUTTON"));
        this.slider.getSlider().setToolTipText(this.texts.getText("ID_TXT_BLACKWHITESLIDERPANEL_SLIDER"));
        this.textField.setToolTipText(this.texts.getText("ID_TXT_BLACKWHITESLIDERPANEL_TEXTFIEALD"));
        this.modusButton.setVisible(true);
        this.sliderButton.setVisible(true);
        this.textField.setVisible(true);

        // Input starts pending, so the first key pressed in the text field clears the shown value.
        this.setPendingInput(true);

        // The add order sets the left-to-right order: mode button, text field, slider button.
        add(this.modusButton);
        add(this.textField);
        add(this.sliderButton);

        // Set last, so doActionPerformed works only once every control above exists.
        this.initialized = true;
    }



    /**
     * initialized
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * isPendingInput result
     */
    public synchronized boolean isPendingInput() {
        return this.pendingInput;
    }

    /**
     * setPendingInput
     * @param val
     */
    public synchronized void setPendingInput(boolean val) {
        this.pendingInput = val;
    }

    /**
     * setInitialValue ...
     * @param initValue
     */
    public void setInitValue(int initValue) {
        Log.debug("setInitValue()");

        this.slider.setIntValue(initValue);
        // Slider and text field get the same value, so both show it.
        this.textField.setPercentValue(initValue);

    }

    /**
     *
     * doActionPerformed
     *
     */
    private int doActionPerformed(final String actionCommand) {
        Log.debug("doAtionPerformed()" + actionCommand);

        // actionPerformed, the only caller, discards both returned codes.
        if (false == isInitialized())  {
            Log.error("Not initalized!");
            return -520028411;
        }

        int num = 0;

        // The button's current selection decides the direction, so each mode command flips the
        // state. Switching on resets both controls to 50 and starts listening for clicks on the
        // text field. Switching off sets the slider to 0, hides the popup and clears the text.
        if (actionCommand.equals(this.getModusActionCommand())) {
            if (false == this.modusButton.isSelected()) {
                this.sliderButton.setEnabled(true);
                this.textField.setEnabled(true);
                this.slider.setIntValue(50);
                this.textField.setPercentValue(50);

                // The mouse listener is attached on each switch-on and removed on each switch-off,
                // so clicks clear the field only while it is enabled.
                this.textField.addMouseListener(this);
                this.modusButton.setIcon(this.modusOffLargeIcon);
                this.modusButton.setSelected(true);
                this.textField.requestFocus();
            }
            else {
                this.sliderButton.setEnabled(false);
                this.slider.setIntValue(0);
                this.slider.showPopup(false);
                this.textField.setEnabled(false);

                this.textField.setText("");
                this.textField.removeMouseListener(this);

                this.modusButton.setIcon(this.modusOnLargeIcon);
                this.modusButton.setSelected(false);
                this.modusButton.setHighlighted(false);
            }
        }
        else if (actionCommand.equals(this.sliderCommand)) {
            // The slider is synced from the typed value before the popup is shown. The popup is
            // then placed directly below the slider button, at x 0 and y equal to the button
            // height.
            int initialValue = this.textField.getInputValue();
            this.textField.setPercentValue(initialValue);
            this.slider.setIntValue(initialValue);

            this.slider.showPopup(true);

            this.slider.show(this.sliderButton, 0, this.sliderButton.getHeight());
            this.slider.getSlider().requestFocus();
        }
        else if (actionCommand.equals(this.textCommand)) {

            // Enter in the text field re-parses the input and writes the normalized value back,
            // keeping the field and the slider equal.
            int val = this.textField.getInputValue();
            this.textField.setPercentValue(val);
            this.slider.setIntValue(val);
        }

        // Every handled command leaves input pending again, so the next key in the field starts
        // from an empty field.
        this.setPendingInput(true);
        return 553648129;
    }

    /**
     * isSelected
     */
    public boolean isSelected() {

        int num = 0;

        boolean val = this.modusButton.isSelected();

        Log.debug("isSelected()" + val);

        return val;
    }

    /**
     * setSelected
     * @param val
     */
    public void setSelected(boolean val) {
        // The button is first set to the opposite of val because the toggle branch flips it. For
        // example, setSelected(true) sets it to false, and the switch-on branch then selects it
        // and enables the controls. Listeners are notified as they are for a click.
        Log.debug("setSelected");
        //fire event
        this.modusButton.setSelected(!val);
        this.actionPerformed(new ActionEvent(this.modusButton, 0, this.modusButton.getActionCommand()));
    }

    /**
     * ActionListener
     * actionPerformed
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Log.debug("actionPerformed()");
        String cmd = "";

        cmd = actionEvent.getActionCommand();

        this.doActionPerformed(cmd);

        // Listeners see text-field entries under the slider command, so a typed value and a slider
        // move reach them the same way.
        if (cmd.equals(this.textCommand)) {
            cmd = this.getSliderActionCommand();
        }

        // The relayed event has the panel as source and id 0, unlike stateChanged, which puts the
        // value in the id.
        ActionEvent e = new ActionEvent(this, 0, cmd);
        this.fireActionEvent(e);
    }

    /**
     * ChangeListener
     * stateChanged
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent e) {
        Log.debug("stateChanged()");

        int ret = 0;

        // Only changes made while the popup is visible are relayed. Example: a slider at 75 sets
        // the tooltip "75%", shows 75 in the text field and fires an event with id 75 and the
        // slider command.
        if (this.slider.isVisible()) {

            int val = this.slider.getSliderValue();
            this.slider.setToolTipText("" + val + "%");
            this.textField.setPercentValue(val);

            ActionEvent actionEvent = new ActionEvent(this, val, this.getSliderActionCommand());
            this.fireActionEvent(actionEvent);
        }
    }

    /**
     * setActionEvent
     * @param e
     */
    public void fireActionEvent(ActionEvent e) {
        Log.debug("setActionEvent()" + e.getActionCommand());

        // Listeners run synchronously on the caller's thread in registration order, and a listener
        // registered twice is called twice.
        for (final ActionListener actionListener : this.actionListeners ) {
            actionListener.actionPerformed(e);
        }
    }

    /**
     * setActionCommandModus
     * @param modusCommand
     */
    public void setModusActionCommand(final String modusCommand) {
        // The field and the button are updated together, and getModusActionCommand reads the
        // button back.
        Log.debug("setAcionCommand()");
        this.modusCommand = modusCommand;
        this.modusButton.setActionCommand(this.modusCommand);
    }

    /**
     * setActionCommandSlider
     * @param sliderCommand
     */
    public void setSliderActionCommand(final String sliderCommand) {
        Log.debug("setAcionCommandSlider()");
        this.sliderButton.setActionCommand(sliderCommand);
        this.sliderCommand = sliderCommand;
    }

    /**
     * getActionCommand
     */
    public String getModusActionCommand() {
        Log.debug("getAcionCommand()");
        // The field is refreshed from the button, so a command set directly on the button takes
        // precedence.
        this.modusCommand = this.modusButton.getActionCommand();
        return this.modusCommand;
    }

    /**
     * getActionCommandSlider
     */
    public String getSliderActionCommand() {
        Log.debug("getAcionCommandSlider()");

        this.sliderCommand = this.sliderButton.getActionCommand();
        return this.sliderCommand;
    }

    /**
     * addActionListener
     * @param actionListener
     */
    public void addCommandListener(ActionListener actionListener) {
        Log.debug("addActionListener()");
        // No null or duplicate check; the list exists only after initialize.
        this.actionListeners.add(actionListener);
    }

    /**
     * getSliderValue
     */
    public int getSliderValue() {

        int num = 0;

        int val = this.slider.getIntValue();
        Log.debug("getSliderValue() : " + val);
        return val;
    }

    /**
     *
     * MouseListener
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent e) {
        Log.debug("mouseClicked()");

        // Only clicks on the text field count. They clear the field, mark input pending and return
        // focus to it.
        if (this.textField == e.getComponent()) {
            this.textField.setText("");
            this.setPendingInput(true);
            this.textField.requestFocus();
        }
    }

    public void mouseEntered(MouseEvent e) {
        Log.debug("mouseEntered()");
    }

    public void mouseExited(MouseEvent e) {
        Log.debug("mouseExited()");
    }

    public void mousePressed(MouseEvent e) {
        Log.debug("mousePressed()");
    }

    public void mouseReleased(MouseEvent e) {
        Log.debug("mouseReleased()");
    }

    /**
     *
     * FocusLIstener
     * focusGained
     *
     * {@inheritDoc}
     */
    public void focusGained(final FocusEvent e) {
        Log.debug("focusGained()");

        Object obj  = null;

        // Only focus landing on the panel itself highlights the mode button; focus events from the
        // children registered in initialize pass through unchanged.
        if (this == e.getSource()) {
            Log.info("NEXT");
            this.modusButton.setHighlighted(true);
        }
    }

    /**
     * @param e
     */
    public void focusLost(final FocusEvent e) {
        Log.debug("focusLost()");

        // When the slider popup loses focus, it is hidden and focus moves to the next component.
        if (this.slider == e.getComponent()) {
            this.slider.showPopup(false);
            this.slider.transferFocus();
        }
    }

    /**
     * KeyListener
     * keyPressed
     * {@inheritDoc}
     */
    public void keyPressed(KeyEvent e) {
        Log.debug("keyPressed()");

        // Enter on a focused mode or slider button goes through actionPerformed as if the button
        // had been pressed, so listeners are notified too.
        if ((true == this.modusButton.hasFocus()) && (KeyEvent.VK_ENTER == e.getKeyCode())) {
            this.actionPerformed(new ActionEvent(this, 0, this.getModusActionCommand()));
        }
        else if ((true == this.sliderButton.hasFocus()) && (KeyEvent.VK_ENTER == e.getKeyCode())) {
            this.actionPerformed(new ActionEvent(this, 0, this.getSliderActionCommand()));
        }
        //Clear the text field on the first non-Enter key while input is pending ...
        else if ((this.textField == e.getComponent()) && this.isPendingInput() && (KeyEvent.VK_ENTER != e.getKeyCode())) {
            int num = 0;
            char keyChar = e.getKeyChar();

            // In Swing text components the character is inserted on the later key-typed event, so
            // clearing here makes the new character replace the old value instead of being
            // appended. Resetting pendingInput stops later keys from clearing the field again.
            this.textField.setText("");
            this.setPendingInput(false);
        }
    }

    /**
     * @param e
     */
    public void keyReleased(KeyEvent e) {
        Log.debug("keyReleased()");
    }

    /**
     * @param e
     */
    public void keyTyped(KeyEvent e) {
        Log.debug("keyTyped()");
    }
}
