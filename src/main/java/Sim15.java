/*
 * Animates a mass on a spring whose motion follows the closed-form solution of a damped
 * oscillator, and plots position, velocity and acceleration against time. init reads applet
 * parameters and starts a thread whose run loads ten images, builds the buttons, radio pair and
 * sliders, computes the start state and creates the back and graph buffers; paint shows a loading
 * message until the back buffer exists. Forward and Backward recompute the state at a new time and
 * call CalcCoords to turn it into pixels; repaint first extends the graph buffer, then paint
 * composes everything in the back buffer. A zTimer drives timerAction while running, action
 * switches which controls are enabled, and every slider or damping change restarts from time zero
 * through InitData.
 */
import com.maris.awt.RadioButtons;
import com.maris.awt.Slider;
import com.maris.awt.advImageButton;
import com.maris.awt.zGenericButton;
import com.maris.awt.zImageButton;
import com.maris.util.MMath;
import com.maris.util.zITimerListener;
import com.maris.util.zTimer;
import com.maris.util.zUtil;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

//--------------------------------------------------------------------------------//
//                                                                                //
//  Модель: груз, колеблющийся на пружине                                         //
//	       с учетом рассеяния энергии в окружающей среде                          //
//--------------------------------------------------------------------------------//
//
public class Sim15 extends Applet implements Runnable, zITimerListener
{
	/**
	 * Colour of the loading text; init sets it to the RGB inverse of the background parameter, so
	 * a white page gives black text, and leaves it null when no parseable colour is given.
	 */
	protected Color m_stringColor=null;	// STRING COLOR

	protected Thread	m_loadData=null;	// MEDIA LOADING THREAD
	protected Graphics 	m_gr=null;			// MAIN GRAPHICS

	// BACKBUFFER FOR ANIMATION
	private Graphics 	backGC=null;		// BACKBUFFER GRAPHICS
	private Image		backBuffer=null;	// BACKBUFFER IMAGE
	/**
	 * Count of images loaded so far by run, 0 to 10; paint prints one " ." per image after the
	 * loading message.
	 */
	protected int 		m_loadProgress=0;	// Progress of loading

	// IMAGES
	private Image		m_bgImage=null;		// Background image
	private Image		m_rbImage=null;		// Radio button image
	private Image		m_sliderImage=null;
	private Image		m_startImage=null;
	private Image		m_initImage=null;
	private Image		m_fwImage=null;
	private Image		m_bwImage=null;
	private Image		m_pauseImage=null;
	private Image		m_cleartraceImage=null;
	private Image		m_sdDampingImage=null;
	/**
	 * The two components returned by RadioButtons.Add; action compares the event source against
	 * them to switch damping on or off.
	 */
	private Component	m_btDampingOn=null;
	private Component	m_btDampingOff=null;

// CONTROLS
private RadioButtons	m_rbDampingStatus=null;	// DAMPING ON / OFF

private zImageButton	m_Start=null;
	private zImageButton	m_Init=null;
	private zImageButton	m_Pause=null;
	private zImageButton	m_cleartrace=null;
	
private advImageButton	m_fw=null;
	private advImageButton	m_bw=null;
	private Slider		m_sdSpConst=null;
	private Slider		m_sdPos=null;
	private Slider		m_sdMass=null;
	private Slider		m_sdDamping=null;

// PROCESS CONTROL
private boolean		m_isRun=false;		// SIMULATION IS RUNNING

// TIMER
private zTimer  timer = null;

// LOCAL VARIABLE
private int		appWidth;
	private int		appHeight;
	private Font    font12=null;  		// BACKDROUND FONT

	// Graph area

	private static final Rectangle graphRect = new Rectangle(33, 15, 162, 345);

	// GRAPH BUFFER
	private Graphics    graphGC = null;
	private Image       graphBuffer = null;

/**
 * True when the next repaint should wipe the graph buffer instead of extending it; the clear
 * button sets it and every Forward or Backward call resets it to false.
 */
private boolean clearTraces = true;					// CLEAR TRACING LINE
private static final double factor = 1500.0;		// PIXELS PER UNIT OF SPRING DISPLACEMENT
	/**
	 * Pixels per second on the time axis: the 8 second run spans 160 pixels, from x=33 to 193,
	 * inside the 162 pixel wide graph area.
	 */
	private static final double factorX = 20.0;
	/**
	 * Vertical pixels per unit of position, velocity and acceleration on their three graphs; for
	 * example position 0.1 plots 40 pixels above its origin line.
	 */
	private static final double factorYP = 400.0;
	private static final double factorYV = 60.0;
	private static final double factorYA = 5.0;
	
