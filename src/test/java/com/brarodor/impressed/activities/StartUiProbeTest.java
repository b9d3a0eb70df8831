package com.brarodor.impressed.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUiProbeTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("PROBE drawable loader " + Drawable.class.getClassLoader());
        System.out.println("PROBE ctx loader " + a.getClassLoader());
        System.out.println("PROBE thread loader " + Thread.currentThread().getContextClassLoader());
        Class<?> c = a.getClassLoader().loadClass("com.android.internal.graphics.drawable.AnimationScaleListDrawable");
        System.out.println("PROBE asl loader " + c.getClassLoader() + " super " + c.getSuperclass() + " " + c.getSuperclass().getClassLoader());
        new ProgressBar(a);
        System.out.println("PROBE ok");
        try { android.content.res.Resources.getSystem().getDrawable(android.R.drawable.progress_indeterminate_horizontal); System.out.println("PROBE sys ok"); } catch (Throwable t) { System.out.println("PROBE sys fail " + t); }
        try { a.getResources().getDrawable(a.getResources().getIdentifier("progress_medium_material", "drawable", "android")); System.out.println("PROBE pmm ok"); } catch (Throwable t) { System.out.println("PROBE pmm fail " + t); }
        try { System.out.println("PROBE syscl " + ClassLoader.getSystemClassLoader()); } catch (Throwable t) {}
        try { android.app.ProgressDialog.show(a, "", "x"); System.out.println("PROBE pd ok"); } catch (Throwable t) { System.out.println("PROBE pd fail " + t); }
    }
}
