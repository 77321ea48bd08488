/*
 * Runs a wizard step that settles the file name the signed result will be written to. The name
 * follows the signature type from the wizard options: embedded keeps or asks for a PDF name,
 * detached is fixed to the source plus ".p7s", and attached defaults to the source plus ".p7m".
 * Browse and text-field events are wired to an outside FieldEventListener through addListeners.
 * That listener drives chooseFile, validateInput and commitTypedName. Each accepted name passes
 * through applyFileName, which adds the type's extension and refuses the source file when
 * overwriting is off. It then records the name in this panel and in the options. The fileChosen
 * flag keeps a user's choice across refreshes, and save copies the name to
 * "SigApp_SignedFileName".
 */
package com.fenvibex.signature.wizard.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.ImageLoader;
import com.fenvibex.res.accessibility.ExtensionFileFilter;
import com.fenvibex.res.accessibility.FileChooserDialog2;
import com.fenvibex.signature.wizard.SignatureWizard;
import com.fenvibex.signature.wizard.event.FieldEventListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OutputFilePanel extends JPanel implements WizardStep
{
	/**
	 * Shared UI resources and translations, both taken from the wizard in the constructor.
	 */
	private UiSettings widgets   = null;
	private LanguageManager texts  = null;

    private SignatureWizard wizard = null;

  	private JTextField fileNameField = null;
    private JLabel statusLabel = null;
    private JButton browseButton = null;
    /**
     * The last accepted name. It is null when nothing is chosen or a name was refused, and save
     * and isFileNameGiven depend on that.
     */
    private String outputFile = null;

    /**
     * These are the action commands of the browse button and of Enter in the field, so the outside
     * listener can tell the two apart.
     */
    public static String selectCommand = "select_file_name";
    public static String updateCommand  = "update_file_name";
    private boolean fileChosen = false;  // true once the user has chosen or entered a file name

    public OutputFilePanel ( SignatureWizard stepsController )
    {
        super();
        this.wizard = stepsController;

        widgets = this.wizard.getResources();
        texts   = this.wizard.getTexts();

        this.statusLabel  = new JLabel();

        setLayout(new BorderLayout());
        add(createContentPanel(), BorderLayout.CENTER);

        // This must follow createContentPanel, because refreshFileName enables and disables the
        // button and field it creates.
        refreshFileName();
        fileNameField.requestFocus();
        Logger2.logDebug("complete ... ");
     }

    public void refreshFileName()
    {
      Logger2.logDebug("processing ... ");

      WizardOptions options = wizard.getOptions();
      String signType = options.getSignatureType();

      // Embedded is the only type that can leave outputFile unset. With overwrite on, the source
      // file itself is the default; with overwrite off, nothing is suggested until the user
      // chooses. When the viewer is not ready, the previous value is kept.
      if(signType.equalsIgnoreCase("embedded"))
      {
          this.browseButton.setEnabled(true);
          this.fileNameField.setEditable(true);
          if( true == wizard.isViewerReady() )
          {
            Logger2.logDebug("?overwrite --> " + options.isOverwrite() );
            if( true == options.isOverwrite() )
            {
             if(false == fileChosen)
               outputFile = wizard.getResolvedFile();
             else
               outputFile = getOutputFile();
            }
            else
            {
              if(false == fileChosen)
                outputFile = null;
              else
                outputFile = getOutputFile();
            }
          }
      }
      else
      {
          // Detached names are not editable. For example, the source "doc.pdf" gives
          // "doc.pdf.p7s", and "a.p7s" stays "a.p7s". fileChosen is cleared so an earlier choice
          // does not survive a switch to this type.
          if( signType.equalsIgnoreCase("detached") )
          {
              this.browseButton.setEnabled(false);
              this.fileNameField.setEditable(false);

              fileChosen = false;
              if(wizard.getResolvedFile().endsWith(".p7s"))
                outputFile = wizard.getResolvedFile();
              else
                outputFile = wizard.getResolvedFile() + ".p7s";
          }
          else
          {
              // Attached gives, for example, "doc.pdf.p7m" unless the user has chosen a name. For
              // any other type string, outputFile keeps its previous value.
              if( signType.equalsIgnoreCase("attached") )
              {
                  this.browseButton.setEnabled(true);
                  this.fileNameField.setEditable(true);

                  if(false == fileChosen)
                  {
                    if(wizard.getResolvedFile().endsWith(".p7m"))
                      outputFile = wizard.getResolvedFile();
                    else
                      outputFile = wizard.getResolvedFile() + ".p7m";
                  }
                  else
                  {
                    outputFile = getOutputFile();
                  }
              }
          }
      }

      // A null name shows as an empty field with the question-mark icon.
      if( null != outputFile) {
      // show the default file name
      setFileName(outputFile);
      this.statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));
      }
      else {
          setFileName("");
          this.statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
      }
    }

    /**
     * Setting the action command here means pressing Enter in the field reaches the listener as
     * updateCommand.
     */
    public JTextField createFileNameField()
    {
        Dimension dim = new Dimension( 220,  20);
        JTextField field = new JTextField();
        field.setEditable(true);
        field.setColumns(100);
        field.setMinimumSize(dim);
        field.setPreferredSize(dim);
        field.setCaretPosition(0);
        field.setText("");
        field.setActionCommand(updateCommand);
        field.setBorder( BorderFactory.createLoweredBevelBorder() );
        return field;
    }

    protected void setFileName(String outputFile)
    {
      this.fileNameField.setText(outputFile);
      updateTooltip(outputFile);
    }

    protected  void updateTooltip(String outputFile)
    {
      // An empty or blank name shows the localized "not defined" tooltip instead of an empty one.
      if ( true == wizard.isNonBlank(outputFile) ) this.fileNameField.setToolTipText(outputFile);
      else this.fileNameField.setToolTipText( texts.getText("ID_TXT_NOT_DEFINED")  );
    }


    private JPanel createContentPanel()
    {
        Logger2.logDebug("processing ...");
        JPanel panel = new JPanel();

        this.fileNameField = createFileNameField();
        this.fileNameField.setFocusable(true);
        this.fileNameField.requestFocus(true);

        Dimension dim = widgets.getButtonSize();
        this.browseButton = widgets.createButton( texts.getText("ID_TXT_BROWSE") ,
                selectCommand, dim);
        // The browse button cannot take keyboard focus, so focus stays in the text field.
        this.browseButton.setFocusable(false);
        this.statusLabel.setIcon( new ImageIcon( ImageLoader.loadImage("Fragezeichen_16x16.png") ) );

        panel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();

        gc.fill    = GridBagConstraints.HORIZONTAL;
        gc.anchor  = GridBagConstraints.NORTH;
        gc.insets  = new Insets(5,5,5,5);
        gc.gridx = 0;
        gc.gridy = 0;
        panel.add(this.statusLabel, gc);
        gc.gridx = 1;
        gc.gridy = 0;
        panel.add(this.fileNameField,gc);
        gc.gridx = 2;
        gc.gridy = 0;
        panel.add(this.browseButton, gc);
        return panel;
    }

    /**
     * The document listener fires on every edit and the focus listener on focus changes, so the
     * outside listener sees typing as well as Enter and button clicks.
     */
    public void addListeners(FieldEventListener listener)
    {
        this.browseButton.addActionListener(listener);
    	this.fileNameField.addActionListener(listener);
    	this.fileNameField.getDocument().addDocumentListener(listener);
    	this.fileNameField.addFocusListener(listener);
    }

    /**
     * The dialog opens at the resolved source file. Its filter follows the signature type, and an
     * unknown type falls back to txt and tif.
     */
    public void chooseFile()
    {
    	FileChooserDialog2 fileChooser = null;
        ExtensionFileFilter filter     = null;
        String selectedFile            = null;
        String currentOutputFile       = null;
        String[] allowedFiles = new String[2];
        String signType       = null;

        currentOutputFile  = wizard.getResolvedFile();

        signType =  wizard.getOptions().getSignatureType();
        if(signType.equalsIgnoreCase("embedded"))
        {
          allowedFiles[0] = "pdf";
          allowedFiles[1] = "PDF";
          filter = new ExtensionFileFilter(allowedFiles, "PDF " + texts.getText("ID_TXT_FILES"));
        }
        else
        {
            if( signType.equalsIgnoreCase("detached") )
            {
                allowedFiles[0] = "p7s";
                allowedFiles[1] = "P7S";
                filter = new ExtensionFileFilter(allowedFiles, "P7S " + texts.getText("ID_TXT_FILES"));
            }
            else
            {
                if( signType.equalsIgnoreCase("attached") )
                {
                    allowedFiles[0] = "p7m";
                    allowedFiles[1] = "P7M";
                    filter = new ExtensionFileFilter(allowedFiles, "P7m " + texts.getText("ID_TXT_FILES"));
                }
                else
                {
                    allowedFiles[0] = "txt";
                    allowedFiles[1] = "tif";
                    filter = new ExtensionFileFilter(allowedFiles, texts.getText("ID_TXT_FILES"));
                }
            }
        }

        fileChooser = new FileChooserDialog2(texts, widgets);
        selectedFile =  fileChooser.showDialog(filter, texts.getText("ID_TXT_FILE_SELECT"), currentOutputFile);
        Logger2.logDebug("choosed output file >" + selectedFile + "<");

        // A cancelled dialog gives null, which isFileNameValid rejects. applyFileName then
        // validates again once the extension has been added.
        if( true == isFileNameValid(selectedFile) )
        {
          applyFileName( selectedFile );
          // This marks the choice so that refreshFileName keeps it instead of rebuilding a
          // default.
          fileChosen = true;
        }
    }


    /**
     * This only reflects the current text in the tooltip and the status icon. It does not store
     * anything, so outputFile and the options stay unchanged.
     */
    public void validateInput()
    {
      Logger2.logDebug("processing...");

      String inputValue = null;
      inputValue = this.fileNameField.getText();
      Logger2.logDebug("processing update a file name>" + inputValue + "<");

      updateTooltip(inputValue);

      if( false == wizard.isNonBlank(inputValue))
        this.statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
      else
      {
          Logger2.logDebug("length of the file name is OK");
          this.statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));
      }
    }

    /**
     * Takes the typed name as the output file. A blank entry clears the choice and the option. A
     * name without a path separator is placed in the viewer's directory: with the separator "/"
     * and the viewer path "/tmp", "out" becomes "/tmp/out", and applyFileName then makes it
     * "/tmp/out.p7s" for detached.
     */
    public void commitTypedName()
    {
      Logger2.logDebug("processing...");

      int pos = 0;
      String inputValue = null;
      inputValue = this.fileNameField.getText();

      if( false == wizard.isNonBlank(inputValue))
      {
          Logger2.logDebug("file name is NULL!");
          fileChosen = false;
          wizard.getOptions().setOutputFile(null);
          this.statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
          return;
      }

      Logger2.logDebug("length of the file name is OK");
      this.statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));

      String updatedOutputFile = inputValue.trim();
      Logger2.logDebug("updated output file >" + updatedOutputFile + "<");

      String pathSeparator = System.getProperty("file.separator");
      // concatenate current directory name with an output file if:
      // 1. a "pathSeparator" was not found in the given output file name  
      // 2. no drive letter with ":" was given, example "C:"

      if(  false == updatedOutputFile.contains(pathSeparator) )
      {
        // On a case-insensitive file system, a name like "C:out", with a colon at index 1, counts
        // as already located and gets no prefix.
        boolean needPrefix = true;

        if(true == widgets.isCaseInsensitiveFileSystem() )
        {
            try 
            {
              // The length check keeps charAt(1) in range, so the catch only logs.
              if(updatedOutputFile.length() >= 2)
              {
                if( updatedOutputFile.charAt(1) == ':' ) needPrefix = false;
              }
            } catch (Exception e) {
              Logger2.logError("can't define char(:) on position 1 for the value >" + updatedOutputFile + "<");
              Logger2.logException(e.toString(), e);
            }
        }

        if( true == needPrefix ) {

          String currentDir = wizard.getViewerPath();
          Logger2.logDebug("current dir >" + currentDir + "<");
          
          // The separator is added only when missing, so "/tmp/" and "/tmp" both give "/tmp/out".
          if(!currentDir.endsWith(pathSeparator))
            currentDir = currentDir + pathSeparator;

          updatedOutputFile = currentDir + updatedOutputFile;
          Logger2.logDebug("updated full output file name >" + updatedOutputFile + "<");
        }
      }

      // When a name is refused, the field still shows the typed text but outputFile is null.
      // isFileNameGiven then reports false, and save writes nothing.
      if( true == isFileNameValid(updatedOutputFile) )
      {
          applyFileName( updatedOutputFile );
          fileChosen = true;
      }
      else
          outputFile = null;
    }
    /**
     * the method checks if the given file name is valid
     * 
     * @param chosenFileName - 
     *        a file name must be full, eg. /tmp/download/abc.xyz
     * 
     * @return true - if it is
     *         false - if the file name is null, or if overwriting is not allowed
     *         and the file name is equal to the source file.
     */
    private boolean isFileNameValid(String chosenFileName)
    {
        // A non-null name is refused only when the viewer is ready, overwriting is off, and the
        // name matches the resolved source file. In every other case it is accepted.
        Logger2.logDebug("processing check file name >" + chosenFileName + "<");

        if( null == chosenFileName ) return(false);

        if (  true == wizard.isViewerReady() )
        {
            if( false == wizard.getOptions().isOverwrite() )
            {
                  int pos = 0;
                  boolean isEqual = false;
                  String sourceFile   = null;

                  sourceFile   = wizard.getResolvedFile();

                  // The comparison ignores case only when the file system is reported as
                  // case-insensitive, so "DOC.PDF" matches "doc.pdf" there and nowhere else.
                  if( true == widgets.isCaseInsensitiveFileSystem() )
                    isEqual = sourceFile.equalsIgnoreCase(chosenFileName) ;
                  else
                    isEqual = sourceFile.equals(chosenFileName) ;

                  if( true == isEqual )
                  {
                    wizard.showMessage(texts.getText("ID_TXT_WIZARD_CHANGE_OUT_FILENAME"), 3);
                    return(false);
                  }
            }
        }
      return(true);
    }

    /**
     * Appends the extension for the signature type when it is missing, for example "report"
     * becomes "report.p7s" for detached. The check is case-sensitive. A result refused as the
     * source file clears the name taken before; any other is stored both here and in the options.
     */
    private void applyFileName(String filename)
    {
    	Logger2.logDebug("processing, file name >" + filename + "<");

        if ( true == wizard.isNonBlank(filename) )
        {
              WizardOptions options = wizard.getOptions();
              String signType  = options.getSignatureType();

              // For a type other than the three known ones, the name is taken without adding any
              // extension.
              if(signType.equalsIgnoreCase("detached"))
              {
                if(!filename.endsWith(".p7s"))
                  filename = filename + ".p7s";
              }
              else
              {
                  if(signType.equalsIgnoreCase("attached"))
                  {
                    if(!filename.endsWith(".p7m"))
                      filename = filename + ".p7m";
                  }
                  else
                  {
                      if(signType.equalsIgnoreCase("embedded"))
                      {
                          if(!filename.endsWith(".pdf"))
                            filename = filename + ".pdf";
                      }
                  }
              }

              // Validation is repeated after the extension is added, because the added suffix can
              // turn a name into the source file. With the source "/tmp/doc.pdf" and overwrite
              // off, the embedded entry "/tmp/doc" becomes "/tmp/doc.pdf" and is refused here.
              if( false == isFileNameValid(filename) )
              {
                outputFile = null;
                this.statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
                return;
              }

              outputFile = filename ;
              setFileName( filename );
              this.statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));
              if(Logger2.isDebugEnabled())
                Logger2.logDebug(" going to store selected file" + " in wizard collector" + " - \"" + filename + "\"");
              // The options receive only names that passed validation, and the options copy is
              // updated together with outputFile.
              options.setOutputFile(filename);
        }
        else {
            this.statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
        }
     }

     private String getOutputFile()
     {
       return(outputFile);
     }


    /** The step holds a usable name: one it took (not refused) and still shows, not blank. */
    public boolean isFileNameGiven()
    {
       return null != getOutputFile() && wizard.isNonBlank( this.fileNameField.getText() );
    }

    public void save()
    {
       if(Logger2.isDebugEnabled()) Logger2.logDebug("put property: output file name \"" + getOutputFile() + "\"");
       // With no accepted name the property is left as it was.
       if(null != getOutputFile()) wizard.putProperty("SigApp_SignedFileName", getOutputFile() );
    }

    public void refresh()
    {
      // Refreshing recomputes the name, because the signature type may have changed in another
      // step.
      refreshFileName();
    }
}
