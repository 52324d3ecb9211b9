/*
 * Fragment that shows a vertical RecyclerView backed by WebListAdapter and hands it a URL. The
 * adapter is created in onCreateView, so setLoadUrl has to be called after the view exists, or it
 * would dereference a null adapter.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.WebListAdapter;

public class WebListFragment extends Fragment{
    private RecyclerView web_list;
    WebListAdapter adapter;
    String loadUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.web_list,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        web_list = (RecyclerView) view.findViewById(R.id.web_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        web_list.setLayoutManager(layoutManager);
        adapter = new WebListAdapter(getActivity());
        web_list.setAdapter(adapter);
    }


    /**
     * Keeps the URL in this fragment and passes it straight on to the adapter.
     */
    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
        adapter.setLoadUrl(loadUrl);
    }


}
