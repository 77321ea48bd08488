/*
 * Thread that creates an AboutDialog, passing the frame given at construction or using the
 * no-argument constructor when none was given.
 */
package com.fenvibex.aboutdialog;

import javax.swing.JFrame;

public class AboutDialogThread extends Thread implements Runnable{

	private JFrame frame=null;
	
	public AboutDialogThread(){
		
	}
	
	public AboutDialogThread(JFrame f){
		this.frame=f;
	}
	
	@Override
	public void run(){
		if(this.frame==null){
			new AboutDialog();
		}else{
			new AboutDialog(this.frame);
		}
	}
}
