package com.calvotra.pickerview.listener;

/**
 * @desc：选择器消失监听器
 */
public interface OnDismissListener {
    /**
     * 对话框消失时触发
     *
     * @param o new arg
     */
    void onDismiss(Object o);
}
