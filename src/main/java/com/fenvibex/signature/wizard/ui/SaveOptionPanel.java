/*
 * Shows the wizard step where the user picks how signed files are saved: as a new file, or by
 * overwriting, with explanatory text and a checkbox. The two radio buttons send their commands to
 * the given SaveOptionListener, while the checkbox drives the overwrite flag through
 * itemStateChanged. On construction the panel reads any stored save option from the user's
 * settings folder. save() then records markOption as a wizard property and in the viewer, and
 * persistSaveOption either writes the option through IniConfig or deletes the config file. Each
 * change to markOption is mirrored into the wizard's WizardOptions.
 */
package com.fenvibex.signature.wizard.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.IniConfig;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.signature.wizard.SignatureWizard;
import com.fenvibex.signature.wizard.listener.SaveOptionListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Wizard step for the default operation mode of file save.
 */
public class SaveOptionPanel extends JPanel implements WizardStep, ItemListener 
{
    private PdfViewerController viewer = null;
    private SignatureWizard wizard = null;
    private SaveOptionListener actionListener = null;
    private LanguageManager texts = null;
    private UiSettings resources = null;
    private JButton exitButton = null;
    private JButton okButton = null;
    
    private JRadioButton saveAsRadio = null;
    private JRadioButton overwriteRadio = null;
    
    private String exitCommand = "exit";
    private String okCommand = "ok";
    
    /**
     * Set as the action commands of the two radio buttons.
     */
    public static String saveAsCommand = "saveas";
    public static String overwriteCommand = "overwrite";
    
    /**
     * Decides whether save() writes the option or deletes the stored file; set by the checkbox, or
     * forced on when a stored config exists.
     */
    private boolean overwrite = false;
    /**
     * The value that save() stores and hands to the viewer; changes go through setMarkOption so
     * that WizardOptions stays in step.
     */
    private boolean markOption = true;
       
    public SaveOptionPanel( SignatureWizard app, SaveOptionListener listener )
    {
        wizard = app;        
        viewer = wizard.getViewer();
        actionListener = listener;
        texts = viewer.getResources(); 
        resources = wizard.getResources();
        setLayout( new BorderLayout() );
        JPanel mainPanel = createMainPanel();
        add( mainPanel, BorderLayout.CENTER );
        // Resets markOption before initSaveOption, which changes it only when a stored config
        // exists.
        setMarkOption( false );    
        initSaveOption(); 
    }
    
    private JPanel createMainPanel()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( new BorderLayout() );
        
        JPanel contentPanel = createContentPanel(); 
        mainPanel.add( contentPanel, BorderLayout.CENTER );        
        
