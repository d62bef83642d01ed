/*
 * Declares what the publish screen's view offers its presenter. It has refresh calls that redraw
 * sections from option lists and strings. For each input it pairs a visibility query with a typed
 * getter for that input's value, grouped by post kind: poll, help, buy and idle. Date pickers, the
 * publish button state and the form-data callback complete the contract.
 */
package com.ixtelor.ejj.module.dynamic.publish.view;

import android.support.annotation.DrawableRes;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.publish.adapter.PollOptionEditRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;

import java.util.List;

public interface IDynamicPublishView extends IBaseView {

    /**
     * The new group id is an int while the old one is a String, so callers pass the two in
     * different forms.
     */
    void refreshContent(int newGroupId, String oldGroupId);
    boolean isVisibleContent();
    String getContentString();


    void refreshTips(String tips);
    void refreshViewFillState(boolean initViewFillState);
    void refreshViewPermission(List<Option> viewPermissions);


    boolean isVisibleMedia();
    IMediaPickerPresenter getMediaPickerPresenter();
    void refreshVideo();


    void refreshTitle(@DrawableRes int tagRes);
    void refreshTitle(@DrawableRes int flagRes, String tag);


    boolean isVisibleTitle();
    String getTitleString();


    void refreshTopic(CharSequence topic,int start,int end);
    void refreshTopicVisible(boolean visible);


    boolean isVisibleTag();
    void refreshSay(List<Option> sayList);


    //poll
    boolean isVisibleOptionEditPoll();
    boolean isVisibleDateTimePoll();
    boolean isVisibleSolverPoll();
    /**
     * Takes the option-edit adapter alongside the two lists, so the view receives the adapter
     * rather than creating one.
     */
    void refreshPoll(List<Option> solverList, List<Option> pollList, PollOptionEditRecyclerAdapter dataAdapter);
    void refreshPollDateOption(String start, String end);
    void setViewEnable(boolean manualEnable);


    //help
    boolean isVisibleBonusPointHelp();
    void refreshHelp(List<Option> categoryList, List<Option> bonusPoints);
    void refreshHelpTimeOption(List<Option> timeOptionHelpList);

    void showTimeOptionHelp(List<Option> timeOptionList);
    void refreshHelpBonusPointTipsVisible(boolean visible);
    int getBonusPointHelp();


    //buy
    boolean isVisibleDateStartBuy();
    void refreshBuyDateStart(String startLabel, String startTime);


    boolean isVisibleDateEndBuy();
    void refreshBuyDateEnd(String endLabel, String endTime);


    boolean isVisibleAddressBuy();
    String getAddressBuy();


    boolean isVisibleQuotaBuy();
    int getQuotaBuy();


    boolean isVisiblePriceBuy();
    /**
     * Buy and idle prices are read as double, and quota and bonus points as int. How blank input
     * maps to a number is left to the implementation.
     */
    double getPriceBuy();
    void refreshBuy();


    //idle
    boolean isVisiblePriceOriginalIdle();
    double getPriceOriginalIdle();
    boolean isVisiblePriceCurrentIdle();
    double getPriceCurrentIdle();
    void refreshIdle(List<Option> categoryList);
    void refreshIdlePriceVisible(boolean visibleOriginalPrice, boolean visibleCurrentPrice);


    //date
    void showDateTimeView(String time);
    void showDateView(String date);


    void refreshPublishEnable(boolean enable);


    boolean isAnonymous();


    void onGetFormDataSuccess();
}
