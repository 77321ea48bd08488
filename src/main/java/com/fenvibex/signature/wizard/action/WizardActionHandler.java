/*
 * Builds a non-modal dialog of seven steps on the event thread, after execute has had the viewer
 * verify the document on a worker thread. steps and stepKeys are parallel: each key names a
 * CardLayout card, selects the side panel and finds the heading text. current is the state that
 * showStep, enableNext and actionPerformed share, and the back, next and sign buttons are set from
 * it on every step change. Both the cancel button and the window's close box end in closeWizard.
 */
package com.fenvibex.signature.wizard.action;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.signature.wizard.ProfileNamePanel;
import com.fenvibex.signature.wizard.SignatureWizard;
import com.fenvibex.signature.wizard.event.FieldEventListener;
import com.fenvibex.signature.wizard.listener.SaveOptionListener;
import com.fenvibex.signature.wizard.ui.BackgroundImagePanel;
import com.fenvibex.signature.wizard.ui.OutputFilePanel;
import com.fenvibex.signature.wizard.ui.SaveOptionPanel;
import com.fenvibex.signature.wizard.ui.SignatureTypePanel;
import com.fenvibex.signing.wizard.Persistable;
import com.fenvibex.signing.wizard.ReasonPanel;
import com.fenvibex.signing.wizard.VisibilityPanel;
import com.fenvibex.signing.wizard.WizardStepsPanel;
import com.fenvibex.wizard.Lifecycle;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Runs the signature properties wizard: opens the document in the wizard's viewer, shows the steps
 * one after the other in the order of SignatureWizard.stepTextMap and, on "sign", lets each step
 * put its choice into the wizard's properties and commits them to the kernel as viewer_sign_file.
 * A failed answer is shown and the steps stay open; the signed document's hash closes the window,
 * which sends the dismiss; any other answer ends the wizard as a manipulation.
 */
public class WizardActionHandler extends WindowAdapter implements Lifecycle, ActionListener
{
    private SignatureWizard wizard = null;
    private JDialog dialog = null;
    private JPanel cards = null;
    private JLabel heading = null;
    private WizardStepsPanel stepsPanel = null;
    private VisibilityPanel visibilityPanel = null;
    private OutputFilePanel outputPanel = null;
    private JButton backButton = null;
    private JButton nextButton = null;
    private JButton signButton = null;
    /**
     * Index i here always belongs to index i of stepKeys; only addStep appends to either, so they
     * stay aligned.
     */
    private Vector<Persistable> steps = new Vector<Persistable>();
    private Vector<String> stepKeys = new Vector<String>();
    /**
     * This is an index into both vectors, set only by showStep.
     */
    private int current = 0;

    /**
     * Nothing is built here; the dialog exists only after start has run on the event thread.
     */
    public WizardActionHandler( SignatureWizard wizard )
    {
        this.wizard = wizard;
    }

    /**
     * Opens the document in the viewer off the event thread, then starts the steps.
     */
    public void execute()
    {
        // The worker keeps the viewer's verification off the calling thread; start then hands over
        // to the event thread, where all Swing parts are created.
        Thread worker = new Thread( new Runnable()
        {
            public void run()
            {
                PdfViewerController viewer = wizard.getViewer();
                // Without a document file name no verification runs and the steps start directly.
                if ( null != viewer.getDocumentFileName() )
                {
                    viewer.verifyDataType( null );
                }
                start();
            }
        } );
        worker.setName( "SignatureWizardOpen" );
        worker.start();
    }

    /** Shows the steps on the event thread; a manipulated document ends the wizard instead. */
    public void start()
    {
        SwingUtilities.invokeLater( new Runnable()
        {
            public void run()
            {
                // The flag is read after verification, so a manipulation found while opening ends
                // the wizard before any dialog is created.
                if ( true == wizard.getViewer().isSecurityFlag() )
                {
                    wizard.disposeOnTamperDetected();
                    return;
                }
                showSteps();
            }
        } );
    }

    /** Closes the steps, if they are shown. */
    public void stop()
    {
        // Setting the field to null makes any later call do nothing.
        if ( null != dialog )
        {
            dialog.dispose();
            dialog = null;
        }
    }

