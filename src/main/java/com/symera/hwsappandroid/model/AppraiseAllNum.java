/*
 * Review counts arrive as strings, so callers must parse them before doing any arithmetic.
 */
package com.symera.hwsappandroid.model;

/**
 * 评价数量
 */
public class AppraiseAllNum {
    public String appraiseAllNum;
    // 好评
    public String appraiseGoodNum;
    // 差评
    public String appraiseBadNum;
    //有图
    public String appraiseImgNum;
}
