package com.brarodor.impressed.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.CreateAccountActivity;

/**
 * Overlay over the landing page for a logged-out user in the first app session. It leads to
 * account creation or removes itself. LandingPageActivity removes it when it resumes after the
 * first session.
 */
public class WelcomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        Button createAccountButton = (Button) view.findViewById(R.id.welcome_create_account);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateAccountActivity.class));
            }
        });

        Button notNowButton = (Button) view.findViewById(R.id.welcome_not_now);
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(WelcomeFragment.this).commit();
            }
        });

        return view;
    }
}
