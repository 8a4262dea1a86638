/*
 * Holds one page of the shops the user follows, nested as data, then list, then one row per shop
 * with its logo, name, province and city. The getters only read what the parser put in, and any
 * level the reply omits stays null.
 */
package com.symera.hwsappandroid.model.me;

import java.util.List;

/**
 * Gson envelope of /appUserFollow/queryByUserId: a page of followed shops.
 */
public class ShopFollowBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * All six are strings; depositPayMsg is passed through as text and never parsed here.
             */
            private String shopId, shopLogoPic, shopName, province, city, depositPayMsg;

            public String getShopId() {
                return shopId;
            }

            public String getShopLogoPic() {
                return shopLogoPic;
            }

            public String getShopName() {
                return shopName;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDepositPayMsg() {
                return depositPayMsg;
            }
        }
    }
}
