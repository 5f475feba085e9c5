package com.cyrinex.android.util;

/**
 * Declares no fields or methods, so every instance is interchangeable.
 */
public class EmptyMarker {
}
