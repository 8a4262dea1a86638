/*
 * Holds the user's orders that have goods awaiting evaluation, nested as data, then list of
 * orders, then myGoodsList of goods lines. An order row gives the consignee and shop, and each
 * goods line gives its name, spec, picture, order goods id and evaluation flag. Lists and objects
 * the reply omits stay null.
 */
package com.symera.hwsappandroid.model.me;

import java.util.List;

/**
 * Orders whose goods wait for an evaluation (/bizOrder/queryMyOrder).
 */
public class WaitEvaluateBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * A public field with no getter, read directly; it keeps 0 when the reply lacks it.
             */
            public int isRecharge;
            private String consignee, shopName;
            private List<MyGoodsList> myGoodsList;

            public String getConsignee() { return consignee; }
            public String getShopName() { return shopName; }
            public List<MyGoodsList> getMyGoodsList() { return myGoodsList; }

            public static class MyGoodsList {
                /**
                 * These three are public and read directly, unlike the private fields below that
                 * have getters.
                 */
                public int isRecharge;
                public String consignee, denomination;
                private String goodsName, goodsSpec, goodsPic, orderGoodsId, specValue1, specValue2;
                /**
                 * Kept as an int flag from the reply, not a boolean, so callers compare it with
                 * the server's numbers.
                 */
                private int isAppraise;

                public String getGoodsName() { return goodsName; }
                public String getGoodsSpec() { return goodsSpec; }
                public String getGoodsPic() { return goodsPic; }
                public String getOrderGoodsId() { return orderGoodsId; }
                public int getIsAppraise() { return isAppraise; }
                public String getSpecValue1() { return specValue1; }
                public String getSpecValue2() { return specValue2; }
            }
        }
    }
}
