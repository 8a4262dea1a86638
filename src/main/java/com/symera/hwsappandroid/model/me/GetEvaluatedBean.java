/*
 * Holds the reply to a list of evaluations the user has written, nested as data, then list, then
 * one row per evaluated order goods line. Each row carries the goods (id, picture, name, spec),
 * the order goods line it belongs to, and the star score, text, time and images of the evaluation.
 * There are no setters, so every field is filled by whatever parses the reply, and a level the
 * reply leaves out stays null.
 */
package com.symera.hwsappandroid.model.me;

import java.util.List;

/**
 * Evaluations the user has written (/bizOrderGoodsAppraise/findAppraiseList).
 */
public class GetEvaluatedBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String goodsId, pkId, orderGoodsId, appraiseInfo, appraiseTime, goodsPic, goodsName, goodsSpec;
            /**
             * A float, so a fractional score such as 4.5 keeps its half star.
             */
            private float appraiseStars;
            private List<String> appraiseImgList;

            public String getGoodsId() { return goodsId; }
            public String getPkId() { return pkId; }
            public String getOrderGoodsId() { return orderGoodsId; }
            public float getAppraiseStars() { return appraiseStars; }
            public String getAppraiseInfo() { return appraiseInfo; }
            public String getAppraiseTime() { return appraiseTime; }
            public String getGoodsPic() { return goodsPic; }
            public String getGoodsName() { return goodsName; }
            public String getGoodsSpec() { return goodsSpec; }
            /**
             * Returned as is, so a reply without images gives null here, not an empty list.
             */
            public List<String> getAppraiseImgList() { return appraiseImgList; }
        }
    }
}
