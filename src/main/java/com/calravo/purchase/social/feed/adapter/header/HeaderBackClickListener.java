/*
 * Forwards back-button clicks to the header item's BackClickListener, read at click time; clicks
 * are ignored while none is set.
 */
package com.calravo.purchase.social.feed.adapter.header;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
    final UserHeaderItem header;
    HeaderBackClickListener(UserHeaderItem h) { header = h ;}
    @Override
    public void onClick(View v) {
        if(header.listener!=null){
            header.listener.onClickBack(v);
        }
    }
}
