/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarodor.impressed;

public class Util {
}
