package com.maris.awt;

import java.awt.Graphics;
import java.awt.Image;

//--------------------------------------------------------------------------------//
//  Button drawn from an image of four states stacked from the top:              //
//  normal, mouse over, pressed, disabled                                         //
//--------------------------------------------------------------------------------//
public class zImageButton extends zGenericButton
{
	protected Image		m_image=null;

	public zImageButton( Image image )
	{
		m_image = image;
	}

	public void paint( Graphics g )
	{
		// The image is shifted up by state quarters. For a 120 px image in the PRESSED state, it
		// is drawn at y = -60, showing the third quarter.
		g.drawImage( m_image, 0, -getState() * ( m_image.getHeight( this ) >>> 2 ), this );
	}

	// PAINT WITHOUT CLEARING
	public void update( Graphics g )
	{
		// The quarter image fills the button, so clearing first would only cause flicker.
		paint( g );
	}
}
