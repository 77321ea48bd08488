package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Frame that supports scaling steps and a high contrast mode.
 * Scaling and contrast settings are read from the store on creation
 * and applied when the frame becomes visible.
 */
public class ScalableFrame extends ScalableFrame2 {

   private static final long serialVersionUID = -5296671760385199310L;
   
   /**
    * Contrast flag read from the store at construction and flipped by changeContrast.
    */
   private boolean m_boolIsConstrasted = false;
   /**
    * Scaling step from 0 to 2. setBigger and setSmaller keep it in this range, and each step
    * scales the size by 1.25.
    */
   private int m_currentScalingStep = 0;
   /**
    * Last size passed to setSize(Dimension), before scaling. It is cleared when the frame is
    * hidden.
    */
   private Dimension m_dimSwapOriginal = null;
   
   /**
    * Default Constructor for ScalableFrame
    * @throws HeadlessException
    */
   public ScalableFrame() throws HeadlessException {
       super();
       // Must stay after super(). Field initializers run when super() returns, so settings read
       // any earlier would be reset to false and 0.
       getDefaultSettings();
   }
   /**
    * Creates a ScalableFrame in the specified graphics configuration of a screen device and with an empty title
    *
    * @param gc - the GraphicsConfiguration that is used to construct the new Frame; if gc is null, the system default
    *            GraphicsConfiguration is assumed
    */    
   public ScalableFrame( GraphicsConfiguration gc ){
      super( gc );
      getDefaultSettings();
   }   
   /**
    * Default constructor to provide a title.
    * @param title Frame Title
    * @throws HeadlessException
    */
   public ScalableFrame( String title ) throws HeadlessException {
      super( title );
      getDefaultSettings();
   }  
   
   /**
    * Creates a ScalableFrame in the specified graphics configuration of a screen device and with the specified title
    *    
    * @param title - the title of the ScalableFrame, can be null
    * @param gc - the GraphicsConfiguration that is used to construct the new Frame; if gc is null, the system default
    *            GraphicsConfiguration is assumed
    */    
   public ScalableFrame( String title, GraphicsConfiguration gc ){
      super( title, gc );
      getDefaultSettings();
   }    
   
   /**
    * Component walker algorithm to add AccessibleContext
    * to components.
    */
   public synchronized void collectAccessibleContext(){

      Container cont = getContentPane();      
      
      // The menu bar is handled here, because the content pane walk below does not include it.
      ComponentStyler.getInstance().updateMenuAccessibilityFrame( this );     
      
      ComponentStyler.getInstance().runUpdateTask( cont );
   }
   /**
    * refresh UI and root pane elements
    */
   public synchronized void updateComponentTree(){
      Logger2.logDebug("processing ..." );
      // The refresh runs on a new thread, so the caller returns before the UI has been updated.
      new Thread( new ComponentUiUpdateThread( this )).start();
   }
   /**
    * Increases the scaling step by one and enlarges the frame.
    */
   public synchronized void setBigger(){
      
      Logger2.logDebug("Action Bigger" + m_currentScalingStep  );
      
      // The step only grows from 0 or 1, so it never goes above 2.
      if ( m_currentScalingStep >= 0 && m_currentScalingStep < 2){

         try{
            // The step is raised before setFontsSettings so the font scale uses the new step.
            m_currentScalingStep++;
            Dimension d = getSize();
            Logger2.logDebug( " going to setFontSettings ..."  );
            setFontsSettings();
            
            int nWidth = d.width;
            int nHeight = d.height;
            
            Logger2.logDebug( " going to setSize ..."  );
            // super.setSize skips this class's override, which would scale again by the step. For
            // example, 800x600 becomes 1000x750.
            super.setSize( (int) (nWidth *  1.25), (int) (nHeight * 1.25 ) );
            
            
            Logger2.logDebug( " handle ..."  );
            ComponentStyler.getInstance().applyScalingFactor( this );
         }catch (Exception ex ) {}
         
         finally {
            Logger2.logDebug( " going to updateComponentTree ..."  );
            // The tree is refreshed even when an exception above was swallowed.
            updateComponentTree();
         }
      }else {
         Logger2.logDebug("nothing to do ..."  );
      }
      
      // This is called even when the step did not change.
      stateChanged();
   }
   /**
    * Decreases the scaling step by one and shrinks the frame.
    */   
   public synchronized void setSmaller(){
      Logger2.logDebug( "Action = Smaller" + m_currentScalingStep  );

      // The step only shrinks from 1 or 2, so it never goes below 0.
      if ( m_currentScalingStep > 0 && m_currentScalingStep <= 2 ){

         try{
            
            Dimension d = getSize();

            m_currentScalingStep--;
            
            Logger2.logDebug( " going to setFontsSettings ..."  );        
            setFontsSettings();
            
            int nWidth = d.width;
            int nHeight = d.height;   

            Logger2.logDebug( "width = " + nWidth + " height " + nHeight );
            
            // 0.8 reverses one 1.25 step, so 1000x750 becomes 800x600. Truncation to int can lose
            // a pixel, for example 801 becomes 1001 and then 800.
            super.setSize( (int) (nWidth * 0.8), (int) (nHeight * 0.8 ) );
            
            Logger2.logDebug( " going to setScalingFactor ..."  );
            
            ComponentStyler.getInstance().applyScalingFactor( this );
            
            Logger2.logDebug( " going to updateComponentTree ..."  );
         }catch (Exception ex) {
            
         }finally {
            updateComponentTree();
         }
      }else{
         Logger2.logDebug("nothing to do ..."  );
      }      
      
      stateChanged();
   }
   /**
    * Toggles the increased UI contrast.
    */
   public synchronized void changeContrast(){
      
      Logger2.logDebug( "m_boolIsConstrasted = " +  m_boolIsConstrasted   );
      
      Logger2.logDebug( "Action = Contrast"  );      

      // This flips the flag before the mode is applied, so invokeContrastMode sees the new value.
      if ( m_boolIsConstrasted == true ){
         m_boolIsConstrasted = false;
      }else{
         m_boolIsConstrasted = true;
      }
            
      try{         
         invokeContrastMode();
         
         ComponentStyler.getInstance().applyScalingFactor( this );
         
         stateChanged();         
      }catch (Exception ex) {
         // A failure skips stateChanged, but the finally block still refreshes the tree.
         return;
      }finally {
         updateComponentTree();
      }  
   }
   
