package com.norvetro.savefrom;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

// SKELETON: to be completed by the downloads screen work
public class DownloadsActivity extends BaseActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageView imageEmpty;
    TabLayout tabLayout;
}
