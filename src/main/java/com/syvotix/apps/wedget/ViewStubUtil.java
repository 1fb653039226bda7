/*
 * Declares an empty class with no fields or methods.
 */
package com.syvotix.apps.wedget;

public class ViewStubUtil {
}
