package com.sytevio.survival;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytevio.survival.ImageLoader.ImageLoaderHelper;
import com.sytevio.survival.model.PlayList;
import com.sytevio.survival.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static ImageView imageView() {
        return new ImageView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void imageFilesShowAndMissingFilesOrDeniedUrlsShowTheDefault() throws Exception {
        File png = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageLoader.getInstance().denyNetworkDownloads(true);
        List<ImageView> views = Arrays.asList(imageView(), imageView(), imageView(), imageView());
        ImageLoaderHelper.diaplayImage(png.getPath(), views.get(0), 0, R.drawable.img_default);
        ImageLoaderHelper.diaplayImage(png.getPath() + ".gone", views.get(1), 0, R.drawable.img_default);
        ImageLoaderHelper.loadImageUniversal(png.getPath(), views.get(2), ImageLoaderHelper.getOptionNoCacheDefault(0, 0));
        ImageLoaderHelper.loadImageUniversal("http://127.0.0.1/thumbnail.jpg", views.get(3),
                ImageLoaderHelper.getOptionNoCacheDefault(0, 0));
        AppRun.waitFor(() -> views.stream().allMatch(view -> view.getDrawable() != null));

        assertEquals(7, ((BitmapDrawable) views.get(0).getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.img_default, shadowOf(views.get(1).getDrawable()).getCreatedFromResId());
        assertEquals(7, ((BitmapDrawable) views.get(2).getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.img_default, shadowOf(views.get(3).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playListsSortByNameAndModelsWriteJson() {
        List<PlayList> lists = new ArrayList<PlayList>();
        for (String name : new String[]{"cooking", "Survival", "Build"}) {
            PlayList list = new PlayList();
            list.setName(name);
            lists.add(list);
        }
        Collections.sort(lists, new HomeFragment().new PlayListComparator());
        assertEquals("{\"name\":\"Build\"}", lists.get(0).toJson());
        assertEquals(Arrays.asList("Survival", "cooking"), Arrays.asList(lists.get(1).getName(), lists.get(2).getName()));
    }
}
