/*
 * Empty marker interface with no declared methods.
 */
package com.brarovex.mediaplayer.network;

public interface TaskMarker {
}
