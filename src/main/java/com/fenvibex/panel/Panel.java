package com.fenvibex.panel;

import java.awt.Component;

import javax.swing.JPanel;

import com.fenvibex.wizard.Lifecycle;

/**
 * Panel is a wrapper for component objects that gives them an identifier
 * and a lifecycle
 */
public class Panel
{
	/**
	 * Identifier given by the no-argument constructor.
	 */
	private final String defaultIdentifier = "defaultPanelIdentifier";

	private Component component = null;

	private Object identifier = null;

	/**
	 * Shared marker instance; only this package can construct Sentinel objects.
	 */
	public static final Sentinel EMPTY = new Sentinel();

	// ------------------------------------------------------------
	/**
	 * Creates a panel with the default identifier and an empty JPanel
	 */
	public Panel()
	{
		super();

		identifier = defaultIdentifier;
		component = new JPanel();
	}

	// ------------------------------------------------------------
	public Panel(Object identifier, Component component)
	{
		// No null checks; identifier and component are stored as given.
		this.identifier = identifier;
		this.component = component;
	}

	// ------------------------------------------------------------
	public final Component getComponent()
	{
		return component;
	}

	// ------------------------------------------------------------
	public final void setComponent(Component component)
	{
		this.component = component;
	}

	// ------------------------------------------------------------
	public final void setIdentifier(Object identifier)
	{
		this.identifier = identifier;
	}

	// ------------------------------------------------------------
	private Lifecycle lifecycle; 

	/**
	 * sets the lifecycle.
	 * 
	 * @param life
	 */
	final void setLifecycle(Lifecycle life)
	{
		// Package-private setter, so only classes in com.fenvibex.panel assign it; stays null
		// until called.
		lifecycle = life;
	}
	
	/**
	 * Returns null for panels whose lifecycle was never set.
	 */
	public final Lifecycle getLifecycle()
	{
		return lifecycle;
	}

	// ------------------------------------------------------------
	public Object getPayload()
	{
		// Returns null unless a subclass overrides it.
		return null;
	}

	// ------------------------------------------------------------
	public Object getData()
	{
		return null;
	}

	// ------------------------------------------------------------
	/** 
	 * Hook for subclasses; does nothing by default
	 */
	public void onShow()
	{
	}

	// ------------------------------------------------------------
	/**
	 * Hook for subclasses; does nothing by default
	 */
	public void onHide()
	{
	}

	// ------------------------------------------------------------
	/**
	 * Hook for subclasses; does nothing by default
	 */
	public void reset()
	{
	}
}
