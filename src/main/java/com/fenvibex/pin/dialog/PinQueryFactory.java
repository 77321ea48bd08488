package com.fenvibex.pin.dialog;

import java.util.Map;

/**
 * Creates the PIN query for a start message: its parameters go to PinConfig, and the PinDialog
 * is built when the query starts.
 */
public class PinQueryFactory
{
	public PinQueryListener create(Map parameters)
	{
		PinConfig.getInstance().load(parameters);
		return new PinQueryListener()
		{
			private PinDialog dialog = null;

			public void onStartPinQuery()
			{
				dialog = new PinDialog();
			}

			/**
			 * The kernel closes the query (the PIN was taken on the reader): the dialog answers
			 * "dismiss ok" and goes.
			 */
			public void onClose()
			{
				if (null != dialog && null != dialog.pinDialog && dialog.pinDialog.isDisplayable())
				{
					dialog.abortPin();
				}
			}
		};
	}
}
