/*
 * Declares a public class that has no fields or methods.
 */
package com.torbelor.bfipark.javascript;

public class JavascriptHandler {
}
