/*
 * A brand list for filtering, each brand with a checked flag, plus a string-to-boolean map kept
 * beside the list.
 */
package com.symera.hwsappandroid.model.home;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryBrandModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<ListBean> list;
        /**
         * Starts as an empty map, so getMap returns null only after setMap is given null.
         */
        private HashMap<String, Boolean> map = new HashMap<>();

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Returns the live map, so changes made through it change this object.
         */
        public Map<String, Boolean> getMap() {
            return map;
        }

        public void setMap(HashMap<String, Boolean> map) {
            this.map = map;
        }

        public static class ListBean {
            private String brandName, goodsBrandId;
            private boolean check;

            public String getBrandName() {
                return brandName;
            }

            public String getGoodsBrandId() {
                return goodsBrandId;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * check starts false and changes only through setCheck.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
