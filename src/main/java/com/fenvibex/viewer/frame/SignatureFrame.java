package com.fenvibex.viewer.frame;

import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.SwingUiHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * The window of the signature properties wizard: it holds the viewer of the document to sign, the
 * wizard's steps open over it. Closing the window disposes it, so its listeners get windowClosed.
 */
public class SignatureFrame extends JFrame
{
    private PdfViewerController viewer = null;

    public SignatureFrame()
    {
        viewer = new PdfViewerController( this );
        viewer.createViewerPanel();
        PdfViewerPanel panel = viewer.getViewerPanel();
        setTitle( viewer.getResources().getText( "ID_TXT_PDF_VIEWER" ) );
        setIconImage( SwingUiHelper.loadImage( "OLLogo_32x32.png" ) );
        setJMenuBar( panel.getMenuBar() );
        setLayout( new BorderLayout() );
        add( panel, BorderLayout.CENTER );
        setPreferredSize( new Dimension( 820, 640 ) );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    }

    public PdfViewerController getViewer()
    {
        return viewer;
    }

    public void showFrame()
    {
        pack();
        setLocationRelativeTo( null );
        setVisible( true );
    }

    public void hideFrame()
    {
        setVisible( false );
    }
}
