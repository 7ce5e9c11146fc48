/*
 * Tests zUtil's colour parsing and decimal formatting, and that a zTimer stopped from its own
 * action fires no more.
 */
package com.maris.util;

import java.awt.Color;

import org.junit.Test;

import static org.junit.Assert.*;

public class zUtilTest
{
	@Test
	public void parseHTMLColorTakesOnlyRRGGBB()
	{
		assertEquals( new Color( 0x12, 0xAB, 0xEF ), zUtil.parseHTMLColor( "#12abEF" ) );
		assertEquals( Color.white, zUtil.parseHTMLColor( "FFFFFF" ) );
		assertNull( zUtil.parseHTMLColor( "#FFFFF" ) );
		// Six characters, but '-' is not a hex digit, so the digit loop rejects it.
		assertNull( zUtil.parseHTMLColor( "#-FFFFF" ) );
		assertNull( zUtil.parseHTMLColor( "white" ) );
	}

	@Test
	public void formatDoublePadsAndRoundsToItsDecimals()
	{
		assertEquals( "2.0", zUtil.formatDouble( 2, 1 ) );
		assertEquals( "0.10", zUtil.formatDouble( 0.1, 2 ) );
		assertEquals( "0.35", zUtil.formatDouble( 0.05 + 0.3, 2 ) );
	}

	@Test
	public void timerStoppedInsideItsActionFiresNoMore() throws Exception
	{
		final int[] calls = { 0 };
		zTimer timer = new zTimer( new zITimerListener()
		{
			public void timerAction( zTimer timer )
			{
				if ( ++calls[0] == 3 )
				{
					timer.stop();
				}
			}
		}, 10 );
		timer.start();
		Thread.sleep( 300 );
		// stop() in the third call clears the timer's thread, so run() exits; 300 ms at a 10 ms
		// period would otherwise give far more calls.
		assertEquals( 3, calls[0] );
	}
}
