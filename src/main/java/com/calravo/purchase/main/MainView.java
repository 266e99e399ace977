package com.calravo.purchase.main;

import com.calravo.core.view.BaseView;

/**
 * View for Main page
 */
public interface MainView extends BaseView {
}
