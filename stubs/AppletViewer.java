//--------------------------------------------------------------------------------//
//  STAND-IN for the browser's applet viewer: reads one HTML page, creates the    //
//  applet of its <applet> tag with the <param> values and shows it in a Frame.   //
//--------------------------------------------------------------------------------//
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub
{
	private static final Pattern sTag = Pattern.compile( "<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE );
	private static final Pattern sAttribute = Pattern.compile( "(\\w+)\\s*=\\s*\"([^\"]*)\"" );

	private URL			m_base;		// THE PAGE'S FOLDER
	private Hashtable<String, String>	m_params = new Hashtable<String, String>();	// LOWER CASE NAMES
	private Applet		m_applet;

	public AppletViewer( URL page ) throws Exception
	{
		m_base = new URL( page, "." );
		InputStream in = page.openStream();
		String html = new String( in.readAllBytes(), "UTF-8" );
		in.close();

		// TAG ATTRIBUTES
		Hashtable<String, String> applet = null;
		Matcher tag = sTag.matcher( html );
		while ( tag.find() )
		{
			Hashtable<String, String> attributes = new Hashtable<String, String>();
			Matcher attribute = sAttribute.matcher( tag.group( 2 ) );
			while ( attribute.find() )
			{
				attributes.put( attribute.group( 1 ).toLowerCase(), attribute.group( 2 ) );
			}
			if ( tag.group( 1 ).equalsIgnoreCase( "applet" ) )
			{
				applet = attributes;
			}
			else
			{
				m_params.put( attributes.get( "name" ).toLowerCase(), attributes.get( "value" ) );
			}
		}

		// CREATE THE APPLET, SIZED BEFORE init()
		String code = applet.get( "code" ).replaceFirst( "\\.class$", "" );
		setTitle( code );
		m_applet = (Applet)Class.forName( code ).getDeclaredConstructor().newInstance();
		m_applet.setStub( this );
		m_applet.setPreferredSize( new Dimension( Integer.parseInt( applet.get( "width" ) ),
			Integer.parseInt( applet.get( "height" ) ) ) );
		add( "Center", m_applet );
		pack();
		show();
		m_applet.init();
		m_applet.start();
	}

	public boolean handleEvent( Event evt )
	{
		if ( evt.id == Event.WINDOW_DESTROY )
		{
			m_applet.stop();
			m_applet.destroy();
			System.exit( 0 );
		}
		return( super.handleEvent( evt ) );
	}

	public boolean isActive()
	{
		// Always true in this stub, while a real stub reports an applet active only between its
		// start and stop.
		return( true );
	}

	public URL getDocumentBase()
	{
		// The page's folder here, while a browser returns the URL of the page itself.
		return( m_base );
	}

	public URL getCodeBase()
	{
		return( m_base );
	}

	public String getParameter( String name )
	{
		return( m_params.get( name.toLowerCase() ) );
	}

	public AppletContext getAppletContext()
	{
		// Null in this stub, unlike a browser, which supplies an AppletContext.
		return( null );
	}

	public void appletResize( int width, int height )
	{
		m_applet.resize( width, height );
	}

	// java AppletViewer PAGE.html
	public static void main( String[] args ) throws Exception
	{
		new AppletViewer( new File( args[0] ).toURI().toURL() );
	}
}
