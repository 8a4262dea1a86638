/*
 * Filter levels for the category screen. Each ListBean is one level with its id, its name, the
 * name of the picked value, an open flag, a checked flag, a list of value strings and an
 * integer-keyed flag map. Every field but the map starts at its default until a setter or whatever
 * fills the object assigns it.
 */
package com.symera.hwsappandroid.model.home;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterLevelModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null until filled in; getData and getList add no default.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String pkId, name, selectName, attributeId, attributeValueName;
            /**
             * Both flags start false.
             */
            private boolean open, check;
            /**
             * Starts empty, so getMap returns a map even before any entry is stored.
             */
            private HashMap<Integer, Boolean> map = new HashMap<>();
            private List<String> attributeValueList;
            /**
             * showType and isSearch start at 0 until set.
             */
            private int showType, isSearch;

            public String getPkId() {
                return pkId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getSelectName() {
                return selectName;
            }

            public void setSelectName(String selectName) {
                this.selectName = selectName;
            }

            /**
             * Returns the live map, not a copy, so writing through it changes this bean.
             */
            public Map<Integer, Boolean> getMap() {
                return map;
            }

            /**
             * Replaces the map object, so a map obtained earlier from getMap no longer belongs to
             * this bean.
             */
            public void setMap(HashMap<Integer, Boolean> map) {
                this.map = map;
            }

            public List<String> getAttributeValueList() {
                return attributeValueList;
            }

            public void setAttributeValueList(List<String> attributeValueList) {
                this.attributeValueList = attributeValueList;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public int getIsSearch() {
                return isSearch;
            }

            public void setIsSearch(int isSearch) {
                this.isSearch = isSearch;
            }

            public void setAttributeId(String attributeId) {
                this.attributeId = attributeId;
            }

            public void setAttributeValueName(String attributeValueName) {
                this.attributeValueName = attributeValueName;
            }
        }
    }
}
