package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fenvibex.log.Logger2;

/**
 * Result window of the TIFF parser: the tags of all pages {page, tag id, name} and, for the
 * selected tag, its formatted value. Closing it tells the kernel through the document that the
 * session is done.
 */
public class ParseResultWindow extends ParseDialogBase implements ListSelectionListener
{
	private TiffDocument document = null;
	private ResultTableModel tagModel = null;
	private JTable tagTable = null;
	private JTextArea valueArea = null;

	public ParseResultWindow( JFrame parent )
	{
		super( parent );
	}

	/**
	 * Builds the window from the parsed document and shows it; returns when it is closed.
	 */
	public void setTiffDocument( TiffDocument doc )
	{
		Logger2.logTrace( "setTiffDocument()" );
		document = doc;
		setTitle( texts.getText( "IDS_TXT_DIALOG_TITLE" ) );

		tagModel = new ResultTableModel( new String[] {
				texts.getText( "IDS_TXT_PAGE_GUI" ), texts.getText( "IDS_TXT_ID_GUI" ), texts.getText( "IDS_TXT_DESCRIPTION_GUI" ) } );
		tagModel.setRows( document.getAllTags( true, false ) );
		tagTable = new JTable( tagModel );
		tagTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		tagTable.getSelectionModel().addListSelectionListener( this );

		valueArea = new JTextArea();
		valueArea.setEditable( false );
		valueArea.setFont( new Font( Font.MONOSPACED, Font.PLAIN, 12 ) );
		JScrollPane valueScroll = new JScrollPane( valueArea );
		valueScroll.setBorder( BorderFactory.createTitledBorder( texts.getText( "IDS_TXT_INFO_TXT_GUI" ) ) );

		JPanel center = new JPanel( new GridLayout( 2, 1, 0, 5 ) );
		center.add( new JScrollPane( tagTable ) );
		center.add( valueScroll );


		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( center, BorderLayout.CENTER );
		getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );
		setSize( 640, 480 );
		setLocationRelativeTo( null );
		if( tagModel.getRowCount() > 0 )
		{
			tagTable.setRowSelectionInterval( 0, 0 );
		}
		setVisible( true );
	}

	/** Shows the value of the selected tag. */
	public void valueChanged( ListSelectionEvent event )
	{
		int row = tagTable.getSelectedRow();
		if( event.getValueIsAdjusting() || row < 0 )
		{
			return;
		}
		TiffTag tag = document.findTag( tagModel.getValueAt( row, 0 ), tagModel.getValueAt( row, 1 ) );
		valueArea.setText( ( null == tag ) ? "" : document.formatTagValue( tag ) );
		valueArea.setCaretPosition( 0 );
	}

	@Override
	protected void close()
	{
		Logger2.logDebug( "ParseResultWindow: close, session " + sessionId );
		document.runNativeTagParse( sessionId );
		dispose();
	}
}