	private static final Point sObjOrigin = new Point(248,52);
	/**
	 * The spring zigzag runs 4 pixels either side of the line through sObjOrigin.
	 */
	private static final int ySMin = sObjOrigin.y - 4;
	private static final int ySMax = sObjOrigin.y + 4;
	
	/**
	 * Simulation time added or removed per step; with the limit of 8 in isLimitEnd a full run is
	 * 160 steps.
	 */
	private static final double deltat = 0.05;		// TIME STEP
	private static final Point sP0 = new Point(33,76);		// POSITION GRAPH ORIGIN
	private static final Point sV0 = new Point(33,164);		// VELOCITY GRAPH ORIGIN
	private static final Point sA0 = new Point(33,299);		// ACCELERATION GRAPH ORIGIN
	
private static final Color sObjColor = new Color(250,220,170);
private static final Color sBordersObjColor = new Color(0,0,0);

/**
 * Position at which the spring exerts no force; motion oscillates about this value, so the default
 * start position 0.1 gives an amplitude of 0.02.
 */
private static final double sSpringRestLen = 0.08;

private double			m_spConst = 2.0;
	private double			m_mass = 0.1;
	/**
	 * m_spConst, m_mass, m_pos and m_damping hold the slider settings, while the m_curr fields
	 * hold the state at m_currTime.
	 */
	private double			m_pos = 0.1;
	private double			m_damping = 0.05;

	private double			m_currTime = 0.0;
	private double			m_currVel = 0.0;
	private double			m_currPos = 0.0;
	private double			m_currAcl = 0.0;
	/**
	 * Damping actually applied: equals m_damping while damping is switched on and 0 while it is
	 * off.
	 */
	private double			m_currDamping = 0.0;

private double			m_w = 0.0;		// ANGULAR FREQUENCY
	private double			m_amplitude = 0.0;
	
/**
 * Horizontal pixel distance from sObjOrigin to the mass centre, 1500 pixels per unit of position.
 */
private int				m_objOffset;
	
