/*
 * Overrides the four hooks that ZimGirlRegisterActivity reads in onCreate and register, so the
 * shared form gets this title, this sex value and a link that switches back to the girl form.
 */
package com.briralix.date.ui.activity;

/**
 * 男生注册：与女生注册同一张表单，性别为“男”。
 */
public class ZimBoyRegisterActivity extends ZimGirlRegisterActivity {

    /** 首页顶部推荐列表（SP firstList）已存下。 */
    public static boolean firstListSaved;

    @Override
    protected String getSex() {
        return "男";
    }

    @Override
    protected String getFormTitle() {
        return "男生注册";
    }

    @Override
    protected String getOtherFormText() {
        return "我是女生";
    }

    @Override
    protected Class<?> getOtherForm() {
        return ZimGirlRegisterActivity.class;
    }
}
