/*
 * Operations the neighbourhood presenter calls on its view: attaching the building filter adapter,
 * setting the title, updating two badge counts and opening or closing the filter.
 */
package com.ixtelor.ejj.module.neighborhood.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;

public interface INeighborhoodView extends IBaseView {
    void setAdapter(NeighborhoodFilterRecyclerAdapter buildingAdapter);

    void refreshTitle(String title);

    void refreshNeighborJoinedState(int count);

    void refreshNeighborLikeMindedState(int count);

    void showFilter();

    void dismissFilter();
}
