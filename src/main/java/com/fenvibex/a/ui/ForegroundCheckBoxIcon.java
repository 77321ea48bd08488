/*
 * Metal check box icon that draws the check mark in the component's foreground colour and then
 * restores the Graphics colour, so later painting is unaffected.
 */
package com.fenvibex.a.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalCheckBoxIcon;

public class ForegroundCheckBoxIcon extends MetalCheckBoxIcon
{
   @Override
   protected void drawCheck(Component component, Graphics g, int x, int y)
   {
      Color col = g.getColor();
      g.setColor(component.getForeground());
      super.drawCheck(component, g, x, y);
      g.setColor(col);
   }
}
