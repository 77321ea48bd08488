/*
 * Pairs a value with an icon for display, using the value's own text as its label and a fixed
 * fallback image whenever no icon is set.
 */
package com.fenvibex.res;

import javax.swing.ImageIcon;

public class IconItem {

    private ImageIcon icon = null;
    private Object value = null;
    private int selectedIndex;

    public IconItem(ImageIcon icon, Object value){
        this.icon = icon;
        this.value = value;

        this.selectedIndex =-1;
    }

    public void setIcon(ImageIcon value){
        this.icon = value;
    }

    public ImageIcon getIcon(){

        // The fallback image is loaded anew on each call and is not stored in icon.
        if (icon == null){
            return SwingUiHelper.loadImageIcon("NichtOK_16x16.png");
        }
        return this.icon;
    }

    public Object getValue(){
        return this.value;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }

}
