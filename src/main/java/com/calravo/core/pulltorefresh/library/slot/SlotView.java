/*
 * Builds a vertical stack of six SlotScrollableView rows and drives them together; row i gets
 * entries 3i to 3i+2 of an 18-item image list. reset() starts the first three rows reversed and
 * the rest forward, and cycleSpeed() and stop() pass one speed to every row. onStop() turns the
 * first row's non-forced stop into a forced stop on all rows. The spinning flag marks that this
 * forced stop has been sent, and only reset() clears it.
 */
package com.calravo.core.pulltorefresh.library.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calravo.core.R;

import java.util.ArrayList;

public class SlotView extends LinearLayout implements SlotScrollableView.StopListener {

    private ArrayList<SlotScrollableView> scrollViews  = new ArrayList<SlotScrollableView>();
    private ArrayList<Integer> imageResIds  = new ArrayList<Integer>();

    /**
     * Speed level shared by all rows; reset() puts it back to 1.
     */
    private int speedIndex = 1;

    private boolean spinning = false;

    public SlotView(Context context) {
        super(context);
        init(context);
    }

    public SlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        loadImages();
        addScrollViews(context);
    }

    private void addScrollViews(Context context) {
        for(int i = 0; i<6; i++) {
            SlotScrollableView sv = new SlotScrollableView(context);
            sv.addImage(imageResIds.get(i*3));
            sv.addImage(imageResIds.get(i*3+1));
            sv.addImage(imageResIds.get(i*3+2));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Row spacing equals the offset each row adds to its own height and stop-window math.
            params.bottomMargin = SlotScrollableView.getOffset(this.getContext());
            sv.setLayoutParams(params);
            addView(sv);
            scrollViews.add(sv);
            if (4 == i) sv.setFocus(true);
            sv.setListener(this);
        }
    }

    private void loadImages() {
        imageResIds.add(R.drawable.slot1);
        imageResIds.add(R.drawable.slot2);
        imageResIds.add(R.drawable.slot3);
        imageResIds.add(R.drawable.slot2);
        imageResIds.add(R.drawable.slot5);
        imageResIds.add(R.drawable.slot4);
        imageResIds.add(R.drawable.slot3);
        imageResIds.add(R.drawable.slot1);
        imageResIds.add(R.drawable.slot2);
        imageResIds.add(R.drawable.slot4);
        imageResIds.add(R.drawable.slot3);
        imageResIds.add(R.drawable.slot5);
        imageResIds.add(R.drawable.slot2);
        imageResIds.add(R.drawable.slot1);
        imageResIds.add(R.drawable.slot4);
        imageResIds.add(R.drawable.slot3);
        imageResIds.add(R.drawable.slot2);
        imageResIds.add(R.drawable.slot5);
    }

    /**
     * Restarts only rows whose speed is 0; a row still scrolling ignores start().
     */
    public void reset() {
        speedIndex = 1;
        spinning = false;
        for (int i = 0; i < 6; i++) {
            SlotScrollableView child = (SlotScrollableView)scrollViews.get(i);
            if (child == null) {
                break;
            }
            if (i < 3) {
                child.start(true);
            } else {
                child.start(false);
            }
        }
    }

    public void stop() {
        setSpeed(0);
    }

    public void cycleSpeed() {
        // Pre-increment, then modulo 5: from 1 the levels go 2, 3, 4 and then 0, which makes every
        // row request a stop.
        speedIndex = ++speedIndex % 5;
        setSpeed(speedIndex);
    }

    private void setSpeed(int speed){
        if(scrollViews.size()!=0) {
            for (SlotScrollableView scrollableView : scrollViews) {
                scrollableView.setSpeed(speed);
            }
        }
    }

    /**
     * Requests an immediate stop on every row.
     */
    private void stopAll(){
        if(scrollViews.size()!=0) {
            for (SlotScrollableView scrollableView : scrollViews) {
                // A row that has already stopped just keeps these flags until its next start()
                // clears them.
                scrollableView.requestStop(true);
            }
        }
    }

    /**
     * Called by the first row that reaches its stop window, and also directly by PtrSlotHeader.
     * The first call after reset() force-stops every row and returns 0; later calls return -1.
     */
    @Override
    public int onStop() {
        if(spinning)
            return -1;
        else {
            spinning = true;
            stopAll();
        }
        return 0;
    }
}
