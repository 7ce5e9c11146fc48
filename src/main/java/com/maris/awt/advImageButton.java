package com.maris.awt;

import com.maris.util.zITimerListener;
import com.maris.util.zTimer;

import java.awt.Event;
import java.awt.Image;

//--------------------------------------------------------------------------------//
//  Image button that acts on press and repeats while it is held                  //
//--------------------------------------------------------------------------------//
public class advImageButton extends zImageButton implements zITimerListener
{
	private int		m_firstDelay;		// MS BEFORE THE FIRST REPEAT
	private int		m_repeatDelay;		// MS BETWEEN REPEATS
	private int		m_ticks = 0;		// TIMER CALLS SINCE THE PRESS
	private zTimer	m_timer = null;

	public advImageButton( Image image, int firstDelay, int repeatDelay )
	{
		super( image );
		m_firstDelay = firstDelay;
		m_repeatDelay = repeatDelay;
	}

	public boolean mouseDown( Event evt, int x, int y )
	{
		super.mouseDown( evt, x, y );
		// m_pressed stays false on a disabled button, so such a button starts no repeating.
		if ( m_pressed )
		{
			// The timer starts first, so that an action which reaches the limit can stop it.
			m_ticks = 0;
			// The period is the repeat delay and the first delay is counted in ticks. With a first
			// delay of 500 and a repeat delay of 100, the first repeat falls on tick 5.
			m_timer = new zTimer( this, m_repeatDelay );
			m_timer.start();
			postAction();
		}
		return( true );
	}

	public boolean mouseUp( Event evt, int x, int y )
	{
		stop();
		// super.mouseUp is not called, so a release posts no second action after the one posted on
		// press.
		m_pressed = false;
		repaint();
		return( true );
	}

	// STOP REPEATING
	public void stop()
	{
		// The field is cleared before stopping, so a later stop() (for example from mouseUp after
		// the action stopped the timer) finds null.
		zTimer timer = m_timer;
		m_timer = null;
		if ( timer != null )
		{
			timer.stop();
		}
	}

	// REPEAT AFTER THE FIRST DELAY WHILE ENABLED AND UNDER THE MOUSE
	public void timerAction( zTimer timer )
	{
		if ( ++m_ticks * m_repeatDelay >= m_firstDelay && isEnabled() && m_over )
		{
			postAction();
		}
	}
}
