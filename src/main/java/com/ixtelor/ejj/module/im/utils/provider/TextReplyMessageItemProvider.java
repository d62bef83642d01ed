package com.ixtelor.ejj.module.im.utils.provider;

public class TextReplyMessageItemProvider {
}
