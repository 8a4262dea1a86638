/*
 * Lets a RecyclerView row slide left to reveal a button, then keeps it there until the next tap.
 * onChildDraw records the holder and, while no button shows, installs a touch listener that reads
 * the release. A release beyond 240 px sets swipeState, after which onChildDraw holds the row at
 * that offset and convertToAbsoluteDirection keeps the swipe from completing. The next press arms
 * a release listener. That listener snaps the row back, fires the left or right callback if the
 * release lands inside the drawn button, and resets the state. drawSwipeButtons paints the buttons
 * only after onChildDraw has recorded a holder.
 */
package com.symera.hwsappandroid.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeController extends ItemTouchHelper.Callback {

    /**
     * Set when a finger lifts or the gesture is cancelled; read by convertToAbsoluteDirection.
     */
    private boolean touchEnded =  false;
    private SwipeState swipeState = SwipeState.GONE;
    /**
     * Rectangle of the revealed button, used for the hit test on release; null when none shows.
     */
    private RectF visibleButtonRect = null;

    private ItemSwipeCallback listener;

    private RecyclerView.ViewHolder currentHolder = null;

    public String rightLabel;
    /**
     * Defaults that drawSwipeButtons overwrites on each call.
     */
    float buttonRadius = 0;
    float textSize = 24;
    private String buttonColor = "#F53F3F";

    public SwipeController(ItemSwipeCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // After a release, returning 0 gives ItemTouchHelper no swipe direction, so the row does
        // not fly off. The flag stays set while a button is still showing.
        if (touchEnded) {
            touchEnded = swipeState != SwipeState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so rows can never be moved. Only the left swipe flag is enabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Stores the label and styling, then paints both buttons over the row recorded by the last
     * onChildDraw.
     */
    public void drawSwipeButtons(Canvas c, String rightLabel, float buttonRadius, float textSize){
        this.rightLabel = rightLabel;
        this.buttonRadius = buttonRadius;
        this.textSize = textSize;

        if(currentHolder != null){
            drawButtons(c, currentHolder);
        }
    }

    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder){

        float corners = buttonRadius;

        View itemView = viewHolder.itemView;
        Paint p = new Paint();

        // Both 238 px buttons are drawn, one at each edge of the row; only the one matching
        // swipeState is kept for hit testing.
        RectF leftButton = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft()+238, itemView.getBottom());
        p.setColor(Color.BLUE);
        c.drawRoundRect(leftButton,corners, corners, p);
        String editLabel = "EDIT";
        drawButtonText(editLabel, c, leftButton, p);

        RectF rightButton = new RectF(itemView.getRight()-238, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        p.setColor(Color.parseColor(buttonColor));
        c.drawRoundRect(rightButton,corners, corners, p);
        drawButtonText(rightLabel, c, rightButton, p);

        visibleButtonRect = null;
        if(swipeState == SwipeState.LEFT_VISIBLE){
            visibleButtonRect = leftButton;
        }else if(swipeState == SwipeState.RIGHT_VISIBLE){
            visibleButtonRect = rightButton;
        }
    }

    private void drawButtonText(String label, Canvas c, RectF rectF, Paint p){

        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(40);

        float w = p.measureText(label);
        // Centers the text horizontally by half its measured width; the baseline sits 20 px below
        // the center.
        c.drawText(label, rectF.centerX()-(w/2), rectF.centerY()+20, p);
    }

    /**
     * Switches clicks on the visible rows, so taps don't reach a row while a button is open.
     */
    private void setChildrenClickable(RecyclerView recyclerView, boolean clickable){
        for(int i = 0; i<recyclerView.getChildCount(); i++){
            View childItemAt = recyclerView.getChildAt(i);
            childItemAt.setClickable(clickable);
        }
    }

    /**
     * While a button shows, the next ACTION_DOWN arms the release listener; returning false lets
     * the event carry on to the RecyclerView.
     */
    private void attachDownTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive){

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    attachReleaseListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
                return false;
            }
        });
    }

    /**
     * On UP or CANCEL the offset decides the state. Example: dX of -300 reveals the right button,
     * while -100 leaves the state GONE and changes nothing.
     */
    private void attachUpTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive){

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                touchEnded = false;
                if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
                    touchEnded = true;
                }

                if(touchEnded){
                    if(dX < (-240)){
                        swipeState = SwipeState.RIGHT_VISIBLE;
                    }else if(dX > 240){
                        swipeState = SwipeState.LEFT_VISIBLE;
                    }

                    if(swipeState != SwipeState.GONE){
                        attachDownTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        setChildrenClickable(recyclerView, false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * On ACTION_UP it draws the row back at offset 0 and installs a no-op listener. It then
     * restores clicks, fires a callback if the touch point lies inside the visible button, and
     * clears the state and the held row.
     */
    private void attachReleaseListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive){

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP){
                    SwipeController.super.onChildDraw(c, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    setChildrenClickable(recyclerView, true);

                    touchEnded =  false;
                    if(listener != null && visibleButtonRect !=null && visibleButtonRect.contains(event.getX(), event.getY())){
                        if(swipeState == SwipeState.LEFT_VISIBLE){
                            listener.onLeftButtonClicked(viewHolder.getAdapterPosition());
                        }else if(swipeState == SwipeState.RIGHT_VISIBLE){
                            listener.onRightButtonClicked(viewHolder.getAdapterPosition());
                        }
                    }
                    swipeState = SwipeState.GONE;
                    currentHolder = null;
                }
                return false;
            }
        });
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

            if(swipeState != SwipeState.GONE){
                // Clamps the offset so an open row stays open. Example: in RIGHT_VISIBLE, a dX of
                // -120 becomes min(-120, -240) = -240.
                if(swipeState == SwipeState.LEFT_VISIBLE) dX = Math.max(dX, 240);
                if(swipeState == SwipeState.RIGHT_VISIBLE) dX = Math.min(dX, -240);
                super.onChildDraw(c, recyclerView, viewHolder, dX, 0, actionState, isCurrentlyActive);

            }else{
                attachUpTouchListener(c, recyclerView, viewHolder, dX, 0, actionState, isCurrentlyActive);
            }
        }

        // With no button showing, the row follows the finger freely.
        if(swipeState == SwipeState.GONE){
            super.onChildDraw(c, recyclerView, viewHolder, dX, 0, actionState, isCurrentlyActive);
        }
        currentHolder = viewHolder;
    }
}
