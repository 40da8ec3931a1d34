/*
 * Pager adapter that shows each ParseFile's URL as a full-size, centre-cropped ImageView loaded by
 * Glide. Pages are made on demand and removed when the pager discards them. The list is kept by
 * reference, not copied.
 */
package com.calvotra.basketball;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;

import java.util.List;

/**
 * One page per stadium image; a null list gives no pages.
 */
public class BookingStadiumImagesPager extends PagerAdapter {
    private Context context;
    private List<ParseFile> images;

    public BookingStadiumImagesPager(Context context, List<ParseFile> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for an item.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously, so the page stays blank until the image arrives.
        Glide.with(context).load(images.get(position).getUrl()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The returned view is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
