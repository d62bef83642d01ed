package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 入群审批结果（IMGroupExamineData 的 res）
 * 审批页读的是 IMGroupVerifyRes；这里只承载接口返回的结果对象，代码没有读取它的字段
 */
public class IMGroupExamineRes implements Serializable {
}
