/*
 * Holds one page of a shop's goods, nested as data, then list of goods rows. Each row carries
 * price, shop, sales and evaluation counts and several int flags. It also implements
 * MultiItemEntity so that a BaseRecyclerViewAdapterHelper multi-type adapter can pick the row
 * layout from getItemType. StoreGoodsBean reuses this row type for its own list.
 */
package com.symera.hwsappandroid.model.store;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of a shop's goods. The rows carry the item type the lists show them with.
 */
public class StoreCategoryFilterBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A multi-item adapter calls getItemType on each row to pick the layout registered for
         * that number.
         */
        public static class ListBean implements MultiItemEntity {
            private String pkId;
            private String goodsPic;
            private String goodsName;
            private String goodsParam;
            /**
             * Kept as text, so anyone doing arithmetic on the price must parse it first.
             */
            private String price;
            private int recentAttentNum;
            private String shopId;
            private String shopName;
            /**
             * These two counts are strings while recentAttentNum is an int, so they are shown as
             * text and not summed.
             */
            private String goodsPaymentNum;
            private String appraiseAllNum;
            /**
             * Int flags copied from the reply and exposed only through getters, with no meaning
             * given to them here.
             */
            private int isSelfSupport;
            private int isNew;
            private int isExeFromPos;
            /**
             * Public so that the code building the list can set it; until then it stays 0, and
             * every row gets the layout registered for 0.
             */
            public int itemType;

            public String getPkId() {
                return pkId;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsParam() {
                return goodsParam;
            }

            public String getPrice() {
                return price;
            }

            public int getRecentAttentNum() {
                return recentAttentNum;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getGoodsPaymentNum() {
                return goodsPaymentNum;
            }

            public String getAppraiseAllNum() {
                return appraiseAllNum;
            }

            public int getIsSelfSupport() {
                return isSelfSupport;
            }

            public int getIsNew() {
                return isNew;
            }

            public int getIsExeFromPos() {
                return isExeFromPos;
            }

            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }
}
