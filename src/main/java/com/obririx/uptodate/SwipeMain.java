/*
 * Hosts the three news pages in a ViewPager whose adapter builds a fresh fragment for each
 * position: 1 gives TabSecond_Image, 2 gives TabThird, and any other gives TabFirst. An optional
 * "tab" extra, a decimal string, picks the page shown first. Three buttons each open a fixed
 * screen through open.
 */
package com.obririx.uptodate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The news screen: news, pictures and videos as three pages of the ViewPager R.id.container. The
 * "type" extra is read by the pages themselves; "tab" picks the page shown first.
 */
public class SwipeMain extends AppCompatActivity {
    static final String[] TITLES = {"News", "Pictures", "Videos"};
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_main);
        mViewPager = findViewById(R.id.container);
        // With this behaviour, neighbouring pages are created but only the page on screen reaches
        // onResume.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return new TabSecond_Image();
                }
                return position == 2 ? new TabThird() : new TabFirst();
            }

            @Override
            public int getCount() {
                // The page count follows TITLES, so a title added without a getItem branch would
                // get another TabFirst.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        String tab = getIntent().getStringExtra("tab");
        if (tab != null) {
            // parseInt throws on a non-number; for example "1" opens the pictures page.
            mViewPager.setCurrentItem(Integer.parseInt(tab));
        }
        open(R.id.btnMenu, MenuActivity.class);
        open(R.id.btnQuestions, ChatAnswerActivity.class);
        open(R.id.btnNotifications, NotificationActivity.class);
    }

    /**
     * screen is final so the listener can capture it; each tap starts a new instance of that
     * screen.
     */
    void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SwipeMain.this, screen));
            }
        });
    }
}