	// GRAPH POINTS: [0] - PREVIOUS, [1] - CURRENT
	private Point[]			m_P = {new Point(0,0), new Point(0,0)};
	private Point[]			m_V = {new Point(0,0), new Point(0,0)};
	private Point[]			m_A = {new Point(0,0), new Point(0,0)};
	
private static final double minBallMass = 0.05;
	private static final double maxBallMass = 0.4;
	
private static final int minBallRadius = 10;
	private static final int maxBallRadius = 20;
	
/**
 * Starts from the default mass 0.1, giving radius 11.
 */
private int				m_ballRadius = GetBallRadius(m_mass);


/**
 * Prefix from the mediabase parameter put before each image parameter; empty when the parameter is
 * absent.
 */
private String  		m_mediaBase = null;	// Media loading base


private synchronized void newBackBuffer()
{
	// The font is 11 points when both zUtil.sysIsMacOS and sysIsNetscape are true and 12
	// otherwise. If createImage returns null, drawing goes straight to the applet's Graphics.
	// backBuffer is assigned before backGC, and paint, synchronized on the same lock, cannot run
	// in between.
	backBuffer = this.getParent().createImage( appWidth, appHeight );
	
	// LOCAL FONT FOR MACINTOSH
	if ( zUtil.sysIsMacOS() && zUtil.sysIsNetscape() )
	{
		font12 = new Font( "Arial", Font.PLAIN, 11 );
	}
	else
	{
		font12 = new Font( "Arial", Font.PLAIN, 12 );
	}		
	
	if (backBuffer !=null)	
	{
		backGC = backBuffer.getGraphics();			// BACKBUFFER ANIMATION
	}
	else
	{
		backGC = this.getGraphics();
	}
			
	backGC.setFont( font12 );
}

private void drawGraphBuffer(
)
{
	// Either joins each curve's previous and current point in the graph image or wipes it to the
	// background; coordinates are shifted by graphRect's corner because the buffer's origin sits
	// at that corner. Does nothing until newGraphBuffer has run.
	if (graphBuffer!=null)
	{
	if (!clearTraces)
	{
		// At t=0 the previous point is left over from an earlier run or setting, so no segment is
		// drawn from it.
		if (m_currTime>0)
		{
			// TRACE LINES
			graphGC.setColor(Color.green.darker());
			graphGC.drawLine( m_P[0].x-graphRect.x, m_P[0].y-graphRect.y, m_P[1].x-graphRect.x, m_P[1].y-graphRect.y );
			graphGC.setColor(Color.blue);
			graphGC.drawLine( m_V[0].x-graphRect.x, m_V[0].y-graphRect.y, m_V[1].x-graphRect.x, m_V[1].y-graphRect.y );
			graphGC.setColor(Color.red);
			graphGC.drawLine( m_A[0].x-graphRect.x, m_A[0].y-graphRect.y, m_A[1].x-graphRect.x, m_A[1].y-graphRect.y );
		}
	}
	else
	{
		// CLEAR GRAPH AREA
		graphGC.drawImage( m_bgImage, -graphRect.x, -graphRect.y, this );
	}
	}
}

// Draw spring
public void DrawSpring(
	int xMin, 
	int xMax, 
	int NumCoils 
)
{
	backGC.setColor(Color.black);
	// With 16 coils and offset 150 each segment spans 9.375 pixels. One segment rises from the
	// centre line, the loop adds two per pass for NumCoils/2 - 1 passes, and a last one returns to
	// the centre, so for an even count the zigzag ends at xMax: 1 + 14 + 1 = 16 segments.
	double pixPerStep = ((double)(xMax-xMin)/NumCoils);
	double currX = xMin,nextX = currX+pixPerStep;
	
	backGC.drawLine((int)currX,sObjOrigin.y,(int)nextX,ySMax);
	
    for (int i = 1; i < (NumCoils >>> 1); ++i)
    {
		backGC.drawLine((int)(nextX), ySMax, (int)(nextX += pixPerStep), ySMin);
		backGC.drawLine((int)(nextX), ySMin, (int)(nextX += pixPerStep), ySMax);
    }
	backGC.drawLine((int)(nextX), ySMax, (int)(nextX += pixPerStep), sObjOrigin.y);
}

// PAINT
public synchronized void paint( Graphics g )
{
	// The back buffer is created only at the end of loading. Until then, only the loading progress
	// is drawn. The lock waits for newBackBuffer(), which sets backBuffer before backGC.
	if ( backBuffer != null )
	{
		// STOP A TIMER
		if ( !m_isRun )	
		{
			// The pause branch of action only clears m_isRun; the timer is stopped and discarded
			// here on the next paint.
			if (timer!=null)
			{
				timer.stop();
				timer = null;
			}
		}
		
		// Copy the background to the backbuffergc
		backGC.drawImage( m_bgImage, 0, 0, this );

backGC.setColor(Color.black);
// Shows the settings beside their sliders: spring constant to one decimal, mass and start position
// to two.
backGC.drawString(zUtil.formatDouble(m_spConst,1),379,192);
backGC.drawString(zUtil.formatDouble(m_mass,2),375,236);
backGC.drawString(zUtil.formatDouble(m_pos,2),375,282);
// Damping slider artwork and value appear only when the radio pair's active index is 1.
if (m_rbDampingStatus.GetActiveIndex()==1)
{
	backGC.drawImage( m_sdDampingImage, 275, 315, this );
	backGC.drawString(zUtil.formatDouble(m_damping,2),395,327);
}

// Spring from the fixed origin to the mass centre, then a square of side twice m_ballRadius
// centred there with a 3 pixel centre dot; with defaults the centre is at x=248+150=398.
DrawSpring(sObjOrigin.x,sObjOrigin.x+m_objOffset,16);
int sizeOfBall = (m_ballRadius<<1);
backGC.setColor(sObjColor);
backGC.fillRect(sObjOrigin.x+m_objOffset-m_ballRadius,sObjOrigin.y-m_ballRadius,sizeOfBall,sizeOfBall);
backGC.setColor(sBordersObjColor);
backGC.drawRect(sObjOrigin.x+m_objOffset-m_ballRadius,sObjOrigin.y-m_ballRadius,sizeOfBall,sizeOfBall);
backGC.fillRect(sObjOrigin.x+m_objOffset-1,sObjOrigin.y-1,3,3);

// Sliders are painted into the back buffer, so they must follow the background on every frame.
m_sdSpConst.draw( backGC );
m_sdPos.draw( backGC );
m_sdMass.draw( backGC );
m_sdDamping.draw( backGC );
		
		// DRAW GRAPH
		drawGraphs( backGC );
				
		// Draw the backbuffer onto the front
		g.drawImage( backBuffer, 0, 0, this );
	}
	else
	{
		g.setColor(m_stringColor);
		// With 3 images done the text reads "Loading media . . .".
		String progress = "Loading media";

		// ShowDataStatus
		for ( int i = 0; i < m_loadProgress; ++i )
		{
			progress += " .";
		}

		g.drawRect(0, 0, appWidth-1, appHeight-1 );
		g.drawString( progress, 20, 20 );
	}
}

// REPAINT APPLET
public void repaint()
{
	// UPDATE GRAPH BUFFER
	drawGraphBuffer();

	// Trace segments are added on each repaint request rather than in paint, so system-triggered
	// paints only copy the buffer and add no lines.
	super.repaint();
}

protected boolean IsChangeCursor(zImageButton btButton, int x, int y)
{
	// Button hit testing takes component-local coordinates, so the applet point is shifted by the
	// button's location.
	Point pt = btButton.location();
	if ( btButton.isEnabled() && btButton.inside( x - pt.x, y - pt.y))
	{
		return true;
	}
	
	return( false );
}

