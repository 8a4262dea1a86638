/*
 * A category list reply: each entry gives the category's id, name and image string, all read-only.
 * data and list stay null unless filled in.
 */
package com.symera.hwsappandroid.model.home;

import java.util.List;

public class CategoryFilterModel {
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
            private String pkId, categoryName, categoryImg;

            public String getPkId() {
                return pkId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryImg() {
                return categoryImg;
            }
        }
    }
}
