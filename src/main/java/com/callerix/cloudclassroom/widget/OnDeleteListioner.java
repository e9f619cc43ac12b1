package com.callerix.cloudclassroom.widget;

/**
 * With three abstract methods, this needs a class implementation rather than a lambda.
 */
public interface OnDeleteListioner {
    /**
     * 判断该项是否可以删除
     *
     * @param pos 列表项位置
     * @return 可以删除时返回 true
     */
    boolean isCandelete(int pos);

    /**
     * 删除侧滑关联项
     *
     * @param position 列表项位置
     */
    void onDelete(int position);

    /**
     * 将侧滑菜单移回原位置
     */
    void onBack();
}
