package me.nereo.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.calvotra.basketball.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorTest {

    @Test
    public void returnsThePickedImagePath() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File image = new File(dir, UUID.randomUUID() + ".png");
        new FileOutputStream(image).close();
        new File(dir, "notes.txt").createNewFile();

        Activity host = Robolectric.setupActivity(Activity.class);
        MultiImageSelector.create().showCamera(true).count(1).multi().origin(new ArrayList<String>()).start(host, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        final MultiImageSelectorActivity selector =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, started.intent).setup().get();
        final GridView grid = (GridView) selector.findViewById(R.id.grid);
        ServerTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        selector.findViewById(R.id.commit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(Arrays.asList(image.getAbsolutePath()), result.getStringArrayListExtra("select_result"));
    }
}
