/*
 * Builds a 4×3 on-screen keypad of image labels. The ten digit keys are placed either by a
 * semicolon-separated order string or by a random permutation, while Clear is fixed bottom-left
 * and Back bottom-right. The constructors run initLayout, which picks the order, creates each
 * label and stores it at its slot in the buttons array; layoutButtons then walks the grid, putting
 * slots 0–8 across the top three rows and slot 9 at the bottom centre. The panel is its own mouse
 * listener: a press swaps in the pressed image, and a release restores it and sends a PinPadEvent
 * with the key to every registered PinPadListener.
 */
package com.fenvibex.pinpad;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.SecureRandom;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PinPad extends JPanel implements MouseListener {
	/**
	 * Raw order string from the second constructor; null selects the random layout. Field d gives
	 * the grid slot of digit d.
	 */
	private String buttonOrder = null;
	
	/**
	 * Digit labels are held by value, apart from their grid slot, so the mouse handlers can tell
	 * which digit was hit wherever it sits.
	 */
	private JLabel button1 = null;
	private JLabel button2 = null;
	private JLabel button3 = null;
	
	private JLabel button4 = null;
	private JLabel button5 = null;
	private JLabel button6 = null;
	
	private JLabel button7 = null;
	private JLabel button8 = null;
	private JLabel button9 = null;
	
	private JLabel button0 = null;
	private JLabel backButton = null;
	
	private JLabel clearButton = null;
	/**
	 * Reused for every add; layoutButtons overwrites gridx and gridy before each call, and
	 * GridBagLayout keeps its own copy of the constraints on add.
	 */
	private GridBagConstraints constraints = null;
	/**
	 * Indexed by grid slot, not by digit: slot 0 is top-left, slots run left to right and top to
	 * bottom, and slot 9 is the bottom-middle cell.
	 */
	private JLabel[] buttons = null;

	/**
	 * Default constructor.
	 */
	public PinPad() {
		super();
		initLayout();
	}
	
	/**
	 * Takes an order string such as "9;8;7;6;5;4;3;2;1;0"; if it cannot be parsed, the layout
	 * falls back to a random order.
	 */
	public PinPad( String buttonOrder ) {
		super();
		this.buttonOrder = buttonOrder;
		initLayout();
	}

	/**
	 * Creates the buttons and lays them out.
	 */
	private void initLayout() {
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.CENTER;
		
		buttons = new JLabel[ 10 ];
		// Local array that shadows the field of the same name; entry d is the slot for digit d.
		int[] buttonOrder = null;
		
		if ( null != this.buttonOrder ) {
			Log.debug("PinPad with pinpadButtons attribute");
			buttonOrder = parseButtonOrder();
		} 
		
		// Reached both when no string was given and when parseButtonOrder rejected it by returning
		// null.
		if ( null == buttonOrder ) {
			Log.debug("PinPad with java random attribute");
			buttonOrder = shuffleButtons();
		}
		
		ImageIcon icon = SwingUiHelper.loadImageIcon( "0.png" );
		button0 = new JLabel( icon );
		// Example: with order 9;8;…;0, buttonOrder[0] is 9, so digit 0 lands in slot 9 (bottom
		// middle) and digit 9 in slot 0 (top-left).
		buttons[ buttonOrder[ 0 ] ] = button0;
		
		icon = SwingUiHelper.loadImageIcon( "1.png" );
		button1 = new JLabel( icon );
		buttons[ buttonOrder[ 1 ] ] = button1;
		
		icon = SwingUiHelper.loadImageIcon( "2.png" );
		button2 = new JLabel( icon );
		buttons[ buttonOrder[ 2 ] ] = button2;
		
		icon = SwingUiHelper.loadImageIcon( "3.png" );
		button3 = new JLabel( icon );
		buttons[ buttonOrder[ 3 ] ] = button3;
		
		icon = SwingUiHelper.loadImageIcon( "4.png" );
		button4 = new JLabel( icon );
		buttons[ buttonOrder[ 4 ] ] = button4;
		
		icon = SwingUiHelper.loadImageIcon( "5.png" );
		button5 = new JLabel( icon );
		buttons[ buttonOrder[ 5 ] ] = button5;
		
		icon = SwingUiHelper.loadImageIcon( "6.png" );
		button6 = new JLabel( icon );
		buttons[ buttonOrder[ 6 ] ] = button6;
		
		icon = SwingUiHelper.loadImageIcon( "7.png" );
		button7 = new JLabel( icon );
		buttons[ buttonOrder[ 7 ] ] = button7;
		
		icon = SwingUiHelper.loadImageIcon( "8.png" );
		button8 = new JLabel( icon );
		buttons[ buttonOrder[ 8 ] ] = button8;
		
		icon = SwingUiHelper.loadImageIcon( "9.png" );
		button9 = new JLabel( icon );
		buttons[ buttonOrder[ 9 ] ] = button9;
		
		// Back and Clear are not in the buttons array; layoutButtons places them at fixed cells.
		icon = SwingUiHelper.loadImageIcon( "Back.png" );
		backButton = new JLabel( icon );
		
		icon = SwingUiHelper.loadImageIcon( "CLR.png" );
		clearButton = new JLabel( icon );
		
		this.setMinimumSize( new Dimension(400, 350) );
		this.setLayout( new GridBagLayout() );
		layoutButtons();
	}
	
	/**
	 * Walks the 4×3 grid row by row. cnt counts only digit cells, so it reaches 10 after filling
	 * the nine upper cells and row 3, column 1.
	 */
	private void layoutButtons() {
		int cnt = 0;
		for ( int row=0; row<4; row++ ) {
			for ( int col=0; col<3; col++ ) {
				constraints.gridx = col;
				constraints.gridy = row;
				
				// The continue skips cnt++, so the two fixed keys do not use up a slot.
				if ( row == 3 && col == 0 ) {
					this.add( this.clearButton, constraints );
					clearButton.addMouseListener( this );
					continue;
				} else if ( row == 3 && col == 2 ) {
					this.add( this.backButton, constraints );
					backButton.addMouseListener( this );
					continue;
				}
				// Every slot must hold a label here; initLayout fills all ten only when the order
				// lists each value 0–9 exactly once.
				buttons[ cnt ].addMouseListener( this );
				this.add( buttons[ cnt ], constraints );
				cnt++;
			}
		}
	}
	
	/**
	 * Draws without replacement: each pass removes a random index from the shrinking list, giving
	 * a uniform permutation of 0–9. Example: if nextInt(10) yields 3, value 3 is removed; the list
	 * is then 0,1,2,4,…,9, and nextInt(9) yielding 3 removes value 4.
	 */
	private int[] shuffleButtons() {
		int[] buttonOrder = null;
		Vector<Integer> shuffledList = new Vector<Integer>();
		for ( int cnt=0; cnt<10; cnt++ ) {
			shuffledList.add( cnt );
		}
		
		buttonOrder = new int[ 10 ];
		SecureRandom random = new SecureRandom();
		
		for ( int cnt=0; cnt<10; cnt++ ) {
			// Vector.remove(int) removes by position and returns the stored Integer, which is
			// unboxed into the array.
			buttonOrder[ cnt ] = shuffledList.remove( random.nextInt( shuffledList.size() ) );
		}
		
		return buttonOrder;
	}
	
	/**
	 * Returns null, which triggers the random fallback, when the string has fewer than ten fields
	 * or any of the first ten is not an integer. Fields past the tenth are ignored. Accepted
	 * values are used as slot indices without further checks, so they must form a permutation of
	 * 0–9.
	 */
	private int[] parseButtonOrder() {
		int[] buttonOrder = new int[ 10 ];
		// split drops trailing empty fields, so "1;2;;" yields two fields and is rejected.
		String[] fields = this.buttonOrder.split(";");
		
		if ( fields.length < 10 ) {
			Log.error( "number of numbers < 10" );
			return null;
		}
		
		for ( int cnt=0; cnt<10; cnt++ ) {
			try {
				buttonOrder[ cnt ] = Integer.parseInt( fields[ cnt ] );
			} catch ( NumberFormatException ex ) {
				Log.error( ex.getMessage() );
				return null;
			}
		}
		
		return buttonOrder;
	}
	
	/**
	 * Interface implementation.
	 */
	public void mouseClicked( MouseEvent event ) {

	}

	/**
	 * Only swaps the image to its pressed form; the key itself is reported on release. The checks
	 * are separate ifs, but a component matches at most one label.
	 */
	public void mousePressed( MouseEvent event ) {
		if ( event.getComponent().equals( button0 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "0_down.png" );
			button0.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button1 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "1_down.png" );
			button1.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button2 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "2_down.png" );
			button2.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button3 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "3_down.png" );
			button3.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button4	) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "4_down.png" );
			button4.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button5 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "5_down.png" );
			button5.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button6 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "6_down.png" );
			button6.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button7 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "7_down.png" );
			button7.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button8 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "8_down.png" );
			button8.setIcon( icon );
		}
		
		if ( event.getComponent().equals( button9 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "9_down.png" );
			button9.setIcon( icon );
		}
		
		if ( event.getComponent().equals( backButton ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "Back_down.png" );
			backButton.setIcon( icon );
		}
		
		if ( event.getComponent().equals( clearButton ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "CLR_down.png" );
			clearButton.setIcon( icon );
		}
	}

	/**
	 * Restores the normal image and reports the key. AWT delivers the release to the component
	 * that got the press, so a key is sent even when the pointer was dragged off the label first.
	 */
	public void mouseReleased( MouseEvent event ) {
		// -1 = back, -2 = clear, -3 = no key
		int key = -3;
		
		if ( event.getComponent().equals( button0 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "0.png" );
			button0.setIcon( icon );
			key = 0;
		}
		
		if ( event.getComponent().equals( button1 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "1.png" );
			button1.setIcon( icon );
			key = 1;
		}
		
		if ( event.getComponent().equals( button2 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "2.png" );
			button2.setIcon( icon );
			key = 2;
		}
		
		if ( event.getComponent().equals( button3 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "3.png" );
			button3.setIcon( icon );
			key = 3;
		}
		
		if ( event.getComponent().equals( button4	) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "4.png" );
			button4.setIcon( icon );
			key = 4;
		}
		
		if ( event.getComponent().equals( button5 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "5.png" );
			button5.setIcon( icon );
			key = 5;
		}
		
		if ( event.getComponent().equals( button6 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "6.png" );
			button6.setIcon( icon );
			key = 6;
		}
		
		if ( event.getComponent().equals( button7 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "7.png" );
			button7.setIcon( icon );
			key = 7;
		}
		
		if ( event.getComponent().equals( button8 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "8.png" );
			button8.setIcon( icon );
			key = 8;
		}
		
		if ( event.getComponent().equals( button9 ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "9.png" );
			button9.setIcon( icon );
			key = 9;
		}
		
		if ( event.getComponent().equals( backButton ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "Back.png" );
			backButton.setIcon( icon );
			key = -1;
		}
		
		if ( event.getComponent().equals( clearButton ) ) {
			ImageIcon icon = SwingUiHelper.loadImageIcon( "CLR.png" );
			clearButton.setIcon( icon );
			key = -2;
		}
		
		// Fires on every release, including key -3 when the component matched none of the twelve
		// labels.
		firePinPadEvent( new PinPadEvent( this, key ) );
	}

	public void mouseEntered( MouseEvent event ) {

		
	}

	public void mouseExited( MouseEvent event ) {

		
	}
	
	/**
	 * Stored in the listenerList inherited from JComponent, filed under the PinPadListener type.
	 */
	public void addPinPadListener( PinPadListener listener ) {
		this.listenerList.add( PinPadListener.class, listener );
	}
	
	/**
	 * Calls each listener synchronously, in the order getListeners returns them. When called from
	 * mouseReleased, this runs on the Swing event thread. The method is synchronized on the panel.
	 */
	protected synchronized void firePinPadEvent( PinPadEvent evt ) {
		Object[] listener = this.listenerList.getListeners( PinPadListener.class );
		
		for ( Object listn : listener ) {
			((PinPadListener)listn).onKey( evt );
		}
	}
}
