package com.fenvibex.ui;

import javax.swing.JTextPane;

/**
 * The read-only text pane that shows the properties of a selected certificate.
 */
public class DetailsTextPane extends JTextPane
{
  public DetailsTextPane()
  {
    super();
    setEditable( false );
  }
}
