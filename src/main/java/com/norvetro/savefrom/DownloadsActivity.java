/*
 * Lists the downloaded files of the base folder under three tabs: video, audio and image. Each tab
 * shows the folder's files with that tab's extensions, and the empty image when there are none.
 * A tap opens the file in its viewer; a confirmed long press deletes it and lists the tab again.
 */
package com.norvetro.savefrom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.base.Utils;
import com.norvetro.savefrom.adapters.FileAdapter;

import java.io.File;
import java.util.List;

public class DownloadsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_empty)
    ImageView imageEmpty;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public StaggeredGridLayoutManager mLayoutManager;
    private FileAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        ButterKnife.bind(this);

        if (App.getInstance().isShowAd()) {
            StartAppAd.showAd(this);
        }
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_downloads);

        // The tab order gives the position that loadList maps to the extension list.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.video));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.audio));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.image));

        // Vertical, with the span count of the columns resource.
        mLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.columns), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new FileAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setFileListener(new FileAdapter.FileListener() {
            @Override
            public void showVideo(File file) {
                MediaViewActivity.showActivity(DownloadsActivity.this, file.getAbsolutePath(), file.getName());
            }

            @Override
            public void showImage(File file) {
                ImageViewActivity.showActivity(DownloadsActivity.this, file.getAbsolutePath(), file.getName());
            }

            @Override
            public void delete(File file) {
                file.delete();
                loadList();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadList();
    }

    /**
     * Lists the base folder's files with the extensions of the selected tab.
     */
    private void loadList() {
        String[] ext;
        switch (tabLayout.getSelectedTabPosition()) {
            case 1:
                ext = FolderLoader.AUDIO_EXT;
                break;
            case 2:
                ext = FolderLoader.IMAGE_EXT;
                break;
            default:
                ext = FolderLoader.VIDEO_EXT;
        }
        List<File> list = FolderLoader.getMediaFiles(Utils.getBaseFolder(this), ext);
        if (list.size() == 0) {
            imageEmpty.setVisibility(View.VISIBLE);
        } else {
            imageEmpty.setVisibility(View.GONE);
        }
        adapter.setList(list);
    }
}
