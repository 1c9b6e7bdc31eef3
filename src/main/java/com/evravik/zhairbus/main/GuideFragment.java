/*
 * Builds each guide page from its arguments: it shows the picture and, on the last page only,
 * wires the exit button to GuideClickListener.
 */
package com.evravik.zhairbus.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evravik.zhairbus.R;

/**
 * One page of the guide: its picture, and on the last page the button that leaves the guide.
 */
public class GuideFragment extends Fragment {

    /**
     * The values go into the arguments Bundle, which the system restores when it recreates the
     * fragment.
     */
    static GuideFragment newInstance(int pageRes, boolean isLast, GuideActivity activity) {
        Bundle args = new Bundle();
        args.putInt("pageRes", pageRes);
        args.putBoolean("isLast", isLast);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View page = inflater.inflate(R.layout.guide_fragment_layout, container, false);
        ((ImageView) page.findViewById(R.id.guide_img)).setImageResource(getArguments().getInt("pageRes"));
        // Pages other than the last never touch the button, so it keeps the visibility set in its
        // layout.
        if (getArguments().getBoolean("isLast")) {
            View button = page.findViewById(R.id.guide_btn_experience);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new GuideClickListener(this));
        }
        return page;
    }
}