    private void showSteps()
    {
        LanguageManager texts = wizard.getTexts();
        // The order of these calls fixes the step order, the card names and the numbers in the
        // heading. outputPanel and visibilityPanel are kept in fields because enableNext and
        // actionPerformed refer to them.
        addStep( "SigApp_SignatureContainer", new SignatureTypePanel( wizard ) );
        addStep( "SigApp_CfgOutputFile", new SaveOptionPanel( wizard, new SaveOptionListener() ) );
        outputPanel = new OutputFilePanel( wizard );
        outputPanel.addListeners( new FieldEventListener( outputPanel, this ) );
        addStep( "SigApp_SignedFileName", outputPanel );
        visibilityPanel = new VisibilityPanel( wizard );
        // The visible and invisible commands of this panel come back to actionPerformed.
        visibilityPanel.addListener( this );
        addStep( "SigApp_Visible", visibilityPanel );
        addStep( "SigApp_UserProfiles", new ProfileNamePanel( wizard ) );
        addStep( "SigApp_ImageFile", new BackgroundImagePanel( wizard ) );
        addStep( "SigApp_ProfileDetails", new ReasonPanel( wizard ) );

        // The last argument makes the dialog non-modal, so setVisible returns at once and the
        // viewer frame stays usable.
        dialog = new JDialog( wizard.getViewer().getFrame(), texts.getText( "ID_TXT_OLSC" ) + " - "
                + texts.getText( "ID_TXT_SIGNATURE_APPEARANCE" ), false );
        // With the default close turned off, the close box goes only through windowClosing and so
        // through closeWizard, which ends the wizard and does not just hide the dialog.
        dialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        dialog.addWindowListener( this );

        heading = new JLabel();
        heading.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        cards = new JPanel( new CardLayout() );
        for ( int i = 0; i < steps.size(); i++ )
        {
            // Each step must also be a Swing component, or this cast throws ClassCastException;
            // its key becomes the card name.
            cards.add( (Component) steps.get( i ), stepKeys.get( i ) );
        }
        backButton = createButton( texts.getText( "ID_TXT_BACK" ), "back" );
        nextButton = createButton( texts.getText( "ID_TXT_NEXT_WIZARD" ), "next" );
        signButton = createButton( texts.getText( "ID_TXT_SIGN" ), "sign" );
        JButton cancelButton = createButton( texts.getText( "ID_TXT_CANCEL" ), "cancel" );
        JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        buttons.add( backButton );
        buttons.add( nextButton );
        buttons.add( signButton );
        buttons.add( cancelButton );

        dialog.setLayout( new BorderLayout() );
        dialog.add( heading, BorderLayout.NORTH );
        dialog.add( cards, BorderLayout.CENTER );
        dialog.add( buttons, BorderLayout.SOUTH );
        // This runs before setVisible, so the first card, the heading and the button states are
        // already in place when the dialog appears.
        showStep( 0 );
        dialog.setSize( 820, 420 );
        dialog.setLocationRelativeTo( wizard.getViewer().getFrame() );
        dialog.setVisible( true );
    }

    private void addStep( String key, Persistable step )
    {
        stepKeys.add( key );
        steps.add( step );
    }

    private JButton createButton( String text, String command )
    {
        JButton button = new JButton( text );
        button.setActionCommand( command );
        button.addActionListener( this );
        return button;
    }

    private String getStepText( String key )
    {
        // This is a linear search in which column 0 holds the step key and column 1 the text id; a
        // key with no row is shown as it stands.
        for ( int i = 0; i < SignatureWizard.stepTextMap.length; i++ )
        {
            if ( SignatureWizard.stepTextMap[i][0].equals( key ) )
            {
                return wizard.getTexts().getText( SignatureWizard.stepTextMap[i][1] );
            }
        }
        return key;
    }

