package com.fenvibex.res;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/** 
 * A button that contains an icon and an empty border.<p>
 * The IconButton works like a JButton, i.e. a client adds an ActionListener
 * and the button's click-event will be handled by the listener of this button.
 * This button does not request the focus when clicked.
 */
public class IconButton extends JButton implements MouseListener
{
    /** Border around the button. */
    private Border border  = null;

    /**
     * Creates a new IconButton object.
     * @param anIcon the used icon.
     * @param anActionCommand the actionCommand string.
     */
    public IconButton(ImageIcon anIcon, String anActionCommand)
    {
        // Only the icon is passed to JButton and no text is set, so the button shows the icon
        // alone.
        super(anIcon);
        // The empty border replaces the look-and-feel border and paints nothing. It leaves a
        // 2-pixel gap on every side of the icon.
        border = new EmptyBorder(2, 2, 2, 2);
        setBorder(border);
        // The margin matches the 2-pixel border width on each side.
        setMargin(new Insets(2, 2, 2, 2));
        // Action listeners tell these buttons apart by this string, which they read from
        // ActionEvent.getActionCommand().
        setActionCommand(anActionCommand);
        addMouseListener(this);
        // Clicking the button does not request the focus.
        setRequestFocusEnabled(false);
    }
    /**
     * This implementation returns 0.5 to set the vertical alignment to the center.
     * @return The vertical alignment.
     */
    @Override
    public float getAlignmentY()
    {
        // A value of 0.5 centres the button vertically in a BoxLayout row, whatever alignment the
        // superclass would report.
        return 0.5f;
    }
    /**
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a MouseListener.
     * @param mouseEvent mouse event.
     */
    public void mouseClicked(MouseEvent mouseEvent)
    {
        // do nothing
    }
    /**
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a MouseListener.
     * @param mouseEvent mouse event.
     */
    public void mouseEntered(MouseEvent mouseEvent)
    {
        // do nothing
    }
    /**
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a MouseListener.
     * @param mouseEvent mouse event.
     */
    public void mouseExited(MouseEvent mouseEvent)
    {
        // do nothing
    }
    /**
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a MouseListener.
     * @param mouseEvent mouse event.
     */
    public void mousePressed(MouseEvent mouseEvent)
    {
        // do nothing
    }
    /**
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a MouseListener.
     * @param mouseEvent mouse event.
     */
    public void mouseReleased(MouseEvent mouseEvent)
    {
        // do nothing
    }
} // End of class IconButton
