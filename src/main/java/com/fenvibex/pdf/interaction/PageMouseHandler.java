/*
 * Turns mouse gestures on a PageView into three actions: following links, zooming to a dragged
 * rectangle, and rectangle selection. All state is shared through PageView fields: cursorMode (1
 * none, 2 link, 3 zoom, 4 selection), dragStart, dragEnd, selectionRect and previousSelection.
 * mousePressed records the start point and chooses a mode. mouseDragged updates the rubber-band
 * rectangle. mouseReleased acts on the mode and, except in selection mode or when zoom is out of
 * range, returns to mode 1 and clears the rectangles.
 */
package com.fenvibex.pdf.interaction;

import com.fenvibex.logging.Log;
import com.pdftools.pdfviewer.PdfDestination;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

/**
 * Handles mouse events for selections and link clicking.
 *
 * Cursor modes: 1 = none, 2 = over a link, 3 = zoom rectangle, 4 = selection rectangle.
 */
class PageMouseHandler extends MouseAdapter implements MouseMotionListener {

    /**
     * Own object to call
     */
    final PageView interaction;

    /**
     * @param page
     */
    PageMouseHandler( PageView page ) {
        interaction = page;
    }

    @Override
    public void mousePressed( MouseEvent e ) {
        // Without content dragStart is not recorded, and the matching release also exits early.
        if( interaction.viewerPane.hasContent() == false ) return;
        interaction.dragStart = e.getPoint();
        // Pressing while already in zoom mode resets three model flags to false and keeps mode 3.
        if( interaction.cursorMode == 3 ) {
        	interaction.viewerPane.model.setLoading( false );
        	interaction.viewerPane.model.setDocumentation( false );
        	interaction.viewerPane.model.setDataShowMode( false );
        	interaction.viewerPane.model.getErrorMessage();
            return;
        }
        // In modes 1 and 2, a press on a link selects link mode. Elsewhere zoom mode is entered
        // only when the zoom lies in [0.05, 4.0); for example, a zoom of exactly 4.0 falls back to
        // mode 1.
        if( interaction.cursorMode == 1 || interaction.cursorMode == 2 ) {
            if( interaction.findLinkAt( e ) != null ) {
                interaction.setCursorMode( 2 );
            }
            else {
            	if(interaction.getZoom() < 4.0f && interaction.getZoom() >= 0.05f ) {
            		Log.debug("sets mode zoom ");
            		interaction.setCursorMode( 3 ); // mark the text for the zoom-in 
            		interaction.drawDescription(interaction.zoomToLabel, interaction.dragStart);
            	}
            	else {
            		Log.debug("sets mode none ");
            		interaction.setCursorMode( 1 ); // reset mode for default
            	}
            }
        }
        else {
            // Selection mode is reapplied unchanged, so a new press starts another selection drag.
            if( interaction.cursorMode == 4 ) {
            	interaction.setCursorMode( 4 );
            }
        }
    }

