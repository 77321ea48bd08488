package com.fenvibex.pindialog;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.InputMap;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;

/**
 * The document holds only mask characters. Each typed character is cached in lastChar by
 * PinPadDocument.insertString, then moved as one byte into secureInput by insertUpdate.
 */
public class PinPadPasswordField extends JPasswordField implements MouseListener, DocumentListener {

    PinDialog owner = null;

    PinFrame controller = null;

    private SwingUiHelper settings = null;

    /**
     * Internal document of the password field.
     */
    private PinPadDocument document = null;

    /**
     * Index of PinPadPasswordField (old pin) --> 0 Index of PinPadPasswordField
     * (new pin) --> 1 Index of PinPadPasswordField (confirm new pin) --> 2
     */
    int index = -1;

    /*
     * Amount of columns.
     */
    private static int COLUMNS = 16;

    /**
     * A memory stuff for secret input
     */
    private CsiqSecString secureInput = null;

    /**
     * Display value for password field.
     */
    String mask = "#";

    /*
     * Flag to capture / distinguish the event, that will be triggered if a key
     * press is accepted from the pin pad or is removes another way.
     */
    private boolean deletedByPinPad = false;

    /**
     * This is our digit cache between the KeyListener and the DocumentListener.
     */
    private char lastChar = ' ';

    /**
     * Constructor.
     * 
     * @param owner
     *            ...the pin dialog containing this field
     * @param controller
     *            ...access to the linked pinpad controller object
     * @param index
     *            Index of the password field (0,1 or 2)
     */
    protected PinPadPasswordField(PinDialog owner, PinFrame controller, int index) {

	super(COLUMNS);

	this.index = index;
	this.owner = owner;
	this.controller = controller;

	this.settings = this.controller.getResources();
	this.secureInput = new CsiqSecString();

	// this will change with font
	Dimension dimension = new Dimension(80, 24);
	setColumns(COLUMNS);
	String font = settings.getCurrentFontName();

	setRequestFocusEnabled(true);
	// The screen shows this echo character, not the mask stored in the document.
	setEchoChar('\u25cf');

	// set a customized document
	document = new PinPadDocument(this);
	this.setDocument(document);

	// set internal required listener...
	addKeyListener(new PinKeyListener(this));
	addMouseListener(this);

	// setup the view up
	setRequestFocusEnabled(true);
	// Preferred, minimum and maximum size are all 80x24, so layouts cannot resize the field
	// whatever the column count.
	setPreferredSize(dimension);
	setMinimumSize(dimension);
	setMaximumSize(dimension);

	setHorizontalAlignment(SwingConstants.LEFT);
	setCaretPosition(0);
	setFont(new Font(font, Font.BOLD, 12));

	// The listener is added to the PinPadDocument, so insertUpdate sees every masked insertion.
	document.addDocumentListener(this);

	addFocusListener(new PinFocusListener(this.owner));

	// disable the 'ctrl+a' -> means select all - action
	InputMap map = this.getInputMap();
	KeyStroke ctrlASelectAll = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
	// "none" has no entry in the action map, so Ctrl+A does nothing.
	map.put(ctrlASelectAll, "none");

	SelectAction oldAction = new SelectAction(this);
	this.getActionMap().put(DefaultEditorKit.selectWordAction, oldAction);
	this.getActionMap().put(DefaultEditorKit.selectLineAction, oldAction);

    }// END: constructor

    @Override
    public void paste() {

	// overridden to disable the paste functionality.
	UIManager.getLookAndFeel().provideErrorFeedback(this);

    }// END: paste

    /**
     * Every motion listener is dropped, including the caret's, which blocks drag selection.
     */
    @Override
    public void addMouseMotionListener(MouseMotionListener l) {

	// does nothing !
	// can't move, resize, change via mouse

    }// END: addMouseMotionListener

    /**
     * Provides the index of the PinPadPasswordField.
     * 
     * @return Returns index of field
     */
    protected int getIndex() {
	return index;
    }// END: getIndex

    /**
     * Appends char to document - Writes character to screen !.
     * 
     * @param character
     *            char that is appended
     */
    protected synchronized void appendChar(char character) {

	// insert string as string or only the mask as char -- ?
	int posToAppend = secureInput.getCurrentPosition();

	try {

	    String controlStr = new String(new char[] { character });
	    document.insertString(posToAppend, controlStr, null);

	} catch (BadLocationException ble) {
	    Log.error(ble.toString(), ble);
	}// END: try...catch

    }// END: appendChar

    /**
     * Commit the last char ...to the pin buffer.
     */
    private synchronized void commitChar() {

	// The char is narrowed to a byte: '7' (0x37) is stored as 0x37, while chars above 0xFF lose
	// their high bits. The cache is cleared right after, so the digit doesn't stay in the field.
	char character = getLastChar();
	this.secureInput.append((byte) character);

	// clear local copy here ..
	clearLastChar();

    }// END: commit

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() {

	// reset the secret inputs
	this.secureInput.reset();
	// Wipes the buffer and the cached character when the field is finalized.
	clearLastChar();

    }// END: finalize

    /**
     * Removes last character from the secure input.
     * 
     * @param charIndex
     *            position of the removed character
     */
    protected synchronized void removeLastChar(int charIndex) {
	// charIndex is ignored; the last buffered byte is always removed. The flag is then reset, so
	// the next remove clears everything unless the flag is set again.
	Log.debug("processing ...");

	// remove from secure in-/output
	this.secureInput.removeLast();

	// reset flag that is indicator for the caller
	setDeletedByPinPad(false);

    }// END: removeLastChar

