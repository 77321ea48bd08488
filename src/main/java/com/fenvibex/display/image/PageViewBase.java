package com.fenvibex.display.image;

import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import javax.swing.JComponent;

/// <summary>
/// This class has transformation helpers
/// </summary>
public class PageViewBase extends JComponent
{
    /**
     * Cached until resetTransforms, which runs on resize and on every view event.
     */
    private AffineTransform forwardTransform = null;
    private AffineTransform inverseTransform = null;
    /// The current page in the view
    public PdfViewerPage page;

    /// <summary>
    /// Resets the buffered affine transforms
    /// </summary>
    public void resetTransforms()
    {
        this.forwardTransform = null;
        this.inverseTransform = null;
    }

    /// <summary>
    /// Transform between the PDF page coordinates & the coordinate system of the view (or inverse).
    /// </summary>
    /// <param name="invert">whether to return the inverse transform</param>
    /// <return>the transform, or null if no page is shown</return>
    public AffineTransform getTransform(boolean invert)
    {
        if(this.page == null)
            return null;

        // Built from the component size at first use. A size change without a reset would leave it
        // stale.
        if(this.forwardTransform == null)
            this.forwardTransform = this.page.getWindowToViewportTransform(new Rectangle(this.getWidth(), this.getHeight()));
        if(!invert)
            return this.forwardTransform;

        // If the forward transform cannot be inverted, this stays null, null is returned, and
        // inversion is retried on the next call.
        if(this.inverseTransform == null) {
            try {
                this.inverseTransform = this.forwardTransform.createInverse();
            } catch(NoninvertibleTransformException e) {
            }
        }
        return this.inverseTransform;
    }

}
