/*
 * Plane-geometry helpers for two points given as separate floats or as two-element arrays. They
 * compute the straight-line distance between the points and the angle of the line joining them,
 * either in degrees or snapped.
 */
package com.calravo.purchase.social.photoprocess.util;

public class GeometryUtil {
	
	public static double pointAngle(float[] p1, float[] p2) {
		return snappedAngle(p1[0], p1[1], p2[0], p2[1], 0);
	}
	
	public static double snappedAngle(float x1, float y1, float x2, float y2, float snapToAngle) {
			
			double rawAngle;
			
			if (x1 == x2 && y1 == y2) // points are the same
				rawAngle = 0;
			else {
				// The arguments are swapped from the usual atan2(dy, dx), so 0 means p1 lies
				// straight along +y from p2; p1=(1,0), p2=(0,0) gives 90 degrees.
				rawAngle = Math.atan2(x1-x2, y1-y2);
				
				if (snapToAngle > 0.0f)
					rawAngle = Math.round(rawAngle / snapToAngle) * snapToAngle;
				else {
					rawAngle = normalizeAngle(radiansToDegrees(rawAngle));
				}
			}
			
			return rawAngle;
		}
	
	public static double normalizeAngle(double a) {
		
		// Example: -90 becomes 270, and 450 becomes 90.
		if (a < 0)
			return a % -360 + 360;
		else
			return a % 360;
	}
	
	public static double radiansToDegrees(double rad) {
		return rad * (180 / Math.PI);
	}
	
	public static double pointDistance(float[] p1, float[] p2) {
		return distance(p1[0], p1[1], p2[0], p2[1]);
	}
	
	public static double distance(float x1, float y1, float x2, float y2) {
		return Math.sqrt(Math.pow(x1-x2, 2) + Math.pow(y1-y2, 2));
	}
}
