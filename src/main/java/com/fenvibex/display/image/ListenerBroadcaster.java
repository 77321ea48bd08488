package com.fenvibex.display.image;

import java.util.HashSet;
import java.util.Set;

/// <summary>
/// Listener Broadcaster for all view events
/// </summary>
public abstract class ListenerBroadcaster
{
    /**
     * Duplicates are rejected through equals and hashCode, and the notification order is
     * unspecified.
     */
    protected Set<ViewEventListener> listeners = new HashSet<>(5);

    /// <summary>
    /// Add an event listener to our set
    /// </summary>
    /// <param name="listener"></param>
    /// <returns><code>true</code> if the <code>ViewEventListener</code> object is added
    /// <code>false</code> if the <code>ViewEventListener</code> object already exists</returns>
    public final boolean addListener(ViewEventListener listener)
    {
        assert(listener != null);
        return listeners.add(listener);
    }

    /**
     * Listeners must not be added from inside onEvent, because the set is iterated directly while
     * broadcasting.
     */
    public final void broadcast(int eventType, Object eventData) {
        for (ViewEventListener listener: listeners ) {
            listener.onEvent(eventType, eventData);
        }
    }
}
