/*
 * Declares an empty class that has no fields or methods.
 */
package com.ixroria.gotquiz.utilities;

public class AdHelper {
}
