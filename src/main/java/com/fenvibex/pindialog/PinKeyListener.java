/*
 * Filters keystrokes for one PIN field in two steps. keyPressed decides whether the next typed
 * character may pass by setting a pending flag. keyTyped then appends that character itself
 * through the field and consumes the event on every path, so the field never inserts text on its
 * own. Enter submits when the owner reports OK as enabled. While the owner reports it is expanded,
 * key input is consumed instead.
 */
package com.fenvibex.pindialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.fenvibex.logging.Log;

/**
 * <p>
 * Description: PIN key listener
 * </p>
 * 
 */
class PinKeyListener extends KeyAdapter {
	private PinPadPasswordField owner = null;
	/**
	 * Set only by keyPressed for an ordinary key while the owner is not expanded. keyTyped clears
	 * it after handling one character.
	 */
	private boolean pending = false;

	PinKeyListener(PinPadPasswordField owner) {
		this.owner = owner;
	}

	private synchronized void setPending(boolean value) {
		this.pending = value;
	}

	private synchronized boolean isPending() {
		return this.pending; 
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Cleared first so that a character produced by a filtered key or by Enter is rejected in
		// keyTyped.
		this.setPending(false); // reset
		int keyCode = event.getKeyCode();
		owner.owner.updateLockWarning();
		// Function, modifier, lock, navigation and space keys are consumed in both branches and
		// never arm pending, so they can't add text.
		if (keyCode == KeyEvent.VK_F1 || keyCode == KeyEvent.VK_SHIFT
		    || keyCode == KeyEvent.VK_F2 || keyCode == KeyEvent.VK_F3 || keyCode == KeyEvent.VK_F4
		    || keyCode == KeyEvent.VK_F5 || keyCode == KeyEvent.VK_F6 || keyCode == KeyEvent.VK_F7
		    || keyCode == KeyEvent.VK_F8 || keyCode == KeyEvent.VK_F9 || keyCode == KeyEvent.VK_F10
		    || keyCode == KeyEvent.VK_F11 || keyCode == KeyEvent.VK_F12 || keyCode == KeyEvent.VK_F13
		    || keyCode == KeyEvent.VK_F14 || keyCode == KeyEvent.VK_F15 || keyCode == KeyEvent.VK_F16
		    || keyCode == KeyEvent.VK_F17 || keyCode == KeyEvent.VK_F18 || keyCode == KeyEvent.VK_F19
		    || keyCode == KeyEvent.VK_F21 || keyCode == KeyEvent.VK_CAPS_LOCK || keyCode == KeyEvent.VK_BEGIN
		    || keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_CUT || keyCode == KeyEvent.VK_HELP
		    || keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_META || keyCode == KeyEvent.VK_PAGE_DOWN
		    || keyCode == KeyEvent.VK_PAGE_UP || keyCode == KeyEvent.VK_KP_DOWN || keyCode == KeyEvent.VK_KP_UP
		    || keyCode == KeyEvent.VK_KP_LEFT || keyCode == KeyEvent.VK_KP_RIGHT || keyCode == KeyEvent.VK_CONTROL
		    || keyCode == KeyEvent.VK_WINDOWS || keyCode == KeyEvent.VK_NUM_LOCK || keyCode == KeyEvent.VK_END
		    || keyCode == KeyEvent.VK_ALT || keyCode == KeyEvent.VK_ALT_GRAPH || keyCode == KeyEvent.VK_SPACE) {
			{
				Log.debug("consume ...");
				boolean result = owner.owner.isExpanded();
				Log.debug("pin pad-> " + result);
				if (false == owner.owner.isExpanded()) {
					this.setPending(false);
					event.consume();
				} else {
					event.consume();
				}					
			}	
		} else {
			if (keyCode == KeyEvent.VK_ENTER) { 
				this.setPending(false);
				// Field index 2 is validated just before the OK check so the enabled state
				// reflects its current content.
				if (owner.index == 2) {
					owner.owner.validateField(owner.index);
					if (true == owner.owner.isOkEnabled()) {
						owner.owner.submit();
					}
				} else  {
					if (true == owner.controller.isUnlockQesAction()) {
						if (true == owner.owner.isOkEnabled()) {
							owner.owner.submit();
						} 
					} else {
						if (true == owner.owner.isOkEnabled()) {
							owner.owner.submit();	
						}
					}
				}
			} else if (false == owner.owner.isExpanded()) {
				// Arms keyTyped to accept exactly the next character.
				this.setPending(true);
			} else {
				event.consume();
			}
		}
	} 

	@Override
	public void keyTyped(KeyEvent event) {
		Log.debug("processing ...");
		if (false == this.isPending()) {
			Log.debug("consume ...");
			event.consume();
		} else {
			char key = event.getKeyChar();
			boolean grant = owner.owner.isAllowedChar(key);
			if (false == grant) {
				event.consume(); // do not proceed with unexpected keys!
			} else {
				// The character is appended through the owner field and then revalidated. The
				// event is still consumed, so default insertion is skipped.
				owner.setLastChar(key);
				owner.appendChar(key);
				owner.owner.validateField(owner.index);
				event.consume();
			}
			this.setPending(false);
		}
		// Runs on every path, including rejected keys, so validation follows each keystroke.
		owner.owner.validateField(owner.index);
	}
}
