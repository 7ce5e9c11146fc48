/*
 * Static helpers that load an image and block until it has loaded, test the OS name and JVM
 * vendor, format a double to fixed decimals, and parse a six-digit hex colour.
 */
package com.maris.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;

//--------------------------------------------------------------------------------//
//  Media, system and format helpers                                              //
//--------------------------------------------------------------------------------//
public class zUtil
{
	// LOAD AN IMAGE AND WAIT UNTIL IT IS COMPLETE
	public static Image loadImage( Component c, URL codeBase, String name )
	{
		try
		{
			Image image = Toolkit.getDefaultToolkit().getImage( new URL( codeBase, name ) );
			MediaTracker tracker = new MediaTracker( c );
			tracker.addImage( image, 0 );
			// waitForID returns when loading ends, even with an error, so only a thrown exception
			// such as a malformed URL or an interrupt gives null.
			tracker.waitForID( 0 );
			return( image );
		}
		catch ( Exception e )
		{
			return( null );
		}
	}

	public static boolean sysIsMacOS()
	{
		return( System.getProperty( "os.name" ).startsWith( "Mac" ) );
	}

	public static boolean sysIsNetscape()
	{
		return( System.getProperty( "java.vendor" ).startsWith( "Netscape" ) );
	}

	// VALUE WITH EXACTLY THAT MANY DECIMALS
	public static String formatDouble( double value, int decimals )
	{
		// BigDecimal.valueOf works from the double's shortest decimal string; setScale then rounds
		// that half up and pads with zeros, so 2 at one decimal gives "2.0".
		return( BigDecimal.valueOf( value ).setScale( decimals, RoundingMode.HALF_UP ).toPlainString() );
	}

	// HTML COLOUR #RRGGBB, NULL WHEN IT DOES NOT PARSE
	public static Color parseHTMLColor( String color )
	{
		if ( color.startsWith( "#" ) )
		{
			color = color.substring( 1 );
		}
		if ( color.length() != 6 )
		{
			return( null );
		}

		int rgb = 0;
		for ( int i = 0; i < 6; ++i )
		{
			int digit = Character.digit( color.charAt( i ), 16 );
			if ( digit < 0 )
			{
				// Character.digit gives -1 for anything that is not a hex digit, such as '-'.
				return( null );
			}
			// Each digit shifts in four bits, so "12abEF" builds 0x12ABEF, which Color reads as
			// red 0x12, green 0xAB and blue 0xEF.
			rgb = ( rgb << 4 ) | digit;
		}
		return( new Color( rgb ) );
	}
}
