/*
 * Fragment whose only job is to inflate and return the main_fragment_test layout.
 */
package com.dalvario.dgq.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvario.app.R;

public class TestFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			// attachToRoot is false because the fragment manager adds the returned view to
			// container itself.
			View view = inflater.inflate(R.layout.main_fragment_test, container, false);
			
			return view;
	}
	
}
