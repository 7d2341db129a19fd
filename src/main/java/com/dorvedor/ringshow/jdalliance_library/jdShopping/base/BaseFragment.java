/*
 * Lifecycle order: onAttach stores the context, onCreateView inflates the subclass's layout
 * without attaching it, and onViewCreated calls initData then startLoad. findViewById looks in
 * that inflated root, so it works only from onCreateView on.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose subclass names its layout (setContentView), finds its views in initData and
 * then loads its content in startLoad.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    private View rootView;

    protected abstract int setContentView();

    protected abstract void initData();

    protected abstract void startLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first, so the views found there exist when startLoad fills them.
        initData();
        startLoad();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}
