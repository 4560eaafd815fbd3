/*
 * Loading screen that shows the loading_ads layout as its view and removes itself by popping the
 * back stack.
 */
package com.telmelix.sw.sn.photoeditor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmelix.sw.sn.photoeditor.R;

@SuppressLint("ValidFragment")
public class LoadingDialogFragment extends DialogFragment {
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_ads,  container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /**
     * Takes the loading screen away: pops the back stack entry that the editor's transaction added
     * it with.
     */
    public void close() {
        // Pops whatever entry is on top, so this fragment is removed only when its entry is the
        // most recent one.
        getFragmentManager().popBackStack();
    }
}
