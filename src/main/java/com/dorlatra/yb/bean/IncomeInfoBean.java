package com.dorlatra.yb.bean;

import java.io.Serializable;

/**
 * 收益信息: the app reads none of its fields yet.
 */
public class IncomeInfoBean implements Serializable {
}
