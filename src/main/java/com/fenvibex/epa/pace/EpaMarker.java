/*
 * Empty package-private class with no members and no behavior.
 */
package com.fenvibex.epa.pace;

class EpaMarker {

}
