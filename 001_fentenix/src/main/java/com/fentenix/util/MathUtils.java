package com.fentenix.util;

import java.math.BigDecimal;

public class MathUtils {

	/**
	 * The product of the three decimal numbers.
	 */
	public static BigDecimal calculate(String a, String b, String c) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).multiply(new BigDecimal(c));
	}
}
