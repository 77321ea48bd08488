package com.fenvibex.semk;

/**
 * Class:         SystemActions<br>
 * Description:   Marker interface for the system actions.<br>
 */
public interface SystemActions {

}
