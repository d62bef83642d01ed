/*
 * Singleton that fills second-hand listing views from a Dynamic and runs the listing's
 * state-change actions. The display methods read whichever of the idle, house or parking parts the
 * Dynamic carries, and set text, icons and visibility from them. Each action starts from a confirm
 * dialog or a bottom pop menu and leads to a private do method. That method shows progress, sends
 * a NetHelper request, and on success tells the optional OnDynamicChangeResultListener. The reload
 * callback re-runs the same do method with the same arguments.
 */
package com.ixtelor.ejj.module.dynamic.idle.utils;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.bonuspoint.utils.BonusPointHelper;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdle;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdleHouse;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdleParking;
import com.ixtelor.ejj.module.dynamic.pay.view.BonusPointPayActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

/**
 * 二手辅助类
 */

public class IdleHelper implements BaseData{
    /**
     * Returns the one shared helper; the holder class is only initialized on the first call, and
     * JVM class initialization creates the instance exactly once, without explicit locking.
     */
    public static IdleHelper getInstance(){
        return IdleHelper.InstanceHolder.instance;
    }
    private static class InstanceHolder {
        private static final IdleHelper instance = new IdleHelper();
    }
    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private IdleHelper(){}

    /**
     * Only the idle part is read, so a house-only or parking-only dynamic always gets an invisible
     * icon. For example, state 2 loads icon_state_sold_out, while state 7 or a missing idle part
     * leaves the sentinel and hides the view.
     */
    public void setState(BaseActivity activity,ImageView img_state,Dynamic dynamic){
        DynamicIdle dynamicIdle=dynamic.getIdle();
        // -1 is the "no icon" sentinel checked below; every listed state replaces it with a real
        // resource id.
        int stateResId=-1;
        if(dynamicIdle!=null) {
            switch (dynamicIdle.getState()){
                case 1://在售
                    stateResId=R.mipmap.icon_state_for_sale;
                    break;
                case 2://已售出
                    stateResId=R.mipmap.icon_state_sold_out;
                    break;
                case 3://已下架
                    stateResId=R.mipmap.icon_state_off_shelves;
                    break;
                case 4://想买
                    stateResId=R.mipmap.icon_state_want_buy;
                    break;
                case 5://已买到
                    stateResId=R.mipmap.icon_state_bought;
                    break;
                case 6://不买
                    stateResId=R.mipmap.icon_state_not_buy;
                    break;
            }
        }
        if(stateResId<0){
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so neighbouring
            // views do not shift between rows with and without a state.
            img_state.setVisibility(View.INVISIBLE);
        }else{
            ImageLoader.with(activity).load(stateResId).into(img_state);
            img_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Later checks overwrite earlier ones, so when several parts are present the parking subject
     * wins over the house subject, which wins over the idle subject. Returns null when the dynamic
     * has none of the three parts.
     */
    private String getTitle(Dynamic dynamic){
        DynamicIdle dynamicIdle=dynamic.getIdle();
        DynamicIdleHouse dynamicIdleHouse=dynamic.getHouse();
        DynamicIdleParking dynamicIdleParking=dynamic.getCar();
        String title=null;
        if(dynamicIdle!=null){
            title=dynamicIdle.getSubject();
        }
        if(dynamicIdleHouse!=null){
            title=dynamicIdleHouse.getSubject();
        }
        if(dynamicIdleParking!=null){
            title=dynamicIdleParking.getSubject();
        }
        return title;
    }

    public void setTitle(BaseActivity activity, TextView tv_title, Dynamic dynamic){
        // Visibility is judged from the text length after setting it; a null or empty title leaves
        // no text and hides the view.
        tv_title.setText(getTitle(dynamic));
        tv_title.setVisibility(tv_title.length()>0?View.VISIBLE:View.GONE);
    }
    public void setBody(BaseActivity activity, TextView tv_body, Dynamic dynamic){
        // Same rule as the title: no body text means the view is GONE.
        tv_body.setText(dynamic.getBody());
        tv_body.setVisibility(tv_body.length()>0?View.VISIBLE:View.GONE);
    }

    /**
     * Passing null for the original-price view means neither original-price branch below touches
     * any view.
     */
    public void setPrice(BaseActivity activity, TextView tv_price,Dynamic dynamic){
        setPrice(activity,tv_price,null,dynamic);
    }

    /**
     * Picks a format resource and a price, then formats it as money or as points. Parking
     * overrides house, which overrides idle. isPrice is only cleared by an idle part with trade
     * type 2, so it is the only case that shows points.
     */
    public void setPrice(final BaseActivity activity, TextView tv_price,TextView tv_price_original,Dynamic dynamic){
        DynamicIdle dynamicIdle=dynamic.getIdle();
        DynamicIdleHouse dynamicIdleHouse=dynamic.getHouse();
        DynamicIdleParking dynamicIdleParking=dynamic.getCar();
        //价格
        int priceResId=-1;
        // -1 marks "no price"; a real price of exactly -1 is treated the same as missing and hides
        // the view.
        double price=-1;

        boolean isPrice=true;
        if(dynamicIdle!=null){
            // Any trade type other than 2 is treated as cash here, including unknown values.
            if(dynamicIdle.getTradeType()!=2){//现金
                priceResId=R.string.price;
            }else {
                priceResId=R.string.bonus_point_content;
                isPrice=false;
            }
            price=dynamicIdle.getPrice();
        }
        if(dynamicIdleHouse!=null){
            priceResId=dynamicIdleHouse.getPriceResId(activity);
            price=dynamicIdleHouse.getPrice();
        }
        if(dynamicIdleParking!=null){
            priceResId=R.string.price_idle;
            price=dynamicIdleParking.getPrice();
        }
        // Both sentinels must be replaced. Example: an idle part with trade type 1 and price 12.5
        // gives R.string.price with NumberUtils.getPriceStr(12.5) in red. With trade type 2 and
        // price 300 it uses bonus_point_content with getDecimalFormat(300, 0), in the bonus point
        // colour.
        if(priceResId!=-1&&price!=-1){
            String priceStr;
            if(isPrice){
                priceStr=NumberUtils.getPriceStr(price);
            }else{
                priceStr=NumberUtils.getDecimalFormat(price,0);
            }
            tv_price.setText(activity.getString(priceResId,priceStr));
            tv_price.setTextColor(activity.getResColor(isPrice?R.color.red:R.color.main_bonus_point));
            if(!isPrice){
                // In points mode the view also gets the bonus point icon from BonusPointHelper,
                // added after its text and colour are set.
                BonusPointHelper.getInstance().appendIcon(activity,tv_price);
            }
            tv_price.setVisibility(View.VISIBLE);
        }else{
            tv_price.setVisibility(View.GONE);
        }
        //原价
        if(dynamicIdle!=null&&tv_price_original!=null&&"idle_1".equals(dynamic.getType())){
            tv_price_original.setVisibility(View.VISIBLE);
            SpannableString spannableString=new SpannableString(activity.getString(R.string.price_original,NumberUtils.getPriceStr(dynamicIdle.getPriceMarket())));
            // The span keeps the strike-through applied by the superclass, then recolours the
            // struck text with main_font_lv_1 instead of the view's own text colour.
            StrikethroughSpan strikethroughSpan=new StrikethroughSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(activity.getResColor(R.color.main_font_lv_1));
                }
            };
            // The span covers the whole string, so both the label and the number are struck
            // through.
            spannableString.setSpan(strikethroughSpan,0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price_original.setText(spannableString);
        }else if(tv_price_original!=null){
            tv_price_original.setVisibility(View.GONE);
        }
    }

    /**
     * Each absent part clears its views' text to null rather than leaving them alone, so a view
     * reused for another dynamic loses the earlier tag. Each tag view is then shown or hidden by
     * its own text length, independent of the others.
     */
    public void setTag(final BaseActivity activity, TextView tv_rent_mode_house, TextView tv_type_parking, TextView tv_rent_mode_parking, Dynamic dynamic){
        DynamicIdleHouse dynamicIdleHouse=dynamic.getHouse();
        DynamicIdleParking dynamicIdleParking=dynamic.getCar();
        if(dynamicIdleHouse!=null){
            tv_rent_mode_house.setText(dynamicIdleHouse.getTypeName());
        }else{
            tv_rent_mode_house.setText(null);
        }
        tv_rent_mode_house.setVisibility(tv_rent_mode_house.length()>0?View.VISIBLE:View.GONE);
        if(dynamicIdleParking!=null){
            tv_type_parking.setText(dynamicIdleParking.getTypeName());
            tv_rent_mode_parking.setText(dynamicIdleParking.getRentWayName());
        }else{
            tv_type_parking.setText(null);
            tv_rent_mode_parking.setText(null);
        }
        tv_type_parking.setVisibility(tv_type_parking.length()>0?View.VISIBLE:View.GONE);
        tv_rent_mode_parking.setVisibility(tv_rent_mode_parking.length()>0?View.VISIBLE:View.GONE);
    }


    /**
     * The label is always set, and the count view is optional. With isShowZero false and a count
     * of 0 or less, the method returns before touching the count view, which keeps whatever text
     * it had. With isShowZero true, 0 shows "0" and -3 shows "-3".
     */
    public void setMessageViewStr(BaseActivity activity, TextView tv_message,TextView tv_message_count,int countRatings,boolean isShowZero){
        tv_message.setText(R.string.message);
        if(tv_message_count!=null){
            if(!isShowZero&&countRatings<=0){
                return;
            }
            tv_message_count.setText(String.valueOf(countRatings));
        }
    }

    //购买
    public void showBuyDialog(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener){
        // Confirm dialog before a purchase; only the right-hand "sure" button continues to the
        // request.
        String content=activity.getString(R.string.content_idle_transfer_buy_tips);
        String leftStr=activity.getString(R.string.cancel);
        String rightStr=activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, content,leftStr,rightStr,false,true, new OnDialogButtonClickListener(){
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                // The dialog is dismissed before the request starts, so it is gone when the
                // progress display appears.
                DialogHelper.getInstance().dismiss(activity);
                doBuy(activity,dynamic,onDynamicChangeResultListener);
            }
        });
    }
    /**
     * Shows progress, then sends the buy request. On success the listener, if any, is told that
     * the data changed. The failure callback does nothing, and a reload calls this method again
     * with the same arguments, which shows progress again.
     */
    private void doBuy(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doIdleBuy(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doBuy(activity, dynamic,onDynamicChangeResultListener);
            }
        });
    }


    //弹出-转让-操作
    public void showPopActionTransfer(final BaseActivity activity,final Dynamic dynamic,final OnDynamicChangeResultListener onDynamicChangeResultListener){
        // The array order sets the menu positions the click handler relies on: index 0 is sold out
        // and index 1 is off shelves.
        String[] actionArr={activity.getString(R.string.title_idle_transfer_action_sold_out)
                ,activity.getString(R.string.title_idle_transfer_action_off_shelves)};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The pop window is dismissed before any request, for both items.
                PopWindowHelper.getInstance().dismiss(activity);
                if (holder.getAdapterPosition() == 0) {//售出
                    doSoldOut(activity,dynamic,onDynamicChangeResultListener);
                } else if (holder.getAdapterPosition() == 1) {//已下架
                    doOffShelves(activity,dynamic,onDynamicChangeResultListener);
                }
            }
        });
        // build must run before show, since show displays the window built from
        // layout_root_action, anchored at the bottom of the activity's root view.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }
    /**
     * Same request pattern as doBuy, marking the listing sold through doIdleSoldOut; reload
     * repeats it with identical arguments.
     */
    private void doSoldOut(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doIdleSoldOut(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSoldOut(activity, dynamic,onDynamicChangeResultListener);
            }
        });
    }
    /**
     * Same request pattern as doBuy, taking the listing off the shelves through doIdleOffShelves;
     * reload repeats it with identical arguments.
     */
    private void doOffShelves(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doIdleOffShelves(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doOffShelves(activity, dynamic,onDynamicChangeResultListener);
            }
        });
    }

    //弹出-求购-操作
    public void showPopActionPurchase(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener){
        // Menu for a purchase request: index 0 is "bought", index 1 is "not buy", matching the
        // positions checked below.
        String[] actionArr={activity.getString(R.string.title_idle_purchase_action_bought)
                ,activity.getString(R.string.title_idle_purchase_action_not_buy)};
        // Uses the getPopView overload that takes an extra argument, passed as null here.
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr,null,new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                PopWindowHelper.getInstance().dismiss(activity);
                if (holder.getAdapterPosition() == 0) {//买到
                    DynamicIdle dynamicIdle=dynamic.getIdle();
                    if(dynamicIdle!=null){
                        // Cash trades (type 1) report the purchase at once with no user id. Points
                        // trades (type 2) open BonusPointPayActivity instead, so no listener is
                        // called from here. Any other trade type, or a missing idle part, does
                        // nothing after the menu closes.
                        switch (dynamicIdle.getTradeType()){
                            case 1://现金
                                doBought(activity,dynamic,null,onDynamicChangeResultListener);
                                break;
                            case 2://积分
                                BonusPointPayActivity.startActivity(activity,dynamic);
                                break;
                        }
                    }
                } else if (holder.getAdapterPosition() == 1) {//不买
                    doNotBuy(activity,dynamic,onDynamicChangeResultListener);
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }
    /**
     * The user id is forwarded unchanged to doIdleBought and kept for reload; the only caller
     * shown passes null.
     */
    private void doBought(final BaseActivity activity, final Dynamic dynamic, final String userId,final OnDynamicChangeResultListener onDynamicChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doIdleBought(activity, dynamic, userId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doBought(activity, dynamic,userId,onDynamicChangeResultListener);
            }
        });
    }
    /**
     * Same request pattern as doBuy, marking the purchase request as not bought through
     * doIdleNotBuy; reload repeats it with identical arguments.
     */
    private void doNotBuy(final BaseActivity activity, final Dynamic dynamic, final OnDynamicChangeResultListener onDynamicChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doIdleNotBuy(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doNotBuy(activity, dynamic,onDynamicChangeResultListener);
            }
        });
    }
}
