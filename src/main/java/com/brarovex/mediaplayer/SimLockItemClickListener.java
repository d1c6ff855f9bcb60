/*
 * Reacts to taps on the SIM lock list by reading the current lock value from the protocol and
 * handing the row at index 1 to the activity's change-PIN flow through its changePinState flag.
 */
package com.brarovex.mediaplayer;

import android.view.View;
import android.widget.AdapterView;

class SimLockItemClickListener implements AdapterView.OnItemClickListener {
         SimLockItemClickListener(SimLockActivity activity)
         {
             this.activity=activity;
         }

         final SimLockActivity activity;

         @Override
         public void onItemClick(AdapterView parent, View view, int position, long id) {
              // Only row 1 reacts. A SIM lock of 1 starts the PIN change by querying status, and
              // -1 or 0 do nothing.
              switch(position) {
                case 1:
                    int simLock = activity.protocol.getSimLock();
                    int simState = activity.protocol.getSimStatus();
                    int simLockType = activity.protocol.getSimLockType();
                    if(simLock == -1)
                        break;
                    if(simLock == 0) {
                    }else if(simLock == 1) {
                         // The value 1 makes SimLockHandler's 12/31 branch show dialog 0, or
                         // dialog 2 when the lock type is 2.
                         activity.changePinState = 1;
                         activity.getSimLockStatus();
                    }
                    
                  break;
              }
         }
     };
