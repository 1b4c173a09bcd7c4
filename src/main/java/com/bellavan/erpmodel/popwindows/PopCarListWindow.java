/*
 * Shows a full-screen popup listing the shopping list cached under the ACache key
 * AC_ERP_SHOPPINGLIST. The constructor copies the cached list into datalist and passes it,
 * together with the private handler, to ERP_Popcar_Adapter, then shows the window. When the
 * adapter sends that handler any message, the list is reread from the cache in place and the
 * adapter is refreshed. This works because the popup and the adapter share one datalist instance.
 * Confirm, clear and taps on the background layout all just dismiss.
 */
package com.bellavan.erpmodel.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zendadex.lib.util.ACache;
import com.bellavan.erpmodel.adapter.ERP_Popcar_Adapter;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.erpmodel.view.MaxHeightRecyclerView;
import com.bellavan.store.R;

import java.util.ArrayList;

public class PopCarListWindow extends PopupWindow {


    private static final int  TAKE_PICTURE = 0;
    public static final int SHOWIMG =1533;
    private ERP_Popcar_Adapter adapter = null;
    private Context mContext;

    ArrayList<ErpServiceBean> datalist = new ArrayList<>();

    public PopCarListWindow(Context context, View parent) {
        super(context);
        this.mContext = context;
        View view = View.inflate(context, R.layout.pop_carwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        TextView okbutton = (TextView)view.findViewById(R.id.id_okbutton);
        TextView clearbtn = (TextView)view.findViewById(R.id.id_clearbtn);
        okbutton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        clearbtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.maxecyclerview);
        // The cached object is cast unchecked, so the entry must hold an ArrayList of
        // ErpServiceBean.
        ArrayList<ErpServiceBean>  cached =(ArrayList<ErpServiceBean>)ACache.get(context). getAsObject("AC_ERP_SHOPPINGLIST");
        datalist.addAll(cached);
        RelativeLayout dissly = (RelativeLayout) view.findViewById(R.id.id_pop_loa);
        dissly.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
       // The arguments give a span count of 1 with vertical orientation and no reverse layout, so
       // the grid lays items out as a single-column list.
       GridLayoutManager  manager = new GridLayoutManager(context ,1,1, false) {
           @Override
           public boolean canScrollVertically() {
               // Scrolling turns on only above five items: with 5 rows the list stays fixed, and
               // with 6 it scrolls.
               return datalist.size() > 5 ? true : false;
           }
       };
        recyclerView.setLayoutManager(manager);
        // The handler field initializer runs before the constructor body, so handler is already
        // non-null here even though it is declared further down.
        adapter = new ERP_Popcar_Adapter(datalist, context,handler);
        recyclerView.setAdapter(adapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    // Reloads the cached shopping list when the adapter reports a change
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list is cleared and refilled rather than replaced, because the adapter keeps a
            // reference to this exact list. A message with any what value triggers the reload.
            datalist.clear();
            ArrayList<ErpServiceBean> cached = (ArrayList<ErpServiceBean>)ACache.get(mContext). getAsObject("AC_ERP_SHOPPINGLIST");
            datalist.addAll(cached);
            // The whole list may have changed, so a full refresh is used instead of item-level
            // notifications.
            adapter.notifyDataSetChanged();
        }
    };
}
