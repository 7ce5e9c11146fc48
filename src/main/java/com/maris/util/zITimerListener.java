package com.maris.util;

//--------------------------------------------------------------------------------//
//  Listener of zTimer: gets a call every period                                  //
//--------------------------------------------------------------------------------//
public interface zITimerListener
{
	/**
	 * This is called on the timer's thread while its lock is held. Calling stop() from here is
	 * allowed.
	 */
	public void timerAction( zTimer timer );
}
