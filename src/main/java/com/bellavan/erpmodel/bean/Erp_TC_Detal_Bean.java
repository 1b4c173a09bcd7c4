/*
 * Wraps a single list, which is null until setList stores the caller's reference.
 */
package com.bellavan.erpmodel.bean;

import java.util.List;

public class Erp_TC_Detal_Bean {
    private List<ErpServiceBean> list;

    public List<ErpServiceBean> getList() {
        return list;
    }

    public void setList(List<ErpServiceBean> list) {
        this.list = list;
    }
}
