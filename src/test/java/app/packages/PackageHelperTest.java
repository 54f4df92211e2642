/*
 * Checks that PackageHelper.getPackageInfo takes the package name and then the flags, and returns
 * the running app's own package info under Robolectric.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PackageHelperTest {
    @Test
    public void readsPackageInfoByNameThenFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageHelper helper = new PackageHelper(context);

        assertEquals(context.getPackageName(), helper.getPackageInfo(context.getPackageName(), 0).packageName);
        // A package that is not installed surfaces as NameNotFoundException rather than a null
        // result.
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo("no.such.app", 0));
    }
}
