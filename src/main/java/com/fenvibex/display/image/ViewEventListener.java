package com.fenvibex.display.image;

/// <summary>
/// Listener Interface for all view events
/// </summary>
public interface ViewEventListener
{
    /// <summary>
    /// Implement this method to listen to view events
    /// </summary>
    /// <param name="eventType"></param>
    /// <param name="eventData"></param>
    void onEvent(int eventType, Object eventData);
}