    @Override
    public void mouseReleased( MouseEvent e ) {

        if( !interaction.viewerPane.hasContent() || interaction.dragStart == null ) return;

        interaction.dragEnd = e.getPoint();

        // A link is followed only if the release is still over a link and the pointer moved under
        // 5 px on both axes. Press (10,10) and release (13,12) navigates; release at (16,10) does
        // not.
        if( interaction.cursorMode == 2 ) {
            PdfDestination ld = interaction.findLinkAt( e );
            if (ld != null
                    && Math.abs(interaction.dragStart.x - interaction.dragEnd.x)
                    < 5 && Math.abs(interaction.dragStart.y - interaction.dragEnd.y) < 5)
                interaction.pageSource.navigateTo( ld.pageNo, ld.x, ld.y, ld.z );
            interaction.setCursorMode( 1 );
            interaction.selectionRect = null;
            interaction.previousSelection = null;
        }
        else {
        	if(interaction.cursorMode == 3) {
        		Log.debug(" mouseReleased, mode-zoom ");
        		// The zoom left the allowed range, so the selection and label are cleared and the
        		// method returns. This skips the reset below, so the mode stays 3.
        		if(interaction.getZoom() < 0.05f || interaction.getZoom() >= 4.0f) {
        			Log.debug("zoom factor < min or >=max ");
                    interaction.selectionRect = null;
                    interaction.previousSelection = null;
                    interaction.repaintSelection( false );
                    interaction.drawDescription(interaction.zoomToLabel, interaction.dragStart);
                    return;
        		}
        		// A zoom rectangle must exceed 5 px on both axes; thinner drags only clear the
        		// label and selection.
        		if( Math.abs(interaction.dragStart.x - interaction.dragEnd.x) > 5
                        && Math.abs(interaction.dragStart.y - interaction.dragEnd.y) > 5 ) {
        			Log.debug(" mouseReleased, mode-zoom in rect ");
                    AffineTransform tx = interaction.getTransform( true );
                    if( tx != null ) {
                    	if(interaction.getZoom() >= 0.05f && interaction.getZoom() < 4.0f) {
                    		float[] pm = new float[] {
                    				interaction.dragStart.x, interaction.dragStart.y, interaction.dragEnd.x,
                    				interaction.dragEnd.y
                    		};
                    		// Corners are swapped into top-left and bottom-right order before both
                    		// points are mapped through getTransform(true).
                    		if( pm[2] < pm[0] ) {
                    			float tmp = pm[0];
                    			pm[0] = pm[2];
                    			pm[2] = tmp;
                    		}
                    		if( pm[3] < pm[1] ) {
                    			float tmp = pm[1];
                    			pm[1] = pm[3];
                    			pm[3] = tmp;
                    		}
                    		tx.transform( pm, 0, pm, 0, 2 );

                    		float width = interaction.getParent().getWidth();
                    		float height = interaction.getParent().getHeight();
                    		// The zoom makes the mapped rectangle fill the parent: the smaller of
                    		// the width and height ratios, divided by pointScale. For example, a
                    		// parent of 800x600 and a 200x100 rectangle with pointScale 1 gives
                    		// min(4, 6) = 4. It is then clamped to [0.05, 4.0].
                    		float z = Math.min( width / Math.abs( pm[2] - pm[0] ), height
                    				/ Math.abs( pm[3] - pm[1] ) )
                    		/ interaction.pointScale;
                    		Log.debug(" calculated zoom = "+ z+" ; max zomm = "+4.0f);
                    		if(z > 4.0f ) {
                    			Log.debug(" sets calculated zoom = "+ z+" to max zomm = "+4.0f);
                    			z = 4.0f;
                    		}
                    		else {
                    			if(z < 0.05f ) {
                    				Log.debug(" sets calculated zoom = "+ z+" to min zomm = "+0.05f);
                    				z = 0.05f;
                    			}
                    		}
                    		// Navigation stays on the current page and places the rectangle's
                    		// mapped top-left corner at the new zoom.
                    		interaction.pageSource.navigateTo( interaction.pageSource.getCurrentPage(), pm[0], pm[1], z );
                    	}
                    	else {
                            interaction.drawDescription(interaction.zoomToLabel, interaction.dragStart);
                    		interaction.repaintSelection( false );
                    	}
                    }
                    else {
                        interaction.drawDescription(interaction.zoomToLabel, interaction.dragStart);
                		interaction.repaintSelection( false );
                    }
        		}
        		else {
        			Log.debug(" remove text ...");
        			interaction.drawDescription(interaction.zoomToLabel, interaction.dragStart);
                    interaction.repaintSelection( false );
        		}

        		// Every zoom release that reaches here returns to mode 1 with no selection.
        		interaction.setCursorMode( 1 );
                interaction.selectionRect = null;
                interaction.previousSelection = null;
            }
        	else {
        		// Selection mode is kept after release. Only a drag over 5 px on both axes
        		// replaces selectionRect with the transformed, normalized rectangle and records
        		// the current page in selectedIndex. Otherwise the rectangle left by mouseDragged
        		// remains.
        		if(interaction.cursorMode == 4) {
        			if( Math.abs(interaction.dragStart.x - interaction.dragEnd.x) > 5
        				 && Math.abs(interaction.dragStart.y - interaction.dragEnd.y) > 5) {
        				AffineTransform tx = interaction.getTransform( true );
        				if( tx != null ) {
        					float[] pm = new float[] {
        							Math.min(interaction.dragStart.x, interaction.dragEnd.x )
        							, Math.min(interaction.dragStart.y, interaction.dragEnd.y )
        							, Math.max(interaction.dragStart.x, interaction.dragEnd.x )
        							, Math.max(interaction.dragStart.y, interaction.dragEnd.y )
        					};
        					tx.transform( pm, 0, pm, 0, 2 );
        					interaction.selectedIndex = interaction.pageSource.getCurrentPage();
        					Rectangle rect = new Rectangle( (int)Math.min(pm[0], pm[2]), (int)Math.min(pm[1],pm[3]), (int)Math.abs(pm[2] - pm[0]),(int)Math.abs(pm[3] - pm[1]) );
        					interaction.selectionRect = rect;
        					interaction.repaintSelection( false );
        				}
        			}
        			return; // stay at cursor-mode
        		}
        		else {
        			// Any other mode at release, including mode 1, resets to no mode and clears
        			// the rectangles.
        			interaction.setCursorMode( 1 );
        			interaction.selectionRect = null;
        			interaction.previousSelection = null;
        		}
        	}
        }
    }

