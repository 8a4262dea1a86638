/*
 * Holds a shop's category tree as data, then list of top categories, each with a child list. A
 * Child has the same id, name and isOwn fields but no child list of its own, so the tree is never
 * deeper than two levels. Any list the reply omits stays null.
 */
package com.symera.hwsappandroid.model.store;

import java.util.List;

/**
 * A shop's category tree: top categories, each with its child categories.
 */
public class StoreCategoryBean {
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
            private String pkId;
            private String categoryName;
            /**
             * The getter is named isIsOwn, so a bean-style reader sees the property as isOwn.
             */
            private boolean isOwn;
            private List<Child> child;

            public String getPkId() {
                return pkId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public boolean isIsOwn() {
                return isOwn;
            }

            public List<Child> getChild() {
                return child;
            }

            /**
             * Has no child field, which ends the tree at the second level.
             */
            public static class Child {
                private String pkId;
                private String categoryName;
                private boolean isOwn;

                public String getPkId() {
                    return pkId;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public boolean isIsOwn() {
                    return isOwn;
                }
            }
        }
    }
}
