package com.brarovex.mediaplayer.gallery;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.task.DateParser;

import java.util.Comparator;
import java.util.Date;

class DateComparator implements Comparator {
   final GalleryActivity owner;
   DateComparator(final GalleryActivity activity) {
      owner = activity;
   }

   /**
    * Returns 1 whenever an entry, its date string or a parsed date is null, and 0 for equal
    * dates. Sort order 0 puts the later date after; any other order puts it first.
    */
   public int compareDates(final FileEntry item1, final FileEntry item2) {
      int ret = 1;
      final Date d1, d2;
      if( item1==null||item2==null||item1.getDateTime()==null||item2.getDateTime()==null ) {
         return ret;
      }
      d1 = DateParser.parseDate(item1.getDateTime());
      d2 = DateParser.parseDate(item2.getDateTime());
      if( d1!=null&&d2!=null ) {
         if( owner.jsonProtocol2.getFileSortSetting()==0 ) {
            if( d1.after(d2) ) {
               ret = 1;
            } else {
               ret =  d1.equals(d2) ? 0 : -1;
            }
         } else {
            if( d1.before(d2) ) {
               ret = 1;
            } else {
               ret =  d1.equals(d2) ? 0 : -1;
            }
         }
      }
      return ret;
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return compareDates((FileEntry)lhs, (FileEntry)rhs);
   }
};
