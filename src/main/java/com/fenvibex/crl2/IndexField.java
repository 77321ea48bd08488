package com.fenvibex.crl2;

import javax.swing.JFormattedTextField;

/**
 * The field for the index from which the CRL dialog fetches entries.
 */
public class IndexField extends JFormattedTextField
{
  public IndexField()
  {
    super();
  }
}
