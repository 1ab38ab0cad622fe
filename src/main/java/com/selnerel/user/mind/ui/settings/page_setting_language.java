/*
 * Shows a settings page with a vertical RecyclerView of entries from rv_adapter_language_voice,
 * with divider lines between rows. onCreateView first builds the layout manager, because the
 * adapter is constructed with it. It then attaches both the manager and the adapter to the
 * recycler view in the inflated layout. clean runs on onPause, onDestroyView and onDestroy, and
 * begin runs on onResume. So the adapter's clean can run several times before the fragment goes
 * away.
 */
package com.selnerel.user.mind.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.entity.TLANGUAGE;

public class page_setting_language  extends Fragment {

	private RecyclerView recyclerView_languages = null;
	private rv_adapter_language_voice adapter_languages;
	LinearLayoutManager linearLayoutManager2 = null;
	DividerItemDecoration mDividerItemDecoration2;

	/**
	 * The page number is not used, and no arguments bundle is set on the new fragment.
	 */
	public static page_setting_language newInstance(int pageNum_1_base) {
		page_setting_language fragment = new page_setting_language();
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container's owner adds the returned view itself.
		// Attaching it here would add it twice.
		ViewGroup root_page = (ViewGroup) inflater.inflate(R.layout.page_setting_language, container, false);

		linearLayoutManager2 = null;
		// The same manager goes to both the adapter and the recycler view, so both work from one
		// scroll state.
		linearLayoutManager2 = new LinearLayoutManager(root_page.getContext(),
				LinearLayoutManager.VERTICAL,
				false);

		adapter_languages = null;
		adapter_languages = new rv_adapter_language_voice(root_page.getContext(),
				linearLayoutManager2);

		recyclerView_languages = (RecyclerView) root_page.findViewById(R.id.recycler_view_language_voice);
		recyclerView_languages.setLayoutManager(linearLayoutManager2);
		recyclerView_languages.setAdapter(adapter_languages);

		// The dividers take the manager's vertical orientation, so lines are drawn between rows.
		mDividerItemDecoration2 = new DividerItemDecoration(
				recyclerView_languages.getContext(),
				linearLayoutManager2.getOrientation());
		recyclerView_languages.addItemDecoration(mDividerItemDecoration2);

		return root_page;
	}

	@Override
	public void onDestroyView() {
		// The adapter belonging to the view being torn down is cleaned here. onCreateView makes a
		// fresh one next time.
		clean();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		clean();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// clean runs on every pause, and then again at view teardown and at destroy.
		clean();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// begin does not recreate the adapter, so after resume the list keeps the adapter that
		// onPause cleaned.
		begin();
	}

	private void clean() {
		// The adapter is still null if clean runs before onCreateView.
		if (adapter_languages != null) {
			adapter_languages.clean();
		}
		disconnect_world();
	}

	private void begin() {
		connect_world();
	}

	private void connect_world() {
	}

	private void disconnect_world() {
	}

	public void on_change_letter_en(TLANGUAGE aContents) {
	}

	public void on_change_letter_hanzi(TLANGUAGE aContents) {
	}

	public void on_change_letter_number(TLANGUAGE aContents) {
	}


}
