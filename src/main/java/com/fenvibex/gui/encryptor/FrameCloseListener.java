package com.fenvibex.gui.encryptor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the encryptor's frame releases its resources (the frame does nothing on close itself).
 */
class FrameCloseListener extends WindowAdapter
{
  private final EncryptorFrame frame;

  FrameCloseListener( EncryptorFrame frame )
  {
    this.frame = frame;
  }

  @Override
  public void windowClosing( WindowEvent e )
  {
    frame.releaseResources();
  }
}
