/*
 * Abstract registry of ViewObserver instances held in a synchronized HashSet, so each observer is
 * held at most once and notification order is not defined. notifyViews copies the set under its
 * lock and calls onUpdate on the copy, so observers may add or remove views during a notification
 * without disturbing the loop.
 */
package com.fenvibex.pdf.interaction;

import com.fenvibex.log.Logger2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ViewRegistry  {

	protected Set<ViewObserver> views = null;

	// --- Constructors ---

	
	public ViewRegistry() {

		this.views = Collections.synchronizedSet(new HashSet<ViewObserver>(10));
		
	}

	// --- Public methods ---
	
	public boolean addView(ViewObserver view) {
		
		// With assertions disabled a null view is not caught here and fails at view.getClass() in
		// the log line below.
		assert view != null;
		
		int msize = this.views.size();
		
		Logger2.logDebug(msize + "- a current current size of the map; adds a new view "+view.getClass().getSimpleName() );
		
		// Returns false when an equal view is already present.
		boolean result =  this.views.add(view);
		
		Logger2.logDebug("adds -->" + result + " a new size = "+views.size() );
		
		return result;
	}

	public void notifyViews(int event, Object param) {
		
		Logger2.logDebug("### processing ...hint="+event + "  with param >" + param + "<");
		
		int cntIter = 0;
		
		Set<ViewObserver> snapshot;
		synchronized (views) {
			snapshot = new HashSet<ViewObserver>(views);
		}
		
		for (Iterator iter = snapshot.iterator(); iter.hasNext(); cntIter++) {

			Object obj = iter.next();

			Logger2.logDebug(cntIter+". iter.next() -  "+obj.getClass().getSimpleName());
			
			// A failing observer is logged and the rest are still notified.
			try {

				//notify each of the registered views
				((ViewObserver) obj).onUpdate(event, param);

			} catch (Exception ex) {
				Logger2.logError("update error!");
				Logger2.logException(ex.toString(), ex);
			}
		}
		
		Logger2.logDebug("### end of update ... ");
	}


	public synchronized void removeView(ViewObserver view) {
		
		Logger2.logDebug("remove an instance " + view );
		
		if (view != null) {

			try {
				if (this.views.contains(view)) {
					this.views.remove(view);
				}
			} catch (Exception ex) {
				
				Logger2.logError("remove error!");
				Logger2.logException(ex.toString(), ex);
			}
		}
	}

}
