package com.fenvibex.pdf.content;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import com.fenvibex.log.Logger2;

/**
 * Tab UI of the PageTabPane: every tab carries a close cross (a CloseTabButton, shown once the
 * tab is finished), the tab run starts at the pane's visible start, and the pane's navigation
 * buttons at the right end of the tab area shift that start.
 */
public class JClosableTabbedPaneUI extends BasicTabbedPaneUI
{
    private PageTabPane pane = null;
    private final List<CloseTabButton> crosses = new ArrayList<CloseTabButton>();

    @Override
    public void installUI(JComponent c)
    {
        pane = (PageTabPane) c;
        // the buttons go in before the UI listens to the pane: they are no tabs
        JButton[] buttons = pane.getButtons();
        if (buttons != null)
        {
            for (JButton b : buttons)
            {
                b.addActionListener(actionFor(b.getActionCommand()));
                b.setSize(pane.getButtonSize());
                // a ViewMarker is added as a plain child, not as a tab
                pane.add(b);
            }
        }
        super.installUI(c);
    }

    @Override
    public void uninstallUI(JComponent c)
    {
        JButton[] buttons = pane.getButtons();
        if (buttons != null)
        {
            for (JButton b : buttons)
            {
                pane.remove(b);
            }
        }
        super.uninstallUI(c);
    }

    /** The shift that a navigation button's action command stands for. */
    private ActionListener actionFor(String command)
    {
        if ("Previous".equals(command))
            return new ShiftTabsBackOne(this);
        if ("Next".equals(command))
            return new ShiftTabsForwardOne(this);
        if ("Left".equals(command))
            return new ShiftTabsBackFit(this);
        if ("Right".equals(command))
            return new ShiftTabsForwardFit(this);
        if ("Last".equals(command))
            return new ShiftTabsToLast(this);
        if ("Rotate".equals(command))
            return new ShiftTabsForwardWrap(this);
        return new ShiftTabsAction(this);
    }

    public PageTabPane getTabPane()
    {
        return pane;
    }

    @Override
    public Insets getTabAreaInsets(int tabPlacement)
    {
        return super.getTabAreaInsets(tabPlacement);
    }

    /** @return the tab rectangles of the last layout */
    public Rectangle[] getTabRectangles()
    {
        return rects;
    }

    /**
     * Shows (finished) or hides the close cross of tab i; the cross is made when first asked for.
     */
    public void setTabFinished(int i, boolean finished)
    {
        if (i < 0 || i >= pane.getTabCount())
        {
            return;
        }
        CloseTabButton cross = crossAt(i);
        cross.setVisible(finished);
        cross.setTabEnabled(finished);
    }

    private CloseTabButton crossAt(int i)
    {
        while (crosses.size() <= i)
        {
            crosses.add(null);
        }
        CloseTabButton cross = crosses.get(i);
        if (cross == null || pane.getTabComponentAt(i) == null)
        {
            cross = new CloseTabButton(i, pane);
            cross.setPreferredSize(new Dimension(12, 12));
            JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
            tab.setOpaque(false);
            tab.add(new JLabel(pane.getTitleAt(i), pane.getIconAt(i), JLabel.LEFT));
            tab.add(cross);
            pane.setTabComponentAt(i, tab);
            crosses.set(i, cross);
        }
        return cross;
    }

    /** Forgets the cross of the removed tab i; the crosses behind it move down one place. */
    public void tabRemoved(int i)
    {
        if (i >= 0 && i < crosses.size())
        {
            crosses.remove(i);
        }
    }

    /** Hides and forgets all crosses. */
    public void removeCrosses()
    {
        Logger2.logDebug("remove crosses: " + crosses.size());
        for (CloseTabButton cross : crosses)
        {
            if (cross != null)
            {
                cross.setVisible(false);
            }
        }
        crosses.clear();
    }

    @Override
    protected LayoutManager createLayoutManager()
    {
        return new ShiftedTabLayout();
    }

    /** Room at the right end of the tab area for the navigation buttons. */
    private int buttonsWidth()
    {
        JButton[] buttons = pane.getButtons();
        if (buttons == null || pane.getButtonSize() == null)
        {
            return 0;
        }
        return buttons.length * pane.getButtonSize().width;
    }

    @Override
    protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex)
    {
        Rectangle clip = g.getClipBounds();
        Insets insets = pane.getInsets();
        Graphics g2 = g.create();
        g2.clipRect(insets.left, 0, pane.getWidth() - insets.left - insets.right - buttonsWidth(), pane.getHeight());
        super.paintTabArea(g2, tabPlacement, selectedIndex);
        g2.dispose();
        if (clip != null)
        {
            g.setClip(clip);
        }
    }

    /**
     * One run of tabs starting at the pane's visible start; the tabs before it lie left of the
     * tab area and are not drawn. Counts the tabs that fit as the pane's visible count and puts
     * the navigation buttons at the right end.
     */
    private class ShiftedTabLayout extends TabbedPaneLayout
    {
        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount)
        {
            super.calculateTabRects(tabPlacement, tabCount);
            if (tabCount == 0)
            {
                pane.setVisibleCount(0);
                return;
            }
            // lay the run out in one row, shifted so that the visible start comes first
            int start = Math.min(pane.getVisibleStart(), tabCount - 1);
            Insets insets = pane.getInsets();
            Insets area = getTabAreaInsets(tabPlacement);
            int x = insets.left + area.left;
            int y = rects[0].y;
            int shift = 0;
            for (int i = 0; i < tabCount; i++)
            {
                rects[i].y = y;
                rects[i].x = x + shift;
                shift += rects[i].width;
            }
            int offset = rects[start].x - x;
            int right = pane.getWidth() - insets.right - area.right - buttonsWidth();
            int visible = 0;
            for (int i = 0; i < tabCount; i++)
            {
                rects[i].x -= offset;
                if (i >= start && rects[i].x + rects[i].width <= right)
                {
                    visible++;
                }
            }
            pane.setVisibleCount(visible);
            runCount = 1;
            tabRuns[0] = 0;
            maxTabHeight = calculateMaxTabHeight(tabPlacement);
        }

        @Override
        public void layoutContainer(java.awt.Container parent)
        {
            super.layoutContainer(parent);
            JButton[] buttons = pane.getButtons();
            if (buttons == null || pane.getButtonSize() == null)
            {
                return;
            }
            Dimension d = pane.getButtonSize();
            Insets insets = pane.getInsets();
            int x = pane.getWidth() - insets.right - buttons.length * d.width;
            int y = insets.top + 2;
            for (Component b : buttons)
            {
                b.setBounds(x, y, d.width, d.height);
                x += d.width;
            }
        }
    }
}
