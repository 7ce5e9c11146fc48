package com.maris.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

//--------------------------------------------------------------------------------//
//  Thumb on a straight track, moving in equal steps from min to max.             //
//  Not a component: the parent draws it and hands it the mouse.                  //
//--------------------------------------------------------------------------------//
public class Slider
{
	private Image		m_thumb;
	private int			m_x1, m_y1, m_x2, m_y2;	// TRACK ENDS
	private int			m_steps;
	private double		m_min, m_max;			// VALUES AT THE ENDS
	private Component	m_parent;				// GETS THE ACTION EVENTS
	private int			m_step = 0;				// CURRENT STEP
	private boolean		m_visible = true;
	private boolean		m_enabled = true;
	private boolean		m_drag = false;			// THUMB IS DRAGGED

	/**
	 * steps must be above zero, because draw divides by it in int arithmetic.
	 */
	public Slider( Image thumb, int x1, int y1, int x2, int y2, int steps, double min, double max, Component parent )
	{
		m_thumb = thumb;
		m_x1 = x1;
		m_y1 = y1;
		m_x2 = x2;
		m_y2 = y2;
		m_steps = steps;
		m_min = min;
		m_max = max;
		m_parent = parent;
	}

	// NEAREST STEP TO A FRACTION OF THE TRACK
	private int stepAt( double fraction )
	{
		// The fraction is clamped to 0..1, so points beyond either end give the end steps. With 15
		// steps, 0.12 * 15 = 1.8 rounds to step 2.
		return( (int)Math.round( Math.max( 0, Math.min( 1, fraction ) ) * m_steps ) );
	}

	public void setAbsolutPosition( double value )
	{
		// This posts no action event, unlike a drag. On 0.5..8.0 in 15 steps, 2.2 gives 3.4, which
		// becomes step 3.
		m_step = stepAt( ( value - m_min ) / ( m_max - m_min ) );
	}

	public double getAbsolutPosition()
	{
		// The value always lies on a step: step 3 of 15 on 0.5..8.0 gives 0.5 + 7.5 * 3 / 15 =
		// 2.0.
		return( m_min + ( m_max - m_min ) * m_step / m_steps );
	}

	// THUMB CENTRED ON THE TRACK AT THE VALUE
	public void draw( Graphics g )
	{
		if ( m_visible )
		{
			// The multiplication comes before the int division, so the pixel position truncates
			// only once.
			g.drawImage( m_thumb,
				m_x1 + ( m_x2 - m_x1 ) * m_step / m_steps - m_thumb.getWidth( m_parent ) / 2,
				m_y1 + ( m_y2 - m_y1 ) * m_step / m_steps - m_thumb.getHeight( m_parent ) / 2, m_parent );
		}
	}

	// ON THE TRACK OR THE THUMB
	public boolean inside( int x, int y )
	{
		// The track's bounding box is grown by half the thumb on every side, so a thumb at either
		// end is still hit.
		Rectangle r = new Rectangle( m_x1, m_y1, 0, 0 );
		r.add( m_x2, m_y2 );
		r.grow( m_thumb.getWidth( m_parent ) / 2, m_thumb.getHeight( m_parent ) / 2 );
		return( r.inside( x, y ) );
	}

	public void mouseDown( int x, int y )
	{
		// Only a press inside starts a drag, and the thumb then jumps straight to the pressed
		// point.
		m_drag = m_enabled && m_visible && inside( x, y );
		mouseDrag( x, y );
	}

	// NEAREST STEP TO THE POINT PROJECTED ON THE TRACK
	public void mouseDrag( int x, int y )
	{
		if ( m_drag )
		{
			int dx = m_x2 - m_x1;
			int dy = m_y2 - m_y1;
			// This projects the point on the track: dot(p - p1, d) / |d|². On a horizontal track
			// from 282 to 431, x = 300 gives 18 / 149 = 0.121.
			int step = stepAt( (double)( ( x - m_x1 ) * dx + ( y - m_y1 ) * dy ) / ( dx * dx + dy * dy ) );
			if ( step != m_step )
			{
				m_step = step;
				// An event is posted only when the step changes. Its target and argument are both
				// the slider.
				m_parent.postEvent( new Event( this, Event.ACTION_EVENT, this ) );
			}
		}
	}

	// A MOVE ENDS THE DRAG
	public void mouseMove( int x, int y )
	{
		m_drag = false;
	}

	public void show()
	{
		m_visible = true;
	}

	public void hide()
	{
		// These setters only change the flag; the parent has to redraw.
		m_visible = false;
	}

	public boolean isVisible()
	{
		return( m_visible );
	}

	public void enable()
	{
		m_enabled = true;
	}

	public void disable()
	{
		m_enabled = false;
	}

	public boolean isEnabled()
	{
		return( m_enabled );
	}
}
