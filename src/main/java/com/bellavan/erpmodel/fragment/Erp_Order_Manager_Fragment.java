/*
 * Displays a list of order beans, passed in by the caller, in a one-column vertical grid. The list
 * is stored by reference at construction, and the no-argument form starts from an empty one.
 * onCreateView inflates the layout and finds the list view; onViewCreated then gives it a layout
 * manager and an adapter over that list, and onDestroy releases the binder made in onCreateView.
 */
package com.bellavan.erpmodel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bellavan.erpmodel.adapter.ERP_Order_Manger_Adapter;
import com.bellavan.erpmodel.bean.Erp_OrderList_Bean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class Erp_Order_Manager_Fragment extends Fragment {


    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView;

    Unbinder unbinder;
    ArrayList<Erp_OrderList_Bean> datalist;

    public Erp_Order_Manager_Fragment(ArrayList<Erp_OrderList_Bean> datalist) {
        this.datalist = datalist;
    }

    public Erp_Order_Manager_Fragment() {
        this(new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_erp_ordermanager, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recycler_view2); // no _ViewBinding: ButterKnife.bind binds nothing
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A span count of 1 makes the grid lay its items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(new ERP_Order_Manger_Adapter(datalist, getContext(), null));

    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having run, since unbinder is only assigned there.
        unbinder.unbind();
        super.onDestroy();
    }
}
