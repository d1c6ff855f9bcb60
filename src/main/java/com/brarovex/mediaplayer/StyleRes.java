/*
 * Declares an empty final class with no fields or methods.
 */
package com.brarovex.mediaplayer;

public final class StyleRes {
}
