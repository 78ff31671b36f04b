/*
 * Shows a single title string in a plain layout, with the text carried in the fragment's
 * arguments.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landario.workplace.R;

public class TitleFragment extends Fragment {

    /**
     * Storing the title under "title" in the arguments lets the fragment rebuild its text when it
     * is recreated from its arguments.
     */
    public static TitleFragment newInstance(String title) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_null, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.nullFragmentTitle);
        // Arguments exist only when the fragment came from newInstance.
        textView.setText(getArguments().getString("title"));
    }

}
