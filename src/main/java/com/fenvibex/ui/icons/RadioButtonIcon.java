package com.fenvibex.ui.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Radio button icon drawn in the component's foreground and background colours (for the high
 * contrast scheme): a circle, and a dot when the button is selected.
 */
public class RadioButtonIcon implements Icon
{
   private static final int SIZE = 13;

   public int getIconWidth()
   {
      return SIZE;
   }

   public int getIconHeight()
   {
      return SIZE;
   }

   public void paintIcon(Component c, Graphics g, int x, int y)
   {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Color background = c.getBackground();
      if (null != background)
      {
         g2.setColor(background);
         g2.fillOval(x, y, SIZE - 1, SIZE - 1);
      }
      g2.setColor(c.getForeground());
      g2.drawOval(x, y, SIZE - 1, SIZE - 1);
      if (c instanceof AbstractButton && ((AbstractButton) c).isSelected())
      {
         g2.fillOval(x + 3, y + 3, SIZE - 7, SIZE - 7);
      }
      g2.dispose();
   }
}
