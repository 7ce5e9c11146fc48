package com.maris.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Image;
import java.util.Vector;

//--------------------------------------------------------------------------------//
//  Group of image buttons of which one is active; not a component itself         //
//--------------------------------------------------------------------------------//
public class RadioButtons
{
	/**
	 * Buttons are kept in the order of Add, which is the order GetActiveIndex counts in.
	 */
	private Vector<zImageButton>	m_buttons = new Vector<zImageButton>();	// IN THE ORDER OF Add
	private Component				m_active = null;
	private boolean					m_enabled = true;

	public Component Add( Image image, int x, int y, Container parent )
	{
		zImageButton button = new zImageButton( image )
		{
			// THE ACTIVE BUTTON IS DRAWN PRESSED
			protected int getState()
			{
				// This is tested before super.getState(), so the active button shows pressed even
				// while the group is disabled.
				return( this == m_active ? PRESSED : super.getState() );
			}

			// A PRESS MAKES IT ACTIVE; THE EVENT GOES ON TO THE PARENT
			public boolean action( Event evt, Object obj )
			{
				SetActive( this );
				return( false );
			}
		};
		m_buttons.addElement( button );
		parent.add( button );
		// The image holds four stacked states, so the button gets a quarter of its height. For
		// example, a 120 px image gives a 30 px button.
		button.reshape( x, y, image.getWidth( button ), image.getHeight( button ) >>> 2 );
		return( button );
	}

	public void SetActive( Component button )
	{
		// Any component is accepted. For one outside the group, or null, GetActiveIndex gives -1.
		m_active = button;
		for ( zImageButton b : m_buttons )
		{
			// Every button is repainted so that the one that was active before is drawn unpressed
			// again.
			b.repaint();
		}
	}

	public int GetActiveIndex()
	{
		return( m_buttons.indexOf( m_active ) );
	}

	public void show()
	{
		for ( zImageButton b : m_buttons )
		{
			b.show();
		}
	}

	public void hide()
	{
		for ( zImageButton b : m_buttons )
		{
			b.hide();
		}
	}

	public void enable()
	{
		m_enabled = true;
		for ( zImageButton b : m_buttons )
		{
			b.enable();
		}
	}

	public void disable()
	{
		m_enabled = false;
		for ( zImageButton b : m_buttons )
		{
			b.disable();
		}
	}

	public boolean isEnabled()
	{
		return( m_enabled );
	}

	// MOUSE OVER ONE OF THE BUTTONS
	public boolean inside()
	{
		for ( zImageButton b : m_buttons )
		{
			// m_over is a protected field of zGenericButton, readable here because both classes
			// share a package.
			if ( b.m_over )
			{
				return( true );
			}
		}
		return( false );
	}
}
