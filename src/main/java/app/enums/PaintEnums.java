package app.enums;

import android.graphics.Paint;

import java.util.Objects;

/**
 * Helpers for enums represented as 1-based ordinals, including conversion to
 * Android Paint values.
 */
public class PaintEnums {
	/**
	 * Each array stays null until its matching getter first runs.
	 */
	public static int[] justificationValues;

	public static int[] lineJoinValues;

	public static int[] lineCapValues;

	public static int[] matteTypeValues;

	public static int[] shapeTypeValues;

	/** Maps a Compaction constant name to its 1-based ordinal. */
	public static int compactionValueOf(String name) {
		// Null names throw here. Names are case-sensitive, so any unmatched name throws
		// IllegalArgumentException below.
		Objects.requireNonNull(name, "Name is null");
		if (name.equals("AUTO")) {
			return 1;
		}
		if (name.equals("TEXT")) {
			return 2;
		}
		if (name.equals("BYTE")) {
			return 3;
		}
		if (!name.equals("NUMERIC")) {
			throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
		}
		return 4;
	}

	/** Converts a 1-based ordinal to a 0-based index; 0 stands for a null constant. */
	public static int toIndex(int value) {
		// Zero has no constant, so it fails here instead of becoming index -1.
		if (value == 0) {
			throw new NullPointerException();
		}
		return value - 1;
	}

	/**
	 * Returns a clone so callers cannot alter the shared cached array.
	 */
	public static int[] com$airbnb$lottie$model$DocumentData$Justification$s$values() {
		return getJustificationValues().clone();
	}

	public static int[] com$airbnb$lottie$model$content$ShapeStroke$LineCapType$s$values() {
		return getLineCapValues().clone();
	}

	public static int[] com$airbnb$lottie$model$content$ShapeStroke$LineJoinType$s$values() {
		return getLineJoinValues().clone();
	}

	public static int[] com$airbnb$lottie$model$layer$Layer$MatteType$s$values() {
		return getMatteTypeValues().clone();
	}

	public static int com$google$zxing$pdf417$encoder$Compaction$s$valueOf(String name) {
		return compactionValueOf(name);
	}

	public static synchronized int[] getJustificationValues() {
		if (null == justificationValues) {
			// Synchronized so concurrent first calls build the array only once.
			justificationValues = createIntArray(3);
		}
		return justificationValues;
	}

	/** @return the ordinals 1..size in order. */
	public static int[] createIntArray(int size){
		int[] result = new int[size];
		for (int i =0;i<result.length;i++){
			result[i] = i+1;
		}
		return result;
	}

	public static synchronized int[] getLineJoinValues() {
		if (null == lineJoinValues) {
			lineJoinValues = createIntArray(3);
		}
		return lineJoinValues;
	}

	/** @return the closest Android Cap value or SQUARE for other values. */
	public static Paint.Cap toPaintCap(int AECap) {
		// Ordinal 1 maps to BUTT, and 0 throws in toIndex. Any other value outside 1..3 falls
		// through to SQUARE.
		switch (toIndex(AECap)) {
		case 0:
			return Paint.Cap.BUTT;
	
		case 1:
			return Paint.Cap.ROUND;
			
		case 2:
			return Paint.Cap.SQUARE;
		}
		return Paint.Cap.SQUARE;
	}

	public static synchronized int[] getLineCapValues() {
		if (null == lineCapValues) {
			lineCapValues = createIntArray(3);
		}
		return lineCapValues;
	}

	public static synchronized int[] getMatteTypeValues() {
		if (null == matteTypeValues) {
			matteTypeValues = createIntArray(6);
		}
		return matteTypeValues;
	}

	public static int[] org$jbox2d$collision$shapes$ShapeType$s$values() {
		return getShapeTypeValues().clone();
	}

	/** @return the closest Android Join value or null for other values. */
	public static Paint.Join toPaintJoin(int AEJoin) {
		// Unlike toPaintCap, nonzero values outside 1..3 return null, so callers must check.
		switch (toIndex(AEJoin)) {
		case 0:
			return Paint.Join.MITER;

		case 1:
			return Paint.Join.ROUND;

		case 2:
			return Paint.Join.BEVEL;
		}
		return null;
	}

	public static synchronized int[] getShapeTypeValues() {
		if (null == shapeTypeValues) {
			shapeTypeValues = createIntArray(4);
		}
		return shapeTypeValues;
	}
	
}