	// MOUSE UP
public boolean mouseUp(Event evt, int x, int y)
{
	// Release is handled as a move so the sliders and the cursor shape update at the release
	// point.
	return( mouseMove( evt, x, y ) );
}

protected boolean IsChangeCursor(Slider slider, int x, int y)
{
	// Sliders are drawn in applet coordinates, so the point is passed unchanged; a hidden slider,
	// such as damping while switched off, never changes the cursor.
	if ( slider.isEnabled() && slider.isVisible() && slider.inside( x, y ) )
	{
		return true;
	}
	
	return( false );
}

private void  drawGraphs(
	Graphics g 											// GRAPHICS
)
{
	// Accumulated traces go first and the current-point markers on top, since markers are not
	// stored in the buffer.
	g.drawImage( graphBuffer, graphRect.x, graphRect.y, this );
	drawPoints(g);
}

public void destroy()
{
    // REMOVE CONTROLS
	removeAll();
	
	// STOP TIMER
	if (timer!=null)
	{
		// The timer is stopped before the controls and buffers it drives are released.
		timer.stop();
		timer = null;
	}

	// FREE RESOURCES
	m_loadData = null;
	backBuffer = null;
	backGC = null;

	graphBuffer = null;
	graphGC = null;
	
	m_bgImage = null;
	m_rbImage = null;
	m_sliderImage = null;
	m_startImage = null;
	m_initImage = null;
	m_pauseImage = null;
	m_fwImage = null;
	m_bwImage = null;
	m_sdDampingImage = null;
	m_cleartraceImage = null;

	m_cleartrace = null;
	m_Start = null;
	m_Init = null;
	m_Pause = null;
	m_fw = null;
	m_bw = null;
	m_sdSpConst = null;
	m_sdPos = null;
	m_sdMass = null;
	m_sdDamping = null;
	
	m_btDampingOn = null;
	m_btDampingOff = null;
	m_rbDampingStatus = null;
}

protected boolean IsChangeCursor(RadioButtons rbtButtons, int x, int y)
{
	if ( rbtButtons.isEnabled() && rbtButtons.inside() )
	{
		return true;
	}
	
	return( false );
}

protected boolean InitData()
{
	// INITIALIZATION
	m_currTime = 0;
	// Resets time to zero with the mass released at rest from m_pos. With k=2, m=0.1 and no
	// damping, w = sqrt(20) ≈ 4.472; with damping 0.05 the term 0.0025/0.04 = 0.0625 is
	// subtracted, giving sqrt(19.9375) ≈ 4.465. Acceleration is set to 0 rather than computed for
	// t=0.
	m_currPos = m_pos;
	m_amplitude = m_pos-sSpringRestLen;
	m_w = Math.sqrt(m_spConst/m_mass-m_currDamping*m_currDamping/(4*m_mass*m_mass));
	m_currVel = 0.0;
	m_currAcl = 0;

	// CALCULATE ALL
	CalcCoords();

	return( true );
}

// Update the display without erasing the background
public void update( Graphics g )
{
    // Calling paint directly skips the default background clear; paint covers the whole area from
    // the back buffer anyway.
    paint( g );
}

public void Forward()
{	
	// Evaluates x = L + A cos(wt) e^(-ct/2m) at the new time instead of integrating, so stepping
	// back and forth returns the same states. Velocity is its derivative, with the envelope term
	// written through (x - L); acceleration is -(k(x-L) + c v)/m. With defaults and no damping, at
	// t=0.05 cos(0.2236) ≈ 0.975, so x ≈ 0.08 + 0.02·0.975 ≈ 0.0995.
	if (!isLimitEnd())
	{
	// CALCULATE COORDINATES 
m_currTime = MMath.round(m_currTime + deltat,2);
double cosphi = Math.cos(m_w*m_currTime);
double sinphi = Math.sin(m_w*m_currTime);
double envelope = Math.exp(-0.5*m_currDamping*m_currTime/m_mass);
m_currPos = sSpringRestLen + m_amplitude*cosphi*envelope;
m_currVel = -m_amplitude*m_w*sinphi*envelope-0.5*m_currDamping*(m_currPos-sSpringRestLen)/m_mass;
m_currAcl = -(m_spConst*(m_currPos-sSpringRestLen)+m_currDamping*m_currVel)/m_mass;
		CalcCoords();
	}
	
	// Ends any pending clear, so the next repaint draws trace segments again.
	clearTraces = false;
}

private synchronized void newGraphBuffer()
{
	graphBuffer = this.getParent().createImage( graphRect.width, graphRect.height );
	
	if (graphBuffer !=null)	
	{
		graphGC = graphBuffer.getGraphics();
	}
	else
	{
		graphGC = this.getGraphics();
	}
}

public void Backward()
{	
	if (!isLimitStart())
	{
	// CALCULATE COORDINATES 
	m_currTime = MMath.round(m_currTime - deltat,2);
double cosphi = Math.cos(m_w*m_currTime);
double sinphi = Math.sin(m_w*m_currTime);
double envelope = Math.exp(-0.5*m_currDamping*m_currTime/m_mass);
m_currPos = sSpringRestLen + m_amplitude*cosphi*envelope;
m_currVel = -m_amplitude*m_w*sinphi*envelope-0.5*m_currDamping*(m_currPos-sSpringRestLen)/m_mass;
m_currAcl = -(m_spConst*(m_currPos-sSpringRestLen)+m_currDamping*m_currVel)/m_mass;
		CalcCoords();
	}

	clearTraces = false;
}

private static int GetBallRadius(
	double mass 			// BALL MASS
)
{
	// Maps mass linearly from 0.05..0.4 onto radius 10..20 and truncates: 0.1 gives 10 +
	// 10·0.05/0.35 ≈ 11.43, so 11; 0.4 gives 20.
	return((int)(minBallRadius+(maxBallRadius-minBallRadius)*
		((mass-minBallMass)/(maxBallMass-minBallMass))));
}

// PROCESS ALL
public void timerAction( zTimer timer )
{
	// CALCULATE COORDINATES 
	Forward();
	
	// IF YOU GOTO END - STOP TIMER	
	if (!isLimitEnd())
	{
	    // Draw the image
		repaint();
	}
	else
	{
		// PAUSE
		action( null, m_Pause );
	}
}

public boolean action(Event event, Object obj)
{
// START
	if (m_Start == obj)
	{
		// Starting locks the step buttons and all settings, then replaces any old timer with a new
		// one built with period argument 50 that calls timerAction.
		m_Start.disable();
		m_Pause.enable();
		m_bw.disable();
		m_fw.disable();
		
		m_sdSpConst.disable();
		m_sdPos.disable();
		m_sdMass.disable();
		m_sdDamping.disable();
		m_rbDampingStatus.disable();

		m_isRun = true;
		
		// START TIMER
		if ( timer != null )
		{
			timer.stop();
		}
		
		timer = new zTimer( this, 50 );
		timer.start();
    }
	else if (m_Init == obj)
	{
		// INIT ALL DATA;
		m_isRun = false;
		// Init stops the run and unlocks the settings; backward is disabled because InitData puts
		// time back at 0.
		if ( timer != null )
		{
			timer.stop();
			timer = null;
		}	

		InitData();

		// ENABLE / DISABLE BUTTONS
		m_Start.enable();				
		m_Pause.disable();
		m_bw.disable();
		m_fw.enable();
		
		m_sdSpConst.enable();
		m_sdPos.enable();
		m_sdMass.enable();
		m_sdDamping.enable();
		m_rbDampingStatus.enable();
		
		// Draw the image
		repaint();    	
    }
	else if (m_Pause == obj)
	{
		// STOP A TIMER
		m_isRun = false;
		
		// Start and forward come back only if the limit of 8 has not been reached; timerAction
		// takes this same branch when it hits the limit.
		m_Pause.disable();				
		m_bw.enable();

		if (!isLimitEnd())
		{
			m_Start.enable();				
			m_fw.enable();
		}
		
		// Draw the image
		repaint();
	}
	else if (m_fw == obj)
	{
		// Once time has moved by a manual step, the settings stay locked until Init.
		Forward();

		m_bw.enable();
		if (isLimitEnd())
		{
			m_Start.disable();				
			m_fw.disable();
			m_fw.stop();	// FORWARD STOP
		}
		
		m_sdSpConst.disable();
		m_sdPos.disable();
		m_sdMass.disable();
		m_sdDamping.disable();
		m_rbDampingStatus.disable();
		
		// Draw the image
		repaint();
		
	}
	else if (m_bw == obj)
	{
		// Stepping back always leaves room to go forward again; at t=0 backward is disabled.
		Backward();
		
		m_Start.enable();				
		m_fw.enable();
		if (isLimitStart())
		{
			m_bw.disable();
			m_bw.stop();	// BACKWARD STOP
		}

		m_sdSpConst.disable();
		m_sdPos.disable();
		m_sdMass.disable();
		m_sdDamping.disable();
		m_rbDampingStatus.disable();
		
		// Draw the image
		repaint();
		
	}
	else if (m_cleartrace == obj)
	{
		clearTraces = true;

		// Draw the image
		repaint();
	}
	else if (m_sdSpConst == obj)
	{
		// Each slider change stores the new value and restarts from t=0 through InitData; mass
		// also updates the drawn size.
		m_spConst = ((Slider)obj).getAbsolutPosition();
		InitData();

		// Draw the image
		repaint();
	}
	else if (m_sdPos == obj)
	{
		m_pos = ((Slider)obj).getAbsolutPosition();
		InitData();

		// Draw the image
		repaint();
	}
	else if (m_sdMass == obj)
	{
		m_mass = ((Slider)obj).getAbsolutPosition();
		m_ballRadius = GetBallRadius(m_mass);
		InitData();

		// Draw the image
		repaint();
	}
	else if (m_sdDamping == obj)
	{
		m_damping = ((Slider)obj).getAbsolutPosition();
		// A damping slider change applies at once; the slider is visible only while damping is on.
		m_currDamping = m_damping;
		InitData();

		// Draw the image
		repaint();
	}
	else if (m_btDampingOn == obj)
	{
		// Switching on restores the slider's last value; switching off hides the slider and uses
		// zero damping. Both restart the motion.
		m_sdDamping.show();
		m_currDamping = m_damping;
		InitData();

		// Draw the image
		repaint();
	}
	else if (m_btDampingOff == obj)
	{
		m_sdDamping.hide();
		m_currDamping = 0.0;
		InitData();

		// Draw the image
		repaint();
	}

	// Every event is reported as handled, including sources that match no branch.
	return( true );
}

public boolean mouseDown(Event event, int x, int y)
{
	// run creates backBuffer after all controls, so a non-null buffer means the sliders exist;
	// each slider does its own hit test.
	if ( backBuffer != null )
	{
		m_sdSpConst.mouseDown( x, y );
		m_sdPos.mouseDown( x, y );
		m_sdMass.mouseDown( x, y );
		m_sdDamping.mouseDown( x, y );
	}

	return( true );
}

private void  drawPoints(
	Graphics g 												// GRAPHICS 
)
{
	// CURRENT POINTS
	g.setColor(Color.green.darker());
	// 4 by 4 squares centred on each current point, in the colours of their trace lines.
	g.fillRect(m_P[1].x-2,m_P[1].y-2,4,4);
	g.setColor(Color.blue);
	g.fillRect(m_V[1].x-2,m_V[1].y-2,4,4);
	g.setColor(Color.red);
	g.fillRect(m_A[1].x-2,m_A[1].y-2,4,4);
}

protected void CalcCoords()
{
	// GRAPH OFFSETS IN PIXELS
		int currTimeOffset = (int)Math.round(factorX*m_currTime);
	// Time moves all three points right by 20 pixels per second, so t=8 gives x = 33 + 160 = 193.
	int currPOffset = (int)Math.round(factorYP*m_currPos);
	int currVOffset = (int)Math.round(factorYV*m_currVel);
	int currAOffset = (int)Math.round(factorYA*m_currAcl);

	// Current points move into the previous slots before being overwritten; drawGraphBuffer joins
	// the two.
	m_P[0].move(m_P[1].x,m_P[1].y);
	m_V[0].move(m_V[1].x,m_V[1].y);
	m_A[0].move(m_A[1].x,m_A[1].y);
	
	m_P[1].move(sP0.x+currTimeOffset,sP0.y-currPOffset);
	m_V[1].move(sV0.x+currTimeOffset,sV0.y-currVOffset);
	// The acceleration offset is added, so positive acceleration plots below sA0, while positive
	// position and velocity plot above their origins.
	m_A[1].move(sA0.x+currTimeOffset,sA0.y+currAOffset);
	
	// OBJECT OFFSET FROM SPRING ORIGIN
	m_objOffset = (int)Math.round(factor*m_currPos);
}

/**
 * Runs on the thread started by init. Loads the ten images named by parameters file1 to file10
 * under the media base, repainting after each so the dots advance, then builds the controls hidden
 * and computes the start state. Only then are the back and graph buffers created, which switches
 * paint and the mouse handlers from the loading state to the simulation; controls are shown after
 * the first full repaint.
 */
public void run()
{
	// LOAD BACKGROUND IMAGE
	m_loadProgress = 0;
	m_bgImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file1") );
	m_loadProgress++;
	// Progress repaints happen only when init obtained a Graphics.
	if(m_gr!=null)
	{
		repaint();
	}

	m_rbImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file2") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();
	}