    @Override
    public void mouseMoved( MouseEvent e ) {

        // Moving over a link switches to link mode except during selection. Moving off a link does
        // not change the mode here.
        if( interaction.page == null ) return;

        if( interaction.findLinkAt( e ) != null ) {

            if( interaction.cursorMode != 4 ) {
                int mode = (interaction.findLinkAt( e ) != null)
                           ? 2 : 1;
                interaction.setCursorMode( mode );
            }
        }
    }

    @Override
    public void mouseDragged( MouseEvent e ) {
    	Log.debug("processing...");

    	if( interaction.page == null ) return;

        interaction.dragEnd = e.getPoint();
        // Drags are ignored at zoom 4.0 or above and at 0.05 or below.
        if( ( interaction.getZoom() >= 4.0f) || (interaction.getZoom() <= 0.05f))
            return;
        if( interaction.cursorMode == 3 ) {
            // Taking min and abs of the two drag points keeps width and height non-negative
            // whatever the drag direction.
            interaction.selectionRect = new Rectangle( Math.min(interaction.dragStart.x, interaction.dragEnd.x), Math.min (interaction.dragStart.y, interaction.dragEnd.y)
                                                       , Math.abs(interaction.dragEnd.x - interaction.dragStart.x), Math.abs(interaction.dragEnd.y - interaction.dragStart.y));
            // The first drag event seeds previousSelection as a zero-size rectangle at the corner,
            // so repaintSelection always has a prior rectangle.
            if( interaction.previousSelection == null ) {
            	interaction.previousSelection = new Rectangle(
                                                           interaction.selectionRect.x, interaction.selectionRect.y, 0, 0 );
            }
        	if(interaction.getZoom()>0.05f && interaction.getZoom()<4.0f) {
            	Log.debug(" mouseDragged , going to paintMarkRect... zoom factor="+interaction.getZoom());
            	interaction.repaintSelection( interaction.previousSelection != null );
        	}
        	else {
        		interaction.repaintSelection( false );
        	}
            // The current rectangle becomes the prior one for the next drag event.
            interaction.previousSelection = interaction.selectionRect;
        	
        }
        else if( interaction.cursorMode == 4 ) {
            interaction.selectionRect = new Rectangle( Math.min(interaction.dragStart.x, interaction.dragEnd.x), Math.min(interaction.dragStart.y, interaction.dragEnd.y),
                                        Math.abs(interaction.dragEnd.x - interaction.dragStart.x), Math.abs(interaction.dragEnd.y - interaction.dragStart.y));

            if( interaction.previousSelection == null ) {
                interaction.previousSelection = new Rectangle( interaction.selectionRect.x, interaction.selectionRect.y, 0, 0 );
            }

            // Selection mode paints through paintSelectionXor instead of repaintSelection.
            // previousSelection is non-null here after the seeding above.
            if( interaction.previousSelection != null ) interaction.paintSelectionXor( true );

            interaction.previousSelection = interaction.selectionRect;
        }
    }
}
