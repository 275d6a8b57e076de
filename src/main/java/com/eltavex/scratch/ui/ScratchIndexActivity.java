/*
 * Scratch-card home screen: hosts ScratchIndexFragment with its back button shown. It is the
 * screen ScratchSDK.loadScratchIndexActivity opens and Router's fallback for unknown types.
 */
package com.eltavex.scratch.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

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
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