   /**
    * positions the frame for the given size
    * @param dim
    */
   public synchronized void setLocation( final Dimension dim ){
      Logger2.logDebug("processing ...");
      
      ComponentStyler.getInstance().centerComponent( dim, this );
   }
   /**
    * Resizes the frame, applying the current scaling step.
    */
   @Override
   public synchronized void setSize( Dimension dim ){
      
      // The size is recorded unscaled, so setFrameVisible can tell whether scaling was applied.
      m_dimSwapOriginal = dim;
      
      int nWidth = dim.width;
      int nHeight = dim.height;
      
      if ( m_currentScalingStep > 0 ){
         Logger2.logDebug("m_currentScalingStep = " + m_currentScalingStep  );
         
         switch ( m_currentScalingStep ){
            case 0:
               super.setSize( nWidth, nHeight );
               setLocation( new Dimension ( nWidth,  nHeight ) );
                  break;
            case 1:
               // Step 1 scales by 1.25: 800x600 becomes 1000x750, and the frame is centered for
               // that size.
               super.setSize((int) (nWidth * 1.25), (int) (nHeight * 1.25 ) );
               setLocation( new Dimension ( (int) (nWidth * 1.25),  (int) (nHeight * 1.25 )) );
                  break;
            case 2:
                  // Step 2 applies 1.25 twice with truncation each time: 800x600 becomes 1000x750,
                  // then 1250x937.
                  for( int i = 0; i < m_currentScalingStep; i++ ){
                     nWidth = (int) (nWidth * 1.25);
                     nHeight = (int) (nHeight * 1.25);
                  }
                  super.setSize( nWidth, nHeight );
                  setLocation( new Dimension ( nWidth, nHeight ) );
                  break;
            default :
               super.setSize( nWidth, nHeight );
               setLocation( new Dimension ( nWidth, nHeight ) );
                  break;
         }
         
         // Fonts are reapplied for the current step after resizing.
         setFontsSettings();
      }else{
         // At step 0 the size is passed on as given, with no centering and no font update.
         super.setSize( dim );
      }
   }
   /**
    * Resizes the frame, applying the current scaling step.
    * @param width Frame width
    * @param height  Frame height
    */
   @Override
   public synchronized void setSize( int width, int height ){
      
      Logger2.logDebug("processing ...");
      
      if ( m_currentScalingStep > 0){
         // Delegating lets the Dimension overload record the size and apply the step.
         setSize( new Dimension( width, height ) );
      }else{
         super.setSize( width, height );
         
         setLocation( new Dimension ( width, height ) );      
      }
   }
   /**
    * Sets the minimum size.
    * @param width Width
    * @param height Height
    */
   public void setMinimumSize( int width, int height ){
      super.setMinimumSize( new Dimension( width, height ) );
   }
   /**
    * Sets the maximum size.
    * @param width Width
    * @param height Height
    */
   public void setMaximumSize( int width, int height ){
      super.setMaximumSize( new Dimension( width, height ) );
   }

