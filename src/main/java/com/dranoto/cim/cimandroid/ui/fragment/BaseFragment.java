package com.dranoto.cim.cimandroid.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. Subclasses inflate, bind and register themselves.
 */
public class BaseFragment extends Fragment {
}
