package com.ixtelor.ejj.module.im.utils.message;

public class GroupJoinExamineMessage {
}
