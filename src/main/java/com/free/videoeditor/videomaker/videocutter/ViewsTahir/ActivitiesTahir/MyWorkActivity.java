/*
 * Screen listing the user's saved work: a pager filled by ViewPagerAdapter holds the pages, and a
 * segmented switch button picks which page is current. setupViewPager must run after
 * setContentView because it looks up both views, and the switch listener forwards the selected
 * position straight to setCurrentItem. The action bar's Up arrow and the back key both finish the
 * activity.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import support.video.editor.tools.common.transformers.EditPageTransformer;
import support.video.editor.tools.common.adapters.ViewPagerAdapter;

import com.free.videoeditor.videomaker.videocutter.R;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ModelTahir.ViewPagerModel;

import java.util.Objects;

import lib.kingja.switchbutton.SwitchMultiButton;

public class MyWorkActivity extends AppCompatActivity {
    private ViewPagerAdapter pagerAdapter;
    private ViewPagerModel viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the theme supplies no action bar, before the title and Up arrow are set on it.
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setTitle("My Work");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.mywork_activity_tahir);
        setupViewPager();

        FrameLayout frameLayoutFBBanner = findViewById(R.id.fb_banner);
        AdManager.getInstance().loadAdmobBanner(this, frameLayoutFBBanner);
    }


    private void setupViewPager() {
        this.viewPager = (ViewPagerModel) findViewById(R.id.myviewpager);
        this.pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        this.viewPager.setOnClickListener(view -> {});
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setPageTransformer(true, new EditPageTransformer());
        SwitchMultiButton mSwitchMultiButton = (SwitchMultiButton) findViewById(R.id.switch1);
        mSwitchMultiButton.setOnSwitchListener(this.switchListener);
        mSwitchMultiButton.h(0);
    }

    /**
     * Tab index maps one to one onto pager position: tab 0 shows page 0, tab 1 shows page 1.
     */
    private SwitchMultiButton.OnSwitchListener switchListener = (position, tabText) -> onSwitchChanged(position, tabText);

    private void onSwitchChanged(int position, String tabText) {
        this.viewPager.setCurrentItem(position);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed, which finishes this activity instead of
        // navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {

        finish();


    }
}
