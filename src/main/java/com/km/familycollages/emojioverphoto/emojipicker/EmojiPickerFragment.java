/*
 * Hosts the emoji picker as a fragment: a ViewPager of eight pages, recent emojis first and then
 * seven category grids, with eight tab views where tab i shows page i. newInstance sets the layout
 * choice, cell layout, column width and tab visibility mode as static fields, so they apply to
 * every instance created afterwards. A tap in a category grid goes to the public listener and then
 * to onEmojiSelected, which adds the emoji to the recents page. Each page change selects the
 * matching tab and stores the page, so the next build reopens it. In SHOW_ONLY_CATEGORY mode the
 * pager starts hidden and the tabs toggle it.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.km.familycollages.emojioverphoto.emojipicker.emoji.CarEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.FamilyEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.NatureEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.ObjectEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.PeopleEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.PunctuationEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.SymbolEmojis;

import java.util.Arrays;
import java.util.List;

public class EmojiPickerFragment extends Fragment implements ViewPager.OnPageChangeListener, EmojiSelectListener {

    private View rootView;

    /**
     * Static so that newInstance can set it before the fragment exists; every later instance reads
     * the last values set.
     */
    private static TabPlacement tabPlacement;
    private ViewPager emojiPager;
    private PagerAdapter pagerAdapter;
    private RecentEmojis recentEmojis;
    private View[] tabViews;
    /**
     * Index of the highlighted tab, or -1 before any page has been selected.
     */
    private int selectedTab = -1;
    /**
     * Receives every tapped emoji from any page, including the recents page.
     */
    public EmojiPicker.OnEmojiSelectedListener listener;
    private static int itemLayoutId;
    private static int columnWidth;
    private static TabVisibility visibilityMode;



    private void initViews() {
        this.emojiPager = (ViewPager) rootView.findViewById(com.km.familycollages.R.id.emojis_pager);
        this.emojiPager.setOnPageChangeListener(this);
        // This page order fixes the indices used by the tabs, by onPageSelected and by the stored
        // recent page: 0 is recents, and 1 to 7 are family, people, nature, objects, cars,
        // punctuation and symbols.
        this.pagerAdapter = new EmojiPagerAdapter(Arrays.asList(
                new RecentEmojiGrid(this.getActivity(), null, null, this,itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), FamilyEmojis.DATA, this, this, itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), PeopleEmojis.DATA, this, this, itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), NatureEmojis.DATA, this, this, itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), ObjectEmojis.DATA, this, this, itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), CarEmojis.DATA, this, this, itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), PunctuationEmojis.DATA, this, this,itemLayoutId,columnWidth),
                new EmojiPicker(getContext(), SymbolEmojis.DATA, this, this, itemLayoutId,columnWidth)));

        this.emojiPager.setAdapter(pagerAdapter);
        // The size, 8, must equal the number of pager pages, or onPageSelected and the tab clicks
        // index out of range.
        this.tabViews = new View[8];
        this.tabViews[0] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_0_recents);
        this.tabViews[1] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_family);
        this.tabViews[2] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_1_people);
        this.tabViews[3] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_2_nature);
        this.tabViews[4] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_3_objects);
        this.tabViews[5] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_4_cars);
        this.tabViews[6] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_5_punctuation);
        this.tabViews[7] = this.rootView.findViewById(com.km.familycollages.R.id.emojis_tab_6_punctuation);

        // Example in SHOW_ONLY_CATEGORY with the pager hidden on page 1: tapping tab 3 shows the
        // pager and highlights tab 1, then setCurrentItem(3) moves to page 3 and onPageSelected
        // moves the highlight to tab 3. Tapping tab 3 again hides the pager and clears its
        // highlight, and setCurrentItem(3) changes nothing.
        for (int i = 0; i < tabViews.length; i++) {
            final int tabIndex = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(visibilityMode == TabVisibility.SHOW_ONLY_CATEGORY){
                        int visibility = emojiPager.getVisibility();
                        if (visibility == View.VISIBLE && tabIndex == emojiPager.getCurrentItem()) {
                            // hide if user tapped on an active tab
                            emojiPager.setVisibility(View.GONE);
                            tabViews[selectedTab].setSelected(false);
                        } else if (visibility == View.GONE) {
                            emojiPager.setVisibility(View.VISIBLE);
                            // The shown page's tab is the selected one, also before any page change
                            selectedTab = emojiPager.getCurrentItem();
                            tabViews[emojiPager.getCurrentItem()].setSelected(true);
                        }
                    }
                    // Always switches the page, which fires onPageSelected when the page changes.
                    emojiPager.setCurrentItem(tabIndex);
                }
        });
        }

        // The stored page decides where the pager opens; page 0 with no recents would show an
        // empty grid, so it becomes page 1.
        this.recentEmojis = RecentEmojis.getInstance(getContext());
        int recentPage = this.recentEmojis.getRecentPage();
        if (recentPage == 0 && this.recentEmojis.size() == 0) {
            recentPage = 1;
        }
        // Only SHOW_ALL restores the page. Page 0 calls onPageSelected directly because
        // setCurrentItem(0) on a pager already at 0 fires no selection callback.
        if(visibilityMode == TabVisibility.SHOW_ALL) {
            if (recentPage == 0) {
                this.onPageSelected(recentPage);
            } else {
                emojiPager.setCurrentItem(recentPage, false); // this will call the page selection callback as well
            }
        }


    }

    /**
     * Sets the shared static configuration and returns a new fragment; it must be called before
     * the fragment's view is created, because onCreateView and initViews read those fields.
     */
    public static EmojiPickerFragment newInstance(TabVisibility visibility, TabPlacement tabPlacement,int itemLayoutId,int columnWidth) {
        EmojiPickerFragment.visibilityMode = visibility;
        EmojiPickerFragment.tabPlacement = tabPlacement;
        EmojiPickerFragment.itemLayoutId = itemLayoutId;
        EmojiPickerFragment.columnWidth = columnWidth;
        return new EmojiPickerFragment();
    }


    /**
     * Valid only after onCreateView, because emojiPager is set in initViews.
     */
    public int getEmojiPagerVisibility(){
        return emojiPager.getVisibility();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whichever layout is chosen must contain the pager and all eight tab ids that initViews
        // looks up.
        if (tabPlacement == TabPlacement.EMOJIS_ABOVE_CATEGORY) {
            rootView = inflater.inflate(com.km.familycollages.R.layout.emoji_fragment_emojis_above_category, container, false);
        } else if (tabPlacement == TabPlacement.EMOJIS_BELOW_CATEGORY) {
            rootView = inflater.inflate(com.km.familycollages.R.layout.emoji_fragment_emojis_below_category, container, false);
        }
        initViews();
        // Applied after initViews so the pager starts hidden in category-only mode, where
        // initViews restores no page.
        if(visibilityMode==TabVisibility.SHOW_ONLY_CATEGORY){
            emojiPager.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    /**
     * Called by each category grid after a tap; it forwards to the recents page, which moves the
     * emoji to the front of the stored recents and refreshes its grid.
     */
    @Override
    public void onEmojiSelected(Context context, Emoji emoji) {
        ((EmojiPagerAdapter) this.emojiPager.getAdapter()).getRecentsPage().onEmojiSelected(context, emoji);
    }

    public void setListener(EmojiPicker.OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    // Selects the tab of the shown page and remembers it as the recent page.
    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 7 are handled; any other value, or the tab already selected, changes
        // nothing. Each change is written to preferences.
        if (this.selectedTab != position) {
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    if (this.selectedTab >= 0 && this.selectedTab < this.tabViews.length) {
                        this.tabViews[this.selectedTab].setSelected(false);
                    }
                    this.tabViews[position].setSelected(true);
                    this.selectedTab = position;
                    this.recentEmojis.setRecentPage(position);
                }
            }
        }
    }

    /**
     * Hides or shows the pager and clears the highlight of selectedTab, so selectedTab must be a
     * valid index from 0 to 7, which holds once a page has been selected.
     */
    public void setPagerVisibility(int visibility){
        this.emojiPager.setVisibility(visibility);
        this.tabViews[selectedTab].setSelected(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public enum TabPlacement{
        EMOJIS_ABOVE_CATEGORY,
        EMOJIS_BELOW_CATEGORY;
    }
    public enum TabVisibility{
        SHOW_ONLY_CATEGORY,
        SHOW_ALL;
    }

    /**
     * Serves each picker's prebuilt grid view as a page; the pickers create the views once, and
     * the pager only attaches and detaches them.
     */
    private static class EmojiPagerAdapter extends PagerAdapter {
        private List<EmojiPicker> categories;

        public EmojiPagerAdapter(List<EmojiPicker> pickers) {
            this.categories = pickers;
        }

        @Override
        public int getCount() {
            return this.categories.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.categories.get(position).gridView;
            // The returned view is itself the page key, and isViewFromObject matches it by
            // identity.
            container.addView(view, 0);
            return view;
        }

        // Removes the page view when the pager discards it.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }


        /**
         * Returns the first page that is a RecentEmojiGrid, or null if there is none.
         */
        public RecentEmojiGrid getRecentsPage() {
            for (EmojiPicker emojiPicker : this.categories){
                if (emojiPicker instanceof RecentEmojiGrid) {
                    return (RecentEmojiGrid) emojiPicker;
                }
            }
            return null;
        }
    }
}
