/*
 * Holds one page of a shop's goods as data, then list, where each row is a StoreCategoryFilterBean
 * row. Both pages therefore feed the same adapters and item types.
 */
package com.symera.hwsappandroid.model.store;

import java.util.List;

/**
 * One page of a shop's goods list; the rows are the same as in StoreCategoryFilterBean.
 */
public class StoreGoodsBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<StoreCategoryFilterBean.Data.ListBean> list;

        public List<StoreCategoryFilterBean.Data.ListBean> getList() {
            return list;
        }
    }
}
