/*
 * Gives fragments the default shared preferences once their activity is created, plus an onBack
 * hook that returns true unless a subclass overrides it.
 */
package com.norvetro.savefrom.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public SharedPreferences preferences;

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // preferences stays null until this callback has run.
        preferences = PreferenceManager.getDefaultSharedPreferences (getActivity());
    }


    public boolean onBack() {
        return true;
    }

}
