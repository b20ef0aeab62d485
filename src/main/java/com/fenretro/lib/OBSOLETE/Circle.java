/*
 * Represents a circle by a center and radius kept in its own private fields. The constructor
 * leaves the inherited Rectangle x, y, width and height at zero.
 */
package com.fenretro.lib.OBSOLETE;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Rectangle;

/** ***** OBSOLETA ******* */
@SuppressFBWarnings(value="EQ_DOESNT_OVERRIDE_EQUALS", justification="Classe obsoleta non più utilizzabile")
public class Circle extends java.awt.Rectangle 
{
	@Override
  public Rectangle getBounds() 
	{

            // Gives the square around the circle: center 10,10 with radius 3 gives 7,7 with width
            // and height 6.
            return new Rectangle(circ_x - radius, circ_y - radius, 2 * radius, 2 * radius);
	}

	public Circle(int x, int y, int radius) {
            this.circ_x = x;
            this.circ_y = y;
            this.radius = radius;

	}

	@Override
  public String toString()
	{
            return "[" + this.circ_x + "," + this.circ_y + "] => " + this.radius;
	}

	private int radius;
	private int circ_x;
	private int circ_y;
}
