package com.fenvibex.pdf.interaction;

import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import javax.swing.JComponent;

/**
 * A component that maps between window and page coordinates through a cached viewport transform of
 * its PdfViewerPage.
 */
public class PageView extends JComponent
{
  /** Viewport transform.
  */
  private AffineTransform mViewportTransform = null;
  /** Inverse of viewport transform.
  */
  private AffineTransform mInverseViewportTransform = null;

   
  /**
   * Call this whenever the size or the page changes, because getTransform never checks either.
   * Both fields are cleared together so the inverse always matches the forward transform.
   */
  protected void resetTransforms()
  {
    mViewportTransform = null;
    mInverseViewportTransform = null;
  }
  
  
  protected PdfViewerPage  page;
  
  /** Calculate AffineTransform according to the current component size.
  * @param inverse whether viewport or inverse transform should be returned
  */
  protected AffineTransform getTransform(boolean inverse)
  {
    AffineTransform transform = null;
    
    // Without a page, both directions return null and nothing is cached.
    if (page == null) return transform;
    
    if (mViewportTransform == null)
    {
      /* NOTE: The WindowToViewportTransform changes with the size of the window
      (this is also why we use the actual size of the PageView)
      It has to be recalculated because of the actualized viewport size.
      */
      mViewportTransform = page.getWindowToViewportTransform(
      new Rectangle(getWidth(), getHeight()));
    }
      
    /**
    * by default return viewport transform
    */
    transform = mViewportTransform;
    // The inverse is built lazily from the cached forward transform. If it cannot be inverted,
    // null is returned and inversion is retried on the next call.
    if (inverse == true)
    {
      /* calculate only once */
      if (mInverseViewportTransform == null)
      {
        try
        {
          mInverseViewportTransform =  mViewportTransform.createInverse();
        }
        /**
        * The inverse stays null if the transform is not invertible.
        */
        catch (NoninvertibleTransformException E) {}
      }
      transform = mInverseViewportTransform;
    }
    return transform;
  }
}
