package com.bellavan.erpmodel;

import android.view.View;

import com.bellavan.erpmodel.bean.ErpServiceBean;

/**
 * Posted on the EventBus when a service or goods is added to (9500001) or taken from (9500002) the
 * ERP cart; viewA is the tapped view the add animation starts from.
 */
public class CarEvent {
    private final int message;
    private ErpServiceBean bean;
    private View viewA;

    public CarEvent(int message) {
        this.message = message;
    }

    public int getMessage() { return message; }
    public ErpServiceBean getBean() { return bean; }
    public void setBean(ErpServiceBean bean) { this.bean = bean; }
    public View getViewA() { return viewA; }
    public void setViewA(View viewA) { this.viewA = viewA; }
}
