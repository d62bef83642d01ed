/*
 * Contract for the transfer form. It covers type and trade-type labels, price widgets whose
 * visibility and content switch on a transfer flag, and the raw current- and original-price
 * EditText widgets. It also includes field visibility queries and the parsed prices.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.widget.EditText;

import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentView;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

public interface IIdleTransferPublishView extends IDynamicPublishFragmentView {
	void refreshType(Option type);

	void refreshTradeType(String tradeTypeStr);

	void refreshPriceCurrentVisible(boolean isTransfer);

	void refreshPrice(boolean isTransfer);

	void refreshPriceUnitCurrent(String unitStr);

	boolean isVisiblePriceCurrent();

	EditText getPriceCurrentInputView();

	boolean isVisiblePriceOriginal();

	EditText getPriceOriginalInputView();

	boolean isVisibleType();

	boolean isVisibleTradeType();

	double getPriceOriginal();

	double getPriceCurrent();
}
