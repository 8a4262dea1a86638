/*
 * Holds two spec names, each with its own value list, plus GoodsSpecMap entries; nothing here
 * checks that the lists agree.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * goodsSpecMap; // 规格关联表
 * goodsSpecValue1List; // 规格值1集合
 * goodsSpecValue2List; // 规格值2集合
 */
public class SpecInfo {
    public ArrayList<GoodsSpecMap> goodsSpecMap;
    public ArrayList<String> goodsSpecValue1List;
    public ArrayList<String> goodsSpecValue2List;
    public String goodsSpecName1;
    public String goodsSpecName2;
}