    private void showStep( int index )
    {
        // current is set first because enableNext reads it.
        current = index;
        Persistable step = steps.get( index );
        // the file name, the image and the details follow what the earlier steps chose
        if ( step instanceof OutputFilePanel )
        {
            ( (OutputFilePanel) step ).refresh();
        }
        else if ( step instanceof BackgroundImagePanel )
        {
            ( (BackgroundImagePanel) step ).refresh();
        }
        else if ( step instanceof ReasonPanel )
        {
            ( (ReasonPanel) step ).reload();
        }
        // The side panel is rebuilt with each step's key; the old one is removed first so WEST
        // holds a single panel, and validate lays out the change.
        if ( null != stepsPanel )
        {
            dialog.remove( stepsPanel );
        }
        stepsPanel = new WizardStepsPanel( wizard, stepKeys.get( index ) );
        dialog.add( stepsPanel, BorderLayout.WEST );
        dialog.validate();
        // Example: the third of seven steps gives "3/7" followed by two spaces and that step's
        // text.
        heading.setText( ( index + 1 ) + "/" + steps.size() + "  " + getStepText( stepKeys.get( index ) ) );
        ( (CardLayout) cards.getLayout() ).show( cards, stepKeys.get( index ) );
        backButton.setEnabled( index > 0 );
        enableNext();
        // Sign is enabled only on the last step, index 6 of 7.
        signButton.setEnabled( index == steps.size() - 1 );
    }

    /**
     * Weiter goes on from any step but the last; from the signed file's name only once that step
     * holds a usable name (the first commit's file name step disabled it for an invalid one).
     */
    public void enableNext()
    {
        // Example: on the file name step (index 2) with no name given, 2 < 6 holds but
        // isFileNameGiven is false, so Next is off; on index 6 Next is off whatever the name.
        nextButton.setEnabled( current < steps.size() - 1
                && ( steps.get( current ) != outputPanel || outputPanel.isFileNameGiven() ) );
    }

    public void actionPerformed( ActionEvent e )
    {
        String command = e.getActionCommand();
        // The range checks repeat the button rules, so a stray event cannot move current outside
        // the vectors; a command that matches none of these is ignored.
        if ( "back".equals( command ) && current > 0 )
        {
            showStep( current - 1 );
        }
        else if ( "next".equals( command ) && current < steps.size() - 1 )
        {
            showStep( current + 1 );
        }
        else if ( "sign".equals( command ) )
        {
            sign();
        }
        else if ( "cancel".equals( command ) )
        {
            closeWizard();
        }
        else if ( VisibilityPanel.visibleCommand.equals( command ) || VisibilityPanel.invisibleCommand.equals( command ) )
        {
            // The panel is given the command string itself to tell visible from invisible.
            visibilityPanel.setVisibility( command );
        }
    }

    /** Closing the steps' window cancels the wizard. */
    @Override
    public void windowClosing( WindowEvent e )
    {
        closeWizard();
    }

    private void sign()
    {
        // Every step saves, in step order, before the request is built, because the request reads
        // wizard.getProperties.
        for ( int i = 0; i < steps.size(); i++ )
        {
            steps.get( i ).save();
        }
        PdfViewerController viewer = wizard.getViewer();
        String request = NativeCommandBuilder.getInstance().viewerSignFile( viewer.getSessionId(),
                wizard.getResolvedFile(), viewer.getEncodedHash(), wizard.getProperties() );
        wizard.logEvent( getClass().getName(), "sign request >" + request + "<" );
        // answer stays null when the native library cannot be linked, and that null is then
        // handled as a failure.
        String answer = null;
        try
        {
            answer = OLSC_NativeData.getInstance().doCommit( request );
        }
        catch ( UnsatisfiedLinkError e )
        {
            Logger2.logException( e.toString(), e );
        }
        wizard.logEvent( getClass().getName(), "answer to viewer_sign_file >" + answer + "<" );
        // the answers as SignController reads them: the hash of the signed document, a failure, or
        // else a security alarm
        if ( null == answer || answer.trim().equalsIgnoreCase( "<FAILED/>" ) )
        {
            // The dialog stays open, so the user can change the steps and sign again.
            wizard.showMessage( wizard.getTexts().getText( "ID_TXT_RESULT_ERR" ), JOptionPane.ERROR_MESSAGE );
        }
        else if ( answer.startsWith( "<HASH" ) )
        {
            // Unlike the failure test, this prefix test is case-sensitive and is made on the
            // untrimmed answer.
            closeWizard();
        }
        else
        {
            // The steps dialog is disposed before the wizard handles the manipulation.
            stop();
            wizard.disposeOnTamperDetected();
        }
    }

    /** Disposes the steps and ends the wizard (SignatureWizard.close). */
    private void closeWizard()
    {
        // The dialog goes first, then the wizard itself is closed.
        stop();
        wizard.close();
    }
}
