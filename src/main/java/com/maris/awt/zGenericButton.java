package com.maris.awt;

import java.awt.Canvas;
import java.awt.Event;

//--------------------------------------------------------------------------------//
//  Base of the buttons: keeps the state and posts the action (AWT 1.0 events)    //
//--------------------------------------------------------------------------------//
public class zGenericButton extends Canvas
{
	// STATES, IN THE ORDER OF THE IMAGE QUARTERS
	protected static final int NORMAL = 0;
	/**
	 * A state's value times a quarter of the image height is its paint offset in zImageButton.
	 */
	protected static final int OVER = 1;
	protected static final int PRESSED = 2;
	protected static final int DISABLED = 3;

	protected boolean	m_over=false;		// MOUSE OVER THE BUTTON
	protected boolean	m_pressed=false;	// MOUSE HELD DOWN ON THE BUTTON

	protected int getState()
	{
		if ( !isEnabled() )
		{
			return( DISABLED );
		}
		if ( m_over )
		{
			// Pressed shows only while the mouse is over the button. Moving off shows NORMAL, and
			// moving back shows PRESSED again.
			return( m_pressed ? PRESSED : OVER );
		}
		return( NORMAL );
	}

	public void enable()
	{
		super.enable();
		repaint();
	}

	public void disable()
	{
		// A DISABLED COMPONENT GETS NO MOUSE EXIT
		m_over = false;
		super.disable();
		repaint();
	}

	public boolean mouseEnter( Event evt, int x, int y )
	{
		m_over = true;
		repaint();
		return( true );
	}

	public boolean mouseExit( Event evt, int x, int y )
	{
		m_over = false;
		repaint();
		return( true );
	}

	public boolean mouseDown( Event evt, int x, int y )
	{
		// A disabled button cannot become pressed.
		m_pressed = isEnabled();
		repaint();
		return( true );
	}

	// A RELEASE INSIDE THE PRESSED BUTTON IS A CLICK
	public boolean mouseUp( Event evt, int x, int y )
	{
		// A release outside the bounds cancels the click. x and y are in this component's
		// coordinates.
		boolean click = m_pressed && isEnabled() && inside( x, y );
		m_pressed = false;
		repaint();
		if ( click )
		{
			postAction();
		}
		return( true );
	}

	// Sim15.action( event, obj ) gets obj == this button
	protected void postAction()
	{
		// In AWT 1.0, an event that this component's own handling does not take goes on to its
		// parent.
		postEvent( new Event( this, Event.ACTION_EVENT, this ) );
	}
}