	m_sliderImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file3") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();
	}

	m_startImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file4") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}
	
	m_initImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file5") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}

	m_pauseImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file6") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}

	m_fwImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file7") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}

	m_bwImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file8") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}

	m_cleartraceImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file9") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}
	
	m_sdDampingImage = zUtil.loadImage( this, this.getCodeBase(), 
		m_mediaBase+getParameter("file10") );
	m_loadProgress++;
	if(m_gr!=null)
	{
		repaint();	
	}
	
	// CONSTRUCT DAMPING RADIO BUTTONS
	m_rbDampingStatus = new RadioButtons();
	// Off is added first at x=248 and on second at x=381; damping starts off, matching the hidden
	// damping slider and m_currDamping of 0.
	m_btDampingOff = m_rbDampingStatus.Add(m_rbImage,248,151,this);
	m_btDampingOn = m_rbDampingStatus.Add(m_rbImage,381,151,this);
	m_rbDampingStatus.hide();
	m_rbDampingStatus.SetActive( m_btDampingOff );
	
	// CONSTRUCT BUTTON
		m_Start = new zImageButton( this.m_startImage );
		add( m_Start );
		// Each button is given a quarter of its image height.
		m_Start.reshape( 7, 368, m_startImage.getWidth(this), m_startImage.getHeight(this)>>>2 );
		m_Start.hide();

	// CONSTRUCT BUTTON
		m_Pause = new zImageButton( this.m_pauseImage );
		add( m_Pause );
		m_Pause.reshape( 106, 368, m_pauseImage.getWidth(this), m_pauseImage.getHeight(this)>>>2 );
		m_Pause.hide();

	// CONSTRUCT BUTTON
		m_Init = new zImageButton( this.m_initImage );
		add( m_Init );
		m_Init.reshape( 205, 368, m_initImage.getWidth(this), m_initImage.getHeight(this)>>>2 );
		m_Init.hide();

	// CONSTRUCT BUTTON
	m_bw = new advImageButton(this.m_bwImage,500,50);
	add( m_bw );
	m_bw.reshape(304,368,m_bwImage.getWidth(this),m_bwImage.getHeight(this)>>>2);
	m_bw.hide();

	// CONSTRUCT BUTTON
	m_fw = new advImageButton(this.m_fwImage,500,50);
	add( m_fw );
	m_fw.reshape(403,368,m_fwImage.getWidth(this),m_fwImage.getHeight(this)>>>2);
	m_fw.hide();
	
	// CONSTRUCT BUTTON
		m_cleartrace = new zImageButton( this.m_cleartraceImage );
		add( m_cleartrace );
		m_cleartrace.reshape( 319, 107, m_cleartraceImage.getWidth(this), m_cleartraceImage.getHeight(this)>>>2 );
		m_cleartrace.hide();
		
	
	// SLIDER SPRING CONST
	m_sdSpConst = new Slider(m_sliderImage, 282, 210, 431, 210, 15, 0.5, 8.0, this);
	m_sdSpConst.setAbsolutPosition(m_spConst);
	m_sdSpConst.show();
	// SLIDER MASS
	m_sdMass = new Slider(m_sliderImage, 282, 255, 431, 255, 7, minBallMass, maxBallMass, this);
	m_sdMass.setAbsolutPosition(m_mass);
	m_sdMass.show();
	// SLIDER POSITION
	m_sdPos = new Slider(m_sliderImage, 282, 300, 431, 300, 10, 0.05, 0.15, this);
	m_sdPos.setAbsolutPosition(m_pos);
	m_sdPos.show();
	// SLIDER DAMPING
	m_sdDamping = new Slider(m_sliderImage, 282, 345, 431, 345, 9, 0.01, 0.1, this);
	m_sdDamping.setAbsolutPosition(m_damping);
	m_sdDamping.hide();
	
	// INIT ALL DATA;
	InitData();
	
	// NEW BACKBUFFER CONTROL
	newBackBuffer();
	newGraphBuffer();

	// PAUSE ON MACINTOSH
	if ( zUtil.sysIsMacOS() )
	{
		try
		{
			// A half-second pause before the first full repaint when zUtil.sysIsMacOS is true.
			Thread.sleep( 500 );
		}
		catch ( Exception e )
		{
		}
	}
	
	// Draw the image
	repaint();
	
	// SHOW CONTROLS
	m_Start.show();
	m_Init.show();
	m_Pause.show();
	m_Pause.disable();
	m_fw.show();
	m_bw.show();
	m_cleartrace.show();
	m_bw.disable();
	
	m_rbDampingStatus.show();
}

