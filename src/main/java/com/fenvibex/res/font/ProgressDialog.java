package com.fenvibex.res.font;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;

/**
 * This class represents a progress window.
 */
public class ProgressDialog extends JDialog implements Runnable {

    /**
     * The object that retrieves all the texts
     * for multilanguage support.
     *
     */
    private LanguageManager resources = null;
    /**
     * Progressbar object.
     *
     */
    private JProgressBar progressBar = null;
    /**
     * Text to show in progress dilaog.
     *
     */
    private String progressText = null;

    /** 
     * Class constructor for this class.
     *
     * @param parent- the JFrame where this dialog is showed
     * @param resourcesBundle - the resources bundle
     * @param PROGRESS_TEXTS - the text id of the progress string
     */
    public ProgressDialog(JFrame parent, LanguageManager resourcesBundle,
            String PROGRESS_TEXTS) {
        // The dialog is modal to parent, so showing it blocks input to that frame.
        super(parent, true);
        resources = resourcesBundle;
        init(PROGRESS_TEXTS);
    }

    /**
     * Method used to Initialize the progress panel.
     */
    private void init(String PROGRESS_TEXTS) {
        setModal(true);
        progressBar = new JProgressBar();
        // Only values starting with "ID_" are looked up as text ids. Null and anything else show a
        // single space.
        if (null == PROGRESS_TEXTS) {
            progressText = " ";
        } else if (PROGRESS_TEXTS.startsWith("ID_")) {
            progressText = resources.getText(PROGRESS_TEXTS);
        } else {
            progressText = " ";
        }

        if (Log.isDebugEnabled()) {
            Log.debug("text-id >" + PROGRESS_TEXTS + "< progress string's value >" + progressText + "<");
        }

        // Preferred, minimum and maximum sizes are all 350x80, so pack() below keeps that fixed
        // size.
        Dimension d = new Dimension(350, 80);
        this.setPreferredSize(d);
        this.setMaximumSize(d);
        this.setMinimumSize(d);
        this.setSize(d);

        // Centring uses the fixed size, not a measured one.
        centerOnScreen(d);
        getContentPane().add(createContentPanel(), BorderLayout.CENTER);

        // setUndecorated must run before pack(), which makes the dialog displayable; Swing rejects
        // the change after that.
        setUndecorated(true);
        setAlwaysOnTop(true);
        /* after adding components, trigger layout */
        pack();
    }

    /**
     * FOr centering on screen.
     *
     * @param d dimension of the dialog
     */
    public void centerOnScreen(Dimension d) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();

        int dialogWidth = d.width;
        int dialogHeight = d.height;

        // Example: on a 1920x1080 screen the 350x80 dialog is placed at (785, 500).
        this.setLocation((int) (screenSize.getWidth() / 2) - dialogWidth / 2,
                (int) (screenSize.getHeight() / 2) - (dialogHeight) / 2);
    }

    /**
     * Create the content panel for the progress dialog.
     *
     * @return - the panel
     */
    private JPanel createContentPanel() {

        progressBar.setIndeterminate(true);
        progressBar.setIndeterminate(true);
        progressBar.setBackground(Color.white);
        progressBar.setForeground(Color.green);
        progressBar.setStringPainted(true);
        progressBar.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        progressBar.setDoubleBuffered(true);
        progressBar.setOpaque(true);

        // The label text is always looked up under ID_TXT_WAIT, whatever text id was passed in.
        String wait = resources.getText("ID_TXT_WAIT");
        JLabel waitLabel = new JLabel(wait);
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gBC = new GridBagConstraints();
        gBC.fill = GridBagConstraints.HORIZONTAL;
        gBC.gridx = 0;
        gBC.gridy = 0;
        panel.add(waitLabel, gBC);

        JPanel contentPanelProgr = new JPanel();
        contentPanelProgr.setLayout(new BorderLayout());
        contentPanelProgr.add(panel, BorderLayout.CENTER);
        contentPanelProgr.add(progressBar, BorderLayout.SOUTH);
        contentPanelProgr.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 153)));
        return contentPanelProgr;
    }

    /**
     * Sets values to progress bar and the progress text.
     *
     * @param text text to show in the progress bar.
     */
    public void showProgress(String text) throws InterruptedException {
        if (Log.isDebugEnabled()) {
            Log.debug("show progress bar with string's value >" + progressText + "<");
        }
        if (null != progressText) {
            progressBar.setString(progressText);
            progressBar.setStringPainted(true);
        } else {

            progressBar.setStringPainted(false);
        }
        progressBar.setIndeterminate(true);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        Log.debug(" going to set visible");
        // On a modal dialog setVisible(true) blocks the calling thread until the dialog is hidden
        // or disposed, for example by complete().
        setVisible(true);

    }

    /**
     * Method used to indicate that the progress dialog can be closed, because some task is completed.
     */
    public void complete() {
        Log.debug(" processing ...");
        progressBar.setString("Completed ...");
        progressBar.setStringPainted(true);
        progressBar.setIndeterminate(false);
        Log.debug(" going to dispose ...");
        // dispose() also releases the thread blocked in showProgress.
        this.dispose();
    }

    /**
     * Tells whether the progress is visible.
     *
     * @return Returns true if the dialog is visible, else false
     */
    public boolean isProgressVisible() {
        return this.isVisible();

    }

    /**
     * Running this on another thread keeps the caller free while the modal dialog blocks.
     */
    public void run() {
        /*as we are processing*/
        Log.debug("processing ...");
        try {
            showProgress(progressText);
        } catch (InterruptedException ie) {
            // On interruption the dialog is disposed before the error is logged.
            complete();
            Log.error(ie.toString(), ie);
        }
    }
}
