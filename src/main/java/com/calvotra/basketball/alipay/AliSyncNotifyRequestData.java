package com.calvotra.basketball.alipay;

/**
 * Body of POST ali/syncNotify (AliPay.sendPostSyncNotifyRequest). Nothing in the app builds one.
 */
public class AliSyncNotifyRequestData {
}
