package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsVersion() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Version: 2.22.1", ((TextView) home.findViewById(R.id.versionText)).getText().toString());
    }
}
