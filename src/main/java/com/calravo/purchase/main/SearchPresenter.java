/*
 * Sends a search request built from a restored query plus the view's keyword and filter, and logs
 * the outcome. query is set only by onRestoreState, so it stays null until a saved state has been
 * restored; keyword and filter are read from the view at request time. The response text or error
 * message is only written to the log, and nothing is passed back to the view.
 */
package com.calravo.purchase.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.base.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {

    private SearchView view;

    private String query;

    public SearchPresenter(SearchView view) {
        super(false);
        this.view = view;
    }

    @Override
    public void onRestoreState(Bundle inState) {
        super.onRestoreState(inState);
        query = inState.getString("query");
    }

    /**
     * The keyword is trimmed first, so a whitespace-only keyword counts as empty.
     */
    public boolean isKeywordEmpty() {
        String stringKeyword = view.getKeyword().trim();

        return TextUtils.isEmpty(stringKeyword);
    }

    public void requestSearch() {
        String url = ApiParams.buildCustomerServiceQuery(query, view.getKeyword(), view.getFilter());

        // Both callback paths only log: the response string on success, the error message on
        // failure.
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL, url, String.class,
                new HttpCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        logResponse(response);
                    }

                    public void logResponse(String response) {
                        Logger.printInfo(response.toString());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.printError(error.getMessage());
                    }
                });
    }

    /**
     * Read on each request, so the current keyword and filter at call time are what get sent.
     */
    interface SearchView extends BaseView {

        String getKeyword();

        String getFilter();
    }
}
