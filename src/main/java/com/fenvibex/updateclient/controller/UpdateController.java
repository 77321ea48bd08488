/*
 * Drives one update run between the session settings, the selection dialog and a background
 * download task, and reports the outcome to a CommitListener. In silent mode start launches the
 * download at once and polls until onCommitResult sets the finished flag. Otherwise it builds a
 * modal window around an UpdatePanel whose buttons and window events call back into
 * actionPerformed, onAbort and checkWriteAccess. Every ending, whether commit success, failure or
 * user abort, goes through finishWithStatus, which hides the window, passes a status string with
 * the session to the listener and disposes the window pair. The commit listener must be set before
 * any of these endings runs.
 */
package com.fenvibex.updateclient.controller;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ScalableWindow;
import com.fenvibex.updateclient.UpdateModule;
import com.fenvibex.updateclient.UpdateParameters;
import com.fenvibex.updateclient.dialog.DownloadTask;
import com.fenvibex.updateclient.view.UpdatePanel;
import com.fenvibex.updateclient.support.Constants;
import com.fenvibex.updateclient.support.UiMessages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Controller for the update process, binds the view and the model,
 * realized by using an actionlistener
 * 
 */

public class UpdateController
    implements Constants, ActionListener
{
    /**
     * Volatile so the polling loop in start sees the write made in onCommitResult even when that
     * call comes from another thread.
     */
    private volatile boolean finished = false;
    private UpdateParameters session = null;
    private UpdatePanel updatePanel = null;
    private ScalableWindow frame = null;
    /**
     * Filled from the session in start and null until then, so getModules and the dialog rely on
     * start having run first.
     */
    private Vector<UpdateModule> modules = null;
    private DownloadTask downloadTask = null;
    /**
     * Cleared by checkWriteAccess when the working directory is not writable; onAbort then ends
     * the run without asking the user.
     */
    private boolean writable = true;

    private CommitListener commitListener = null;


    /**
     * Constructs a new UpdateController
     * 
     * @param session Type: UpdateParameters
     *            General settings of the update process
     */
    public UpdateController(UpdateParameters session)
    {
        this.session = session;
    }


    /**
     * Starts the update process; in silent mode waits until the commit is done
     */
    public void start()
    {
        modules = session.getUpdates();

        if(session.isSilent())
        {
            startDownload();

            // Polls every 100 ms. An interrupt restores the thread's interrupt flag and returns
            // early without waiting for the commit.
            while(!finished)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        else
        {
            showDialog();
        }
    }


    private void showDialog()
    {
        // Iconified owner frame for the modal dialog
        JFrame owner = new JFrame();
        ImageIcon icon = UiSettings.loadIcon("OLLogo_32x32.png");
        String s = UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_BTN");
        owner.setTitle(s);
        owner.setIconImage(icon.getImage());
        owner.setResizable(false);
        // The owner only anchors the dialog and carries its title and icon; it stays iconified,
        // and disposeFrame later disposes it together with the dialog.
        owner.setExtendedState(Frame.ICONIFIED);
        frame = new ScalableWindow(owner, true);
        frame.setIconImage(icon.getImage());

        frame.setLayout(new BorderLayout());
        updatePanel = new UpdatePanel(modules, this);
        frame.add(updatePanel, BorderLayout.CENTER);

        frame.setTitle(s);
        frame.setSize(new Dimension(600, 230));
        frame.setResizable(false);
        frame.setModal(true);
        frame.setAlwaysOnTop(true);
        UpdateWindowListener wl = new UpdateWindowListener(this);
        frame.addWindowListener(wl);
        frame.setVisible(true);
    }


    /**
     * Runs when the window opens, so updatePanel already exists. It checks that the process
     * working directory can be written; if not, it warns, disables the update button and relabels
     * cancel as close.
     */
    final void checkWriteAccess()
    {
        File f = new File("./");

        Logger2.logDebug("Can Write: " + f.canWrite());

        if(f.canWrite())
        {
            return;
        }

        writable = false;

        UiMessages.showWarning(UiMessages.localize("ID_TXT_UPDATECLIENT_NO_RIGHTS"));
        setUpdateEnabled(false);
        updatePanel.setCancelToClose();
    }


    /**
     * Counts the modules left enabled and, as a side effect, uses that count as the overall
     * progress maximum. For example, three modules with two ticked give a maximum of 2 and return
     * true, while none ticked returns false and leaves the maximum unchanged.
     */
    private boolean hasSelection()
    {
        Logger2.logDebug("processing ...");

        int count = 0;
        for(int j = 0; j < modules.size(); j++)
        {
            if(modules.get(j).isEnabled())
            {
                Logger2.logDebug("Modul " + modules.get(j) + " is selected");
                count++;
            }
        }

        if(count > 0)
        {
            Logger2.logDebug("Selected = " + count);
            updatePanel.setProgressMax(count);
            return true;
        }

        return false;
    }


    private void startDownload()
    {
        Logger2.logDebug("startDownload()");

        // A new task is made on every call, and the field keeps the latest one so onAbort can stop
        // it.
        downloadTask = new DownloadTask(this);

        downloadTask.execute();
    }


    /**
     * Results are reported only on success and before the status. finished is set last, so a
     * silent start returns only after the listener has received the status.
     */
    public void onCommitResult(boolean committed)
    {
        if(committed)
        {
            reportResults();
            Logger2.logDebug("Commit status ok");
            finishWithStatus("commit_ok");
        }
        else
        {
            Logger2.logDebug("Commit status failed");
            finishWithStatus("commit_failed");
        }

        finished = true;
    }


    public void setProgress(int value)
    {
        updatePanel.setProgress(value);
    }


    public void updateModuleProgress(int executed, int progressvalue)
    {
        updatePanel.setModuleProgress(executed, progressvalue);
    }


    /**
     * Sends the total update count under updates_count, plus one entry per module keyed by the
     * module key. Each value is the file name and selection joined by a semicolon (a.jar and true
     * give a.jar;true), then passed through ByteConverter.encode. The bytes come from the platform
     * default charset.
     */
    public void reportResults()
    {
        Logger2.logDebug("processing...");

        Map<String, String> result = new HashMap<String, String>();
        String updcount = Integer.toString(session.getUpdatesCount());
        result.put("updates_count", updcount);
        Logger2.logTrace("ID = updates_count, value = ", updcount);
        for(int i = 0; i < modules.size(); i++)
        {
            UpdateModule m = modules.get(i);
            StringBuffer s = new StringBuffer();
            s.append(m.getFileName()).append(";").append(m.getSelection());
            String value = ByteConverter.encode(s.toString().getBytes());
            result.put(m.getKey(), value);
            Logger2.logDebug("ID = " + m.getKey() + ", value = " + s.toString() + ", B64-value = " + value);
        }

        commitListener.onResults(session.getSession(), result);
    }


    public void finishWithStatus(String status)
    {
        // frame is null in silent mode, so only the listener call and disposal remain.
        if(null != frame)
        {
            Logger2.logDebug("setVisible false");
            frame.setVisible(false);
        }

        commitListener.onStatus(status, session.getSession());

        disposeFrame();
    }


    public void disposeFrame()
    {
        // Silent runs never create a window, so there is nothing to dispose. In dialog mode the
        // parent is the iconified JFrame from showDialog, disposed after the dialog so no hidden
        // frame is left behind.
        if(!session.isSilent())
        {
            Logger2.logDebug("dispose frame");

            // dispose parent properly
            JFrame parent = (JFrame)frame.getParent();
            frame.dispose();
            parent.dispose();

            Logger2.logDebug("end of dispose");
        }
    }


    /**
     * Handles the update and abort buttons
     */
    public void actionPerformed(ActionEvent e)
    {
        // The commands are the strings set on the panel's buttons, compared ignoring case; any
        // other command is ignored.
        if(e.getActionCommand().equalsIgnoreCase("update"))
        {
            Logger2.logDebug("update button gedruckt");

            if(hasSelection())
            {
                // The button and the tick boxes stay locked for the rest of the run; nothing here
                // enables them again.
                updatePanel.setUpdateEnabled(false);
                updatePanel.setEditable(false);
                startDownload();
            }
            else
            {
                UiMessages.showWarning(UiMessages.localize("ID_TXT_UPDATECLIENT_MSGBOX_NOUPSELECTED_WARN"));
            }
        }
        else if(e.getActionCommand().equalsIgnoreCase("abort"))
        {
            onAbort();
        }
    }


    /**
     * Funktion zum Ändern des Aktualisieren-Button
     * 
     * @param enable Type: boolean
     */
    public void setUpdateEnabled(boolean enable)
    {
        updatePanel.setUpdateEnabled(enable);
    }


    final void onAbort()
    {
        // Without write access the update button is disabled, so no download can have started, and
        // the run ends at once without the confirmation prompt.
        if(writable == false)
        {
            finishWithStatus("commit_userabort");
            return;
        }

        int v = UiMessages.showUserAbort();

        // A result of 1 keeps the update running and leaves the window open; any other answer
        // aborts.
        if(1 == v)
        {
            Logger2.logDebug("Update continue, choosed option = " + v);
            return;
        }

        Logger2.logDebug("window closing ...");

        // downloadTask is still null when the user cancels before starting the download.
        if(null != downloadTask)
            downloadTask.abort();

        finishWithStatus("commit_userabort");
    }


    /**
     * Returns the unattended state
     * @return <code>true</code> if unattended, otherwise <code>false</code>
     */
    public boolean isUnattended()
    {
        return session.isSilent();
    }


    /**
     * Returns the updatemodules
     * @return Type: Vector<UpdateModule>
     */
    public Vector<UpdateModule> getModules()
    {
        return modules;
    }


    /**
     * Sets the commitListener
     * @param commitListener
     */
    public void setCommitListener(CommitListener commitListener)
    {
        this.commitListener = commitListener;
    }
}
