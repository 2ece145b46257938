/*
 * Adds nothing to BaseInterActivity, since its onCreate only delegates, so all behaviour comes
 * from the base class.
 */
package com.norvetro.savefrom;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvetro.base.BaseInterActivity;

public class InterActivity extends BaseInterActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
