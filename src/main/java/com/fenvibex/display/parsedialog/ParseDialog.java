package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fenvibex.log.Logger2;

/**
 * Result dialog of the text parser: the characters found in the text {name, number, block, count}
 * and, for the selected one, the lines and positions where it stands. Closing it tells the kernel
 * through the document that the session is done.
 */
public class ParseDialog extends ParseDialogBase implements ListSelectionListener
{
	private TxtDocumentParser document = null;
	private ResultTableModel foundModel = null;
	private ResultTableModel positionModel = null;
	private JTable foundTable = null;
	private JLabel exampleLabel = null;

	public ParseDialog( JFrame parent )
	{
		super( parent );
	}

	/**
	 * Builds the dialog from the parsed document and shows it; returns when it is closed.
	 */
	public void setDocument( TxtDocumentParser doc )
	{
		Logger2.logTrace( "setDocument()" );
		document = doc;

		setTitle( texts.getText( "IDS_TXT_DIALOG_TITLE" ) );
		JLabel infoLabel = new JLabel( document.hasErrors()
				? texts.getText( "IDS_TXT_INFO_FOR_TXT_FORMAT_WORRNING" )
				: texts.getText( "IDS_TXT_INFO_FOR_TXT_FORMAT_OK" ) );
		infoLabel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

		foundModel = new ResultTableModel( new String[] {
				texts.getText( "IDS_TXT_TABLE_FOUND_IN_TEXT" ), texts.getText( "IDS_TXT_TABLE_NUMBER" ),
				texts.getText( "IDS_TXT_TABLE_DESCRIPTION" ), texts.getText( "IDS_TXT_TABLE_COUNT" ) } );
		foundModel.setRows( document.getTableData() );
		foundTable = new JTable( foundModel );
		foundTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		foundTable.getSelectionModel().addListSelectionListener( this );

		positionModel = new ResultTableModel( new String[] {
				texts.getText( "IDS_TXT_ROW" ), texts.getText( "IDS_TXT_POSITION" ) } );
		JTable positionTable = new JTable( positionModel );
		exampleLabel = new JLabel( " " );

		JPanel positionPanel = new JPanel( new BorderLayout() );
		positionPanel.setBorder( BorderFactory.createTitledBorder( texts.getText( "IDS_TXT_POSITION_TABLE_TITLE" ) ) );
		positionPanel.add( exampleLabel, BorderLayout.NORTH );
		positionPanel.add( new JScrollPane( positionTable ), BorderLayout.CENTER );

		JPanel tables = new JPanel( new GridLayout( 2, 1, 0, 5 ) );
		tables.add( new JScrollPane( foundTable ) );
		tables.add( positionPanel );


		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( infoLabel, BorderLayout.NORTH );
		getContentPane().add( tables, BorderLayout.CENTER );
		getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );
		setSize( 640, 480 );
		setLocationRelativeTo( null );

		if( foundModel.getRowCount() > 0 )
		{
			foundTable.setRowSelectionInterval( 0, 0 );
		}
		setVisible( true );
	}

	/**
	 * Shows the lines and positions of the character selected in the upper table, once the
	 * selection has settled.
	 */
	public void valueChanged( ListSelectionEvent event )
	{
		if( event.getValueIsAdjusting() )
		{
			return;
		}
		int row = foundTable.getSelectedRow();
		ArrayList<String[]> points = new ArrayList<String[]>();
		if( row >= 0 )
		{
			String charName = foundModel.getValueAt( row, 0 );
			document.getFoundLinesAndPositions( charName, points );
			exampleLabel.setText( texts.getText( "IDS_TXT_EXEMPLE_TITLE" ) + " " + document.getCurrentCharacter() );
		}
		positionModel.setRows( points );
		positionModel.fireTableDataChanged();
	}

	@Override
	protected void close()
	{
		Logger2.logDebug( "ParseDialog: close, session " + sessionId );
		document.dispatchNative( sessionId );
		dispose();
	}
}
