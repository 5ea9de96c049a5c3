package com.sollevik.dianxiangypt.activity;

/** 第二类分类的文章列表, 与 ReasonActivity 相同 */
public class ReasonActivity1 extends ReasonActivity {
}
