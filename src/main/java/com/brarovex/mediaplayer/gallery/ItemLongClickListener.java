/*
 * Starts or extends selection in the video list on a long press, toggling the pressed row unless
 * it is a folder (media type 3).
 */
package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final GalleryActivity owner;
   ItemLongClickListener(final GalleryActivity activity) {
      this.owner = activity;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      if(position < owner.videoAdapter.getCount()) {
         final VideoItemHolder holder = (VideoItemHolder) view.getTag();
         if( holder.item.getMediaType()!=3) {
            if( !owner.selectionMode ) {
               owner.selectionMode=true;
               // The mode is switched on before the toggle, so one long press both enters it and
               // selects the row.
               owner.refreshView();
            }
            owner.toggleListSelection(view, position, holder);
            Log.e(getClass().getSimpleName(), "onItemSelected, pos=" + position + ", loader=" +
               holder.loader +
               ", srcFile=" + ((holder.sourceFile==null?"":holder.sourceFile.getName())));
         }
      }
      // True is returned even for folders and out-of-range rows, so every long press is consumed.
      return true;
   }
};
