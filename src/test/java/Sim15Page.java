import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

// THE PAGE OPENED IN THE STAND-IN HOST: WHAT A USER DOES ON IT AND SEES
public class Sim15Page
{
	// CONTROLS IN THE ORDER run() ADDS THEM
	public static final int OFF = 0, ON = 1, START = 2, PAUSE = 3, INIT = 4, BACKWARD = 5, FORWARD = 6, CLEAR = 7;

	public AppletViewer	m_viewer;
	public Sim15		m_applet;

	public Sim15Page() throws Exception
	{
		m_viewer = new AppletViewer( new File( "web/Sim15.html" ).toURI().toURL() );
		// The applet is the viewer frame's only component.
		m_applet = (Sim15)m_viewer.getComponent( 0 );
		// This waits until all eight controls exist and the first one is visible.
		waitFor( () -> m_applet.getComponentCount() == 8 && m_applet.getComponent( OFF ).isVisible() );
	}

	public void close()
	{
		m_applet.stop();
		m_applet.destroy();
		m_viewer.dispose();
	}

	public Component control( int index )
	{
		return( m_applet.getComponent( index ) );
	}

	public static void waitFor( Callable<Boolean> condition ) throws Exception
	{
		// The wait lasts up to 750 × 20 ms = 15 s. The final assertTrue then fails the test if the
		// condition never held.
		for ( int i = 0; i < 750 && !condition.call(); ++i )
		{
			Thread.sleep( 20 );
		}
		assertTrue( condition.call() );
	}

	public void mouse( Component c, int id, int x, int y ) throws Exception
	{
		// The event is dispatched on the event thread, and the call waits for it. There are no
		// modifiers and the click count is 1.
		EventQueue.invokeAndWait( () -> c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis(), 0, x, y, 1, false ) ) );
	}

	public void press( int index ) throws Exception
	{
		// Entering first sets m_over, which the pressed drawing and advImageButton's repeats
		// depend on.
		mouse( control( index ), MouseEvent.MOUSE_ENTERED, 5, 5 );
		mouse( control( index ), MouseEvent.MOUSE_PRESSED, 5, 5 );
	}

	public void release( int index ) throws Exception
	{
		mouse( control( index ), MouseEvent.MOUSE_RELEASED, 5, 5 );
	}

	public void click( int index, int times ) throws Exception
	{
		for ( int i = 0; i < times; ++i )
		{
			press( index );
			release( index );
		}
	}

	// DRAG ON THE APPLET, E.G. A SLIDER'S THUMB ALONG ITS TRACK
	public void drag( int x1, int x2, int y ) throws Exception
	{
		mouse( m_applet, MouseEvent.MOUSE_PRESSED, x1, y );
		mouse( m_applet, MouseEvent.MOUSE_DRAGGED, x2, y );
		mouse( m_applet, MouseEvent.MOUSE_RELEASED, x2, y );
	}

	// WHAT THE APPLET DRAWS
	public BufferedImage screen() throws Exception
	{
		// 510 × 400 has to cover everything the applet draws that ball() and steps() read.
		BufferedImage image = new BufferedImage( 510, 400, BufferedImage.TYPE_INT_RGB );
		EventQueue.invokeAndWait( () -> m_applet.update( image.getGraphics() ) );
		return( image );
	}

	// { CENTRE X, RADIUS } OF THE BALL, FROM ITS ROW y = 52
	public int[] ball() throws Exception
	{
		BufferedImage image = screen();
		int first = -1, last = -1;
		for ( int x = 250; x < 510; ++x )
		{
			// The row y = 52 runs through the ball's centre. First 388 and last 408 give centre
			// 398 and radius 20 / 2 + 1 = 11.
			if ( image.getRGB( x, 52 ) == new Color( 250, 220, 170 ).getRGB() )
			{
				last = x;
				first = first < 0 ? x : first;
			}
		}
		// If no pixel matches, the result is { -1, 1 }.
		return( new int[] { ( first + last ) / 2, ( last - first ) / 2 + 1 } );
	}

	// TIME IN 0.05 S STEPS: THE X OF THE ACCELERATION GRAPH'S 4 X 4 POINT (ONE PIXEL A STEP)
	public int steps() throws Exception
	{
		BufferedImage image = screen();
		for ( int x = 31; x < 196; ++x )
		{
			for ( int y = 13; y < 362; ++y )
			{
				// The point is a solid 4 × 4 red square. Found at x = 31 it means step 0, and step
				// 160 sits at x = 191.
				if ( count( image, x, y, x + 4, y + 4, Color.red ) == 16 )
				{
					return( x + 2 - 33 );
				}
			}
		}
		// -1 means no point was found.
		return( -1 );
	}

	public static int count( BufferedImage image, int x1, int y1, int x2, int y2, Color color )
	{
		int n = 0;
		// The counted area is half-open: x1 ≤ x < x2 and y1 ≤ y < y2.
		for ( int x = x1; x < x2; ++x )
		{
			for ( int y = y1; y < y2; ++y )
			{
				n += image.getRGB( x, y ) == color.getRGB() ? 1 : 0;
			}
		}
		return( n );
	}
}