   /**
    * Make frame visible.
    * Scaling and Contrast are automatically applied.
    */
   @Override
   public void setVisible( boolean visible ) {
      
      // On the event dispatch thread this runs directly. Elsewhere a thread hands the work to the
      // dispatch thread, and this call returns before the frame is shown.
      if ( true == SwingUtilities.isEventDispatchThread() ){
         Logger2.logDebug("it is an EventDispatchThread, sets visibility without thread" );
         setFrameVisible( visible );
      }else{
         new Thread( new VisibilityThread( this, this, visible )).start();
      }
   }
   /**
    * Make frame visible from anywhere.
    * @param visible Sets frame visible.
    */   
   public void setFrameVisible( boolean visible ) {
      
      Logger2.logDebug("processing ...");
      
      super.setVisible( visible );
      
      if ( visible ){
         /* reapply scaling when the size was set before the frame became visible */
      
         if ( m_dimSwapOriginal != null ){
            // An unchanged height means the recorded size is still showing unscaled. Depending on
            // the stored scaling factor, it is then stepped up or down once.
            if ( this.getSize().height == m_dimSwapOriginal.height && AccessibilitySettings.getInstance().getScalingFactor() > 0 ){
               setBigger();   
            }else if ( this.getSize().height == m_dimSwapOriginal.height && AccessibilitySettings.getInstance().getScalingFactor() <= 2 ){
               setSmaller();
            }
         }
         
         // Contrast is applied again on every show.
         invokeContrastMode();
         
         try{
            Logger2.logDebug("going to collectAccessibleContext ..." );
            /*
             * collect all accessible objects in the component tree
             */
            collectAccessibleContext( );
         } catch ( Exception ex ){
            // A failed walk is only logged, and the frame stays visible.
            Logger2.logException(  ex.toString(), ex );
         }
         Logger2.logDebug("complete ...");
      }else{
         // Hiding forgets the recorded size, so the next show does not compare against a stale
         // one.
         m_dimSwapOriginal = null;
      }
   }
   
   /**
    * stateChanged for event listeners.
    */
   @Override
   public void stateChanged(){
      
   }
   /**
    * updates the panel colors for the contrast mode
    * @param panel Handle to JPanel instance
    */
   public void updateFrameJPanelWhite( final ContrastPanel panel ){
      
      // The parameter is already typed, so this check only excludes null.
      if ( panel instanceof ContrastPanel ){
         if ( AccessibilitySettings.getInstance().isContrastOn() ){
            Logger2.logDebug( "Contrast mode on" );
            panel.setForeground( Color.WHITE );
            panel.setBackground( Color.BLACK );
         }else if ( !AccessibilitySettings.getInstance().isContrastOn() ){
            Logger2.logDebug("Contrast mode off");
            panel.setForeground( Color.BLACK );
            // With contrast off, a disabled panel takes the look and feel panel background and an
            // enabled one takes white.
            if ( panel.isEnabled() == false ){
               panel.setBackground( (Color) UIManager.get("Panel.background") );
            }else{
               panel.setBackground(Color.WHITE);
            }  
         }
      }
   }
   /**
    * applies the font scale of the current scaling step.
    */
   private synchronized void setFontsSettings(){

      try{
         // Exceptions from the font scale are swallowed, and the tree is refreshed regardless.
         ComponentStyler.getInstance().applyFontScale(m_currentScalingStep);
         
      }catch (Exception ex) {}finally {
         updateComponentTree();
      }
   }
   /**
    * invoke contrast in look and feel
    */
   private synchronized void invokeContrastMode(){
      
      Logger2.logDebug( "processing ..." );
      
      // Both branches start the plain thread. Only contrast mode updates the check icons and
      // colors.
      if ( true == m_boolIsConstrasted ){
         try{
            Logger2.logDebug( " m_boolIsConstrasted is " + m_boolIsConstrasted );
            
            Logger2.logDebug( "Before SiqAccessibilityUtils.getInstance().selectLF( this, m_boolIsConstrasted );   " );
            
            ThreadLauncher.startPlainThread();
            
            ComponentStyler.getInstance().updateCheckIcons( this );
            
            ComponentStyler.getInstance().updateContrastColors( this );
            
            Logger2.logDebug( "AFTER SiqAccessibilityUtils.getInstance().selectLF( this, m_boolIsConstrasted );   " );
            
            ThreadLauncher.startGraphicsThread();
            
            Logger2.logDebug( "AFTER  SiqContrastModeHandler.setContrastModeOn();" );
            
         }catch (Exception ex) {     
            return;
         }finally {
            Logger2.logDebug("Before updateComponentTree ");        
            updateComponentTree();
         }         
      }else{
         try{
            ThreadLauncher.startPlainThread();
            ThreadLauncher.startSynchronizedThread();
         }catch (Exception ex) {
            return;
         }finally {
            updateComponentTree();
         }
      }
   }
   /**
    * Read Contrast and scaling factor data from store.
    */
   private synchronized void getDefaultSettings(){

      Logger2.logDebug( "processing ..." );
      
      // Ensures the environment singleton, with its settings store and backed-up UI defaults,
      // exists before settings are read.
      SignEnvironment.getInstance();
      
      m_boolIsConstrasted = AccessibilitySettings.getInstance().isContrastOn();
      
      // The stored scaling factor is taken as the step without clamping it to 0 to 2.
      m_currentScalingStep = AccessibilitySettings.getInstance().getScalingFactor();
      
      UiTheme.getInstance().applyColorScheme();
   }
}
