/*
 * Drives the Sim15 applet through the Sim15Page helpers: JUnit builds a new instance for each test
 * method, so each test opens its own page, clicks or drags controls, then checks which controls
 * are enabled and the pixels screen() reads back. tearDown closes that page after every test.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

// THE JOBS OF shared/JOBS.md, THROUGH THE PAGE IN THE STAND-IN HOST
public class Sim15Test extends Sim15Page
{
	public Sim15Test() throws Exception
	{
	}

	@After
	public void tearDown()
	{
		close();
	}

	private boolean enabled( int index )
	{
		return( control( index ).isEnabled() );
	}

	// PIXELS OF A LABEL: k VALUE (379,180), DAMPING LABEL AND VALUE (275,315)
	private int[] area( int x, int y, int width ) throws Exception
	{
		// Reads a strip 15 pixels high as packed RGB ints, so comparing two arrays detects any
		// change in the label drawn there.
		return( screen().getRGB( x, y, width, 15, null, 0, width ) );
	}

	@Test
	public void startShowsTheLoadedScreen() throws Exception
	{
		assertTrue( enabled( START ) && enabled( INIT ) && enabled( FORWARD ) && enabled( CLEAR ) && enabled( OFF ) );
		assertFalse( enabled( PAUSE ) || enabled( BACKWARD ) );
		// x0 = 0.10 M: 150 PX RIGHT OF (248,52); m = 0.10: RADIUS 11
		assertArrayEquals( new int[] { 398, 11 }, ball() );
		assertEquals( 0, steps() );
		// WHILE newBackBuffer() HOLDS THE APPLET, backBuffer IS SET BUT backGC NOT YET: PAINT WAITS
		Thread painter = new Thread( () -> { try { screen(); } catch ( Exception e ) { } } );
		// Holding the applet's monitor keeps the painter's screen() call waiting, which the timed
		// join checks; leaving the block frees it so the last join returns.
		synchronized ( m_applet )
		{
			painter.start();
			painter.join( 500 );
			assertTrue( painter.isAlive() );
		}
		painter.join();
	}

	@Test
	public void runStepsTheModelAndPausesItselfAt8s() throws Exception
	{
		click( START, 1 );
		assertTrue( enabled( PAUSE ) );
		assertFalse( enabled( START ) || enabled( FORWARD ) || enabled( BACKWARD ) || enabled( OFF ) );
		waitFor( () -> !enabled( PAUSE ) );
		// 160 steps of 0.05 s is the 8 s at which the run pauses itself.
		assertEquals( 160, steps() );
		assertFalse( enabled( START ) || enabled( FORWARD ) );
		assertTrue( enabled( BACKWARD ) );
	}

	@Test
	public void pauseStopsTheRun() throws Exception
	{
		click( START, 1 );
		waitFor( () -> steps() > 2 );
		click( PAUSE, 1 );
		int steps = steps();
		Thread.sleep( 300 );
		// An equal step count 300 ms later shows the model stopped stepping.
		assertEquals( steps, steps() );
		assertTrue( enabled( START ) && enabled( FORWARD ) && enabled( BACKWARD ) );
	}

	@Test
	public void stepsRepeatWhileHeldAndBackwardStopsAtZero() throws Exception
	{
		click( FORWARD, 1 );
		assertEquals( 1, steps() );
		press( FORWARD );
		Thread.sleep( 800 );
		release( FORWARD );
		int steps = steps();
		// More than three steps after the hold shows the timer repeated past the press's own step;
		// the equal count 200 ms after release shows repeating stopped.
		assertTrue( steps > 3 );
		Thread.sleep( 200 );
		assertEquals( steps, steps() );

		press( BACKWARD );
		// BACKWARD becomes disabled on reaching step 0, so this wait ends the hold there.
		waitFor( () -> !enabled( BACKWARD ) );
		release( BACKWARD );
		assertEquals( 0, steps() );
		assertArrayEquals( new int[] { 398, 11 }, ball() );
	}

	@Test
	public void initGoesBackToZeroWithTheControlsEnabled() throws Exception
	{
		click( FORWARD, 3 );
		click( INIT, 1 );
		assertEquals( 0, steps() );
		assertTrue( enabled( START ) && enabled( FORWARD ) && enabled( OFF ) );
		assertFalse( enabled( PAUSE ) || enabled( BACKWARD ) );
		// THE x0 SLIDER TAKES THE MOUSE AGAIN: 0.10 -> 0.15
		drag( 356, 431, 300 );
		// 0.10 m sits 150 px right of x 248, so 1500 px per metre; 0.15 m gives 225 px, x 473.
		assertEquals( 473, ball()[0] );
	}

	@Test
	public void clearTracesRestoresTheGraphArea() throws Exception
	{
		Color green = Color.green.darker();
		click( FORWARD, 20 );
		// More than the 16 pixels of the current 4 x 4 point means earlier trace points are drawn.
		assertTrue( count( screen(), 33, 15, 195, 360, green ) > 16 );
		click( CLEAR, 1 );
		// ONLY THE CURRENT POINT IS LEFT
		assertEquals( 16, count( screen(), 33, 15, 195, 360, green ) );
	}

	@Test
	public void handCursorOverAnEnabledControl() throws Exception
	{
		mouse( control( START ), MouseEvent.MOUSE_ENTERED, 5, 5 );
		mouse( control( START ), MouseEvent.MOUSE_MOVED, 5, 5 );
		assertEquals( Frame.HAND_CURSOR, m_viewer.getCursorType() );
		mouse( m_applet, MouseEvent.MOUSE_MOVED, 5, 200 );
		assertEquals( Frame.DEFAULT_CURSOR, m_viewer.getCursorType() );
		mouse( m_applet, MouseEvent.MOUSE_MOVED, 311, 210 );
		assertEquals( Frame.HAND_CURSOR, m_viewer.getCursorType() );
		mouse( control( PAUSE ), MouseEvent.MOUSE_MOVED, 5, 5 );
		assertEquals( Frame.DEFAULT_CURSOR, m_viewer.getCursorType() );
	}

	@Test
	public void slidersSetTheParameters() throws Exception
	{
		int[] label = area( 379, 180, 40 );
		// k 2.0 -> 8.0: LABEL AND MOTION, x(0.25) = 0.08 + 0.02 cos(sqrt(80) 0.25) = 0.0677 M
		drag( 311, 431, 210 );
		assertFalse( java.util.Arrays.equals( label, area( 379, 180, 40 ) ) );
		click( FORWARD, 5 );
		// 0.0677 m at 1500 px per metre is about 101.6 px, drawn 101 px right of x 248.
		assertEquals( 248 + 101, ball()[0] );
		click( INIT, 1 );
		// m 0.10 -> 0.40: RADIUS 20; x0 0.10 -> 0.05: 75 PX
		drag( 303, 431, 255 );
		assertEquals( 20, ball()[1] );
		drag( 356, 282, 300 );
		assertEquals( 248 + 75, ball()[0] );

		// DISABLED AFTER START
		click( START, 1 );
		click( PAUSE, 1 );
		int[] ball = ball();
		// The drag starts at the x0 thumb near 282; an unchanged ball shows the slider ignored it.
		drag( 282, 431, 300 );
		assertArrayEquals( ball, ball() );
	}

	@Test
	public void dampingOnDecaysAndOffKeepsTheSliderValue() throws Exception
	{
		int[] hidden = area( 275, 315, 160 );
		click( ON, 1 );
		assertFalse( java.util.Arrays.equals( hidden, area( 275, 315, 160 ) ) );
		// c 0.05 -> 0.10; ONE PERIOD LATER x = 0.08 + 0.02 exp(-0.7) cos(...) = 0.0899 M
		drag( 348, 431, 345 );
		int[] shown = area( 275, 315, 160 );
		click( FORWARD, 28 );
		// 28 steps of 0.05 s is 1.4 s; 0.0899 m is about 134.9 px, seen as 135.
		assertEquals( 248 + 135, ball()[0] );

		click( INIT, 1 );
		click( OFF, 1 );
		assertArrayEquals( hidden, area( 275, 315, 160 ) );
		click( FORWARD, 28 );
		// Undamped, the ball is back at 0.10 m, 150 px, after the same 28 steps.
		assertEquals( 248 + 150, ball()[0] );

		click( INIT, 1 );
		click( ON, 1 );
		// Pixels equal to those after the c drag show OFF and INIT kept the slider at 0.10.
		assertArrayEquals( shown, area( 275, 315, 160 ) );
	}
}