// INITIALIZE PROCESS
public void init()
{
	// Null layout because run places every control with reshape.
	setLayout(null);
	
    // GRAPHICS
    appHeight = size().height;
    appWidth = size().width;
	m_gr = this.getGraphics();

	// SET BACKGROUND
	String backgroundColor = getParameter("background");
	if ( backgroundColor != null )
	{
		Color color = zUtil.parseHTMLColor(backgroundColor);
		if ( color != null )
		{
			this.setBackground( color );
			m_stringColor = new Color( 255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue() );
		}
	}

	// MEDIA BASE
	m_mediaBase = getParameter("mediabase");
	if ( m_mediaBase == null )
	{
		m_mediaBase = "";
	}

	// LOAD DATA ( SEE THREAD RUN() )
	m_loadData = new Thread(this);
	// Loading runs on a separate thread so init returns at once while paint shows progress.
	m_loadData.start();
}

// GET DATA STATUS
protected boolean isLimitEnd()
{
	// Reached after 160 steps of 0.05.
	if (m_currTime>=8)
	{
		return true;	// SIMULATION IS FINISHED
	}
	return( false );
}

// Mouse Drag
public boolean mouseDrag(Event event, int x, int y)
{
	if ( backBuffer != null )
	{
		m_sdSpConst.mouseDrag( x, y );
		m_sdPos.mouseDrag( x, y );
		m_sdMass.mouseDrag( x, y );
		m_sdDamping.mouseDrag( x, y );
	}

	return( true );
}

