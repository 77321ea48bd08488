/*
 * Runs a wizard step where the user picks a background image for the signature and sees it
 * previewed. The chosen path is kept in the wizard options under "image" and in this panel's own
 * field, and save copies it to the wizard property "SigApp_ImageFile". Building the content panel
 * ends by loading the path from the options, falling back to the wizard's default. The labels and
 * the path field must therefore exist before that point. Each change of path goes through
 * setImagePath, which redraws the preview, the status icon and the path text together.
 */
package com.fenvibex.signature.wizard.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.accessibility.ExtensionFileFilter;
import com.fenvibex.res.accessibility.FileChooserDialog2;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class BackgroundImagePanel extends JPanel implements WizardStep, ActionListener
{
    private SignatureWizard wizard = null;
    private LanguageManager texts = null;
    private UiSettings widgets = null;
    private JTextField pathField = null;
    private JLabel previewLabel = null;
    private JLabel statusLabel = null;
    private JButton browseButton = null;
    /**
     * The path shown now. It may be null when neither the options nor the wizard supply one.
     */
    private String imagePath = null;
    private String browseCommand = "image";

    public BackgroundImagePanel( SignatureWizard stepsController )
    {
        this.wizard = stepsController;

        widgets = this.wizard.getResources();
        texts   = this.wizard.getTexts(); 

        // These are created before createContentPanel runs, because loadImagePath at its end calls
        // showImage, which writes to all three.
        previewLabel = new JLabel();
        statusLabel  = new JLabel();

        Dimension dim = new Dimension(180,25);
        pathField = widgets.createTextField(  texts.getText("ID_TXT_CHOOSE_NON")  , dim);

        setLayout(new BorderLayout());
        add(createContentPanel(), BorderLayout.CENTER);
    }

    private JPanel createContentPanel()
    {
        JPanel leftPanel  = new JPanel();
        JPanel rightPanel = new JPanel();

        Dimension previeDim = new Dimension(240,200);

        rightPanel.setMinimumSize (previeDim);
        rightPanel.setPreferredSize(previeDim);
        rightPanel.setBorder(UiSettings.createPanelBorder());

        pathField.setBackground(widgets.getBackgroundColor());
        statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
        previewLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));

        rightPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbcLeft = new GridBagConstraints();
        gbcLeft.anchor = GridBagConstraints.CENTER;
        gbcLeft.gridx = 0;
        gbcLeft.gridy = 0;
        rightPanel.add(previewLabel, gbcLeft);

        Dimension labelDim = widgets.getButtonSize();
        browseButton = widgets.createButton(  texts.getText("ID_TXT_BROWSE") ,browseCommand, labelDim);
        browseButton.addActionListener(this);

        // Browsing is offered only when the viewer reports ready. Otherwise the step just shows
        // whatever path loadImagePath finds.
        if ( true == wizard.isViewerReady() ) browseButton.setEnabled(true);
        else                                  browseButton.setEnabled(false);

        JLabel pathLabel = new JLabel();

        JPanel imagePathPane = new JPanel();
        imagePathPane.setLayout(new BoxLayout(imagePathPane,BoxLayout.LINE_AXIS));
        imagePathPane.add(Box.createHorizontalGlue());
        imagePathPane.add(statusLabel);
        imagePathPane.add(Box.createHorizontalStrut(2));
        imagePathPane.add(pathField);
        imagePathPane.add(Box.createHorizontalStrut(2));
        imagePathPane.add(browseButton);
        imagePathPane.add(Box.createHorizontalStrut(2));

        leftPanel.setLayout(new BorderLayout(5, 5));
        leftPanel.add(imagePathPane,  BorderLayout.NORTH);
        leftPanel.add(rightPanel,  BorderLayout.CENTER);
        leftPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        // This must come last, after the labels and path field have been placed, so the first
        // preview lands in components that are already laid out.
        loadImagePath();

        return(leftPanel);
    }

    /**
     * With no path the property is left untouched rather than set to null.
     */
    public void save()
    {
        if(null != getImagePath())
          wizard.putProperty("SigApp_ImageFile", getImagePath() );
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equalsIgnoreCase(browseCommand))
        {
          chooseImage();
        }
    }

    private void chooseImage()
    {
         FileChooserDialog2 fileChooser = null;
         String selectedFile            = null;
         String currentImage            = null;

         // The stored option, not this panel's field, gives the dialog its starting selection.
         currentImage  = wizard.getOptions().getProperty( "image" );

         // Together with the added extensions, the filter accepts jpg, JPG, jpeg, JPEG, gif and
         // GIF.
         String[] allowedFiles = { "jpg", "JPEG" };
         ExtensionFileFilter filter = new ExtensionFileFilter(allowedFiles, "JPEG " + texts.getText("ID_TXT_FILES") );
         filter.addExtension("jpg");
         filter.addExtension("JPG");
         filter.addExtension("jpeg");
         filter.addExtension("gif");
         filter.addExtension("GIF");
         
         fileChooser = new FileChooserDialog2(texts, widgets);
         selectedFile =  fileChooser.showDialog(filter, texts.getText("ID_TXT_CHOOSE_IMAGE"), currentImage );
         Logger2.logDebug("choosed image file >" + selectedFile + "<");

         if( null!= selectedFile )
         {
           File selectedImage = new File(selectedFile);
           // A cancelled dialog returns null. A directory or a missing file is only logged, and
           // the previous image stays shown.
           if(selectedImage.isFile() && selectedImage.exists() )
           {
             // This runs before setImagePath because storeImagePath compares against the old path.
             // In the other order the new path would already equal getImagePath() and the option
             // would never be written.
             storeImagePath(selectedFile);
             setImagePath(selectedFile);
           }
           else
           {
               Logger2.logDebug("! choosed image file >" + selectedFile + "< either a directory or was not found");
           }
         }
    }

    private void showImage(String fileName)
    {
        int iconHeight = 0;
        int iconWidth  = 0;
        int maxHeight  = 180;
        int maxWidth   = 230;

        // A null path resets the step to its "nothing chosen" look, with the question-mark icons
        // and the localized placeholder text.
        if(null == fileName)
        {
            statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
            previewLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
            pathField.setText(texts.getText("ID_TXT_CHOOSE_NON"));
            pathField.setCaretPosition(0);
            pathField.setToolTipText(texts.getText("ID_TXT_CHOOSE_NON"));
            return;
        }

        ImageIcon iconImage = new ImageIcon(fileName);

        iconHeight = iconImage.getIconHeight();
        iconWidth  = iconImage.getIconWidth();

        // An image that could not be read has no size, so the question mark stays in place.
        if(iconHeight <= 0 || iconWidth <= 0)
        {
            statusLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
            previewLabel.setIcon(UiSettings.loadIcon("Fragezeichen_16x16.png"));
            pathField.setText(fileName);
            pathField.setCaretPosition(0);
            pathField.setToolTipText(fileName);
            return;
        }

        // Images that fit within 230 by 180 are shown at their own size with the OK icon.
        if(iconHeight <= maxHeight && iconWidth <= maxWidth)
        {
            statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));
            previewLabel.setIcon(iconImage);
            pathField.setText(fileName);
            pathField.setCaretPosition(0);
            pathField.setToolTipText(fileName);
            return;
        }

        // Each side is clamped on its own, so the aspect ratio can change. For example, 460x90
        // becomes 230x90, and 300x400 becomes 230x180.
        if(iconHeight > maxHeight )
          iconHeight = maxHeight;



        if(iconWidth > maxWidth )
          iconWidth = maxWidth;

        
        Image image    = iconImage.getImage(); 
        // SCALE_FAST picks speed over smoothness for the preview. The file on disk is not changed.
        Image newImage = image.getScaledInstance(iconWidth, iconHeight, java.awt.Image.SCALE_FAST);  
        ImageIcon imageIcon  = new ImageIcon(newImage);

        statusLabel.setIcon(UiSettings.loadIcon("OK_16x16.png"));
        previewLabel.setIcon(imageIcon);
        pathField.setText(fileName);
        pathField.setCaretPosition(0);
        pathField.setToolTipText(fileName);
    }
    
    /**
     * This is the single place that updates the field, so the preview and the stored path cannot
     * drift apart.
     */
    private void setImagePath(String imagePath)
    {
      this.imagePath = imagePath;
      showImage( imagePath );
    }

    private void storeImagePath(String imagePath)
    {
      // The option is written only when the path differs from the one already held. Picking the
      // same file again leaves the options as they were.
      if(false == imagePath.equals(getImagePath()))
        wizard.getOptions().setProperty("image", imagePath);
    }

    public String getImagePath()
    {
      return(imagePath);
    }

    private void loadImagePath()
    {
      // The option wins over the wizard default. If both are null, showImage shows the "nothing
      // chosen" state.
      String fullImageName = wizard.getOptions().getProperty( "image" );
      if(Logger2.isDebugEnabled()) 
        Logger2.logDebug(" background image file name " + fullImageName );

      if( null == fullImageName )
      {
          // use a default one
          fullImageName = wizard.getImagePath();
          if(Logger2.isDebugEnabled()) 
            Logger2.logDebug(" ! default background image file name " + fullImageName );
      }

      setImagePath(fullImageName);
    }

    /**
     * Re-reads from the options, so a change made to "image" elsewhere in the wizard shows up when
     * the step is displayed again.
     */
    public void refresh()
    {
        loadImagePath();
    }
 }
