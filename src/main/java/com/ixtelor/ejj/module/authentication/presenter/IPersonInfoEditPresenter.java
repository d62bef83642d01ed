/*
 * Declares ten operations; onDateSelected takes year, month and day, and onPickerOptionSelected
 * takes a chosen index and a request code.
 */
package com.ixtelor.ejj.module.authentication.presenter;

public interface IPersonInfoEditPresenter {
    void getForm();

    void checkComplete();

    void doPlatformRule();

    void doGenderChoose();

    void doBirthdayChoose();

    void onDateSelected(final int year, int month, final int day);

    void getIdCardInfo();

    void doPositionChoose();

    void onPickerOptionSelected(int currentIndex, int requestCode);

    void doSubmit();
}
