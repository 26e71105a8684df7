/*
 * Shows a swipeable intro of two pages. onCreate inflates the welcome layout, injects the pager
 * and gives it an adapter that builds one GuideHolder fragment per drawable in mGuides. Each
 * fragment reads its image and page index from its arguments and shows them in a plain ImageView.
 * Tapping the page at index 1 finishes the activity.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalletec.buddhism.R;
import com.zalletec.buddhism.fragments.BaseFragment;

public class GuideActivity extends BaseActivity {
    @InjectView(R.id.home_pager)
    ViewPager mPager;

    /**
     * Page order and count come from this array, since getCount returns its length; adding a
     * drawable adds a page, but only index 1 gets the close-on-tap listener.
     */
    private int[] mGuides = {R.drawable.guide_0, R.drawable.guide_1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Injection has to run after setContentView, because the lookup searches the inflated
        // layout and fails if home_pager is not in it yet.
        ButterKnife.inject(this);

        mPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position doubles as the page index given to the fragment, so page 0 shows
            // guide_0 and page 1 shows guide_1 and closes the guide when tapped.
            return GuideHolder.newInstance(mGuides[position], position);
        }

        @Override
        public int getCount() {
            return mGuides.length;
        }
    }

    public static class GuideHolder extends BaseFragment {
        private int image;
        private int position;

        /**
         * The fields are kept in the arguments too, so that a fragment recreated with the activity
         * gets them back.
         */
        public static GuideHolder newInstance(int image, int position) {
            GuideHolder guideHolder = new GuideHolder();
            guideHolder.image = image;
            guideHolder.position = position;
            Bundle args = new Bundle();
            args.putInt("image", image);
            args.putInt("position", position);
            guideHolder.setArguments(args);
            return guideHolder;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            image = getArguments().getInt("image");
            position = getArguments().getInt("position");
            ImageView mImageView = new ImageView(getActivity());
            // A zero image id is skipped, which leaves the view without a background instead of
            // passing an invalid resource.
            if (image != 0)
                mImageView.setBackgroundResource(image);
            if (position == 1)
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            return mImageView;
        }
    }

}
