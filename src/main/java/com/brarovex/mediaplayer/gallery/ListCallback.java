/*
 * Callback that receives a list once loading finishes.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

public interface ListCallback {
   void onListLoaded(List list);
}
