/*
 * Fills six text views with order figures for one period, taken from a dashboard bean. The
 * constructor fixes flag and bean, and onCreateView inflates and binds the views. onViewCreated
 * then uses flag to pick today's, this week's or this month's index object from the bean. It
 * copies that object's order, settled and unsettled counts and sums into the texts.
 */
package com.bellavan.erpmodel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavan.erpmodel.bean.Erp_MainData_Bean;
import com.bellavan.store.R;

public class Report_Day_Fragment extends Fragment {

    @BindView(R.id.id_erptext_01)
    TextView idErptext01;
    @BindView(R.id.id_mid_button01)
    LinearLayout idMidButton01;
    @BindView(R.id.id_erptext_02)
    TextView idErptext02;
    @BindView(R.id.id_mid_button02)
    LinearLayout idMidButton02;
    @BindView(R.id.id_erptext_03)
    TextView idErptext03;
    @BindView(R.id.id_mid_button03)
    LinearLayout idMidButton03;
    @BindView(R.id.id_erptext_04)
    TextView idErptext04;
    @BindView(R.id.id_mid_button04)
    LinearLayout idMidButton04;
    @BindView(R.id.id_erptext_05)
    TextView idErptext05;
    @BindView(R.id.id_mid_button05)
    LinearLayout idMidButton05;
    @BindView(R.id.id_erptext_06)
    TextView idErptext06;
    @BindView(R.id.id_mid_button06)
    LinearLayout idMidButton06;

    /**
     * Must be non-null whenever flag is 1, 2 or 3, because onViewCreated reads from it without
     * checking.
     */
    private Erp_MainData_Bean bean;
    private int flag;//日：1,周2,月3

    public Report_Day_Fragment(int flag, Erp_MainData_Bean bean) {
        this.bean = bean;
        this.flag = flag;
    }

    /**
     * Leaves flag at 0 and bean null, so onViewCreated matches no branch and the texts keep
     * whatever the layout gives them.
     */
    public Report_Day_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_erpmain_report_day, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Texts 04 to 06 get the three counts and texts 01 to 03 the matching sums. For example,
        // flag 1 puts the today object's order count in text 04 and its order sum in text 01.
        if (flag == 1) {
            idErptext04.setText(bean.getStoreTodayIndexDto().getOrderNum());
            idErptext05.setText(bean.getStoreTodayIndexDto().getSettledNum());
            idErptext06.setText(bean.getStoreTodayIndexDto().getNotSettleNum());
            idErptext01.setText(bean.getStoreTodayIndexDto().getOrderSum());
            idErptext02.setText(bean.getStoreTodayIndexDto().getSettledSum());
            idErptext03.setText(bean.getStoreTodayIndexDto().getNotSettleSum());
        }
        // The week figures go to the same six texts, using the same mapping as the day branch.
        if (flag == 2) {
            idErptext04.setText(bean.getStoreWeekIndexDto().getOrderNum());
            idErptext05.setText(bean.getStoreWeekIndexDto().getSettledNum());
            idErptext06.setText(bean.getStoreWeekIndexDto().getNotSettleNum());
            idErptext01.setText(bean.getStoreWeekIndexDto().getOrderSum());
            idErptext02.setText(bean.getStoreWeekIndexDto().getSettledSum());
            idErptext03.setText(bean.getStoreWeekIndexDto().getNotSettleSum());
        }
        // Any flag other than 1, 2 or 3 falls through every branch and sets nothing.
        if (flag == 3) {
            idErptext04.setText(bean.getStoreMonthIndexDto().getOrderNum());
            idErptext05.setText(bean.getStoreMonthIndexDto().getSettledNum());
            idErptext06.setText(bean.getStoreMonthIndexDto().getNotSettleNum());
            idErptext01.setText(bean.getStoreMonthIndexDto().getOrderSum());
            idErptext02.setText(bean.getStoreMonthIndexDto().getSettledSum());
            idErptext03.setText(bean.getStoreMonthIndexDto().getNotSettleSum());
        }
    }
}
