/*
 * A fixed-size wizard dialog with the sidebar on the left, the content page on the right, and a
 * row of pinpad, back, next and cancel buttons below. initialize builds the layout from the first
 * WizardStep and wires every button, by action command, to one ActionListener. showPage then swaps
 * in each later step's sidebar, content and navigation and updates which buttons are enabled.
 * Button mnemonics depend on whether the current language is "de_DE". stateChanged re-themes the
 * pages passed in through setPages.
 */
package com.fenvibex.wizard;

import com.fenvibex.citizen.client.SiqDisplayCitizenClient;
import com.fenvibex.epa.panel.EpaPage;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.ui.BasePanel;
import com.fenvibex.ui.UiHelper;
import com.fenvibex.ui.UiHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class WizardFrame extends BaseDialog {
    
    private WizardSidebar sidebarPage = null;
    private JPanel pageHolder = null;
    private JPanel leftHolder = null;
    private BrowserLinkPage currentPage = null;
    private WizardNavigation navigation = null;
    private JButton nextButton = null;
    private LanguageManager textProvider = null;
    private JButton backButton = null;
    private JButton cancelButton = null;
    private JButton pinpadButton = null;
    private JPanel mainPanel = null;
    private Vector<EpaPage> pages = null;
    /**
     * Subtitle last set through showPage; stateChanged reapplies it after a theme change.
     */
    private String lastValue = "";
    private boolean germanLocale = false;
    
    public int initialize(WizardStep state,ActionListener listener) {
        // Return codes: 553648129 for success, -520028164 for a null argument, and -520028411 for
        // a step missing its sidebar, content or navigation. In both failure cases no components
        // are built, so showPage and the button setters must not be called afterwards.
        int rtnVal = 553648129;
        
        Log.info("Initiolize wizard.........");
        textProvider = SwingUiHelper.getInstance().getTranslator();
        // Only "de_DE", ignoring case, selects the German mnemonic letters; every other language
        // gets the English ones.
        if(textProvider.getCurrentLanguage().equalsIgnoreCase("de_DE")){
        	germanLocale = true;
        }else{
        	germanLocale = false;
        }
        setIconImage(SwingUiHelper.loadImage("OLLogo_32x32.png"));
   
        if(null == state || null == listener){
            rtnVal = -520028164;
        }else{
            this.sidebarPage = state.getSidebar();
            this.currentPage = state.getContent();
            // navigation must be assigned before createButtonPanel, which calls updateButtons and
            // reads it.
            this.navigation = state.getNavigation();
                       
            if(null == sidebarPage || null == currentPage || null == navigation){
                rtnVal= -520028411;
            }else{
                leftHolder = new BasePanel();
                leftHolder.setLayout( new BorderLayout());
                leftHolder.add( this.sidebarPage, BorderLayout.CENTER );
                // This local shadows the field and is stored into it on the next line, so showPage
                // can later swap the content.
                JPanel pageHolder = new JPanel();
                pageHolder.setLayout( new BorderLayout());
                this.pageHolder = pageHolder;
                pageHolder.add( this.currentPage, BorderLayout.CENTER );
                JPanel buttonPanel = createButtonPanel(listener);
                
                mainPanel = new BasePanel();
                mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.X_AXIS ) );
                mainPanel.add( leftHolder );
                mainPanel.add( new JSeparator(SwingConstants.VERTICAL));                
                mainPanel.add( pageHolder );
                
                setTitle(state.getHelpText());
                this.getAccessibleContext().setAccessibleName(state.getHelpText());
                // 628 x 425 and not resizable. The sidebar's 193 px plus the content page's 431 px
                // make 624, which leaves room for the vertical separator.
                setSize( new Dimension( 628, 425 ) );
                getContentPane().setLayout( new javax.swing.BoxLayout( getContentPane(), javax.swing.BoxLayout.Y_AXIS ) );
                
                getContentPane().add( mainPanel);          
                getContentPane().add( new JSeparator());
                getContentPane().add( buttonPanel);
                setResizable(false);              
            }
        }
        
        
        Log.info("Wizard is initiolized ");
        return rtnVal;
    }
    
    
    /**
     * Requires a successful initialize, because it uses sidebarPage, leftHolder, pageHolder and
     * the buttons.
     */
    public void showPage(WizardStep current){
        Log.debug("Set current page....");
        setTitle(current.getHelpText());
        this.getAccessibleContext().setAccessibleName(current.getHelpText());
        // Navigation is replaced before updateButtons, so the enabled buttons match the new step.
        navigation = current.getNavigation();
        updateButtons();
        
        // If the sidebar object is unchanged, only its subtitle and lastValue are updated; when
        // the sidebar is replaced, lastValue keeps its old value.
        if(sidebarPage.equals(current.getSidebar())){
            sidebarPage.setSubtitle(current.getTitle());
            lastValue = current.getTitle();
        }else{
            leftHolder.removeAll();
            sidebarPage = current.getSidebar();
            
            UiHelper.getInstance().applyContrast(this.sidebarPage);
            SwingUtilities.updateComponentTreeUI(sidebarPage);
            // Added without a constraint, so BorderLayout places it in CENTER, the same slot
            // initialize used.
            leftHolder.add(sidebarPage);
        }
        
        
        // In either branch the content page receives the step title as its message.
        if(currentPage.equals(current.getContent())){
            currentPage.setMessage(current.getTitle());
        }else{
            
            pageHolder.removeAll();
            currentPage = current.getContent();
            currentPage.setMessage(current.getTitle());           
            pageHolder.add(currentPage);
        }
        try {
            // Pauses the calling thread for 50 ms; an interrupt ends the pause early and is
            // otherwise ignored.
            Thread.sleep(50);
        } catch (InterruptedException e) {}
        
        // The order is: sidebar onShow, then re-layout and repaint, then onHide on the content
        // page.
        this.sidebarPage.onShow();
        
        // invalidate and validate lay out the components again after the removeAll/add swaps, and
        // repaint redraws them.
        this.invalidate();
        this.validate();
        this.repaint();
        
        this.currentPage.onHide();
    }
    
    private void updateButtons(){
        Log.debug("setButtonEnabled() ");
        // Requires navigation to be non-null.
        nextButton.setEnabled(navigation.isNextEnabled());
        backButton.setEnabled(navigation.isBackEnabled());
        pinpadButton.setEnabled(navigation.isPinpadEnabled());
    }
    
    private JPanel createButtonPanel(ActionListener listener){
        Log.debug("createButtonPanel()");
        nextButton = new JButton();
        String nxtBtnTitle = textProvider.getText("ID_TXT_NEXT_WIZARD");
        nextButton.setText(nxtBtnTitle);
        // German mnemonics are W, Z, A and B for next, back, cancel and pinpad; otherwise N, B, C
        // and O. No letter repeats within one locale.
        if(germanLocale){
        	nextButton.setMnemonic(KeyEvent.VK_W);
        }else{
        	nextButton.setMnemonic(KeyEvent.VK_N);
        }
        
        nextButton.setActionCommand("next");
        nextButton.addActionListener(listener);
        
        backButton = new JButton();
        String bckBtnTitle = textProvider.getText("ID_TXT_BACK");
        backButton.setText(bckBtnTitle);
        if(germanLocale){
        	backButton.setMnemonic(KeyEvent.VK_Z);
        }else{
        	backButton.setMnemonic(KeyEvent.VK_B);
        }
        backButton.setActionCommand("back");
        backButton.addActionListener(listener);
        
        cancelButton = new JButton();
        String canBtnTitle = textProvider.getText("ID_TXT_CANCEL");
        cancelButton.setText(canBtnTitle );
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(listener);
        if(germanLocale){
        	cancelButton.setMnemonic(KeyEvent.VK_A);
        }else{
        	cancelButton.setMnemonic(KeyEvent.VK_C);
        }

        
        pinpadButton = new JButton();
        String pinBtnTitle = textProvider.getText("ID_TXT_PINPAD");
        pinpadButton.setText( pinBtnTitle );
        pinpadButton.setActionCommand("pinpad");
        pinpadButton.addActionListener(listener);
        if(germanLocale){
        	pinpadButton.setMnemonic(KeyEvent.VK_B);
        }else{
        	pinpadButton.setMnemonic(KeyEvent.VK_O);
        }
        
        // Sets the initial button states from the first step's navigation.
        updateButtons();
        
        JPanel panel = new JPanel();
        
        panel.setPreferredSize( new Dimension(0, 44 ) );
        
        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
        
        // Left to right: a 20 px gap, pinpad, glue that pushes the rest to the right, back, 1 px,
        // next, 10 px, cancel, then the 18 px right border.
        panel.add( Box.createHorizontalStrut( 20 ) );
        panel.add( pinpadButton );
        panel.add( Box.createHorizontalGlue() );
        panel.add( backButton );
        panel.add( Box.createHorizontalStrut( 1 ) );
        panel.add( nextButton );
        panel.add( Box.createHorizontalStrut( 10 ) );
        panel.add( cancelButton );
        
        panel.setBorder( new EmptyBorder( new Insets( 8, 0, 0, 18 ) ) );
        
        return panel;
    }
    
    public void setPinpadEnabled( boolean enabled ) {
        this.pinpadButton.setEnabled(enabled);
    }
    
    public void setNextEnabled( boolean enabled ) {
        this.nextButton.setEnabled(enabled);
    }
    
    public void setBackEnabled( boolean enabled ) {
        this.backButton.setEnabled(enabled);
    }
    
    /**
     * nextText must be non-null. The text is replaced only when it differs ignoring case.
     */
    public void setNextText( String nextText ) {
        
        if(!nextText.equalsIgnoreCase(this.nextButton.getText())){
            this.nextButton.setText(nextText);
        }
        
        if(germanLocale){
	        // The mnemonic is W for "Weiter" in German or N for "Next" otherwise; any other
	        // caption gets O.
	        if("Weiter".equalsIgnoreCase(nextText)){
	        	this.nextButton.setMnemonic(KeyEvent.VK_W);
	        }else{
	        	this.nextButton.setMnemonic(KeyEvent.VK_O);
	        }
        }else{
        	if("Next".equalsIgnoreCase(nextText)){
	        	this.nextButton.setMnemonic(KeyEvent.VK_N);
	        }else{
	        	this.nextButton.setMnemonic(KeyEvent.VK_O);
	        }
        }
    }
    
    @Override
    public void closeDialog(){
        // Closing the dialog delegates to SiqDisplayCitizenClient.disposeResources.
        SiqDisplayCitizenClient.disposeResources();
    }
    
    @Override
    public void stateChanged(){
        Log.debug("----------------> stateChange <----------------------");
        // Nothing is done until setPages has supplied the pages.
        if(null == pages){
            Log.debug("panel epository is empty");
            return;
        }
        
        EpaPage page = null;
        for (int i = 0; i < pages.size(); i++) {
            page = pages.get(i);
            // Each page's content panel is re-themed and its fonts refreshed.
            UiHelper.getInstance().applyTheme(page.getContentPanel());
            page.refreshFonts();
        }
        
        // Restores the subtitle after the theme change.
        sidebarPage.setSubtitle(lastValue);
    }

	public void setPages(Vector<EpaPage> pages) {
		this.pages = pages;
	}
}
