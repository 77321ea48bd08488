/*
 * Holds the viewer's content tabs and draws them with a JClosableTabbedPaneUI. It reacts to the
 * viewer's open and close hints, and keeps a set of navigation buttons plus a window of visible
 * tab indexes. A selection change asks the viewer panel to update its buttons, but only when at
 * least two tabs exist. Index 0 takes the PDF path and any other index the ASCII path. setupTabs
 * must run before tabUi is used; the constructor runs it, and every open hint after the first runs
 * it again.
 */
package com.fenvibex.pdf.content;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class PageTabPane extends JTabbedPane implements ViewObserver, ChangeListener
  {
    private PdfViewerController viewer = null;
    private SwingUiHelper fontResources = null;
    private LanguageManager imageResources = null;
    /**
     * Replaced by each setupTabs call, so whatever removeSelectedTab and updateTabState recorded
     * in the earlier instance is dropped.
     */
    private JClosableTabbedPaneUI tabUi = null;

    // buttons(nav)
    protected int buttonLayout = 4;
    /**
     * Kept equal to the length of the array createButtons returns.
     */
    protected int buttonCount = 2;
    protected JButton[] buttons = null;
    protected Dimension buttonSize;

    // tabs
    protected int visibleCount;
    /**
     * visibleStart and visibleCount form the half-open range [start, start + count) tested by
     * isInVisibleRange; visibleCount starts at 0, so no index is in range until setVisibleCount is
     * called.
     */
    protected int visibleStart;

    private final int buttonWidth  = 16;
    private final int buttonHeight = 17;

    /**
     * Stays -1 until the first selection change, after which stateChanged copies the selected
     * index, which is -1 when no tab is selected.
     */
    private int selectedTab = -1;
    /**
     * The first open hint is skipped because the constructor has already run setupTabs and added
     * the listener.
     */
    private boolean firstOpen = true;
    
    public PageTabPane(PdfViewerController v)
    {
      super();

      viewer = v;
      fontResources = viewer.getSettings();
      imageResources =  viewer.getResources();

      Logger2.logDebug("processing ..");

      setupTabs();

      setFocusable(false);
      addChangeListener(this);
      
      Logger2.logDebug("complete ..");
    }

    /**
     * Rebuilds the Previous/Next button pair and resets visibleStart to 0, but leaves visibleCount
     * as it was.
     */
    protected void setupTabs()
    {

      // buttons size
      setButtonSize(new Dimension(buttonWidth, buttonHeight));

      buttons = createButtons(2);
      buttonLayout = 4;

      visibleStart = 0;

      // UI
      tabUi = new JClosableTabbedPaneUI();

      Logger2.logDebug("setUI ..");
      setUI(tabUi);
    }

    public LanguageManager getImageResources()
    {
       return imageResources;
    }
    /** add a tab
     */
    public void addPageTab(Component comp, String iconName)
    {
      Logger2.logDebug("add Tab ...");

      int c = getTabCount();
      Logger2.logDebug(" tabs count = " + c);

      Logger2.logDebug("  add tab with title >" + iconName + "<");
      // addTab goes through the overridden insertTab, so a ViewMarker component becomes a plain
      // child here, not a tab.
      addTab(iconName, comp);

      revalidate();
    }

    /**
     * Does nothing when no tab is selected. tabUi is given the removed index only after the pane
     * has removed that tab.
     */
    public void removeSelectedTab()
    {
       int i = getSelectedIndex();
       Logger2.logDebug("  remove tab index  = " + i);

       if (-1 != i)
       {
         if (i < getTabCount())
         {
           Logger2.logDebug(" todo remove ");
           removeTabAt(i);

           tabUi.tabRemoved(i);
         }
       }
    }

    /** sets status of the tab
     */
    public void updateTabState(int i, boolean finished)
    {
      tabUi.setTabFinished(i, finished);
    }

    public int getSelectedTab()
    {
      return selectedTab;
    }

    /**
     * For example, with a PDF tab and one text tab, selecting index 1 calls updateButtonsAscii.
     * With a single tab, the index is stored but no button update runs.
     */
    public void stateChanged(ChangeEvent e)
    {
        Logger2.logDebug("processing ...");

        JTabbedPane pane = (JTabbedPane)e.getSource();
        int sel = pane.getSelectedIndex();

        // store tab index
        selectedTab = sel;

        Logger2.logDebug("selected tab index = " + sel);
        Logger2.logDebug("tab count = " + pane.getTabCount());

        // buttons, it shouln't handle if user close all tabs,still
        // would be need till user clicks at red cross to close last tab ...
        if (pane.getTabCount() >= 2)
        {
          Logger2.logDebug("tab count = " + pane.getTabCount());

          if (0 == sel) // PDF tab
          {
            Logger2.logDebug("going to handle Buttons ");

            viewer.getViewerPanel().updateButtons();
          }
          else // ascii
          {
            Logger2.logDebug("going to handle buttons for ASCII");

            // handle buttons only
            viewer.getViewerPanel().updateButtonsAscii();
          }
        }
    }

    // handles the open and close hints of the viewer
    public void onUpdate(int hint, Object arg)
    {
      Logger2.logDebug("processing update");
      switch (hint)
      {
        case 8 :
          Logger2.logDebug("HINT_OPEN ");

          if (true == firstOpen)
          {
            firstOpen = false;
            break;
          }
          // not first document ...

          setupTabs();

          // add listener
          addChangeListener(this);
          // The listener is added again here because the close hint removed it.
          revalidate();
        break;

        // remove all tabs
        case 2 :
          // The listener is removed first so that removeAll, which changes the selection, does not
          // fire stateChanged into the viewer panel while tabs disappear.
          Logger2.logDebug("HINT_CLOSE: going to remove all tabs ...");

          // remove listener
          removeChangeListener(this);

          // removes cross from all tabs
          tabUi.removeCrosses();

          int c = getTabCount();
          Logger2.logDebug(" tabs count = " + c);

          Logger2.logDebug(" going to remove all tabs ...");
          removeAll();
          Logger2.logDebug(" going to updateUI ...");

          // JTabbedPane.updateUI installs the look-and-feel's default tab UI, so the pane leaves
          // JClosableTabbedPaneUI until the next open hint's setupTabs reinstalls one.
          updateUI();
          revalidate();
          break;
      }
    }

    ////////////////////////////// tabbed pane

    @Override
    public void setTabPlacement(int tabPlacement)
    {
      // Only TOP and BOTTOM placements are accepted; LEFT or RIGHT throws before the superclass
      // sees the value.
      if ( (tabPlacement == LEFT) ||
           (tabPlacement == RIGHT)
          )
      {
        throw new IllegalArgumentException("not suported: LEFT and RIGHT");
      }

      super.setTabPlacement(tabPlacement);
    }

    ////////////////////////////// tabbed pane

    public int getButtonLayout()
    {
      return buttonLayout;
    }

    public void setButtonSize(Dimension d)
    {
       if (d != null)
       {
         buttonSize = d;
       }
    }

    public Dimension getButtonSize()
    {
      return buttonSize;
    }

    public JButton[] getButtons()
    {
      Logger2.logDebug("processing ...");

      return buttons;
    }

    public int getButtonCount()
    {
      return buttonCount;
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index)
    {
      Logger2.logDebug(" processing insertTab() ");
         // ViewMarker components are made visible and appended as plain children, with title,
         // icon, tip and index ignored. They never count in getTabCount.
         if (component instanceof ViewMarker)
         {
           if (component != null)
           {
             component.setVisible(true);
             addImpl(component, null, -1);
         }
         return;
      }

      super.insertTab(title, icon, component, tip, index);
    }

    /**
     * For example, with start 2 and count 3, indexes 2, 3 and 4 are in range and 5 is not.
     */
    public boolean isInVisibleRange(int tabIndex)
    {
        if ((visibleStart <= tabIndex) &&
            (tabIndex < (visibleStart + visibleCount)))
        {
          return true;
        }
        else
        {
          return false;
        }
    }

    public int getVisibleCount()
    {
       return visibleCount;
    }

    public void setVisibleCount(int vc)
    {
       // A negative count is ignored and the old value kept.
       if (vc < 0) return;
       visibleCount = vc;
    }

    public int getVisibleStart()
    {
         return visibleStart;
    }

    public void setVisibleStart(int vs)
    {
         Logger2.logDebug("sets VisibleStartIndex ");

         // vs must be an existing tab index; with no tabs every value is ignored.
         if (vs < 0 || getTabCount() <= vs)
         {
             return;
         }
         visibleStart = vs;
     }


      /**
       * Types 1, 2 and 4 give that many buttons, and each button's action command tells listeners
       * which one fired. Any other value returns null and leaves buttonCount unchanged.
       */
      protected JButton [] createButtons(int buttonType)
      {
         Logger2.logDebug("Processing, buttonCount =" + buttonType);

         JButton [] buttons = null;

         switch (buttonType)
          {
            case 1:
                    buttonCount = 1;
                    buttons = new JButton[1];
                    buttons[0] = new ArrowButton(this, SwingConstants.EAST);
                    buttons[0].setActionCommand("Rotate");
            break;

            case 2:
                  {
                    buttonCount = 2;
                    buttons = new JButton[buttonCount];
                    buttons[0] = new ArrowButton(this, SwingConstants.WEST);
                    buttons[0].setActionCommand("Previous");
                    buttons[1] = new ArrowButton(this, SwingConstants.EAST);
                    buttons[1].setActionCommand("Next");
                  }
            break;

            case(4):
                    {
                      buttonCount = 4;
                      buttons = new JButton[buttonCount];
                      buttons[0] = new EdgeButton(this, SwingConstants.WEST);
                      buttons[0].setActionCommand("First");
                      buttons[1] = new ArrowButton(this, SwingConstants.WEST);
                      buttons[1].setActionCommand("Left");
                      buttons[2] = new ArrowButton(this, SwingConstants.EAST);
                      buttons[2].setActionCommand("Right");
                      buttons[3] = new EdgeButton(this, SwingConstants.EAST);
                      buttons[3].setActionCommand("Last");
                    }
            break;

          }
          return buttons;
      }
  }
