/*
 * Manages window stacking and viewer refreshes on focus changes. When a frame gains focus, the
 * window that lost focus is unpinned and sent back, unless it is a ProgressDialog. Unless that
 * window is a ProgressDialog, the focused JFrame is pinned on top and brought to front, then
 * either refreshed or unpinned again. When a JFrame loses focus and getOppositeWindow is null,
 * meaning focus left for another application or went nowhere, the viewer refreshes unless the
 * app's m_isOnDispose flag is set.
 */
package com.fenvibex.pdf.viewer;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.font.ProgressDialog;

class ViewerFocusListener implements WindowFocusListener {

    final PdfViewerApp app;

    ViewerFocusListener(PdfViewerApp app) {
        this.app = app;
    }

    public void windowGainedFocus(WindowEvent e) {

        if (Logger2.isDebugEnabled())
            Logger2.logDebug("focusGained " + e.getComponent());

        // Stays false when the opposite window is null, so focus arriving from outside still takes
        // the bring-to-front path below.
        boolean opposite_is_ProgressBar = false;

        Window opposewnd = e.getOppositeWindow();

        if (opposewnd != null) {

            Logger2.logDebug("OppositeWindow " + opposewnd.getClass().getSimpleName());

            if (opposewnd instanceof ProgressDialog) {

                Logger2.logDebug("OppositeWindow is Progress-bar");
                opposite_is_ProgressBar = true;

            } else { // for a normal window

                opposite_is_ProgressBar = false;

                Logger2.logDebug("OppositeWindow to back");

                opposewnd.setAlwaysOnTop(false);
                opposewnd.toBack();

            }

        } else {
            Logger2.logDebug("OppositeWindow is null!");
        }

        if (false == opposite_is_ProgressBar) {

            Logger2.logDebug("check to front ....");

            // bring the viewer frame to front
            Object obj = e.getSource();
            if (obj instanceof JFrame) {

                boolean hasfocus = ((JFrame) obj).hasFocus();
                Logger2.logDebug(" has focus >" + hasfocus + "<, make toFront()... ");

                ((JFrame) obj).setAlwaysOnTop(true);
                ((JFrame) obj).toFront();

                // With a non-null opposite window, the outcome depends on it: if it is hidden, the
                // viewer refreshes; if it is a visible JFrame, the always-on-top just set is
                // cleared; if it is a visible non-frame window, the source stays pinned.
                if (null != opposewnd) {

                    Logger2.logDebug("OppositeWindow is not NULL!");

                    if (!opposewnd.isVisible()) {

                        Logger2.logDebug(" going to refresh by focus... ");
                        this.app.m_instViewerManager.refreshViewer();

                    } else {

                        if (opposewnd instanceof JFrame)
                            ((JFrame) obj).setAlwaysOnTop(false);

                    }

                } else {

                    // A null opposite window means focus came from another application or from no
                    // window, so the viewer refreshes its content.
                    Logger2.logDebug(" going to refresh by focus... ");
                    this.app.m_instViewerManager.refreshViewer();
                }
            }

        }

    }


    public void windowLostFocus(WindowEvent e) {

        Logger2.logDebug("focusLost " + e.getComponent());
        Object obj = e.getSource();

        Window opposewnd = e.getOppositeWindow();

        if (opposewnd != null) {

            Logger2.logDebug("OppositeWindow " + opposewnd.getClass().getSimpleName());

            if (opposewnd instanceof ProgressDialog) {

                Logger2.logDebug("OppositeWindow is Progress-bar");

            } else {

                Logger2.logDebug("OppositeWindow ...");

            }
        } else {

            Logger2.logDebug("OppositeWindow is null!");

            if ((obj instanceof JFrame)) {

                // The refresh is skipped while the app is disposing.
                if (false == this.app.m_isOnDispose) {

                    Logger2.logDebug(" going to refresh ... ");
                    // refresh the GUI
                    this.app.m_instViewerManager.refreshViewer();
                }
            }
        }
    }
}
