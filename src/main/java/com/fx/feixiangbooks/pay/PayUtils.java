/*
 * Declares an empty public class with no fields or methods.
 */
package com.fx.feixiangbooks.pay;

public class PayUtils {
}
