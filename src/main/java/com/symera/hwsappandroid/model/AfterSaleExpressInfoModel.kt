/*
 * Carries the courier, tracking number and phone for an after-sale shipment.
 */
package com.symera.hwsappandroid.model

data class AfterSaleExpressInfoModel(
    var postNo: String?,        //快递单号
    var postCompany: String?,       //快递公司
    var  phoneNo: String?
)
