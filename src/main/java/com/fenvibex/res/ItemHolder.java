/*
 * Lets an implementer hand over and return its items as a Vector.
 */
package com.fenvibex.res;

import java.util.Vector;

public interface ItemHolder {

	public void setItems(Vector items);

	public Vector getItems();

}
