/*
 * Receives Baidu map search callbacks for the place search screen; only POI results are handled,
 * and every other callback does nothing. On a POI result it hides the loading bar and restores the
 * clear button. It then either rebuilds the shared places list and refreshes the adapter, or shows
 * a not-found toast.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索地址回调接口
 * @see MKSearchListener
 * @see PlaceSearchController
 */
public class PoiSearchListener implements MKSearchListener {
    final PlaceSearchController presenter;

    public PoiSearchListener(PlaceSearchController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo res, int error) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult res, int error) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult res, int type, int error) {
        // These run before the error check so the screen leaves its loading state whatever the
        // outcome.
        presenter.activity.clearButton.setVisibility(View.VISIBLE);
        presenter.activity.loadingBar.setVisibility(View.GONE);
        if (error == 0 && res != null) {

            // The empty icon follows this raw count, taken before any entries are skipped below,
            // so it stays hidden even if every entry is then skipped.
            int totalPoiNum = res.getCurrentNumPois();
            // 获取POI列表
            if (totalPoiNum > 0)
                presenter.activity.emptyIcon.setVisibility(View.GONE);
            else
                presenter.activity.emptyIcon.setVisibility(View.VISIBLE);

            // Clearing first makes a new search replace the previous rows rather than append to
            // them.
            presenter.places.clear();
            for (int i = 0; i < totalPoiNum; i++) {
                MKPoiInfo poi = res.getPoi(i);
                // Entries of type 2 or 4 are dropped, so fewer rows than totalPoiNum can be
                // listed.
                if (poi.ePoiType == 2 || poi.ePoiType == 4) {
                    continue;
                }
                Map item = new HashMap();
                String name = poi.name;
                String address = poi.address;

                // Types 1 and 3 get a stop-kind suffix on the name and a fixed "--" address in
                // place of the POI's own.
                if (poi.ePoiType == 1) {
                    name = name + "-公交站";
                    address = "--";
                } else if (poi.ePoiType == 3) {
                    name = name + "-地铁站";
                    address = "--";
                }
                item.put("name", name);
                item.put("addr", address);

                // Coordinates arrive as integer micro-degrees; dividing by 1,000,000 as a double
                // gives degrees, so 37463000 is stored as "37.463".
                item.put("latitude", String.valueOf(poi.pt.getLatitudeE6() * 1.0 / 1000000));
                item.put("longitude", String.valueOf(poi.pt.getLongitudeE6() * 1.0 / 1000000));

                presenter.places.add(item);

            }

            // Only the success path notifies the adapter; on failure the old rows stay listed
            // under the toast.
            presenter.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(presenter.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult res, int type, int error) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult res, int error) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

    }
}
