package com.brarovex.mediaplayer;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedLayoutInflatesWithItsPinnedViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(Layouts.activity_main, null);
        assertNotNull((ImageView) root.findViewById(ViewIds.splash_shot));
        assertNotNull(root.findViewById(ViewIds.app_name));
    }
}
