/*
 * Lists the expression_* files in the "drawable" assets folder once, sorted by name, and splits
 * them into pages of PAGE_SIZE. Each page is an EmotionPageFragment whose grid decodes its images
 * straight from assets. A tap posts an EmotionObject carrying the asset path on the default
 * EventBus. The adapter and its pages share nothing except the path lists passed in the fragment
 * arguments.
 */
package com.calravo.purchase.rcustomer.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.hxcustomer.domain.EmotionObject;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of the chat's image expressions (assets drawable/expression_*), eight a page. A tap posts
 * the expression as an EmotionObject, which the chat screen sends as an image.
 */
public class EmotionPagerAdapter extends FragmentPagerAdapter {

    static final int PAGE_SIZE = 8;

    /**
     * Filled when the adapter is constructed; if the assets cannot be listed, the list stays empty
     * and there are zero pages.
     */
    private final List<String> paths = expressionPaths();

    public EmotionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    static List<String> expressionPaths() {
        List<String> paths = new ArrayList<String>();
        try {
            String[] names = CalravoApplication.getAppContext().getAssets().list("drawable");
            if (names != null) {
                // The sort compares strings, so expression_10 comes before expression_2; the
                // sorted order is the order in which expressions appear on the pages.
                Arrays.sort(names);
                for (String name : names) {
                    if (name.startsWith("expression_")) {
                        // The folder prefix is kept so the path can be passed to AssetManager.open
                        // unchanged.
                        paths.add("drawable/" + name);
                    }
                }
            }
        } catch (IOException e) {
            Logger.warn("no chat expressions: " + e.getMessage());
        }
        return paths;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 expressions give (17 + 7) / 8 = 3 pages, and 0 expressions give 0
        // pages.
        return (paths.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        EmotionPageFragment fragment = new EmotionPageFragment();
        Bundle args = new Bundle();
        // The end index is capped for the last page: with 17 paths, position 2 takes subList(16,
        // 17), which is one item.
        int end = Math.min(paths.size(), (position + 1) * PAGE_SIZE);
        // The slice is copied into a new ArrayList because putStringArrayList needs an ArrayList
        // and subList is only a view of paths.
        args.putStringArrayList("paths", new ArrayList<String>(paths.subList(position * PAGE_SIZE, end)));
        fragment.setArguments(args);
        return fragment;
    }

    /** One page: a grid of expressions. */
    public static class EmotionPageFragment extends Fragment implements AdapterView.OnItemClickListener {

        private List<String> paths;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The paths are read from the arguments, which the FragmentManager keeps when it
            // recreates the fragment.
            paths = getArguments().getStringArrayList("paths");
            GridView grid = (GridView) inflater.inflate(R.layout.rc_emotion_page, container, false);
            // Resource id 0 is never used, because getView is overridden and inflates
            // rc_emotion_item itself.
            grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, paths) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled ImageView is reused. Otherwise rc_emotion_item is inflated and
                    // cast, so its root must be an ImageView.
                    ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                            : (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.rc_emotion_item, parent, false);
                    try {
                        // Every bind decodes the bitmap again from assets; nothing is cached.
                        InputStream in = getContext().getAssets().open(getItem(position));
                        view.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
                        in.close();
                    } catch (IOException e) {
                        // A missing asset is only logged, and the cell is returned without a newly
                        // set image.
                        Logger.warn("expression not found: " + getItem(position));
                    }
                    return view;
                }
            });
            grid.setOnItemClickListener(this);
            return grid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EmotionObject emotion = new EmotionObject();
            // The position indexes this page's own list, so the posted path is the one shown in
            // the tapped cell.
            emotion.setEmotionImagePath(paths.get(position));
            EventBus.getDefault().post(emotion);
        }
    }
}
