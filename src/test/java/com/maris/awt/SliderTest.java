/*
 * Checks Slider's snapping to steps and its mouse handling on a horizontal track with a blank 14
 * px thumb.
 */
package com.maris.awt;

import java.awt.Panel;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.*;

public class SliderTest
{
	@Test
	public void valuesLandOnStepsAtBothEndsAndHiddenIgnoresTheMouse()
	{
		// k: 0.5 ... 8.0 IN 15 STEPS ON x 282 ... 431
		Slider slider = new Slider( new BufferedImage( 14, 14, BufferedImage.TYPE_INT_RGB ), 282, 210, 431, 210, 15, 0.5, 8.0, new Panel() );
		// 276 is left of the track but within half the thumb, so the press starts a drag clamped
		// to step 0.
		slider.mouseDown( 276, 215 );
		assertEquals( 0.5, slider.getAbsolutPosition(), 1e-9 );
		slider.mouseDrag( 600, 300 );
		assertEquals( 8.0, slider.getAbsolutPosition(), 1e-9 );
		slider.mouseDrag( 300, 210 );
		// (300 - 282) / 149 times 15 is 1.81, rounding to step 2: 0.5 + 7.5 × 2 / 15 = 1.5.
		assertEquals( 1.5, slider.getAbsolutPosition(), 1e-9 );
		slider.setAbsolutPosition( 2.2 );
		// (2.2 - 0.5) / 7.5 times 15 is 3.4, rounding to step 3, which is 2.0.
		assertEquals( 2.0, slider.getAbsolutPosition(), 1e-9 );

		slider.mouseMove( 300, 210 );
		slider.hide();
		slider.mouseDown( 431, 210 );
		slider.mouseDrag( 431, 210 );
		assertEquals( 2.0, slider.getAbsolutPosition(), 1e-9 );
	}
}
