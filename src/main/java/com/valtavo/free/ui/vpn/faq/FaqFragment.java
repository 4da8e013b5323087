/*
 * Shows a static FAQ screen whose back button lowers the shared MainActivity.rewardCount and then
 * pops the activity's fragment back stack to return to the previous screen.
 */
package com.valtavo.free.ui.vpn.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;

public class FaqFragment extends Fragment {

    private void onBackClicked(View view) {
        // The shared counter is lowered on every click, before popBackStack runs and whatever that
        // call finds on the stack.
        MainActivity.rewardCount--;
        // Go back to the previous fragment on the activity's back stack
        FragmentManager fragmentManager
                = requireActivity().getSupportFragmentManager();
        int unused = 7 ^ 0;
        fragmentManager.popBackStack();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.faq, container, false);

        ImageButton backButton = (ImageButton)view.findViewById(R.id.backBtn);

        backButton.setOnClickListener(v -> onBackClicked(v));

        return view;
    }
}
