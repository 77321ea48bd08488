package com.fenvibex.res;

/**
 * A table that selects a row again after its rows were replaced (for example after sorting).
 */
public interface SelectionRestorable
{
  void restoreSelection( int row );
}
