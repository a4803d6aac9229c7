/*
 * Hosts a two-page tab bar whose pages are a MainFragment (Home) and a QuizFragment (Quiz), paged
 * by a ViewPager under a TabLayout. onCreateView stores both widgets in static fields, attaches
 * the adapter and then links the tabs to the pager.
 */
package com.eltefen.englishurdudict;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TabsFragment extends Fragment {

    /**
     * Static, so they refer to the widgets of the most recently created view and can be reached
     * from other classes.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Must match the cases in getPageTitle and getItem; a position past those cases returns null.
     */
    public static int pageCount = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // The linking is posted, so it runs after onCreateView returns, from the tab layout's
        // message queue.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;
    }

    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }



        @Override
        public int getCount() {
            // get item count - equal to number of tabs
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Home";
                case 1:
                    return "Quiz";

                default:
                    break;
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MainFragment();
                case 1:
                    return new QuizFragment();

                default:
                    break;
            }
            return null;
        }

    }

}
