/*
 * Presenter base that holds the template and query a screen was opened with and restores them from
 * saved state. While either value is empty it falls back to a subclass default: defaultTemplate
 * for the template and initFooter for the query.
 */
package com.calravo.purchase.app.base;

import android.text.TextUtils;

import com.calravo.core.view.BaseView;

public abstract class TemplatePresenter<U extends BaseView, T> extends ListFooterPresenter<U, T> {
    protected String query;
    protected String template;
    private String sourceTag = null;

	public TemplatePresenter(boolean statsSkipped) {
        super(statsSkipped);
    }
	
	@Override
	public void onRestoreState(android.os.Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		if(getActivity2() != null && savedInstanceState != null) {
			template = savedInstanceState.getString("template");
			query = savedInstanceState.getString("query");
		}
		// Called for their side effect, so an empty restored value is replaced by the subclass
		// default right away.
		getTemplate();
        getQuery();
	};


    public String getTemplate() {
        if(TextUtils.isEmpty(template)) {
            template = defaultTemplate();
        }
        return template;
    }

    public abstract String defaultTemplate();

    public String getQuery() {
        if(TextUtils.isEmpty(query)) {
            query = initFooter();
        }
        return query;
    }


    public abstract String initFooter();

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
