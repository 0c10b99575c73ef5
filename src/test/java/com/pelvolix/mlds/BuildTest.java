package com.pelvolix.mlds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sfy.mlds.business.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The manifest, R and the resource APK that aapt made reach the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void launcherIsStartActivityAndResourcesLoad() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals("com.pelvolix.mlds.business.main.view.StartActivity", found.get(0).activityInfo.name);
        assertEquals("移动学习", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
