/*
 * Holds a lazily created singleton that turns a picker option list into the display name of its
 * last selected option.
 */
package com.ixtelor.ejj.module.user.personal.info.utils;

import com.base.BaseData;
import com.base.model.IPickerOption;
import com.base.utils.PickerHelper;
import com.ixtelor.ejj.module.user.personal.info.model.Option;

import java.util.List;

public class PersonalInfoHelper implements BaseData {

    public static PersonalInfoHelper getInstance() {
        return PersonalInfoHelper.PersonalInfoHelperHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * without locking.
     */
    private static class PersonalInfoHelperHolder {
        private static final PersonalInfoHelper instance = new PersonalInfoHelper();
    }

    private PersonalInfoHelper() {
    }

    public String getOptionContent(List<Option> optionList) {
        IPickerOption option = PickerHelper.getInstance().getSelectedOptionLast(optionList);
        return null == option ? null : option.getName();
    }
}
