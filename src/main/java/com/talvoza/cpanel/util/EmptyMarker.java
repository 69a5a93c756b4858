/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvoza.cpanel.util;

class EmptyMarker { }
