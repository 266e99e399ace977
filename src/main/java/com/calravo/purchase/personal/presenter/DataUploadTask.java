/*
 * Base intent service that uploads local records page by page and deletes those the server
 * confirms. onHandleIntent loads a page, param turns it into a body, and uploadData posts it. Each
 * status-0 reply lets the subclass move confirmed rows into mDelList and sends the next page. An
 * empty page, no network, another status or an error all end the chain with deleteData(mDelList).
 */
package com.calravo.purchase.personal.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.calravo.core.eventbus.BaseIntentService;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.bean.response.AddAddressResponse;
import com.calravo.purchase.microshop.bean.response.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class DataUploadTask<T, U extends ResponseStatus> extends BaseIntentService {

    /**
     * Holds only the latest page; the addTo...DelList helpers match server results to it by index.
     */
    private List<T> mDataList;
    private int page = 0;
    public DataUploadTask(String name) {
        super(name);
    }

    List<T> mDelList = new ArrayList<T>();

    /**
     * 将获取到的数据转换为上传到服务器的参数
     * @param dataList 获取到的数据
     * @return 上传参数
     */
    protected abstract String param(List<T> dataList);

    /**
     * 获取要上传到服务器的本地数据
     * @param page 页码
     * @return  要上传到服务器的数据
     */
    protected abstract List<T> getUploadDataList(int page);

    /**
     * 服务器响应类型
     * @return 服务器响应类型所对应的CLASS
     */
    protected abstract Class<U> getResopnseClazz();

    /**
     * 服务器端同步数据成功后，根据返回结果把已成功备份的数据加入删除列表
     * @param result 服务器端同步数据成功后的返回结果
     */
    protected abstract void addToDelList(U result);

    /**
     * 删除数据
     * @param emptyList 要在本地删除的数据
     */
    protected abstract void deleteData(List<T> emptyList);

    /**
     * One step of the chain: a null or empty body means no more data, and that or no network ends
     * the run by deleting what was confirmed so far.
     */
    final void uploadData(String param) {
        if (TextUtils.isEmpty(param) || !NetworkUtils.isNetworkAvailable(CalravoApplication.getAppContext())) {
            deleteData(mDelList);
            return;
        }
        RequestManager.getInstance().request(ApiUrls.wxBaseUrlString, param,
                getResopnseClazz(), new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((ResponseStatus) response);
                    }

                    public void handleResponse(ResponseStatus response) {
                        int status = response.getStatus();
                        String info = response.getInfo();
                        // On status 0, confirmed rows are recorded before getData replaces
                        // mDataList, because the helpers read it; then the next page is sent.
                        if (status == 0) {
                            addToDelList((U) response );
                            String param = getParam(getData());
                            uploadData(param);
                        } else {
                            // Rows confirmed by earlier pages are still deleted when a later page
                            // fails.
                            deleteData(mDelList);
                            Logger.error("同步本地数据失败，错误信息：" + info);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("同步本地数据失败，错误信息：" + error.toString());
                        deleteData(mDelList);
                    }
                });

    }

    /**
     * Returns null for a null or empty page, so param only ever gets data and uploadData treats
     * null as the end.
     */
    final String getParam(List<T> list) {
        return (list == null || list.isEmpty()) ? null : param(list);
    }

    /**
     * Advances page after each load, so successive calls fetch pages 0, 1, 2 and so on.
     */
    final List<T> getData() {
        mDataList = getUploadDataList(page);
        page++;
        return mDataList;
    }

    /**
     * Matches by position up to the shorter list, and a result of 1 marks the row at that index;
     * e.g. results [1,0,1] over three rows mark rows 0 and 2.
     */
    protected void addToOrderDelList(List<Integer>resultList) {
        if(null == resultList || null == mDataList) {
            return;
        }
        int i = resultList.size() > mDataList.size() ? mDataList.size() : resultList.size();
        for(int j = 0;j < i;j++) {
            if(resultList.get(j) == 1) {
                mDelList.add(mDataList.get(j));
            }
        }
    }

    protected void addToAddressDelList(List<AddAddressResponse.Data.Result>resultList) {
        if(null == resultList || null == mDataList) {
            return;
        }
        int i = resultList.size() > mDataList.size() ? mDataList.size() : resultList.size();
        for(int j = 0;j < i;j++) {
            // A row counts as saved when its result is non-empty and not "0".
            if(!StringUtils.isEmpty(resultList.get(j).getResult()) && !resultList.get(j).getResult().equals("0")) {
                mDelList.add(mDataList.get(j));
            }
        }
    }

    /**
     * Same positional rule for plain string results: any non-empty value other than "0" marks that
     * row.
     */
    protected void addToShopFavDelList(List<String>resultList) {
        if(null == resultList || null == mDataList) {
            return;
        }
        int i = resultList.size() > mDataList.size() ? mDataList.size() : resultList.size();
        for(int j = 0;j < i;j++) {
            if(!StringUtils.isEmpty(resultList.get(j)) && !resultList.get(j).equals("0")) {
                mDelList.add(mDataList.get(j));
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String param = getParam(getData());
        uploadData(param);
    }


}
