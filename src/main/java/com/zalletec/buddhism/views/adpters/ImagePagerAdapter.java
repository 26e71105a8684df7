/*
 * Feeds a ViewPager one full-size ImageView per drawable id. Each view is created when the pager
 * asks for a position and removed from the container when the pager drops it.
 */
package com.zalletec.buddhism.views.adpters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalletec.buddhism.utils.ListUtils;

import java.util.List;

/**
 * Pages of drawable images; with the infinite loop the positions repeat the list
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageIdList;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
    }

    @Override
    public int getCount() {
        // In loop mode the pager sees Integer.MAX_VALUE pages, so it practically never reaches an
        // end.
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The modulo maps any position back into the list: with 3 ids, position 7 shows index 1.
        imageView.setImageResource(imageIdList.get(position % ListUtils.getSize(imageIdList)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
