/*
 * Shows stored history entries from the app database in a staggered grid whose column count comes
 * from the columns integer resource. onCreateView inflates and binds the views; onActivityCreated
 * then builds the adapter and layout manager, wires the show and delete callbacks, and loads the
 * list. Each delete removes the row and reloads the whole list, and an empty result reveals the
 * placeholder image.
 */
package com.norvetro.savefrom.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.savefrom.App;
import com.norvetro.savefrom.MainDrawerActivity;
import com.norvetro.savefrom.R;
import com.norvetro.savefrom.adapters.HistoryAdapter;
import com.norvetro.savefrom.data.History;

import java.util.List;

public class HistoryFragment extends BaseFragment
{

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.image_empty)
	ImageView imageEmpty;
	private HistoryAdapter adapter;
	public StaggeredGridLayoutManager mLayoutManager;


	@Nullable
	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_history, container, false);
		ButterKnife.bind(this, view);


		return view;
	}

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);


		adapter = new HistoryAdapter(getContext());
		// Starts with one span; setConfigFromOrientation must come after this line because it
		// dereferences mLayoutManager.
		mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		setConfigFromOrientation();
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);

		adapter.setFileListener(new HistoryAdapter.HistoryListener(){
			@Override
			public void show(History history)
			{
				MainDrawerActivity.setUrl(getActivity(), history.getUrl());
			}

			@Override
			public void delete(History history)
			{
				App.getInstance()
						.getDatabase()
						.getHistoryDao()
						.delete(history);
				// Reloads from the database so both the adapter and the empty-image state reflect
				// the removal.
				loadList();
			}
		});
		loadList();
	}

	private void loadList()
	{
		List<History> list = App.getInstance().getDatabase()
				.getHistoryDao()
				.getAll();

		// The placeholder shows only when the database returns no entries and is hidden otherwise.
		if(list.size() == 0){
			imageEmpty.setVisibility(View.VISIBLE);
		}
		else{
			imageEmpty.setVisibility(View.GONE);
		}
		adapter.setList(list);
	}


	@Override
	public void onConfigurationChanged( Configuration config)
	{

		super.onConfigurationChanged(config);

		// Re-reads the columns resource, which can differ per configuration, and applies it to the
		// existing layout manager.
		setConfigFromOrientation();


	}

	private void setConfigFromOrientation()
	{
		int columns = getResources().getInteger(R.integer.columns);

		mLayoutManager.setSpanCount(columns);


	}
}
