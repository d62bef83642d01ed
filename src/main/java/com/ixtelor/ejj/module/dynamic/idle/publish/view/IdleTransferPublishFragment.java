/*
 * Form section for posting an idle item as a transfer or a purchase: the user picks a type and a
 * trade type and enters a current price and, for transfers, an original price. The fragment keeps
 * no form state of its own; an IdleTransferPublishPresenter holds it, calls the refresh methods
 * back to update the views, and reads prices and visibility through the getters. initData creates
 * the presenter and passes it the listener stored by setActionListener, so that setter must run
 * before initData for the presenter to receive it. loadData then hands the presenter the option
 * JSON and group type taken from the arguments.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.NumberUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IIdleTransferPublishPresenter;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IdleTransferPublishPresenter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdleTransferPublishFragment extends BaseFragment implements IIdleTransferPublishView {
    /**
     * Tag under which getInstance looks for an existing instance in the given FragmentManager.
     */
    public static final String TAG = IdleTransferPublishFragment.class.getName();

    @BindView(R.id.layout_type)
    View layout_type;
    @BindView(R.id.tv_content_type)
    TextView tv_content_type;
    @BindView(R.id.layout_trade_type)
    View layout_trade_type;
    @BindView(R.id.tv_content_trade_type)
    TextView tv_content_trade_type;

    @BindView(R.id.layout_price_original_idle)
    View layout_price_original_idle;
    @BindView(R.id.edt_price_original_idle)
    EditText edt_price_original_idle;
    @BindView(R.id.layout_line_price_original_idle)
    View layout_line_price_original_idle;

    @BindView(R.id.layout_price_current_idle)
    View layout_price_current_idle;
    @BindView(R.id.edt_price_current_idle)
    EditText edt_price_current_idle;
    @BindView(R.id.tv_price_unit_current_idle)
    TextView tv_price_unit_current_idle;
    @BindView(R.id.layout_line_price_current_idle)
    View layout_line_price_current_idle;

    /**
     * Empty until refreshPrice sets it to the transfer or purchase title.
     */
    private String fragmentName = "";
    private IIdleTransferPublishPresenter idleTransferPublishPresenter;
    private OnDynamicPublishFragmentActionListener actionListener;

    /**
     * Reuses the fragment already registered under TAG when there is one, otherwise creates a new
     * one; either way its arguments are replaced with a new bundle holding the option JSON string
     * and group type that loadData reads back.
     */
    public static IdleTransferPublishFragment getInstance(FragmentManager fragmentManager, String options, String dynamicGroupType) {
        IdleTransferPublishFragment fragment = (IdleTransferPublishFragment) fragmentManager.findFragmentByTag(IdleTransferPublishFragment.TAG);
        if (fragment == null) {
            fragment = new IdleTransferPublishFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("Option", options);
        bundle.putString("GroupType", dynamicGroupType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on unchanged; the presenter chooses which request codes it handles.
        idleTransferPublishPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_idle_transfer_publish;
    }

    @Override
    public void initData(Bundle arguments) {
        idleTransferPublishPresenter = new IdleTransferPublishPresenter(this);
        // The listener is copied into the presenter here; calling setActionListener afterwards
        // only changes this fragment's field, not the presenter's.
        idleTransferPublishPresenter.setActionListener(this.actionListener);
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
    }

    @Override
    public void loadData() {
        String options = null;
        // Falls back to idle_1 both when there are no arguments and when the bundle lacks
        // GroupType.
        String dynamicGroupType = "idle_1";
        Bundle arguments = getArguments();
        if (arguments != null) {
            options = arguments.getString("Option");
            dynamicGroupType = arguments.getString("GroupType", "idle_1");
        }
        try {
            idleTransferPublishPresenter.initData(new JSONObject(options), dynamicGroupType);
        } catch (JSONException e) {
            if (IS_DEBUG)
                e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleTransferPublishPresenter.doType();
            }
        });
        layout_trade_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleTransferPublishPresenter.doTradeType();
            }
        });
    }

    @Override
    public boolean isEdit() {
        // Reports false while no presenter exists yet.
        return idleTransferPublishPresenter != null && idleTransferPublishPresenter.isEdit();
    }

    @Override
    public boolean[] checkComplete(boolean isNeedShowToast) {
        // Before initData there is no presenter and this returns null rather than an array, so
        // callers must check for null.
        if (idleTransferPublishPresenter != null)
            return idleTransferPublishPresenter.checkComplete(isNeedShowToast);
        return null;
    }

    @Override
    public void setActionListener(OnDynamicPublishFragmentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void refreshType(Option type) {
        tv_content_type.setText(type.getName());
    }

    @Override
    public void refreshTradeType(String tradeType) {
        tv_content_trade_type.setText(tradeType);
    }

    @Override
    public void refreshPriceCurrentVisible(boolean isVisible) {
        // The price row and its divider line are shown or hidden together.
        layout_price_current_idle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_price_current_idle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPriceUnitCurrent(String unit) {
        tv_price_unit_current_idle.setText(unit);
    }

    @Override
    public void refreshPrice(boolean isTransfer) {
        // Decides the form's mode: for a transfer the name becomes the transfer title and the
        // original-price row with its line is shown; otherwise the purchase title is used and both
        // are hidden.
        this.fragmentName = getString(isTransfer ? R.string.title_idle_transfer : R.string.title_idle_purchase);
        layout_price_original_idle.setVisibility(isTransfer ? View.VISIBLE : View.GONE);
        layout_line_price_original_idle.setVisibility(isTransfer ? View.VISIBLE : View.GONE);
    }

    /**
     * Type, trade type and current price are always part of this form; only the original price
     * varies, see isVisiblePriceOriginal.
     */
    @Override
    public boolean isVisibleType() {
        return true;
    }

    @Override
    public boolean isVisibleTradeType() {
        return true;
    }

    @Override
    public boolean isVisiblePriceCurrent() {
        return true;
    }

    @Override
    public boolean isVisiblePriceOriginal() {
        // Read from the row's actual visibility, so it follows the last refreshPrice call.
        return layout_price_original_idle.getVisibility() == View.VISIBLE;
    }

    @Override
    public double getPriceCurrent() {
        // Parsed afresh from the input text on every call; nothing is cached.
        return NumberUtils.parseDouble(edt_price_current_idle.getText().toString());
    }

    @Override
    public double getPriceOriginal() {
        return NumberUtils.parseDouble(edt_price_original_idle.getText().toString());
    }

    @Override
    public EditText getPriceCurrentInputView() {
        return edt_price_current_idle;
    }

    @Override
    public EditText getPriceOriginalInputView() {
        return edt_price_original_idle;
    }

    /**
     * Null until initData has created the presenter; the list itself comes from the presenter.
     */
    public List<Option> getTypeList() {
        if (idleTransferPublishPresenter != null)
            return idleTransferPublishPresenter.getTypeList();
        return null;
    }

    public List<Option> getTradeTypeList() {
        if (idleTransferPublishPresenter != null)
            return idleTransferPublishPresenter.getTradeTypeList();
        return null;
    }
}
