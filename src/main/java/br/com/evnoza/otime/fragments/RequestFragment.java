/*
 * A screen of two buttons, each of which opens its own activity: one for adjustment requests and
 * one for absence requests.
 */
package br.com.evnoza.otime.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.activities.RequestAbscenceActivity;
import br.com.evnoza.otime.activities.RequestAdjustActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class RequestFragment extends Fragment {

    /**
     * Set in onCreateView; it keeps the two buttons whose click listeners are attached in
     * initViews.
     */
    private ViewHolder mHolder;

    public RequestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        initViews(view);
        return view;
    }

    /**
     * Each button only launches its activity; nothing is returned to this fragment.
     */
    private void initViews(View view) {
        mHolder = new ViewHolder();
        mHolder.requireAdjust = view.findViewById(R.id.request_adjust_button);
        mHolder.requireAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireAdjust();
            }
        });

        mHolder.requireAbscence = view.findViewById(R.id.request_abscence_button);
        mHolder.requireAbscence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireAbsence();
            }
        });
    }

    private void requireAdjust() {
        // The activity context comes from getActivity, so this only works while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), RequestAdjustActivity.class);
        startActivity(intent);
    }

    private void requireAbsence() {
        // Like requireAdjust, but it opens the absence request screen.
        Intent intent = new Intent(getActivity(), RequestAbscenceActivity.class);
        startActivity(intent);
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The two buttons, kept after lookup.
     */
    private static class ViewHolder {
        Button requireAdjust, requireAbscence;
    }
}
