/*
 * Lists service or goods items fetched from the ERP server, filtered by the text in a search box.
 * onCreateView binds the views, registers for events and wires an adapter to datalist.
 * onViewCreated then loads with empty search text, and each later edit of the box fetches again.
 * Each response takes item counts from the cached shopping list and then replaces datalist's
 * contents, so the adapter, which holds the same list, redraws. Events from the event bus only ask
 * the adapter to redraw.
 */
package com.bellavan.erpmodel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.util.ACache;
import com.bellavan.erpmodel.CarEvent;
import com.bellavan.erpmodel.adapter.ERP_Service_Adapter;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.store.R;
import com.bellavan.store.api.API;
import com.bellavan.store.api.ResultListenner;
import com.bellavan.store.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Erp_Service_Fragment extends Fragment {

    @BindView(R.id.id_search_icon)
    ImageView idSearchIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.id_erp_searchx)
    ImageView idErpSearchx;
    @BindView(R.id.id_search_edit)
    EditText idSearchEdit;


    ERP_Service_Adapter adapter;


    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned, so the adapter
     * keeps seeing the current items.
     */
    ArrayList<ErpServiceBean> datalist = new ArrayList<>();


    /**
     * Sent as sgType with every request; it stays "1" when the no-argument constructor is used.
     */
    String serviceorgoods = "1";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public Erp_Service_Fragment(String serviceorgoods) {
        this.serviceorgoods = serviceorgoods;
    }

    public Erp_Service_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_erp_service, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; the two must stay balanced across the
        // fragment's life, in which the view can be made more than once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // A new adapter is made each time the view is created, but each one wraps the same
        // datalist and the fragment's handler.
        adapter = new ERP_Service_Adapter(datalist, getContext(), handler);
        // The override only defers to the base class, so this acts as an ordinary one-column
        // vertical list.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }
        };
        // The clear button starts hidden because the box is empty; afterTextChanged shows it once
        // there is text.
        idErpSearchx.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

        idErpSearchx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptying the box fires afterTextChanged, which hides this button and fetches the
                // unfiltered list.
                idSearchEdit.setText("");
            }
        });


        idSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (idSearchEdit.getText().toString().length() > 0) {
                    idErpSearchx.setVisibility(View.VISIBLE);
                } else {
                    idErpSearchx.setVisibility(View.INVISIBLE);
                }
                String data = idSearchEdit.getText().toString();
                // Each edit requests again with the whole current text, so typing "ab" sends "a"
                // and then "ab".
                getData(data);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses empty search text, which asks for the unfiltered list.
        getData("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void action(CarEvent carEvent) {

        int action = carEvent.getMessage();
        // Both message codes trigger the same redraw from datalist; any other code is ignored.
        if (action == 9500001) {
            adapter.notifyDataSetChanged();
        }
        if (action == 9500002) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getData(String searchdata) {


        Map<String, String> map = new HashMap<>();
        // Page 0 with a size of 100000 asks for all matches in a single page.
        map.put("pageNo", "0");
        map.put("pageSize", "100000");
        map.put("searchText", searchdata);
        map.put("sgType", serviceorgoods);
        API.Companion.getMInstance().requestERP(getContext(), "/api/meal/servicegoods/list", map, new ResultListenner() {
            @Override
            public void onFinish(Object result) {
                // The reply can arrive after the view is gone; returning here keeps it from
                // touching released views or a missing context.
                if (getView() == null) return;
                System.out.println("服务列表数据" + GsonUtil.BeanToJson(result));
                // The result is turned back into JSON and parsed again to get a typed list of
                // beans.
                ArrayList<ErpServiceBean> list = new Gson().fromJson(GsonUtil.BeanToJson(result), new TypeToken<ArrayList<ErpServiceBean>>() {
                }.getType());
                // This is null when nothing is cached under this key, and then the counts stay as
                // parsed.
                ArrayList<ErpServiceBean> shoplist = (ArrayList<ErpServiceBean>) ACache.get(getContext()).getAsObject("AC_ERP_SHOPPINGLIST");

                // carry over the counts already in the cached shopping list
                if (shoplist != null) {
                    // Every fetched item is compared with every cached one by store id; if an id
                    // appears more than once in the cache, the last match's count wins.
                    for (ErpServiceBean listbean : list) {
                        for (ErpServiceBean shopbean : shoplist) {
                            if (listbean.getStoreSgId().equals(shopbean.getStoreSgId())) {
                                listbean.count = shopbean.count;
                            }
                        }
                    }
                }
                datalist.clear();
                datalist.addAll(list);
                adapter.notifyDataSetChanged();

            }
        });

    }

}
