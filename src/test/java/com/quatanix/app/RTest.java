/*
 * These Robolectric tests check the generated R ids against the resources seen at run time. They
 * check that each nested R class and field names the resolved resource type and entry, and that
 * the application's label, icon and theme come from the expected ids. They also check that theme
 * attributes resolve to the expected colours and that every drawable, mipmap and raw file opens.
 * All tests share one Application and its Resources, taken from Robolectric when the test instance
 * is built.
 */
package com.quatanix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Reads one attribute under the given theme, so index 0 of the result holds attr.
     */
    private TypedArray themed(int style, int attr) {
        return new ContextThemeWrapper(app, style).obtainStyledAttributes(new int[] {attr});
    }

    @Test
    public void everyFieldResolvesToItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // R fields are static, so getInt(null) reads them without an instance.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may hold dots that R fields spell as underscores, as style
                // Theme.App.SplashScreen becomes Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void appStartsWithItsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals(app.getColor(R.color.colorPrimary), themed(R.style.AppTheme, android.R.attr.colorPrimary).getColor(0, 0));
    }

    @Test
    public void splashScreenThemeHasItsBackground() {
        // The cast throws if the window background is not a plain colour.
        ColorDrawable background = (ColorDrawable) themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground).getDrawable(0);
        assertEquals(app.getColor(R.color.splashscreen_background), background.getColor());
    }

    @Test
    public void devServerAddressAndPort() {
        assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void imagesAndFontsLoad() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getDeclaredFields()) {
                // The field name is the assertion message, naming the resource that failed.
                assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
            }
        }
        for (Field field : R.raw.class.getDeclaredFields()) {
            try (InputStream in = res.openRawResource(field.getInt(null))) {
                if (field.getInt(null) != R.raw.keep) {
                    // A file shorter than four bytes yields a shorter array and fails here.
                    assertArrayEquals(field.getName(), new byte[] {0, 1, 0, 0}, in.readNBytes(4));
                }
            }
        }
    }
}