        return mainPanel;
    }
    
    private JPanel createContentPanel()
    {
        JPanel buttonPanel = new JPanel();
      
        // Save-as starts selected, and the ButtonGroup below keeps the two buttons exclusive.
        saveAsRadio = createRadioButton( texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG11" ),
                saveAsCommand, true );
        
        overwriteRadio = createRadioButton( texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG21" ),
                overwriteCommand, false );
        
        setMarkOption( false );
        
        ButtonGroup group = new ButtonGroup();
        group.add( saveAsRadio );
        group.add( overwriteRadio );
        
        buttonPanel.setLayout( new GridBagLayout() );
             
        GridBagConstraints gbc = new GridBagConstraints();
                
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        buttonPanel.add( saveAsRadio, gbc );
        
        gbc.gridx = 1;
        gbc.gridy = 0;
        buttonPanel.add( overwriteRadio, gbc ); 
        
        buttonPanel.setBorder( new EmptyBorder( 3, 3, 3, 3 ) );
                      
        JPanel headerPanel = createHeaderPanel();        
        JPanel infoPanel = createInfoPanel();
        
        JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        // Header at the top, explanation text in the middle, radio buttons at the bottom.
        panel.add( headerPanel, BorderLayout.NORTH );
        panel.add( infoPanel, BorderLayout.CENTER );
        panel.add( buttonPanel, BorderLayout.SOUTH );
        
        return panel;
    }
    
    private JPanel createHeaderPanel()
    {
        JPanel panel = new JPanel();
        String path = "federmitpuzzle_32x32.gif";
        UiSettings.loadIcon( path ); 
        String labelText = texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG_HEAD" );
        JLabel jLabel = new JLabel( labelText );
        panel.setLayout( new BorderLayout() );
        panel.add( jLabel, BorderLayout.NORTH );
        jLabel.setBorder( new EmptyBorder( 2, 2, 2, 2 ) );
        return panel;
    }
    
    private JPanel createInfoPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout( new GridBagLayout() );
        
        JTextPane textPane = new JTextPane();
        textPane.setEditable( false );
        textPane.setBackground( resources.getBackgroundColor() );
        
        StyledDocument doc = createInfoDocument();
        textPane.setStyledDocument( doc );
        // The same 600 by 120 size serves as both preferred and minimum, so the layout does not
        // shrink the text.
        Dimension dim = new Dimension( 600, 120 );
        textPane.setPreferredSize( dim );
        textPane.setMinimumSize( dim );
        
        JCheckBox markOptionCheckBox = new JCheckBox();
        markOptionCheckBox.setBackground( resources.getBackgroundColor() );
        String buttonText = texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG_MARK" );
        markOptionCheckBox.setText( buttonText );
        // Starts unchecked, so overwrite keeps the value initSaveOption gave it until the user
        // toggles the box.
        markOptionCheckBox.addItemListener( this );
        markOptionCheckBox.setEnabled( true );
        
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        panel.add( textPane, c );
        c.gridx = 0;
        c.gridy = 1;
        
        panel.add( markOptionCheckBox, c );
        
        panel.setBackground( resources.getBackgroundColor() );
        
        return panel;
    }
    
    private StyledDocument createInfoDocument()
    {
        String sep = System.getProperty( "line.separator" );
        String indent = "    ";
        String space = " ";
        
        // Nine text runs appended in order; entries 1 and 6 repeat the radio button labels.
        String [] s = 
        {
            space + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG10" ) + space,
            texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG11" ) + space,
            texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG12" ) + sep,
            indent + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG13_0" ) + sep,
            indent + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG13_1" ) + sep + sep,
            space + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG20" ) + space,
            texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG21" ) + sep,
            indent + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG22_0" )+ sep,
            indent + texts.getText( "ID_TXT_PDF_VIEWER_SAVE_CFG22_1" ) + sep + sep,
        };
        
        // Matched to s by index, so both arrays must keep the same length; the two option names
        // are the bold runs.
        String [] styles =
        {
            "regular",
            "bold",
            "regular",
            "regular",
            "regular",
            "regular",
            "bold",
            "regular",
            "regular",
        };
        
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyledDocument doc = new DefaultStyledDocument();
        // The styles must exist before the loop, because getStyle looks them up by name.
        addDocumentStyles( doc );   
        Style style = null;
        
        try
        {
            for ( int i = 0; i < s.length; i++ )
            {
                attrs.addAttribute( StyleConstants.ColorConstants.Background, 
                        resources.getBackgroundColor() );  
                String sLine = s[i];
                style = doc.getStyle( styles[i] );                                               
                // Appending at the current length keeps the runs in array order.
                doc.insertString( doc.getLength(), sLine, style );                 
            }
        }
        catch ( BadLocationException e )
        {
            // On failure, the text inserted so far is still returned.
            Logger2.logError( this.getClass().getName() + " " + e.getMessage() );   
        }
        
        return doc;
    }
    
    private void addDocumentStyles( StyledDocument doc )
    {
        String fontName = resources.getFontFamily();
        
        Style def = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );
        Style regular = doc.addStyle( "regular", def );
        StyleConstants.setFontFamily( regular, fontName );
        StyleConstants.setFontSize( regular, 11 );
        
        // "bold" derives from "regular", so it inherits that font family.
        Style s = doc.addStyle( "bold", regular );
        StyleConstants.setBold( s, true );
        StyleConstants.setFontSize( s, 11 );
    }
    
    private JRadioButton createRadioButton( String text, String command, boolean selected )
    {
        JRadioButton button = new JRadioButton();
        button.setText( text );
        button.addActionListener( actionListener );
        button.setActionCommand( command );
        boolean buttonState = selected;
        button.setSelected( buttonState );
        return button;
    }
        
    /**
     * With overwrite on, the mark option is written as "true" or "false" through IniConfig, and
     * any returned error is shown in a localized message of type 3. With overwrite off, the config
     * file is deleted so that the next panel shows the dialog again. The file name here must match
     * the one initSaveOption checks.
     */
    private synchronized void persistSaveOption()
    {
        if ( true == isOverwrite() )
        {
            IniConfig settings = new IniConfig( "PdfViewer.Save" );
            String error = settings.saveOverwrite( Boolean.toString( getMarkOption() ) );
            if ( null != error )
            {
                //in case of no save possibility
                String errorKey = "ID_TXT_PDF_VIEWER_SAVE_CFG_ERROR";
                String message = texts.getText( errorKey ) + ":\n" + error;
                String caption = texts.getText( "ID_TXT_PDF_VIEWER" );
                resources.showMessage( message, 3, caption );
            }
        }
        else
        {
            String dirName = resources.getSettingsDirectory();
            String fileName = dirName + "siqPdfViewer_OutputSaveOption.cfg";
            File f = new File( fileName );
            if ( true == f.exists() )
            {
                f.delete();   
            }
        }
    }  
    
    public void itemStateChanged( ItemEvent ev )
    {   
        JCheckBox cb = (JCheckBox) ev.getItemSelectable();       
        // The checkbox is the only item this class listens to; checking it turns overwrite on and
        // unchecking turns it off, while other state changes are ignored.
        if ( ev.getStateChange() == ItemEvent.DESELECTED )
        {
            setOverwrite( false );
        }
        else if ( ev.getStateChange() == ItemEvent.SELECTED )
        {
            setOverwrite( true );
        }
    } 
    
    public void setMarkOption( boolean enabled )
    {
        markOption = enabled;
        // Calls wizard.getOptions(), so wizard must be set before the first call, as the
        // constructor ensures.
        wizard.getOptions().setMarkOption( markOption );
    }
    
    private boolean getMarkOption()
    {
        return markOption;   
    }
    
    private synchronized void setOverwrite( boolean enabled )
    {
        overwrite = enabled;
    }
    
    private synchronized boolean isOverwrite()
    {
        return overwrite;   
    }
    
    public void save()
    {
        // For example, markOption true stores "true" under SigApp_CfgOutputFile and sets the
        // viewer's save option to true before the option is persisted.
        boolean markOption = getMarkOption();
        if ( true == Logger2.isDebugEnabled() )
        {
            Logger2.logDebug( " overwrite- " + markOption );
        }
        String markOptionValue = Boolean.toString( markOption );
        wizard.putProperty( "SigApp_CfgOutputFile", markOptionValue );
        viewer.setSaveOption( markOption );
        // Persisting comes last and depends on the overwrite flag, not on markOption.
        persistSaveOption();      
    }
    
    private void initSaveOption()
    {
        // A config file in the user's settings folder means the option was saved earlier. Overwrite
        // is then forced on and markOption takes the stored value, which the radio buttons show.
        // Without the file, overwrite stays off and the dialog is shown.
        boolean overwrite = false;
        String cfgFile = resources.getSettingsDirectory() + "siqPdfViewer_OutputSaveOption.cfg";
        File cfg = new File( cfgFile );
        boolean cfgExists = cfg.exists();
        if ( true == cfgExists )
        {
            wizard.logEvent( this.getClass().getSimpleName(), "config-file with save option exist" );
            IniConfig cfgSetting = new IniConfig( "PdfViewer.Save" );
            overwrite = cfgSetting.isOverwrite();
            setOverwrite( true );
            setMarkOption( overwrite );
            // A stored false leaves the save-as radio selected, as it was created, because
            // deselecting a grouped radio button has no effect.
            overwriteRadio.setSelected( overwrite );
        }
        else
        {
            wizard.logEvent( this.getClass().getSimpleName(), "show dialog with save option" );
            setOverwrite( false );
        }
    }
}
