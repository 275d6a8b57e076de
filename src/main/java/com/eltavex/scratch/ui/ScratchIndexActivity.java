/*
 * Scratch-card home screen: hosts ScratchIndexFragment with its back button shown. It is the
 * screen ScratchSDK.loadScratchIndexActivity opens and Router's fallback for unknown types. Each
 * resume tells the fragment it is visible, as a pager host would, so its onVisible runs.
 */
package com.eltavex.scratch.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.BaseActivity;

public class ScratchIndexActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_activity_scratch_index);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_main, ScratchIndexFragment.newInstance(true))
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
