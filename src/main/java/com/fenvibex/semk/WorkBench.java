package com.fenvibex.semk;

/**
 * Names the tray's work bench to its plug-ins: a plug-in whose info file gives
 * caller=com.fenvibex.semk.WorkBench is put into the tray menu.
 */
public final class WorkBench {

	private WorkBench() {
	}
}
