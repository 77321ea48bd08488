/*
 * Contract for objects that report whether they are linked and can be closed.
 */
package com.fenvibex.admin;

public interface Connectable
{
   public boolean isLinked();

   public void close();
}
