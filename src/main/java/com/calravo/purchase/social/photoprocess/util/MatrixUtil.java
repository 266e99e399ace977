/*
 * Maps one or two points through a matrix, using only its scale and translation entries.
 */
package com.calravo.purchase.social.photoprocess.util;

import android.graphics.Matrix;

public class MatrixUtil {
	
	public static void mapPoints(Matrix m, float[] points) {
		
		float[] matrix = new float[] { 0, 0, 0,
									   0, 0, 0,
									   0, 0, 0 };
		
		m.getValues(matrix);
		
		// Example: scale 2 and translate 10 map x 5 to 20; skew and perspective entries are not
		// read.
		points[0] = points[0] * matrix[Matrix.MSCALE_X] + matrix[Matrix.MTRANS_X];
		points[1] = points[1] *	matrix[Matrix.MSCALE_Y] + matrix[Matrix.MTRANS_Y];
		
		// Any other array length maps only the first pair.
		if (points.length == 4) { // map 2 points
			points[2] = points[2] * matrix[Matrix.MSCALE_X] + matrix[Matrix.MTRANS_X];
			points[3] = points[3] * matrix[Matrix.MSCALE_Y] + matrix[Matrix.MTRANS_Y];
		}
	}
}