// START?
protected boolean isLimitStart()
{
	// The float cast absorbs tiny rounding left in m_currTime. (float)0.05 is a little above
	// deltat, so this returns true only at t=0 and below: Backward stops at t=0 and never goes
	// negative.
	if ((float)m_currTime<=deltat)
	{
		return true;
	}
	return( false );
}

public boolean mouseMove(Event event, int x, int y)
{
    // CHECKING CONTROL
	if ( backBuffer != null )
	{
		// Each slider receives every move and checks itself whether it applies.
		m_sdSpConst.mouseMove( x, y );
		m_sdPos.mouseMove( x, y );
		m_sdMass.mouseMove( x, y );
		m_sdDamping.mouseMove( x, y );
		
		// SET CURSOR
		Container c = this.getParent();
		// The cursor is changed only when the applet's direct parent is a Frame.
		if ( c instanceof Frame )
		{
			if ( 	IsChangeCursor( m_rbDampingStatus, x, y ) ||
					IsChangeCursor( m_sdSpConst, x, y ) ||
					IsChangeCursor( m_sdPos, x, y ) ||
					IsChangeCursor( m_sdMass, x, y ) ||
					IsChangeCursor( m_sdDamping, x, y ) ||
					IsChangeCursor( m_Start, x, y ) ||
					IsChangeCursor( m_Init, x, y ) ||
					IsChangeCursor( m_Pause, x, y ) ||
					IsChangeCursor( m_cleartrace, x, y ) ||
					IsChangeCursor( m_bw, x, y ) ||
					IsChangeCursor( m_fw, x, y )
				)
			{
				((Frame)c).setCursor( Frame.HAND_CURSOR );
			}
			else
			{
				((Frame)c).setCursor( Frame.DEFAULT_CURSOR );
			}
		}
	}

	return( true );
}
}
