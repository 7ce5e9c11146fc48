package com.maris.util;

//--------------------------------------------------------------------------------//
//  Timer: calls its listener every period on a thread of its own until stop()    //
//--------------------------------------------------------------------------------//
public class zTimer implements Runnable
{
	private zITimerListener	m_listener=null;	// GETS THE CALLS
	private int				m_period;			// PERIOD IN MS
	private Thread			m_thread=null;		// NULL WHEN STOPPED

	public zTimer( zITimerListener listener, int period )
	{
		m_listener = listener;
		m_period = period;
	}

	public synchronized void start()
	{
		// Each start makes a new thread. An older thread ends at its next check, because m_thread
		// no longer names it.
		m_thread = new Thread( this );
		m_thread.start();
	}

	// Called from another thread, stop() waits for a call in progress, so no call follows it.
	public synchronized void stop()
	{
		// No interrupt is sent, so a sleeping thread finishes its current sleep first.
		m_thread = null;
	}

	public void run()
	{
		Thread self = Thread.currentThread();
		while ( m_thread == self )
		{
			try
			{
				// The first call comes one full period after start.
				Thread.sleep( m_period );
			}
			catch ( InterruptedException e )
			{
			}

			synchronized ( this )
			{
				// This is checked again under the lock, so a stop() made during the sleep prevents
				// the call.
				if ( m_thread == self )
				{
					m_listener.timerAction( this );
				}
			}
		}
	}
}
