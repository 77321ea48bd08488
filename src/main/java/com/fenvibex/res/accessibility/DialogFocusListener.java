/*
 * Keeps the file chooser's dialog in front of other windows by switching always-on-top on the
 * dialog and on the window that focus comes from or goes to. The owning FileChooserDialog's
 * focusPending flag starts true and is cleared by the first focus event handled here, which
 * changes what later losses of focus do. While the flag is still set, gaining focus raises the
 * dialog and pins it on top. Once the flag is clear, losing focus hands always-on-top to the
 * window that took focus.
 */
package com.fenvibex.res.accessibility;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import com.fenvibex.log.Logger2;

class DialogFocusListener implements WindowFocusListener {

	/**
	 * Shared with the chooser, so both sides read and write the same focusPending flag.
	 */
	final FileChooserDialog chooser;

	DialogFocusListener(FileChooserDialog parent) {
		this.chooser = parent;
	}

	public void windowGainedFocus(WindowEvent e) {
		Logger2.logDebug("windowGainedFocus ...flag=" + this.chooser.focusPending);

		Component comp = e.getComponent();
		Window oppositeComp = e.getOppositeWindow();

		Logger2.logDebug("opposite comp = " + oppositeComp);

		// on the first focus gain, bring the dialog to the top
		if ((true == this.chooser.focusPending) && (comp instanceof JDialog)) {
			// When the previous window is an always-on-top dialog or frame, this branch only logs,
			// and that window's setting is left unchanged.
			if (oppositeComp instanceof JDialog) {
				if (true == ((JDialog) oppositeComp).isAlwaysOnTop()) {
					Logger2.logDebug("windowGainedFocus ...sets an opposite component: always-on-top= false");
				}
			} else if (oppositeComp instanceof JFrame) {
				if (true == ((JFrame) oppositeComp).isAlwaysOnTop()) {
					Logger2.logDebug("windowGainedFocus ...sets an opposite component: always-on-top= false");
				}
			}

			Logger2.logDebug("windowGainedFocus ...going toFront ...");
			this.chooser.focusPending = false;

			((JDialog) comp).setAlwaysOnTop(true);
			((JDialog) comp).toFront();
		}
	}

	public void windowLostFocus(WindowEvent e) {
		Logger2.logDebug("windowLostFocus ... flag=" + this.chooser.focusPending);

		Component comp = e.getComponent();
		Window oppositeComp = e.getOppositeWindow();

		Logger2.logDebug("opposite comp = " + oppositeComp);

		// The first branch runs after the first focus gain has cleared the flag. The else branch
		// covers a loss of focus that arrives before any gain was handled.
		if (false == this.chooser.focusPending) {
			if (oppositeComp instanceof JDialog) {
				if (false == ((JDialog) oppositeComp).isAlwaysOnTop()) {
					Logger2.logDebug("windowLostFocus ...sets an opposite component: always-on-top= true");
					((JDialog) oppositeComp).setAlwaysOnTop(true);

					// a visible opposite dialog is brought to the front
					if (true == ((JDialog) oppositeComp).isVisible()) {
						Logger2.logDebug("an opposite component to front() ");
						((JDialog) oppositeComp).toFront();
					}
				}
			} else if (oppositeComp instanceof JFrame) {
				if (false == ((JFrame) oppositeComp).isAlwaysOnTop()) {
					Logger2.logDebug("windowLostFocus ...sets an opposite component: always-on-top= false");
					((JFrame) oppositeComp).setAlwaysOnTop(true);
				}
			}

			// this sets itself to not alwaystop again
			((JDialog) comp).setAlwaysOnTop(false);

		} else {
			// getOppositeWindow gives null when focus moves to another application or to no
			// window, so the opposite window is only touched when one exists.
			if (oppositeComp != null) {
				oppositeComp.setAlwaysOnTop(false);
			}
			if (comp instanceof JDialog) {
				this.chooser.focusPending = false;
				Logger2.logDebug("windowLostFocus ...going to front ...");
				((JDialog) comp).setAlwaysOnTop(true);
			}
		}
	}
}
