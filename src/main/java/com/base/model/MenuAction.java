/*
 * Plain data holder for one quick-menu entry: the shown text, a text color resource id, and a
 * label used to tell entries apart on click. Values come from the full constructor or the setters,
 * and the label has only a getter.
 */
package com.base.model;

/**
 * 快捷菜单项
 */
public class MenuAction {

    private String title;   // 显示文字
    private int colorText;  // 文字颜色资源id，0 为默认颜色
    private String label;   // 标识，点击时用来区分菜单项

    public MenuAction() {
    }

    public MenuAction(String title, int colorText, String label) {
        this.title = title;
        this.colorText = colorText;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColorText() {
        return colorText;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    public String getLabel() {
        return label;
    }
}
