/*
 * Shows the raw text of the viewer's current document in a read-only-style bordered text pane.
 * loadXml drives readSource, which picks a reader from the viewer's source type: an in-memory byte
 * buffer, or a file decoded as ISO-8859-1. It then copies every line into the pane and reports
 * whether that worked. On failure loadXml puts a fixed message in the pane instead. All document
 * data comes from the PdfViewer2 given at construction.
 */
package com.fenvibex.pdf.content;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewer2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

public class XmlTextPane extends JTextPane
  {
    private PdfViewer2 viewer = null;

    private UiSettings fontResources = null;
    private LanguageManager imageResources = null;

    /**
     * v must not be null, since its settings and language manager are read here. The border nests
     * a 5-pixel empty margin both outside and inside a lowered bevel, so the bevel sits 5 pixels
     * in from the edge and the text 5 pixels in from the bevel.
     */
    protected XmlTextPane(PdfViewer2 v)
    {
      super();
      viewer = v;
      fontResources = viewer.getUiSettings();
      imageResources =  viewer.getLanguageManager();

      EmptyBorder  e1 = new EmptyBorder(5, 5, 5, 5);
      BevelBorder  b2  = new BevelBorder(BevelBorder.LOWERED);
      CompoundBorder cb1 = new CompoundBorder(e1, b2);
      CompoundBorder cb2 = new CompoundBorder(cb1, e1);

      setBorder(cb2);
    }


    /**
     * Returns readSource's result, and revalidates on both paths so the layout follows the new
     * text.
     */
    public boolean loadXml()
    {
      boolean res = false;

      if ( true == readSource())
      {
        res = true;
      }
      else
      {
        setText("can't display xml hierarchy!");
      }

      revalidate();
      return res;
    }

    public void clearContent()
    {
      setText("");
      revalidate();
    }

    /**
     * Returns false without touching the pane when no reader could be opened: an unknown source
     * type, a null buffer, a null file name or a missing file. Every line is re-appended with
     * "\n", so CRLF endings become LF and the text always ends with a newline.
     */
    public boolean readSource() throws OutOfMemoryError
    {
      Logger2.logDebug("processing ...");
      BufferedReader xmlSource = null;

      int src = viewer.getSourceType();
      switch (src)
      {
        case 1:   // data buffer
              Logger2.logDebug("processing for the buffer ...");
              byte [] buffer = viewer.getBufferData();

              if (null != buffer)
              {
                // No charset is given, so the buffer is decoded with the platform default.
                xmlSource = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer)));
              }
        break;

        case 0:   // file name

              Logger2.logDebug("processing with file name ...");
              String fileName = viewer.getFileName();
              Logger2.logDebug("XML file name to display a data  >" + fileName + "<");

              if (null != fileName)
              {
                File f = new File(fileName);
                InputStreamReader reader = null;

                try
                {
                  FileInputStream fis = new FileInputStream(f);
                  // ISO-8859-1 maps each byte to one character, so decoding never fails, but a
                  // multi-byte UTF-8 character shows as several characters.
                  String encoding = "ISO-8859-1";

                  reader = new InputStreamReader(fis, encoding);
                  xmlSource = new BufferedReader(reader);
                }
                catch (FileNotFoundException fe)
                {
                  Logger2.logException(fe.toString(), fe);
                }
                catch (UnsupportedEncodingException ue)
                {
                  Logger2.logException(ue.toString(), ue);
                }
              }

        break;
      }

      JTextPane tmp = new JTextPane();
      tmp.setEditable(false);
      EditorKit ek = new DefaultEditorKit();
      StyleContext sc = new StyleContext();

      if (null == xmlSource)
      {
        Logger2.logDebug("BufferedReader is null! ");
        return false;
      }

      String line = null;
      StringBuffer  text = new StringBuffer();
      try
      {
        while ((line = xmlSource.readLine()) != null)
        {
          text.append(line+"\n");
        }
        Logger2.logDebug("ready, buffer size=" + text.length());

        setText(text.toString());
        // Puts the caret at the start so the pane shows the beginning of the document.
        setCaretPosition(0);

        return true;
      }
      catch (IOException ie)
      {
        Logger2.logException(ie.toString(), ie);
        return false;
      }
      finally
      {
        try
        {
          // Runs after both success and IOException; a close failure is only logged and does not
          // change the returned value.
          xmlSource.close();
        }
        catch (IOException ce)
        {
          Logger2.logException(ce.toString(), ce);
        }
      }
    }

  }
