/*
 * Shows one row per order in a RecyclerView and sends taps to the order screens. onBindViewHolder
 * fills the text views, wires Button2 to the order index screen, and picks one of three helpers by
 * settlement status. Each helper sets the status label and the Button1 and Button3 listeners, and
 * each listener starts an activity with the row's order id. In the settled and partly settled
 * cases, Button1 first stores the customer's name, plate and mobile in ACache under one fixed key.
 * The list is held by reference, so changes the caller makes to it appear only after the adapter
 * is notified.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.ui.MyRoundLayout;
import com.zendadex.lib.util.ACache;
import com.bellavan.erpmodel.activity.ErpBillingActivity1_2;
import com.bellavan.erpmodel.activity.ErpGeneralOrder_Clearn_Activity1_3;
import com.bellavan.erpmodel.activity.Erp_Add_UserData_Activity;
import com.bellavan.erpmodel.activity.Erp_Order_Index_Activity;
import com.bellavan.erpmodel.bean.ERP_USER_BEAN;
import com.bellavan.erpmodel.bean.Erp_OrderList_Bean;
import com.bellavan.store.R;

import java.util.ArrayList;

//订单管理
public class ERP_Order_Manger_Adapter extends RecyclerView.Adapter<ERP_Order_Manger_Adapter.ViewHolder> {

    /**
     * The caller's list, not a copy; getItemCount and every bind read it directly.
     */
    private ArrayList<Erp_OrderList_Bean> data;
    private Context mContext;

    public ERP_Order_Manger_Adapter(ArrayList<Erp_OrderList_Bean> datalist, Context context, Handler mhandler) {

        this.data = datalist;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so recycled holders can be rebound for any position.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_ordernr, null));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The bean is final so the click listeners created below keep this row's order; the next
        // bind replaces them.
        final Erp_OrderList_Bean bean = data.get(position);

        holder.Button2.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, Erp_Order_Index_Activity.class);
                        // The extra "3" is sent as the source tag; the partly settled Button3
                        // sends "4" to the same kind of screen instead.
                        mIntent.putExtra("MSG_ORDER_SERVICE_FROMWHERE", "3");
                        mIntent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());
                        mContext.startActivity(mIntent);
                    }
                }
        );
        // The plate must not be null because length() is called on it; an empty plate shows the
        // no-customer text.
        if (bean.getLicensePlateNo().length() < 1) {
            holder.carnub.setText("无客户信息");
        } else {
            holder.carnub.setText(bean.getLicensePlateNo());
        }
        // The hint appears only when both fields are empty; if just one is empty, the other is
        // joined with three spaces, e.g. mobile "" and name "A" give "   A".
        if (bean.getMobile().length() < 1 && bean.getCustomerName().length() < 1) {
            holder.drivernub.setText("订单生成成功后,编辑补录信息");
        } else {
            holder.drivernub.setText(bean.getMobile() + "   " + bean.getCustomerName());
        }

        // The amount is appended in its plain string form, with no formatting applied here.
        holder.monery.setText("￥ " + bean.getBillingMoney());
        // Button3 is made visible and blue on each bind because holders are recycled. The status check
        // then runs exactly one branch for "2", "1" or "0". Any other value runs none, so zt and
        // the Button1 and Button3 listeners keep what this holder was last bound with.
        holder.Button3.setVisibility(View.VISIBLE);
        holder.Button3.setBackgroundResource(R.drawable.round_blue_23dp);

        //判断订单是否 已结算
        if ("2".equals(bean.getSettlementStatus())) {
            //已结算
            CleanBranch(holder, bean);
        } else if ("1".equals(bean.getSettlementStatus())) {
            //部分结算
            PartClean(holder, bean);
        } else if ("0".equals(bean.getSettlementStatus())) {
            //未结算
            Holdbranch(holder, bean);
        }

        //设置订单类型
        if ("1".equals(bean.getOrderType())) {
            // Only order types "1" and "2" set an icon; any other value leaves the icon from the
            // holder's previous bind.
            holder.imgzt.setImageResource(R.mipmap.icon_order_pt);
        } else if ("2".equals(bean.getOrderType())) {
            holder.imgzt.setImageResource(R.mipmap.icon_order_k);
        }

        holder.time.setText("开单时间：" + bean.getCreateTime());
    }

    //未结算
    private void Holdbranch(ViewHolder holder, final Erp_OrderList_Bean bean) {
        // Unsettled: Button3 is made clickable again because a recycled holder may come from a
        // settled row. Button1 opens the billing screen and Button3 opens settlement, both with
        // source "3".
        holder.zt.setText("待结算");
        holder.Button3.setClickable(true);
        holder.Button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mContext, ErpBillingActivity1_2.class);
                mIntent.putExtra("MSG_ORDER_SERVICE_FROMWHERE", "3");
                mIntent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());
                mContext.startActivity(mIntent);
            }
        });
        //结算
        holder.Button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ErpGeneralOrder_Clearn_Activity1_3.class);
                mIntent.putExtra("MSG_ORDER_SERVICE_FROMWHERE", "3");
                mIntent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());
                mContext.startActivity(mIntent);
            }
        });
    }

    //已结算
    private void CleanBranch(ViewHolder holder, final Erp_OrderList_Bean bean) {
        // Settled: Button3 is made unclickable and grey instead of getting a new listener, so any
        // listener from an earlier bind stays attached but unused.
        holder.zt.setText("已结算");
        holder.Button3.setClickable(false);
        holder.Button3.setBackgroundResource(R.drawable.round_grey_15dp);
        holder.Button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("测试订单编号" + bean.getStoreOrderId());
                Intent intent = new Intent(mContext, Erp_Add_UserData_Activity.class);
                intent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());

                // Only the order id travels in the Intent; the customer fields go through ACache
                // under a fixed key, so each tap overwrites the entry from the last one.
                ERP_USER_BEAN user_bean = new ERP_USER_BEAN();
                user_bean.setCustomerName(bean.getCustomerName());
                user_bean.setLicensePlateNo(bean.getLicensePlateNo());
                user_bean.setMobile(bean.getMobile());

                // The entry is stored before startActivity, so it is in place when the next screen
                // starts.
                ACache.get(mContext).put("AC_ERP_ORDER_USER_DATAPT", user_bean);

                mContext.startActivity(intent);
            }
        });
    }

    //部分结算
    private void PartClean(ViewHolder holder, final Erp_OrderList_Bean bean) {
        // Partly settled: Button1 follows the same path as in the settled case, but Button3 stays
        // active and starts settlement.
        holder.zt.setText("部分结算");
        holder.Button3.setClickable(true);

        //补录
        holder.Button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Erp_Add_UserData_Activity.class);
                intent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());

                ERP_USER_BEAN user_bean = new ERP_USER_BEAN();
                user_bean.setCustomerName(bean.getCustomerName());
                user_bean.setLicensePlateNo(bean.getLicensePlateNo());
                user_bean.setMobile(bean.getMobile());

                ACache.get(mContext).put("AC_ERP_ORDER_USER_DATAPT", user_bean);

                mContext.startActivity(intent);
            }
        });
        //结算
        holder.Button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ErpGeneralOrder_Clearn_Activity1_3.class);
                // "4" sets this settlement start apart from the unsettled one, which sends "3".
                mIntent.putExtra("MSG_ORDER_SERVICE_FROMWHERE", "4");
                mIntent.putExtra("MSG_ORDER_ID", bean.getStoreOrderId());
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return data.size();
    }

    public void getorderDetail() {

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, each from the view with the id
     * in its annotation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        ImageView itemName;
        @BindView(R.id.id_roundly)
        MyRoundLayout idRoundly;
        @BindView(R.id.id_carnub)
        TextView carnub;
        @BindView(R.id.id_drivernub)
        TextView drivernub;
        @BindView(R.id._button1)
        TextView Button1;
        @BindView(R.id.id_button2)
        TextView Button2;
        @BindView(R.id.id_button3)
        TextView Button3;
        @BindView(R.id.id_monery)
        TextView monery;
        @BindView(R.id.id_zt)
        TextView zt;
        @BindView(R.id.id_img_dingdan)
        ImageView imgzt;
        @BindView(R.id.id_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            // The binding must run before onBindViewHolder touches any field, which is why it runs
            // in the constructor.
            ButterKnife.bind(this, itemView);
        }
    }
}
