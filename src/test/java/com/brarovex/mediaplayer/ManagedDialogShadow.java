/*
 * Replaces two Activity methods for the tests that name this shadow in @Config. showDialog hands a
 * dialog not yet built to ShadowActivity; for a kept dialog it calls the protected onPrepareDialog
 * by reflection and then shows it. removeDialog dismisses a showing dialog before ShadowActivity
 * forgets it.
 */
package com.brarovex.mediaplayer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Android runs onPrepareDialog every time a managed dialog is shown; Robolectric's ShadowActivity
 * only when it first builds it, so a reused info dialog would keep its first text. This shadow
 * prepares it on every show, as Android does, and removeDialog dismisses a showing dialog, as
 * Android's does (Robolectric's only forgets it).
 */
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = getDialogById(id);
        // On first show, ShadowActivity builds the dialog through onCreateDialog and prepares it
        // itself.
        if (dialog == null)
            return super.showDialog(id, args);
        try {
            // Looked up on Activity, the declaring class; invoke still dispatches to the
            // subclass's override. Any reflection failure is rethrown unchecked.
            Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
            prepare.setAccessible(true);
            prepare.invoke(realActivity, id, dialog, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dialog.show();
        return true;
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        // Dismissed before the super call, because after removal getDialogById no longer finds the
        // dialog.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.removeDialog(id);
    }
}
