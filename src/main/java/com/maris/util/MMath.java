/*
 * Rounds a double to a number of decimals by scaling with a power of ten, rounding, then scaling
 * back.
 */
package com.maris.util;

//--------------------------------------------------------------------------------//
//  Math helpers                                                                  //
//--------------------------------------------------------------------------------//
public class MMath
{
	// ROUND TO DECIMALS
	public static double round( double value, int decimals )
	{
		double scale = Math.pow( 10, decimals );
		// With decimals 2, 1.234 becomes round(123.4) = 123, then 1.23.
		return( Math.round( value * scale ) / scale );
	}
}