    /**
     * Cleans the secure input.
     * 
     * @param offset
     *            offset to delete string from
     * @param length
     *            amount of digits
     */
    final synchronized void clearBuffer(int offset, int length) {
	// offset and length are ignored; the whole buffer is reset.
	Log.debug("processing ...");

	// reset the secret inputs
	this.secureInput.reset();

    }// END: clearBuffer

    /**
     * Getter-Method for the secure input.
     * 
     * @return CsiqSecString secured input
     */
    protected CsiqSecString getSecureInput() {
	return secureInput;
    }// END: getSecureInput

    /**
     * It stores the character into the local variable.
     * 
     * @param lastChar
     *            Last character appended onto the document
     */
    public void setLastChar(char lastChar) {
	this.lastChar = lastChar;
    }// END: setLastChar

    /**
     * Getter method for private variable lastChar of type char.
     * 
     * @return char
     */
    protected char getLastChar() {
	return lastChar;
    }// END: getLastChar

    /**
     * Reset the last char - sets the lastChar to 0x00.
     */
    protected void clearLastChar() {

	// 0x00 marks that no character is pending.
	lastChar = 0x00;

    }// END: clearLastChar

    /**
     * Common method for changes on the document caused some event.
     * <ul>
     * <li>it reads the pin fields content from the document</li>
     * <li>validate the state of the buttons on the owner dialog</li>
     * </ul>
     * 
     * @param event
     *            DocumentEvent
     */
    private void handleDocumentChange(DocumentEvent event) {
	Log.debug("processing ...");

	// check the length of the document,
	int length = event.getDocument().getLength();
	// When the document is empty, validateField and onFieldChanged are not called.
	if (length <= 0) {
	    // if its empty
	    return;
	}// END: if

	try {

	    event.getDocument().getText(0, length);

	} catch (BadLocationException e) {

	    // The failure is logged and reported, and the buttons are still validated afterwards.
	    Log.error(e.toString(), e);
	    ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);

	}// END: try...catch

	// adjust the buttons
	owner.validateField(index);
	owner.onFieldChanged(index);

    }// END: handleDocumentChange

    /********************************************************
     * DocumentListener / MouseListener
     ********************************************************/

    @Override
    public void changedUpdate(DocumentEvent e) {
	Log.debug("processing change...");

	handleDocumentChange(e);
    }// END: changedUpdate

    @Override
    public void insertUpdate(DocumentEvent e) {
	Log.debug("processing ...");

	// The caret moves to the end and the cached character is committed before validation, so the
	// owner sees an up-to-date buffer.
	moveCaretToEnd();
	commitChar();

	// move the event forward
	handleDocumentChange(e);

    }// END: insertUpdate

    @Override
    public void removeUpdate(DocumentEvent e) {
	Log.debug("processing ...");

	// move the event forward
	handleDocumentChange(e);

    }// END: removeUpdate

    /**
     * Sets the flag that is indicator for a deleting that occurred by the
     * pinpad buttons.
     * 
     * @param deletedByPinPad
     *            The deletedByPinPad to set.
     */
    protected void setDeletedByPinPad(boolean deletedByPinPad) {
	Log.debug("sets delete by pin pad to ->" + deletedByPinPad);
	// Must be true just before a pin pad delete, so that PinPadDocument.remove drops only one
	// character; removeLastChar resets it.
	this.deletedByPinPad = deletedByPinPad;
    }// END: setDeletedByPinPad

    /**
     * Gets the flag that is indicator for a deleting that occurred by the
     * pinpad buttons.
     * 
     * @return The deletedByPinPad.
     */
    protected boolean isDeletedByPinPad() {
	Log.debug("returns delete by pin pad to ->" + deletedByPinPad);
	return deletedByPinPad;
    }// END: isDeletedByPinPad

    /**
     * Removes last character from document (Clears Screen).
     */
    protected void removeLastDisplayChar() {

	Log.debug("processing ...");

	int documentLength = document.getLength();

	// PinPadDocument.remove ignores the offset and catches its own exceptions. deletedByPinPad
	// decides whether one character or all of them go.
	document.remove(documentLength, 1);

    }// END: removeLastDisplayChar

    /**
     * Removes all characters from document (Clears Screen).
     */
    protected void clearDisplay() {

	Log.debug("processing ...");

	int documentLength = document.getLength();
	// This removes everything only while deletedByPinPad is false; otherwise PinPadDocument
	// removes just the last character.
	document.remove(0, documentLength);

    }// END: clearDisplay

    /**
     * Moves the caret in the field to the end.
     */
    protected void moveCaretToEnd() {

	Log.debug("processing ...");

	int docLength = document.getLength();
	int pos = getCaretPosition();

	Log.debug("document length = " + docLength + " caret position = " + pos);

	// The caret only moves forward, so new characters are always appended at the end.
	if (pos < docLength) {
	    Log.debug("sets caret position = " + docLength);
	    setCaretPosition(docLength);
	}

    }// END: moveCaretToEnd

    /********************************************************
     * MouseListener
     ********************************************************/

    @Override
    public void mouseClicked(MouseEvent e) {

	// Clicks, presses and releases all snap the caret to the end, so it cannot be placed inside
	// the input.
	moveCaretToEnd();

    }// END: mouseClicked

    @Override
    public void mouseEntered(MouseEvent e) {

	// no implementation

    }// END: mouseEntered

    @Override
    public void mouseExited(MouseEvent e) {

	// no implementation

    }// END: mouseExited

    @Override
    public void mousePressed(MouseEvent e) {

	moveCaretToEnd();

    }// END: mousePressed

    @Override
    public void mouseReleased(MouseEvent e) {

	moveCaretToEnd();

    }// END: mouseReleased

}// END: class PinPadPasswordField
