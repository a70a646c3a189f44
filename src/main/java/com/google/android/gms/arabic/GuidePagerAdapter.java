/*
 * Builds the guide pager's pages on demand: each position becomes a vertical, centred LinearLayout
 * holding the image and the text at that index. The page view itself is returned as the pager's
 * key object, so isViewFromObject is an identity test and destroyItem can remove the object
 * directly.
 */
package com.google.android.gms.arabic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

// One guide page per image, with its text below it.
public class GuidePagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] texts;
    private final int[] images;

    public GuidePagerAdapter(Context context, String[] texts, int[] images) {
        this.context = context;
        this.texts = texts;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count follows images alone, so texts must be at least as long, or
        // instantiateItem throws ArrayIndexOutOfBoundsException on the later pages.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(images[position]);
        page.addView(image);
        TextView text = new TextView(context);
        text.setText(texts[position]);
        text.setTextSize(18);
        text.setTextColor(0xff000000);
        text.setGravity(Gravity.CENTER);
        page.addView(text);
        // The page must be added to the container here; the pager only receives the returned
        // object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
