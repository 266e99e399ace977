/*
 * Opens ShowBigImageActivity for a tapped image message, picking the image address by message
 * direction. Received images pass their remote URL unchanged; sent images pass their local path
 * rewritten into a URI.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.rcustomer.activity.ShowBigImageActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ImageMessageBody body;

    ImageClickListener(ChatMessageAdapter adapter, EMMessage message, ImageMessageBody body) {
        this.adapter = adapter;
        this.message = message;
        this.body = body;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShowBigImageActivity.class);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            intent.putExtra("image_url", body.getRemoteUrl());
        } else {
           String localUrl=body.getLocalUrl();
            if(localUrl.contains(adapter.context.getFilesDir()+File.separator+"expression_")){
                intent.putExtra("image_url",localUrl.replace(adapter.context.getFilesDir().toString(),"asset://"+ CalravoApplication.getInstance().getPackageName()+"/drawable"));
            }else{
                intent.putExtra("image_url", "file://"+ CalravoApplication.getInstance().getPackageName()+ File.separator + body.getLocalUrl());
            }

        }
        // NEW_TASK lets startActivity work even when the adapter context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
